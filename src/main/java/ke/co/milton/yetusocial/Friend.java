/*
 * Subscribes to one user's node in onCreate and redraws every field whenever that node changes.
 * The reference and listener are kept in fields so onDestroy can detach exactly that listener.
 */
package ke.co.milton.yetusocial;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import ke.co.milton.yetusocial.Model.User;

/**
 * Another user's profile (extra "userId"): cover and profile photo, name, profession, country
 * and follower and following counts.
 */
public class Friend extends AppCompatActivity {

    /**
     * Kept with userListener so that onDestroy can remove the same listener it added.
     */
    private DatabaseReference userRef;
    private ValueEventListener userListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);

        ImageView coverPhoto = findViewById(R.id.coverPhoto);
        ImageView profileImage = findViewById(R.id.profileImage);
        TextView name = findViewById(R.id.name);
        TextView profession = findViewById(R.id.profession);
        TextView country = findViewById(R.id.country);
        TextView followers = findViewById(R.id.followers);
        TextView following = findViewById(R.id.following);

        userRef = FirebaseDatabase.getInstance().getReference().child("Users")
                .child(getIntent().getStringExtra("userId"));
        // A value listener fires once with the current data and again on every change, so the
        // screen follows edits while it is open.
        userListener = userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                User user = snapshot.getValue(User.class);
                // If no user is stored under that key, the views keep their layout defaults.
                if (user == null) return;
                // A missing photo (null) leaves the placeholder.
                Picasso.get().load(user.getCoverPhoto()).placeholder(R.drawable.cover_placeholder).into(coverPhoto);
                Picasso.get().load(user.getProfilePhoto()).placeholder(R.drawable.cover_placeholder).into(profileImage);
                name.setText(user.getName());
                profession.setText(user.getProfession());
                country.setText(user.getCountry());
                // The stored count is shown as is, so 12 becomes "12 followers".
                followers.setText(user.getFollowerCount() + " followers");
                following.setText(user.getFollowingCount() + " following");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Failures are only logged, and the screen keeps whatever it last showed.
                Log.e("Friend", "Failed to fetch user", error.toException());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the live listener so no more callbacks write into this activity's views.
        userRef.removeEventListener(userListener);
    }
}
