/*
 * Shows trending users as rows with a name and profile photo, each of which opens that user's
 * profile screen. onBindViewHolder loads the photo through Glide, attaches the same click action
 * to the photo and the name, and plays a fade-in on the row. openUserProfile starts the userfollow
 * activity, passing the user's id under the key userId.
 */
package ke.co.milton.yetusocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import ke.co.milton.yetusocial.Model.User;
import ke.co.milton.yetusocial.R;
import ke.co.milton.yetusocial.userfollow;

public class TrendingSearchAdapter extends RecyclerView.Adapter<TrendingSearchAdapter.TrendingSearchViewHolder> {

    private Context context;
    private List<User> trendingList;

    public TrendingSearchAdapter(Context context, List<User> trendingList) {
        this.context = context;
        // The list is stored as passed and read by getItemCount and onBindViewHolder, so it must
        // not be null.
        this.trendingList = trendingList;
    }

    @NonNull
    @Override
    public TrendingSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trending_search, parent, false);
        return new TrendingSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrendingSearchViewHolder holder, int position) {
        User user = trendingList.get(position);
        holder.nameText.setText(user.getName());

        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, and the
        // placeholder is also shown when loading fails.
        Glide.with(context)
                .load(user.getProfilePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.cover_placeholder)
                .error(R.drawable.cover_placeholder)
                .into(holder.profileImage);

        holder.profileImage.setOnClickListener(v -> openUserProfile(user));
        holder.nameText.setOnClickListener(v -> openUserProfile(user));

        setAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return trendingList.size();
    }

    private void openUserProfile(User user) {
        Intent intent = new Intent(context, userfollow.class);
        intent.putExtra("userId", user.getUserID());
        // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the stored context is not an
        // Activity, such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void setAnimation(View viewToAnimate) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        // Runs on every bind, so rows fade in again each time they are scrolled back into view.
        viewToAnimate.startAnimation(animation);
    }

    public static class TrendingSearchViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage;
        TextView nameText;

        public TrendingSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.profileImage);
            nameText = itemView.findViewById(R.id.nameText);
        }
    }
}
