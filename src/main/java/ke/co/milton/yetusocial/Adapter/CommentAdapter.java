/*
 * Adapter for a post's Comment list, inflating comment_sample for each row. Body text and relative
 * time come straight from the comment. The author's name and photo come from a one-time read of
 * Users/<commentedBy> that each bind starts and that fills the row when it returns. A row's click
 * handler builds an Intent for RepliesActivity carrying the comment's key.
 */
package ke.co.milton.yetusocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ke.co.milton.yetusocial.Model.Comment;
import ke.co.milton.yetusocial.Model.User;
import ke.co.milton.yetusocial.R;
import ke.co.milton.yetusocial.RepliesActivity;

/**
 * Shows a post's comments: author name and photo (read from Users), text and time ago. Tapping a
 * comment opens its replies.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Used both to inflate rows and to start RepliesActivity from a tap.
     */
    private Context context;
    private ArrayList<Comment> commentList;

    public CommentAdapter(Context context, ArrayList<Comment> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_sample, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        Comment comment = commentList.get(position);
        holder.commentText.setText(comment.getCommentBody());
        // TimeAgo.using takes a millisecond epoch time, so commentedAt must be stored in
        // milliseconds.
        holder.commentTime.setText(TimeAgo.using(comment.getCommentedAt()));

        // Each bind starts its own single-value read, so no listener stays attached after the
        // answer arrives; the name and photo are set only when that callback runs.
        FirebaseDatabase.getInstance().getReference()
                .child("Users")
                .child(comment.getCommentedBy())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        User user = snapshot.getValue(User.class);
                        // A missing Users node deserialises to null, and then the name and photo
                        // views are left as they are.
                        if (user != null) {
                            holder.commentUserName.setText(user.getName());
                            Picasso.get()
                                    .load(user.getProfilePhoto())
                                    .placeholder(R.drawable.cover_placeholder)
                                    .into(holder.commentProfileImage);
                        }
                    }

                    // Read failures are ignored, so the row shows no author name or photo.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, RepliesActivity.class);
            // commentId is filled from the database key by whoever loaded the comment; without
            // that step the replies screen would receive null.
            intent.putExtra("commentId", comment.getCommentId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Holds the row's four views, found once when the holder is created.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView commentProfileImage;
        TextView commentUserName;
        TextView commentText;
        TextView commentTime;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            commentProfileImage = itemView.findViewById(R.id.commentProfileImage);
            commentUserName = itemView.findViewById(R.id.commentUserName);
            commentText = itemView.findViewById(R.id.commentText);
            commentTime = itemView.findViewById(R.id.commentTime);
        }
    }
}
