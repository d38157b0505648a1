/*
 * Binds a list of Message objects into a chat RecyclerView, using one of three row layouts per
 * position. getItemViewType sorts each item into a date divider (type 3), a sender row (type 1,
 * when its sender id equals senderId) or a receiver row (type 2), and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then fills a MessageViewHolder by toggling the visibility
 * of its text, image, video, document and audio views according to the message's file type, or
 * writes a Today, Yesterday or date label into a DateDividerViewHolder. Long-pressing a message
 * row opens a confirmation dialog that reports the bound position to the
 * OnMessageLongClickListener.
 */
package ke.co.milton.yetusocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ke.co.milton.yetusocial.Model.Message;
import ke.co.milton.yetusocial.R;

/**
 * Adapter for managing and binding messages in a RecyclerView.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type for date divider items. The sender and receiver types are the bare literals 1 and 2
     * used in getItemViewType and onCreateViewHolder, so all three values must stay distinct.
     */
    private static final int TYPE_DATE_DIVIDER = 3;
    private Context context;
    /**
     * Held by reference, not copied: a caller that changes this list must notify the adapter,
     * since getItemCount and every bind read it directly.
     */
    private List<Message> messageList;
    /**
     * Compared with each message's sender id in getItemViewType; equal ids get the sender layout
     * and the read-receipt tick.
     */
    private String senderId;
    /**
     * Called only after the user confirms the delete dialog, not on the long press itself. It may
     * be null, and then confirming does nothing.
     */
    private OnMessageLongClickListener longClickListener;

    /**
     * Receives the adapter position of a message the user chose to delete; the adapter itself
     * removes nothing from messageList.
     */
    public interface OnMessageLongClickListener {
        void onMessageLongClick(int position);
    }

    /**
     * Constructor for initializing the adapter with context, messages, and user info.
     */
    public MessageAdapter(
            Context context,
            List<Message> messageList,
            String senderId,
            OnMessageLongClickListener longClickListener) {
        this.context = context;
        this.messageList = messageList;
        this.senderId = senderId;
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. Types 1 and 2 both use MessageViewHolder with
        // different layouts, and any other value, in practice TYPE_DATE_DIVIDER, gets the divider
        // layout.
        if (viewType == 1) { // Sender's message
            View view =
                    LayoutInflater.from(context).inflate(R.layout.item_message_sender, parent, false);
            return new MessageViewHolder(view);
        } else if (viewType == 2) { // Receiver's message
            View view =
                    LayoutInflater.from(context).inflate(R.layout.item_message_receiver, parent, false);
            return new MessageViewHolder(view);
        } else { // Date divider
            View view = LayoutInflater.from(context).inflate(R.layout.item_date_divider, parent, false);
            return new DateDividerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With a null or empty list getItemCount reports 0, so a bind normally has an item here;
        // otherwise the row is left as it was and an error is logged.
        if (messageList != null && !messageList.isEmpty()) {
            Message message = messageList.get(position);

            // The blocks below run in a fixed order, and each toggles views on a holder that may
            // be recycled from another message, so each branch resets the views it owns. Later
            // blocks override earlier ones: for a message with text and an image, the text block
            // hides downloadIcon, then the image block shows it again.
            if (holder instanceof MessageViewHolder) {
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;

                // Handle text messages
                if (message.getMessage() != null && !message.getMessage().isEmpty()) {
                    messageViewHolder.textViewMessage.setText(message.getMessage());
                    messageViewHolder.textViewMessage.setVisibility(View.VISIBLE);
                    messageViewHolder.downloadIcon.setVisibility(View.GONE);
                    messageViewHolder.textViewTimestamp.setVisibility(View.VISIBLE);
                } else {
                    messageViewHolder.textViewMessage.setVisibility(View.GONE);
                }

                // Handle image messages
                if (message.getFileType() != null && message.getFileType().equals("image")) {
                    messageViewHolder.imageViewMessage.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(message.getFileUrl())
                            .placeholder(R.drawable.cover_placeholder)
                            .into(messageViewHolder.imageViewMessage);
                    messageViewHolder.videoViewMessage.setVisibility(View.GONE);
                    messageViewHolder.audioLayout.setVisibility(View.GONE);
                    messageViewHolder.textViewFile.setVisibility(View.GONE);
                    messageViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    messageViewHolder.textViewTimestamp.setVisibility(View.VISIBLE);
                } else {
                    messageViewHolder.imageViewMessage.setVisibility(View.GONE);
                }

                // Handle video messages
                if (message.getFileType() != null && message.getFileType().equals("video")) {
                    // Picasso loads the video URL into the thumbnail view, with the play drawable
                    // as the placeholder while it loads.
                    messageViewHolder.videoThumbnail.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(message.getFileUrl())
                            .placeholder(R.drawable.video_play)
                            .into(messageViewHolder.videoThumbnail);

                    messageViewHolder.videoViewMessage.setVisibility(View.GONE);
                    messageViewHolder.imageViewMessage.setVisibility(View.GONE);
                    messageViewHolder.audioLayout.setVisibility(View.GONE);
                    messageViewHolder.textViewFile.setVisibility(View.GONE);
                    messageViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    messageViewHolder.textViewTimestamp.setVisibility(View.VISIBLE);

                    // Playback is set up only on a tap: the thumbnail is swapped for the
                    // VideoView, which gets the URL and a new MediaController anchored to it, then
                    // starts.
                    messageViewHolder.videoThumbnail.setOnClickListener(
                            view -> {
                                messageViewHolder.videoThumbnail.setVisibility(View.GONE);
                                messageViewHolder.videoViewMessage.setVisibility(View.VISIBLE);

                                messageViewHolder.videoViewMessage.setVideoURI(Uri.parse(message.getFileUrl()));

                                MediaController mediaController = new MediaController(context);
                                mediaController.setAnchorView(messageViewHolder.videoViewMessage);
                                messageViewHolder.videoViewMessage.setMediaController(mediaController);

                                messageViewHolder.videoViewMessage.requestFocus();
                                messageViewHolder.videoViewMessage.start();
                            });
                } else {
                    messageViewHolder.videoThumbnail.setVisibility(View.GONE);
                    messageViewHolder.videoViewMessage.setVisibility(View.GONE);
                }

                if (message.getFileType() != null && message.getFileType().equals("file")) {
                    messageViewHolder.textViewFile.setVisibility(View.VISIBLE);
                    // Shows the last path segment of the URL, or "File" when the URL is null or
                    // empty, as worked out in getFileNameFromUrl.
                    messageViewHolder.textViewFile.setText(
                            "Document: " + getFileNameFromUrl(message.getFileUrl()));

                    messageViewHolder.imageViewMessage.setVisibility(View.GONE);
                    messageViewHolder.videoViewMessage.setVisibility(View.GONE);
                    messageViewHolder.audioLayout.setVisibility(View.GONE);
                    messageViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    messageViewHolder.textViewTimestamp.setVisibility(View.VISIBLE);
                } else {
                    messageViewHolder.textViewFile.setVisibility(View.GONE);
                }

                if (message.getFileType() != null && message.getFileType().equals("audio")) {
                    messageViewHolder.audioLayout.setVisibility(View.VISIBLE);
                    messageViewHolder.textViewAudioTitle.setText("Audio File");
                    messageViewHolder.imageViewMessage.setVisibility(View.GONE);
                    messageViewHolder.videoViewMessage.setVisibility(View.GONE);
                    messageViewHolder.textViewFile.setVisibility(View.GONE);
                    messageViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    messageViewHolder.textViewTimestamp.setVisibility(View.VISIBLE);

                    // The holder keeps one player for all its binds, made at its first audio bind.
                    // It is shared by the gesture listener and the detach listener below.
                    boolean newPlayer = messageViewHolder.mediaPlayer == null;
                    if (newPlayer) {
                        messageViewHolder.mediaPlayer = new MediaPlayer();
                    }
                    MediaPlayer mediaPlayer = messageViewHolder.mediaPlayer;

                    // Single tap plays the audio, double tap stops it
                    GestureDetector gestureDetector =
                            new GestureDetector(
                                    context,
                                    new GestureDetector.SimpleOnGestureListener() {
                                        // onSingleTapConfirmed fires only once the detector knows
                                        // the tap is not the first half of a double tap, so a
                                        // double tap never starts playback. A tap while the player
                                        // is already playing is ignored.
                                        @Override
                                        public boolean onSingleTapConfirmed(MotionEvent e) {
                                            if (!mediaPlayer.isPlaying()) {
                                                try {
                                                    // setDataSource is only allowed in the idle state,
                                                    // so reset comes first. This covers a player that
                                                    // has already played or failed. prepareAsync()
                                                    // returns at once; playback starts when the source
                                                    // is ready.
                                                    mediaPlayer.reset();
                                                    mediaPlayer.setDataSource(message.getFileUrl());
                                                    mediaPlayer.setOnPreparedListener(
                                                            player -> {
                                                                // Runs when preparing finishes. The button switches
                                                                // to the pause icon only here, so a failed prepare
                                                                // leaves the play icon.
                                                                player.start();
                                                                messageViewHolder.buttonPlayAudio.setImageResource(
                                                                        R.drawable.ic_pause_audio);
                                                            });
                                                    // Returning true marks the error as handled, so
                                                    // MediaPlayer does not go on to call an
                                                    // OnCompletionListener.
                                                    mediaPlayer.setOnErrorListener(
                                                            (player, what, extra) -> {
                                                                Toast.makeText(context, "Failed to play audio", Toast.LENGTH_SHORT)
                                                                        .show();
                                                                return true;
                                                            });
                                                    mediaPlayer.prepareAsync();
                                                } catch (Exception e1) {
                                                    // Any failure here or while preparing (bad URL,
                                                    // network, state) only shows a toast. The button
                                                    // keeps the play icon.
                                                    Toast.makeText(context, "Failed to play audio", Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            }
                                            // Returning true tells the detector the tap was
                                            // consumed.
                                            return true;
                                        }

                                        @Override
                                        public boolean onDoubleTap(MotionEvent e) {
                                            // Acts only while playing. Stop then reset return the
                                            // player to idle, so the next single tap can set a
                                            // data source again.
                                            if (mediaPlayer.isPlaying()) {
                                                mediaPlayer.stop();
                                                mediaPlayer.reset();
                                                messageViewHolder.buttonPlayAudio.setImageResource(
                                                        R.drawable.ic_play_audio);
                                            }
                                            return true;
                                        }
                                    });

                    // Every touch event goes to the detector and is consumed, so the button's own
                    // click handling never runs, and tap and double tap are its only controls. The
                    // listener is replaced on every bind, so the active detector always holds the
                    // current message.
                    messageViewHolder.buttonPlayAudio.setOnTouchListener(
                            (view, event) -> {
                                gestureDetector.onTouchEvent(event);
                                return true;
                            });

                    // Stops the player when the row leaves the window. It is reset, not released,
                    // since a row taken back from the view cache is not bound again. Added once,
                    // with the holder's player.
                    if (newPlayer) {
                        messageViewHolder
                                .itemView
                                .addOnAttachStateChangeListener(
                                        new View.OnAttachStateChangeListener() {
                                            @Override
                                            public void onViewAttachedToWindow(View view) {}

                                            @Override
                                            public void onViewDetachedFromWindow(View view) {
                                                // The captured player is the holder's single
                                                // instance, so this listener stays valid when the
                                                // holder is rebound to other audio messages.
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.reset();
                                                }
                                            }
                                        });
                    }
                } else {
                    messageViewHolder.audioLayout.setVisibility(View.GONE);
                }

                // Handle timestamp
                if (messageViewHolder.textViewTimestamp != null) {
                    if (message.getTimestamp() > 0) {
                        String formattedTimestamp = formatTimestamp(message.getTimestamp());
                        messageViewHolder.textViewTimestamp.setText(formattedTimestamp);
                        messageViewHolder.textViewTimestamp.setVisibility(View.VISIBLE);
                    } else {
                        messageViewHolder.textViewTimestamp.setText("");
                        messageViewHolder.textViewTimestamp.setVisibility(View.VISIBLE);
                    }
                }

                // Handle read receipt for sender
                if (messageViewHolder.textViewReadReceipt != null) {
                    // Type 1 rows, whose sender id equals senderId, show a tick: bluetick when
                    // isSeen is true, a single tick otherwise. Other rows hide the view.
                    if (getItemViewType(position) == 1) {
                        if (message.isSeen()) {
                            messageViewHolder.textViewReadReceipt.setImageResource(R.drawable.bluetick);
                        } else {
                            messageViewHolder.textViewReadReceipt.setImageResource(R.drawable.ic_single_tick);
                        }
                        messageViewHolder.textViewReadReceipt.setVisibility(View.VISIBLE);
                    } else {
                        messageViewHolder.textViewReadReceipt.setVisibility(View.GONE);
                    }
                }

                // Opens the file URL with an app that handles ACTION_VIEW for it. Text-only
                // messages have the icon hidden, and a null or empty URL makes the click do
                // nothing.
                messageViewHolder.downloadIcon.setOnClickListener(
                        v -> {
                            if (message.getFileUrl() != null && !message.getFileUrl().isEmpty()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.getFileUrl()));
                                context.startActivity(intent);
                            }
                        });

                // position is captured at bind time and passed on unchanged through the dialog to
                // the listener.
                messageViewHolder.itemView.setOnLongClickListener(
                        v -> {
                            showDeleteConfirmationDialog(position);
                            return true;
                        });
            } else if (holder instanceof DateDividerViewHolder) {
                DateDividerViewHolder dateDividerViewHolder = (DateDividerViewHolder) holder;
                // Divider items are Message objects flagged isDateDivider; only their timestamp is
                // read.
                String dateLabel = getDateLabel(message.getTimestamp());
                dateDividerViewHolder.textViewDateDivider.setText(dateLabel);
            }
        } else {
            Log.e("MessageAdapter", "Message list is null or empty");
        }
    }

    /**
     * Takes the text after the last '/'. For "media/docs/report.pdf", lastIndexOf gives 10, so the
     * result is "report.pdf". With no slash, lastIndexOf is -1 and the whole string is returned.
     */
    private String getFileNameFromUrl(String url) {
        if (url != null && !url.isEmpty()) {
            return url.substring(url.lastIndexOf('/') + 1);
        }
        return "File";
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A missing or empty list yields the receiver type instead of indexing into it.
        if (messageList == null || messageList.isEmpty()) {
            return 2;
        }

        // The divider flag is checked before the sender id, so divider items never need a sender
        // id.
        if (messageList.get(position).isDateDivider()) {
            return TYPE_DATE_DIVIDER;
        } else if (messageList.get(position).getSenderId().equals(senderId)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call, using the device's default locale and time
     * zone. The pattern gives 24-hour time, then a two-digit day, an abbreviated month and a
     * four-digit year.
     */
    private String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm, dd MMM yyyy", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Both calendars use the device's default time zone, so day boundaries fall at local midnight.
     * Any other timestamp, including a future one, falls back to the dd MMM yyyy format.
     */
    private String getDateLabel(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar messageDate = Calendar.getInstance();
        messageDate.setTimeInMillis(timestamp);

        if (isSameDay(today, messageDate)) {
            return "Today";
        } else if (isYesterday(today, messageDate)) {
            return "Yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Compares year and day-of-year only, so the time of day is ignored.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Works on a clone so today is not changed. Calendar.add crosses year boundaries, so on the
     * first day of a year, yesterday becomes the last day of the previous year and still compares
     * correctly.
     */
    private boolean isYesterday(Calendar today, Calendar messageDate) {
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(yesterday, messageDate);
    }

    /**
     * Holds the views of both message layouts. Views that are absent from a layout are null, and
     * so is mediaPlayer until the holder first shows an audio message.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView textViewMessage;
        ImageView imageViewMessage;
        ImageView videoThumbnail;
        VideoView videoViewMessage;
        View audioLayout;
        TextView textViewAudioTitle;
        ImageView buttonPlayAudio;
        TextView textViewTimestamp;
        /**
         * Despite the name, this is an ImageView showing the tick drawables.
         */
        ImageView textViewReadReceipt;
        TextView textViewFile;
        ImageView downloadIcon;
        MediaPlayer mediaPlayer;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewMessage = itemView.findViewById(R.id.textViewMessage);
            imageViewMessage = itemView.findViewById(R.id.imageViewMessage);
            videoThumbnail = itemView.findViewById(R.id.videoThumbnail);
            videoViewMessage = itemView.findViewById(R.id.videoViewMessage);
            audioLayout = itemView.findViewById(R.id.audioLayout);
            textViewAudioTitle = itemView.findViewById(R.id.textViewAudioTitle);
            buttonPlayAudio = itemView.findViewById(R.id.buttonPlayAudio);
            textViewTimestamp = itemView.findViewById(R.id.textViewTimestamp);
            textViewReadReceipt = itemView.findViewById(R.id.textViewReadReceipt);
            textViewFile = itemView.findViewById(R.id.textViewFile);
            downloadIcon = itemView.findViewById(R.id.downloadIcon);
        }
    }

    /**
     * Holds the single label of a divider row.
     */
    public static class DateDividerViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDateDivider;

        public DateDividerViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewDateDivider = itemView.findViewById(R.id.textViewDateDivider);
        }
    }

    /**
     * Builds and shows a dialog. Delete forwards position to longClickListener, and Cancel only
     * dismisses.
     */
    private void showDeleteConfirmationDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Delete Message");
        builder.setMessage("Are you sure you want to delete this message?");

        builder.setPositiveButton(
                "Delete",
                (dialog, which) -> {
                    if (longClickListener != null) {
                        longClickListener.onMessageLongClick(position);
                    }
                });

        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
