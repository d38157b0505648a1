/*
 * Shows and adds comments for one post, identified by postId and postedBy from the intent.
 * Comments are stored flat under Comments and matched by their postId field. A live listener
 * refills commentList and sorts it by time. addComment only writes: the new comment, a
 * transactional commentCount increment on posts/<postId>, and a notification to the post's owner.
 * The new comment then reaches the screen through the listener.
 */
package ke.co.milton.yetusocial;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

import ke.co.milton.yetusocial.Adapter.CommentAdapter;
import ke.co.milton.yetusocial.Model.Comment;
import ke.co.milton.yetusocial.Model.Notification;

/**
 * The comments of one post ("postId", posted by "postedBy"), oldest first. A new comment raises
 * the post's commentCount and notifies the post's owner.
 */
public class comments extends AppCompatActivity {

    /**
     * Cleared and refilled on every change, and shared with CommentAdapter.
     */
    private final ArrayList<Comment> commentList = new ArrayList<>();
    private String postId;
    private String postedBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        postId = getIntent().getStringExtra("postId");
        postedBy = getIntent().getStringExtra("postedBy");

        RecyclerView recyclerView = findViewById(R.id.commentsRecyclerView);
        EditText commentEditText = findViewById(R.id.commentEditText);
        Button postCommentButton = findViewById(R.id.postCommentButton);

        CommentAdapter adapter = new CommentAdapter(this, commentList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The listener stays attached for the life of the activity, so comments from anyone appear
        // without a reload.
        FirebaseDatabase.getInstance().getReference()
                .child("Comments")
                .orderByChild("postId")
                .equalTo(postId)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        commentList.clear();
                        for (DataSnapshot child : snapshot.getChildren()) {
                            Comment comment = child.getValue(Comment.class);
                            // The id is the push key, which the stored comment does not contain.
                            comment.setCommentId(child.getKey());
                            commentList.add(comment);
                        }
                        // Ascending by commentedAt: times 300, 100 and 200 end as 100, 200, 300.
                        commentList.sort(Comparator.comparingLong(Comment::getCommentedAt));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });

        postCommentButton.setOnClickListener(v -> {
            // Trimmed so that a comment of only spaces is refused.
            String body = commentEditText.getText().toString().trim();
            if (body.isEmpty()) {
                Toast.makeText(this, "Please write a comment", Toast.LENGTH_SHORT).show();
                return;
            }
            addComment(body);
            commentEditText.setText("");
        });
    }

    private void addComment(String body) {
        String uid = FirebaseAuth.getInstance().getUid();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();

        Comment comment = new Comment();
        comment.setPostId(postId);
        comment.setCommentBody(body);
        comment.setCommentedBy(uid);
        comment.setCommentedAt(new Date().getTime());
        // No commentId is set because readers take the id from the push key.
        root.child("Comments").push().setValue(comment);

        // A transaction, so two people commenting at once both add one instead of one write
        // overwriting the other. doTransaction may run more than once with fresh data.
        root.child("posts").child(postId).child("commentCount").runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData currentData) {
                // Null when the post has no commentCount yet, so the count starts at 1. An
                // existing 4 becomes 5.
                Long count = currentData.getValue(Long.class);
                currentData.setValue(count == null ? 1 : count + 1);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
            }
        });

        // No notification is sent when the owner comments on their own post.
        if (!postedBy.equals(uid)) {
            Notification notification = new Notification();
            notification.setNotificationBy(uid);
            notification.setNotificationAt(new Date().getTime());
            notification.setPostId(postId);
            notification.setPostedBy(postedBy);
            notification.setType("comment");
            // Filed under the owner's uid, the same notification/<uid> path Notification2Fragment
            // reads and orders by notificationAt.
            root.child("notification").child(postedBy).push().setValue(notification);
        }
    }
}
