/*
 * Reads commentId from the intent and works under Comments/<commentId>/replies. The path is kept
 * in repliesRef, which both the one-time load and postReply use. replyList is shared by the
 * loader, postReply and ReplyAdapter. The load appends the stored replies in repliedAt order, and
 * each successful post appends one more. A native ad fills the top of the screen and collapses its
 * block if loading fails.
 */
package ke.co.milton.yetusocial;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Date;

import ke.co.milton.yetusocial.Adapter.ReplyAdapter;
import ke.co.milton.yetusocial.Model.Reply;
import ke.co.milton.yetusocial.databinding.ActivityRepliesBinding;

/**
 * The replies of one comment ("commentId") and a box to add one, under a native ad that is hidden
 * when none loads. The replies are read once: ReplyAdapter removes deleted replies from the list
 * itself, so a live listener would rebuild the list under it.
 */
public class RepliesActivity extends AppCompatActivity {

    /**
     * Shared with ReplyAdapter, which can also remove entries, so every change here is followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<Reply> replyList = new ArrayList<>();
    private ActivityRepliesBinding binding;
    private ReplyAdapter adapter;
    /**
     * Set in onCreate before the post button is wired, so postReply always has the path.
     */
    private DatabaseReference repliesRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRepliesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String commentId = getIntent().getStringExtra("commentId");
        repliesRef = FirebaseDatabase.getInstance().getReference()
                .child("Comments").child(commentId).child("replies");

        adapter = new ReplyAdapter(this, replyList);
        binding.repliesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.repliesRecyclerView.setAdapter(adapter);
        binding.backButton.setOnClickListener(v -> finish());

        // Ordered by repliedAt, so the list starts oldest first. Replies appended later carry the
        // current time, which keeps that order.
        repliesRef.orderByChild("repliedAt").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The list is not cleared first because this callback runs a single time.
                for (DataSnapshot child : snapshot.getChildren()) {
                    replyList.add(child.getValue(Reply.class));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        binding.postReplyButton.setOnClickListener(v -> {
            // Trimmed so that a reply of only spaces counts as empty and is refused.
            String text = binding.replyEditText.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "Please write a reply", Toast.LENGTH_SHORT).show();
                return;
            }
            postReply(commentId, text);
            // The box is cleared at once, before the write has finished.
            binding.replyEditText.setText("");
        });

        loadNativeAd();
    }

    private void postReply(String commentId, String text) {
        // push() makes the new child key on the device, so the reply can store its own id before
        // it is written.
        DatabaseReference replyRef = repliesRef.push();
        Reply reply = new Reply();
        reply.setReplyId(replyRef.getKey());
        reply.setCommentId(commentId);
        reply.setReplyText(text);
        reply.setRepliedBy(FirebaseAuth.getInstance().getUid());
        // Milliseconds since the epoch, the same field the load sorts on.
        reply.setRepliedAt(new Date().getTime());
        // With no live listener, the reply reaches the screen only through this append. It runs
        // only after the server accepts the write, so a failed post leaves the list unchanged.
        replyRef.setValue(reply).addOnSuccessListener(unused -> {
            replyList.add(reply);
            adapter.notifyDataSetChanged();
        });
    }

    private void loadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID")
                .forNativeAd(nativeAd -> {
                    // The headline, body and call-to-action texts are set before the ad is handed
                    // to the NativeAdView.
                    binding.adHeadline.setText(nativeAd.getHeadline());
                    binding.adBody.setText(nativeAd.getBody());
                    binding.adCallToAction.setText(nativeAd.getCallToAction());
                    binding.nativeAdView.setNativeAd(nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Hides the whole ad block so that no empty space is left above the
                        // replies.
                        binding.nativeAdLayout.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
