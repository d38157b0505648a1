/*
 * Keeps a live listener on the whole posts node. Every change rebuilds the posts list, keeping
 * only posts whose description contains the tag. It then sorts them newest first and tells the
 * shared PostAdapter to redraw. onDestroy detaches that listener and clears the adapter.
 */
package ke.co.milton.yetusocial;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import ke.co.milton.yetusocial.Adapter.PostAdapter;
import ke.co.milton.yetusocial.Model.Post;

/** The posts whose text carries #<hashtag> (extra "hashtag"), newest first. */
public class HashtagActivity extends AppCompatActivity {

    /**
     * Handed to PostAdapter and rebuilt in place, so the adapter always sees the current filtered
     * list.
     */
    private final ArrayList<Post> posts = new ArrayList<>();
    private DatabaseReference postsRef;
    private ValueEventListener postsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hashtag);

        // The extra comes without the hash sign; "kenya" becomes "#kenya".
        String tag = "#" + getIntent().getStringExtra("hashtag");
        ((TextView) findViewById(R.id.hashtagTitle)).setText(tag);

        PostAdapter postAdapter = new PostAdapter(posts, this);
        RecyclerView recyclerView = findViewById(R.id.hashtagPosts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(postAdapter);
        postAdapter.attachRecyclerView(recyclerView);

        postsRef = FirebaseDatabase.getInstance().getReference().child("posts");
        // Listens to every post, so any change anywhere under posts reruns the full filter and
        // sort.
        postsListener = postsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Cleared first so that repeated callbacks don't add the same posts twice.
                posts.clear();
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    Post post = postSnapshot.getValue(Post.class);
                    // contains is a case-sensitive substring test, so "#ken" would also match a
                    // post that says "#kenya", and "#Kenya" would not match "#kenya".
                    if (post != null && post.getPostDescription() != null
                            && post.getPostDescription().contains(tag)) {
                        // The id is not stored inside the post, so it is taken from the snapshot
                        // key.
                        post.setPostId(postSnapshot.getKey());
                        posts.add(post);
                    }
                }
                // Compares p2 with p1, giving descending order: a post at 200 comes before one at
                // 100.
                posts.sort((p1, p2) -> Long.compare(p2.getPostedAt(), p1.getPostedAt()));
                postAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e("HashtagActivity", "Failed to fetch posts", error.toException());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the posts listener so no rebuilds run after the screen is gone.
        postsRef.removeEventListener(postsListener);
        // Recycles the post rows, so they let go of their listeners and video players
        ((RecyclerView) findViewById(R.id.hashtagPosts)).setAdapter(null);
    }
}
