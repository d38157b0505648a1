/*
 * Keeps a live listener on chats ordered by timestamp and rebuilds messageList on every change,
 * putting a divider row before the first message of each new day. MessageAdapter draws that mixed
 * list and reports confirmed deletes back through deleteMessage. deleteMessage then deletes the
 * message from the database and removes its row from the list.
 */
package ke.co.milton.yetusocial;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ke.co.milton.yetusocial.Adapter.MessageAdapter;
import ke.co.milton.yetusocial.Model.Message;

/**
 * The chat room under chats, oldest message first, with a date divider before each new day. A
 * long press and confirmation deletes a message.
 */
public class HomeChatActivity extends AppCompatActivity {

    /**
     * Mixes divider rows with real messages; adapter positions index straight into this list.
     */
    private final List<Message> messageList = new ArrayList<>();
    private MessageAdapter adapter;
    private DatabaseReference chatsRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_chat);
        chatsRef = FirebaseDatabase.getInstance().getReference().child("chats");

        RecyclerView recyclerView = findViewById(R.id.chatRecyclerView);
        // The adapter gets the signed-in user's id and deleteMessage as its delete callback.
        adapter = new MessageAdapter(this, messageList, FirebaseAuth.getInstance().getUid(), this::deleteMessage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Ordering by timestamp makes the children arrive oldest first, which the day grouping
        // below relies on.
        chatsRef.orderByChild("timestamp").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Days are compared as yyyyMMdd strings in the device's time zone, so messages at
                // 23:59 and 00:01 get different strings and a divider between them.
                SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
                // Starts as null so the first message always gets a divider.
                String lastDay = null;
                messageList.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    Message message = child.getValue(Message.class);
                    // The id is not inside the stored message, so it is taken from the key that
                    // deleteMessage later uses.
                    message.setMessageId(child.getKey());
                    String messageDay = day.format(new Date(message.getTimestamp()));
                    if (!messageDay.equals(lastDay)) {
                        Message divider = new Message();
                        divider.setDateDivider(true);
                        // The divider carries the timestamp of the first message of its day.
                        divider.setTimestamp(message.getTimestamp());
                        messageList.add(divider);
                        lastDay = messageDay;
                    }
                    messageList.add(message);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /** Called by the adapter once the delete is confirmed; position is always a message row. */
    private void deleteMessage(int position) {
        // Removes the message from the database and from the list; the value listener then fires
        // and rebuilds the list from the database.
        chatsRef.child(messageList.get(position).getMessageId()).removeValue();
        messageList.remove(position);
        adapter.notifyDataSetChanged();
    }
}
