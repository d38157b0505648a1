/*
 * Shows a list of replies in a RecyclerView with a banner ad slot after every two replies.
 * getItemViewType marks every third adapter position as an ad, getAdCount sizes the list to match,
 * and getReplyPosition turns an adapter position back into a reply index. Binding a reply row
 * fills its text and relative time, then reads the author's record under the database Users node
 * for the name and photo. Replies written by the signed-in user get a long-press that asks for
 * confirmation, then removes the reply in the database and, on success, from the local list.
 */
package ke.co.milton.yetusocial.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ke.co.milton.yetusocial.Model.Reply;
import ke.co.milton.yetusocial.Model.User;
import ke.co.milton.yetusocial.R;
import ke.co.milton.yetusocial.databinding.ReplySampleBinding;

public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values returned by getItemViewType and checked by onCreateViewHolder and onBindViewHolder to
     * choose the layout and holder class.
     */
    private static final int VIEW_TYPE_REPLY = 0;
    private static final int VIEW_TYPE_AD = 1;

    private Context context;
    private ArrayList<Reply> replyList;
    /**
     * Read once when the adapter is built; if nobody is signed in it is null, equals then fails
     * for every reply, and no row gets the delete long-press.
     */
    private String currentUserId;

    public ReplyAdapter(Context context, ArrayList<Reply> replyList) {
        this.context = context;
        // A null list becomes an empty one so the size checks in getItemCount, getAdCount and
        // onBindViewHolder never see null.
        this.replyList = replyList == null ? new ArrayList<>() : replyList;
        this.currentUserId = FirebaseAuth.getInstance().getUid();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            View v = LayoutInflater.from(context).inflate(R.layout.ad_banner_layout, parent, false);
            return new AdViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.reply_sample, parent, false);
            return new ReplyViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == VIEW_TYPE_REPLY) {

            ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
            // Subtracts the ads above this position: adapter position 4 has one ad above it (at
            // 2), so it shows reply 3.
            int replyPos = getReplyPosition(position);

            // Skips any row whose computed index lies past the end of the list, leaving that row
            // unbound.
            if (replyPos < replyList.size()) {
                Reply reply = replyList.get(replyPos);
                if (reply != null) {
                    replyViewHolder.binding.replyText.setText(reply.getReplyText());
                    replyViewHolder.binding.replyTime.setText(TimeAgo.using(reply.getRepliedAt()));

                    // Looks up the author with one read per bind and caches nothing, so every
                    // rebind queries the database again. The answer is written only if the row
                    // still shows this reply.
                    replyViewHolder.itemView.setTag(reply);
                    FirebaseDatabase.getInstance().getReference()
                            .child("Users")
                            .child(reply.getRepliedBy())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    if (snapshot.exists()) {
                                        User user = snapshot.getValue(User.class);
                                        if (user != null && replyViewHolder.itemView.getTag() == reply) {
                                            Picasso.get()
                                                    .load(user.getProfilePhoto())
                                                    .placeholder(R.drawable.cover_placeholder)
                                                    .into(replyViewHolder.binding.replyProfileImage);
                                            replyViewHolder.binding.replyUserName.setText(user.getName());
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    Log.e("ReplyAdapter", "Failed to fetch user details: " + error.getMessage());
                                }
                            });

                    // The listener is cleared for other users' replies because holders are
                    // recycled; without the reset a row could keep the delete action from the
                    // reply it showed before.
                    if (reply.getRepliedBy().equals(currentUserId)) {
                        replyViewHolder.itemView.setOnLongClickListener(v -> {
                            showDeleteConfirmationDialog(reply, replyPos);
                            return true;
                        });
                    } else {
                        replyViewHolder.itemView.setOnLongClickListener(null);
                    }
                }
            }
        } else {
            // Bind ad
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // The root view of ad_banner_layout is cast straight to AdView, and a new request is
            // sent on every bind, including rebinds after scrolling.
            AdView adView = (AdView) adViewHolder.itemView;
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private void showDeleteConfirmationDialog(Reply reply, int position) {
        new AlertDialog.Builder(context)
                .setTitle("Delete Reply")
                .setMessage("Are you sure you want to delete this reply?")
                .setPositiveButton("Delete", (dialog, which) -> deleteReply(reply, position))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Removes Comments/<commentId>/replies/<replyId>; position is the reply index captured when
     * the row was bound, not the adapter position, and the local list changes only after the
     * database reports success.
     */
    private void deleteReply(Reply reply, int position) {
        FirebaseDatabase.getInstance().getReference()
                .child("Comments")
                .child(reply.getCommentId())
                .child("replies")
                .child(reply.getReplyId())
                .removeValue()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        replyList.remove(position);
                        // Reply index differs from adapter position and ad slots shift, so refresh all
                        notifyDataSetChanged();
                        Toast.makeText(context, "Reply deleted", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Failed to delete reply", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return replyList.size() + getAdCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 2, 5, 8 and so on are ads, so each ad follows two replies; position 0 gives
        // remainder 0 and is a reply.
        if (position > 0 && (position % 3 == 2)) {
            return VIEW_TYPE_AD;
        }
        return VIEW_TYPE_REPLY;
    }

    private int getAdCount() {
        // One ad per two replies, rounded down: 5 replies give 2 ads and 7 rows, with ads at 2 and
        // 5 and replies at 0, 1, 3, 4 and 6.
        return replyList.size() / 2;
    }

    private int getReplyPosition(int position) {
        // Each full group of three positions holds one ad, so position 6 maps to 6 - 2 = reply 4,
        // matching the layout from getItemViewType.
        return position - position / 3;
    }

    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        ReplySampleBinding binding;

        public ReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ReplySampleBinding.bind(itemView);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
