/*
 * Adapter for a list of Following records, shown with the FriendSampleBinding layout. The only
 * field it uses from each record is followingBy, which is taken as the key of a Users node. Each
 * bind reads that node once and, when the answer returns, writes the user's name and profile photo
 * into the row. Failed or empty reads leave the row unfilled.
 */
package ke.co.milton.yetusocial.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ke.co.milton.yetusocial.Model.Following;
import ke.co.milton.yetusocial.Model.User;
import ke.co.milton.yetusocial.R;
import ke.co.milton.yetusocial.databinding.FriendSampleBinding;

/**
 * The profile's follower rows: each follower's name and photo, read once from
 * Users/<followingBy>.
 */
public class FollowersAdapter extends RecyclerView.Adapter<FollowersAdapter.viewHolder> {

    /**
     * Only getFollowingBy is read from each entry, as the key under Users.
     */
    private ArrayList<Following> list;
    private Context context;

    public FollowersAdapter(ArrayList<Following> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View binding inflates the row and keeps typed references to its views, so binds use
        // holder.binding instead of findViewById.
        return new viewHolder(FriendSampleBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        Following follower = list.get(position);
        // One read per bind and no lasting listener; the row fills in only when the callback
        // arrives.
        FirebaseDatabase.getInstance().getReference()
                .child("Users")
                .child(follower.getFollowingBy())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        User user = snapshot.getValue(User.class);
                        // No user stored at that key means nothing is written to the row.
                        if (user == null) return;
                        holder.binding.friend.setText(user.getName());
                        Picasso.get()
                                .load(user.getProfilePhoto())
                                .placeholder(R.drawable.cover_placeholder)
                                .into(holder.binding.profileImage);
                    }

                    // Read errors are ignored, leaving the row blank.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the binding so binds can reach the friend and profileImage views.
     */
    public static class viewHolder extends RecyclerView.ViewHolder {
        FriendSampleBinding binding;

        public viewHolder(@NonNull FriendSampleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
