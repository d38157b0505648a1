/*
 * Lists posts with their counters and a derived engagement rate in a RecyclerView. Each bind
 * formats the post date, writes likes, comments, shares and views as plain numbers, then computes
 * engagement as interactions per hundred views.
 */
package ke.co.milton.yetusocial.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ke.co.milton.yetusocial.Model.Post;
import ke.co.milton.yetusocial.R;

public class PostPerformanceAdapter
        extends RecyclerView.Adapter<PostPerformanceAdapter.PostPerformanceViewHolder> {

    /**
     * Held by reference and read on every bind. It must not be null, since getItemCount calls
     * size() on it.
     */
    private List<Post> postList;
    private Context context;

    public PostPerformanceAdapter(List<Post> postList, Context context) {
        this.postList = postList;
        this.context = context;
    }

    @NonNull
    @Override
    public PostPerformanceViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_post_performance, parent, false);
        return new PostPerformanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull PostPerformanceViewHolder holder, int position) {
        Post post = postList.get(position);

        // getPostedAt is taken as epoch milliseconds and printed as abbreviated month, day and
        // year in the device locale.
        String date =
                new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                        .format(new Date(post.getPostedAt()));
        holder.postDate.setText(date);

        holder.postLikes.setText(String.valueOf(post.getPostLike()));
        holder.postComments.setText(String.valueOf(post.getCommentCount()));
        holder.postShares.setText(String.valueOf(post.getPostShare()));
        holder.postViews.setText(String.valueOf(post.getPostViews()));

        // Calculate engagement rate
        double engagementRate =
                post.getPostViews() > 0
                        ? ((post.getPostLike() + post.getCommentCount() + post.getPostShare()) * 100.0)
                        / post.getPostViews()
                        : 0;
        // The 100.0 factor makes the division floating-point. With 5 likes, 3 comments and 2
        // shares on 200 views, this gives 10 * 100.0 / 200 = 5.0, shown as "5.0%". Zero views
        // yield 0 instead of dividing. Results above 100% appear when interactions outnumber
        // views.
        holder.engagementRate.setText(String.format(Locale.getDefault(), "%.1f%%", engagementRate));
    }

    @Override
    public int getItemCount() {
        return postList.size();
    }

    public static class PostPerformanceViewHolder extends RecyclerView.ViewHolder {
        TextView postDate;
        TextView postLikes;
        TextView postComments;
        TextView postShares;
        TextView postViews;
        TextView engagementRate;

        public PostPerformanceViewHolder(@NonNull View itemView) {
            super(itemView);
            postDate = itemView.findViewById(R.id.post_date);
            postLikes = itemView.findViewById(R.id.post_likes);
            postComments = itemView.findViewById(R.id.post_comments);
            postShares = itemView.findViewById(R.id.post_shares);
            postViews = itemView.findViewById(R.id.post_views);
            engagementRate = itemView.findViewById(R.id.engagement_rate);
        }
    }
}
