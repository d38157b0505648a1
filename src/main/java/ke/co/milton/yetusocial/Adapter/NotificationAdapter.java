/*
 * Shows notification rows in a RecyclerView and makes each one open a related screen. Binding sets
 * a relative time, starts an asynchronous read of Users/<notificationBy> to fill the avatar and
 * text, and colours the row by its open state. A tap writes checkOpen = true under
 * notification/<postedBy>/<notificationId>, turns the row white at once, and starts the comments
 * activity for like, comment and share types, or the Friend activity for all others. The holder's
 * item tag ties each pending read to the notification it was started for.
 */
package ke.co.milton.yetusocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ke.co.milton.yetusocial.Friend;
import ke.co.milton.yetusocial.Model.Notification;
import ke.co.milton.yetusocial.Model.User;
import ke.co.milton.yetusocial.R;
import ke.co.milton.yetusocial.comments;
import ke.co.milton.yetusocial.databinding.Notification2sampleBinding;

/**
 * Adapter for displaying notifications in a RecyclerView. Handles different notification types
 * (like, comment, share, follow) and manages user interactions.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.viewHolder> {
    /**
     * Never null, because the constructor substitutes an empty list, so getItemCount and get need
     * no null check. Held by reference, so outside changes need a notify call.
     */
    private ArrayList<Notification> list;
    private Context context;

    public NotificationAdapter(ArrayList<Notification> list, Context context) {
        this.list = list != null ? list : new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.notification2sample, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // A null entry leaves the row's previous contents untouched.
        Notification notification = list.get(position);
        if (notification != null) {
            // A missing type becomes "unknown", which both switch statements handle through their
            // default branch.
            String notificationType =
                    notification.getType() != null ? notification.getType() : "unknown";

            // Falls back to "Just now" when the time is missing or TimeAgo throws.
            String timeAgo = "Just now";
            if (notification.getNotificationAt() != null) {
                try {
                    timeAgo = TimeAgo.using(notification.getNotificationAt());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.binding.time.setText(timeAgo);

            // loadUserData sets the tag that later callbacks check, so it runs on every bind,
            // including those with a null sender id.
            loadUserData(holder, notification, notificationType);
            setupClickListener(holder, notification, notificationType);

            // Opened notification get a white background. Unopened ones get the layout's
            // background back, since a recycled row may have been white.
            if (notification.isCheckOpen()) {
                holder.binding.openNotification.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.binding.openNotification.setBackgroundColor(Color.parseColor("#E3F2FD"));
            }
        }
    }

    /**
     * A one-shot read of Users/<notificationBy>. The callback arrives later and writes into the
     * holder that was passed at bind time, unless the holder shows another notification by then.
     */
    private void loadUserData(
            viewHolder viewHolder, Notification notification, String notificationType) {
        viewHolder.itemView.setTag(notification);
        if (notification.getNotificationBy() == null) {
            viewHolder.binding.notification.setText("Notification from unknown user");
            viewHolder.binding.profileImage.setImageResource(R.drawable.cover_placeholder);
            return;
        }

        FirebaseDatabase.getInstance()
                .getReference()
                .child("Users")
                .child(notification.getNotificationBy())
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // Reference comparison against the tag: if the holder was rebound
                                // while the read was pending, the tag holds another Notification
                                // and this result is dropped.
                                if (viewHolder.itemView.getTag() != notification) {
                                    return;
                                }
                                User user = snapshot.getValue(User.class);

                                if (user != null) {
                                    // Load profile picture
                                    if (user.getProfilePhoto() != null && !user.getProfilePhoto().isEmpty()) {
                                        Picasso.get()
                                                .load(user.getProfilePhoto())
                                                .placeholder(R.drawable.cover_placeholder)
                                                .error(R.drawable.cover_placeholder)
                                                .into(viewHolder.binding.profileImage);
                                    } else {
                                        viewHolder.binding.profileImage.setImageResource(R.drawable.cover_placeholder);
                                    }

                                    // Set notification text
                                    String userName = user.getName() != null ? user.getName() : "Someone";
                                    String notificationText =
                                            getNotificationText(notificationType, TextUtils.htmlEncode(userName));
                                    viewHolder.binding.notification.setText(Html.fromHtml(notificationText));
                                } else {
                                    viewHolder.binding.notification.setText("Notification from deleted user");
                                    viewHolder.binding.profileImage.setImageResource(R.drawable.cover_placeholder);
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                // Only shows a toast; the row keeps whatever text and image it
                                // last showed.
                                Toast.makeText(context, "Error loading user data", Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * Any type other than like, share or comment, including follow and "unknown", gets the
     * following text.
     */
    private String getNotificationText(String type, String userName) {
        switch (type) {
            case "like":
                return "<b>" + userName + "</b> Liked your post";
            case "share":
                return "<b>" + userName + "</b> Shared your post";
            case "comment":
                return "<b>" + userName + "</b> Commented on your post";
            default:
                return "<b>" + userName + "</b> Started following you";
        }
    }

    private void setupClickListener(
            viewHolder holder, Notification notification, String notificationType) {
        holder.binding.openNotification.setOnClickListener(
                view -> {
                    // The write is not awaited: the row turns white straight away, and navigation
                    // proceeds whatever the database result.
                    FirebaseDatabase.getInstance()
                            .getReference()
                            .child("notification")
                            .child(notification.getPostedBy())
                            .child(notification.getNotificationId())
                            .child("checkOpen")
                            .setValue(true);

                    holder.binding.openNotification.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    handleNotificationClick(notification, notificationType);
                });
    }

    private void handleNotificationClick(Notification notification, String notificationType) {
        // notificationType is never null here, so the String switch cannot throw.
        switch (notificationType) {
            case "like":
            case "comment":
            case "share":
                // Both values are required because the comments screen is started with postId and
                // postedBy extras.
                if (notification.getPostId() != null && notification.getPostedBy() != null) {
                    Intent commentIntent = new Intent(context, comments.class);
                    commentIntent.putExtra("postId", notification.getPostId());
                    commentIntent.putExtra("postedBy", notification.getPostedBy());
                    commentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(commentIntent);
                } else {
                    Toast.makeText(context, "Post not available", Toast.LENGTH_SHORT).show();
                }
                break;

            case "follow":
                if (notification.getNotificationBy() != null) {
                    openFriendActivity(notification.getNotificationBy());
                } else {
                    Toast.makeText(context, "User not available", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Unknown types open the notifying user's profile, as follow does; they differ
                // only in the toast shown when that id is missing.
                if (notification.getNotificationBy() != null) {
                    openFriendActivity(notification.getNotificationBy());
                } else {
                    Toast.makeText(context, "Notification not actionable", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void openFriendActivity(String userId) {
        Intent intent = new Intent(context, Friend.class);
        intent.putExtra("userId", userId);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity. setFlags
        // replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Wraps the view binding generated for the notification2sample layout.
     */
    public static class viewHolder extends RecyclerView.ViewHolder {
        Notification2sampleBinding binding;

        public viewHolder(View itemView) {
            super(itemView);
            binding = Notification2sampleBinding.bind(itemView);
        }
    }
}
