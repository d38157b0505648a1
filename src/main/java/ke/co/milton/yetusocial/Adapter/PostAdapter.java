/*
 * Supplies a RecyclerView feed in which every third row is a native ad and the other rows are
 * posts. It binds each post's media, description, author profile and counters, and writes likes,
 * views, shares and deletions to the Firebase Realtime Database. Ads come from a queue that the
 * constructor starts filling, and a row loads its own ad when the queue is empty. Post rows attach
 * persistent database listeners and an ExoPlayer, which onViewRecycled detaches and releases. The
 * shared currentPlayer field keeps playback to one video, scroll autoplay runs only after
 * attachRecyclerView is called, and adminEmails drives both the verified badge and the delete
 * permission check.
 */
package ke.co.milton.yetusocial.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ke.co.milton.yetusocial.CopyLinkActivity;
import ke.co.milton.yetusocial.Friend;
import ke.co.milton.yetusocial.HashtagActivity;
import ke.co.milton.yetusocial.Model.Notification;
import ke.co.milton.yetusocial.Model.Post;
import ke.co.milton.yetusocial.Model.User;
import ke.co.milton.yetusocial.R;
import ke.co.milton.yetusocial.Webads;
import ke.co.milton.yetusocial.Weblinks;
import ke.co.milton.yetusocial.comments;
import ke.co.milton.yetusocial.databinding.DashboardBinding;

/**
 * Adapter positions and list indexes differ because ad rows are interleaved, so code that maps a
 * position to a post must use the same arithmetic as onBindViewHolder and getItemCount.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for rows bound from the post list; onCreateViewHolder builds a PostViewHolder for
     * it.
     */
    private static final int TYPE_POST = 0;
    /**
     * View type for rows bound from a native ad; onCreateViewHolder builds an AdViewHolder for it.
     */
    private static final int TYPE_AD = 1;

    private RewardedAd rewardedAd;
    private ArrayList<Post> list;
    private Context context;
    private ExoPlayer exoPlayer;
    private String userCountry;
    /**
     * The one player this adapter last started; stopCurrentPlayer pauses and rewinds it before
     * another video starts, so only one plays at a time.
     */
    private ExoPlayer currentPlayer = null;
    /**
     * Keys are email addresses and each value is true; only key membership is ever checked, by
     * checkVerificationStatus and isCurrentUserAdmin.
     */
    private Map<String, Boolean> adminEmails = new HashMap<>();

    // Declare AdLoader and NativeAd
    private AdLoader adLoader;
    /**
     * Ads loaded ahead of need; the shared adLoader appends on each success and onBindViewHolder
     * removes one per ad row it binds.
     */
    private Queue<NativeAd> nativeAdQueue = new LinkedList<>();

    /**
     * The list is kept by reference, not copied, so the caller's later edits to it show here once
     * the caller notifies the adapter.
     */
    public PostAdapter(ArrayList<Post> list, Context context) {
        this.list = list;
        this.context = context;

        // Seeds the admin set with fixed entries; fetchAdminEmails adds more later, and only
        // asynchronously, so rows bound before it returns see just these.
        adminEmails.put("admin.one@mail.example", true);
        adminEmails.put("admin.two@mail.example", true);

        adminEmails.put("contact@app.example", true);
        adminEmails.put("team.one@mail.example", true);
        adminEmails.put("team.two@mail.example", true);
        adminEmails.put("info@company.example", true);

        // Fetch admin emails from Firebase
        fetchAdminEmails();

        // Initialize AdLoader for native ads
        initAdLoader();
    }

    /**
     * Builds the one loader reused for preloading; each success goes into nativeAdQueue, and a
     * failure is only logged, which leaves the queue shorter so ad rows fall back to loadNativeAd.
     */
    private void initAdLoader() {
        // Replace with your AdMob Native Ad Unit ID
        adLoader = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    // Fires once for each successful request, so the queue grows by at most one ad
                    // per loadAd call.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Add the loaded ad to the queue
                        nativeAdQueue.add(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    // Nothing is retried here; a failed request only reduces how many ads end up
                    // queued.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle ad load failure
                        Log.e("AdMob", "Native ad failed to load: " + loadAdError.getMessage());
                    }
                })
                .build();

        // Preload ads
        preloadAds(3); // Preload 3 ads at the time the adapter is initialized
    }

    /**
     * Sends count independent requests through the shared loader; with count 3 at most three ads
     * are queued, and count 0 sends none.
     */
    private void preloadAds(int count) {
        for (int i = 0; i < count; i++) {
            // Each call is a separate request whose result arrives later through the listeners set
            // in initAdLoader.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Positions 2, 5, 8 and so on (remainder 2 when divided by 3) are ads, giving the pattern
     * post, post, ad.
     */
    @Override
    public int getItemViewType(int position) {
        // Insert an ad after every 2 posts
        if (position > 0 && (position % 3 == 2)) {
            // Position 0 leaves remainder 0, so the position > 0 check never changes the result
            // and the first row is always a post.
            return TYPE_AD;
        } else {
            // Positions with remainder 0 or 1, such as 0, 1, 3 and 4, show posts.
            return TYPE_POST;
        }
    }

    /**
     * onBindViewHolder casts holders by the same getItemViewType result, so the layout chosen here
     * must match the holder class returned.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The ad layout must contain the views with the ids that AdViewHolder looks up in its
        // constructor.
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(context).inflate(R.layout.native_ad_layout, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.dashboard, parent, false);
            return new PostViewHolder(view);
        }
    }

    /**
     * Ad rows take a queued ad when one is ready; post rows map the position to a list index, bind
     * content and then attach the like listeners.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again from the position and must match the type RecyclerView
        // used when it created this holder.
        if (getItemViewType(position) == TYPE_AD) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // A queued ad is used once and removed by poll; if none is waiting, the row starts its
            // own request and stays hidden until that request succeeds.
            if (!nativeAdQueue.isEmpty()) {
                populateNativeAdView(nativeAdQueue.poll(), adHolder.nativeAdView);
            } else {
                loadNativeAd(adHolder.nativeAdView);
            }
        } else {
            PostViewHolder postHolder = (PostViewHolder) holder;
            // Subtracts the ad rows above this position: position 3 becomes 3 - 1 = 2, position 4
            // becomes 3, and position 6 becomes 6 - 2 = 4.
            int postPosition = position - (position / 3); // Adjust for the skipped ads

            // Guards a mapped index that would run past the list; such a row is left with whatever
            // it showed before.
            if (postPosition < list.size()) {
                Post model = list.get(postPosition);
                bindPostData(postHolder, model);

                // Load the like status from Firebase and update UI accordingly
                updateLikeStatus(postHolder, model);

                // Set up the like button click listener
                postHolder.binding.like.setOnClickListener(v -> {
                    // The lambda captures this bind's model, and each rebind replaces it, so a
                    // click always acts on the post currently shown.
                    handleLikeButtonClick(postHolder, model);
                });
            }
        }
    }

    // A recycled row stops following its post's author and like status and releases its player
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Ad rows hold no listeners or player, so only post rows need cleanup.
        if (holder instanceof PostViewHolder) {
            PostViewHolder postHolder = (PostViewHolder) holder;
            if (postHolder.userListener != null) {
                // Without this the old author's listener would keep writing its name and photo
                // into the row after it is reused for another post.
                postHolder.userRef.removeEventListener(postHolder.userListener);
            }
            // Removes the like-status listener so a reused row does not show the previous post's
            // heart icon.
            if (postHolder.likeListener != null) {
                postHolder.likeRef.removeEventListener(postHolder.likeListener);
            }
            // Releasing frees the player's decoder and network resources; setting the field to
            // null stops bindPostData and playVisibleVideo from using a released player.
            if (postHolder.exoPlayer != null) {
                postHolder.exoPlayer.release();
                postHolder.exoPlayer = null;
            }
        }
    }

    /**
     * Each call builds a new loader with no failure listener, so on failure the slot keeps the
     * GONE visibility set in AdViewHolder.
     */
    private void loadNativeAd(NativeAdView nativeAdView) {
        // Load an ad for this slot and bind it to the slot when it arrives
        new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID")
                .forNativeAd(nativeAd -> populateNativeAdView(nativeAd, nativeAdView))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills only the asset views that AdViewHolder registered, hides optional views whose asset is
     * missing, then attaches the ad and shows the view.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Hide the NativeAdView initially
        adView.setVisibility(View.GONE); // Make sure it's hidden before binding

        // Bind views to the NativeAdView
        TextView headlineView = (TextView) adView.getHeadlineView();
        // A null headline view means the layout has no headline id, so that asset is skipped
        // rather than causing a crash.
        if (headlineView != null) {
            headlineView.setText(nativeAd.getHeadline());
        }

        // Looks the media view up again by id and registers it, so the ad's media shows even if it
        // was not registered before.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Layouts without an ad_media view skip media; the ad still binds with its text assets.
        if (mediaView != null) {
            // Set the MediaView in the NativeAdView
            adView.setMediaView(mediaView);

            // Set the media content
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        // Check if the body view is available
        TextView bodyView = (TextView) adView.getBodyView();
        // A missing view means the layout lacks it; a missing body means the ad has none, so the
        // view is hidden instead of showing empty space.
        if (bodyView != null) {
            // Row views are reused, so the body is shown again in the else branch after a previous
            // ad hid it.
            if (nativeAd.getBody() == null) {
                bodyView.setVisibility(View.GONE);
            } else {
                bodyView.setVisibility(View.VISIBLE);
                bodyView.setText(nativeAd.getBody());
            }
        }

        // Check if the call to action view is available
        Button callToActionView = (Button) adView.getCallToActionView();
        // Same rule as the body: the button is hidden for ads without a call-to-action and made
        // visible again otherwise.
        if (callToActionView != null) {
            // An explicit VISIBLE is needed because a recycled row may have hidden the button for
            // an earlier ad.
            if (nativeAd.getCallToAction() == null) {
                callToActionView.setVisibility(View.GONE);
            } else {
                callToActionView.setVisibility(View.VISIBLE);
                callToActionView.setText(nativeAd.getCallToAction());
            }
        }

        // Registers the ad with the view after all assets are set, so the SDK tracks impressions
        // and clicks against the filled views.
        adView.setNativeAd(nativeAd);

        // Show the NativeAdView
        adView.setVisibility(View.VISIBLE);

        // Set a click listener for the entire ad view to open the URL
        adView.setOnClickListener(view -> {
            // The call-to-action text is what gets passed to Webads as the url extra.
            String url = nativeAd.getCallToAction(); // Get the ad's call to action URL

            // Null or empty text opens nothing and only shows a toast.
            if (url != null && !url.isEmpty()) {
                // Open the URL in the in-app web view
                Intent intent = new Intent(context, Webads.class);
                // Webads reads the address from the "url" extra.
                intent.putExtra("url", url);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "No URL available for this ad", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one ad per two posts, rounded down: 4 posts give 6 rows (2 ads) and 5 posts give 7
        // rows, whose last position 6 maps to post 6 - 2 = 4.
        return list.size() + list.size()/2; // Adjust to account for inserted ads
    }

    /**
     * Sets click targets, time, media, description and counters from the model right away, then
     * attaches a live listener that fills in the author's name, profession and photo whenever they
     * change.
     */
    private void bindPostData(PostViewHolder postHolder, Post model) {
        // The badge is updated later by an async lookup, so it may briefly keep the visibility
        // from the row's previous post.
        ImageView verifiedBadge = postHolder.binding.verifiedBadge;
        // Admins get the badge right away; other users get it only after a second lookup of their
        // follower count.
        checkVerificationStatus(model.getPostedBy(), verifiedBadge);

        // The name, photo and profession views share one behaviour: count a profile view, then
        // open Friend with the author's id.
        postHolder.binding.userName.setOnClickListener(v -> {
            incrementProfileViews(model.getPostedBy());
            Intent intent = new Intent(context, Friend.class);
            intent.putExtra("userId", model.getPostedBy());
            context.startActivity(intent);
        });

        // Same action as the name click, so a tap on the photo also counts one profile view.
        postHolder.binding.profileImage.setOnClickListener(v -> {
            incrementProfileViews(model.getPostedBy());
            Intent intent = new Intent(context, Friend.class);
            intent.putExtra("userId", model.getPostedBy());
            context.startActivity(intent);
        });

        // Same action again for the profession line under the name.
        postHolder.binding.about.setOnClickListener(v -> {
            incrementProfileViews(model.getPostedBy());
            Intent intent = new Intent(context, Friend.class);
            intent.putExtra("userId", model.getPostedBy());
            context.startActivity(intent);
        });

        // TimeAgo turns the post's timestamp into a relative phrase set on the time view.
        String time = TimeAgo.using(model.getPostedAt());
        postHolder.binding.time.setText(time);

        // Handle video and images display
        if (model.getPostVideo() != null && !model.getPostVideo().isEmpty()) {
            // A video takes priority over images; both image views are hidden even when the post
            // also has images.
            postHolder.binding.postImg.setVisibility(View.GONE);
            postHolder.binding.postImage.setVisibility(View.GONE);
            postHolder.binding.postVideo.setVisibility(View.VISIBLE);

            // Initialize and set up ExoPlayer for video playback
            if (postHolder.exoPlayer != null) {
                // A reused row may still hold a player from its previous post, and release frees
                // it before the new one is built.
                postHolder.exoPlayer.release(); // Release any existing player to prevent leaks
            }

            // Each bind builds a new player tied to this holder, so each post row owns its own
            // player.
            postHolder.exoPlayer = new ExoPlayer.Builder(context).build();
            postHolder.binding.postVideo.setPlayer(postHolder.exoPlayer);

            // Prepare MediaItem with video URI
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(model.getPostVideo()));
            // The media item comes straight from the stored video string, parsed as a URI.
            postHolder.exoPlayer.setMediaItem(mediaItem);
            // prepare starts buffering now, so playback can begin quickly when the user taps or
            // autoplay starts it.
            postHolder.exoPlayer.prepare();
            // The player stays paused until a click or playVisibleVideo calls play.
            postHolder.exoPlayer.setPlayWhenReady(false); // Do not start playback immediately

            // Counts a video view once per run: starting playback counts one view, and reaching
            // the end clears the flag so the next play counts again.
            postHolder.exoPlayer.addListener(new Player.Listener() {
                // Belongs to this listener, and so to this player; pausing and resuming does not
                // reset it, so one run counts one view.
                private boolean hasPlayed = false;

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // Counts only when the player is ready and actually playing, not when
                    // buffering finishes while paused.
                    if (playbackState == Player.STATE_READY && postHolder.exoPlayer.isPlaying()) {
                        if (!hasPlayed) {
                            // Increment the video views count only the first time the video starts
                            incrementVideoViews(model);
                            hasPlayed = true;
                        }
                    } else if (playbackState == Player.STATE_ENDED) {
                        // Example: play (view 1), pause, resume (no new view), end, play again
                        // (view 2).
                        hasPlayed = false; // Reset the flag to count the next play as a new view
                    }
                }

                // Starting an already ready player changes isPlaying but not the playback state,
                // so the check is repeated from here.
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // Playing a video that is already ready changes no playback state, so check here too
                    onPlaybackStateChanged(postHolder.exoPlayer.getPlaybackState());
                }
            });

            // Play or pause video when clicked
            postHolder.binding.postVideo.setOnClickListener(v -> {
                // A tap on a playing video pauses it and leaves currentPlayer set to it.
                if (postHolder.exoPlayer.isPlaying()) {
                    postHolder.exoPlayer.pause();  // Pause if already playing
                } else {
                    // Stops and rewinds whichever video was playing, so starting this one never
                    // leaves two playing.
                    stopCurrentPlayer();
                    currentPlayer = postHolder.exoPlayer;
                    // Set as currentPlayer before play, so the next start elsewhere can stop it.
                    postHolder.exoPlayer.play();    // Play if paused
                }
            });
        } else if (model.getPostImages() != null && !model.getPostImages().isEmpty()) {
            // Image posts hide the player view, while the two image views are chosen by count
            // below.
            postHolder.binding.postVideo.setVisibility(View.GONE);

            // A single image goes to the large image view through Picasso, with a placeholder
            // shown while it loads.
            if (model.getPostImages().size() == 1) {
                postHolder.binding.postImg.setVisibility(View.GONE);
                postHolder.binding.postImage.setVisibility(View.VISIBLE);
                Picasso.get().load(model.getPostImages().get(0))
                        .placeholder(R.drawable.cover_placeholder)
                        .into(postHolder.binding.postImage);
            } else {
                // Two or more images use the nested grid list and hide the single-image view.
                postHolder.binding.postImage.setVisibility(View.GONE);
                postHolder.binding.postImg.setVisibility(View.VISIBLE);

                // Use ImageAdapter for the image grid
                ImageAdapter imageAdapter = new ImageAdapter(context, model.getPostImages(), model.getPostId(), model.getPostedBy());
                // A new ImageAdapter is created on each bind, so the grid always reflects this
                // post's images.
                postHolder.binding.postImg.setAdapter(imageAdapter);

                // Set GridLayoutManager for 3 columns
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3); // 3 columns
                // Three columns: five images fill one full row of three and a second row of two.
                postHolder.binding.postImg.setLayoutManager(gridLayoutManager);
            }
        } else {
            // Text-only posts hide all three media views, which a reused row may have left
            // visible.
            postHolder.binding.postImg.setVisibility(View.GONE);
            postHolder.binding.postImage.setVisibility(View.GONE);
            postHolder.binding.postVideo.setVisibility(View.GONE);
        }

        // This first pass hides empty descriptions and renders links; the word-count pass further
        // down may then replace the text.
        if (model.getPostDescription().isEmpty()) {
            postHolder.binding.postDescription.setVisibility(View.GONE);
        } else {
            postHolder.binding.postDescription.setVisibility(View.VISIBLE);
            // Process links in the description
            processPostDescriptionWithHyperlinks(postHolder.binding.postDescription, model.getPostDescription());
        }

        // Other content updates
        postHolder.binding.like.setText(String.format("%d", model.getPostLike()));
        // Comment count as a plain number string.
        postHolder.binding.comment.setText(model.getCommentCount() + "");

        // Second pass over the description: long text is shortened, short text is rendered again
        // through the link processor.
        String text = model.getPostDescription(); // Retrieve full description
        if (text.equals("")) {
            postHolder.binding.postDescription.setVisibility(View.GONE); // Hide if empty
        } else {
            // Renders the full text with links first; the truncation branch then overwrites it
            // with plain truncated text.
            processPostDescriptionWithHyperlinks(postHolder.binding.postDescription, text); // Process hyperlinks

            // Splits on runs of whitespace; leading whitespace adds an empty first token, which is
            // counted as a word.
            int wordCount = text.split("\\s+").length; // Count words by splitting the text
            // Example: 31 words show the first 30 plus the blue "....See more", while 30 or fewer
            // words show in full.
            if (wordCount > 30) {
                // Create a spannable string for the truncated text
                SpannableString spannableString = truncateText(text, 30);

                // The truncated text carries only the colour span on "See more"; links and
                // hashtags are added back just below.
                postHolder.binding.postDescription.setText(spannableString); // Set truncated text

                // Enable links and hashtags in truncated text
                postHolder.binding.postDescription.setMovementMethod(LinkMovementMethod.getInstance());
                // enableLinksAndHashtags reads the text back from the view, so it must run after
                // setText.
                enableLinksAndHashtags(postHolder.binding.postDescription);
            } else {
                processPostDescriptionWithHyperlinks(postHolder.binding.postDescription, text); // Set entire text
            }
        }

        // Firebase data fetch for profile updates
        postHolder.userRef = FirebaseDatabase.getInstance().getReference()
                .child("Users")
                .child(model.getPostedBy());
        // A persistent listener that fires now and again on each change to the author's record;
        // onViewRecycled removes it using the stored reference and listener.
        postHolder.userListener = postHolder.userRef
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Maps the user node onto User; a missing node yields null and takes the
                        // placeholder branch.
                        User user = snapshot.getValue(User.class);

                        // A row for an author without a user record shows placeholder text and
                        // image instead of the previous post's author.
                        if (user != null) {
                            // Update profile image
                            if (user.getProfilePhoto() == null || user.getProfilePhoto().isEmpty()) {
                                // Empty or missing photo strings get the placeholder rather than a
                                // Picasso load.
                                postHolder.binding.profileImage.setImageResource(R.drawable.cover_placeholder);
                            } else {
                                // Picasso shows the placeholder until the photo loads.
                                Picasso.get().load(user.getProfilePhoto()).placeholder(R.drawable.cover_placeholder).into(postHolder.binding.profileImage);
                            }

                            // Update name and profession
                            postHolder.binding.userName.setText(user.getName() != null ? user.getName() : "Unknown");
                            // Fallback text keeps the row from showing the previous author's
                            // values when fields are missing.
                            postHolder.binding.about.setText(user.getProfession() != null ? user.getProfession() : "Not specified");
                        } else {
                            // Covers a deleted or never-created user record.
                            postHolder.binding.profileImage.setImageResource(R.drawable.cover_placeholder);
                            postHolder.binding.userName.setText("Empty Name");
                            postHolder.binding.about.setText("Update");
                        }
                    }

                    // Errors are ignored; the row keeps the values it already shows.
                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });

        // Click listener to increment views count
        View.OnClickListener viewClickListener = new View.OnClickListener() {
            // Shared by four views below, but each of those views is given another listener
            // further down.
            @Override
            public void onClick(View v) {
                Log.d("PostAdapter", "View clicked: " + v.getId());
                // Counts one view of the post, the same as the later listeners do.
                incrementViewsCount(model);
            }
        };

        // A View keeps one click listener, so the comment-screen listeners set further down
        // replace these four; the view count still happens in them.
        postHolder.binding.comment.setOnClickListener(viewClickListener);
        postHolder.binding.postDescription.setOnClickListener(viewClickListener);
        postHolder.binding.postImage.setOnClickListener(viewClickListener);
        postHolder.binding.postImg.setOnClickListener(viewClickListener);

        // Handle delete button click
        postHolder.binding.delete.setOnClickListener(v -> {
            // Deletion goes through a confirmation dialog, and the permission check happens only
            // after the user confirms.
            showDeleteConfirmationDialog(model);
        });

        // Handle share button click
        postHolder.binding.share.setOnClickListener(v -> {
            // The count increments only if a sharing app exists and the chooser is opened.
            handleShareButtonClick(model, postHolder);
        });

// Update share count display
        postHolder.binding.share.setText(String.valueOf(model.getPostShare()));


        // Counts a view, then opens the comments screen for this post with its id and author.
        postHolder.binding.comment.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementViewsCount(model);
                Intent intent = new Intent(context, comments.class);
                intent.putExtra("postId", model.getPostId());
                intent.putExtra("postedBy", model.getPostedBy());
                // NEW_TASK lets the activity start when context is not itself an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } );

        // Tapping the description opens comments too, with the same view count and extras.
        postHolder.binding.postDescription.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementViewsCount(model);
                Intent intent = new Intent(context, comments.class);
                intent.putExtra("postId", model.getPostId());
                intent.putExtra("postedBy", model.getPostedBy());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } );

        // The image grid container opens comments like the other post areas.
        postHolder.binding.postImg.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementViewsCount(model);
                Intent intent = new Intent(context, comments.class);
                intent.putExtra("postId", model.getPostId());
                intent.putExtra("postedBy", model.getPostedBy());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } );

        // The single large image opens comments like the other post areas.
        postHolder.binding.postImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementViewsCount(model);
                Intent intent = new Intent(context, comments.class);
                intent.putExtra("postId", model.getPostId());
                intent.putExtra("postedBy", model.getPostedBy());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } );


    }

    /**
     * Anchor markup is rendered as HTML with clickable spans on each link's text; any other text
     * is shown as it is and then scanned for plain URLs and hashtags.
     */
    private void processPostDescriptionWithHyperlinks(TextView textView, String postDescription) {
        // Null or empty input clears the view, so a reused row shows no stale text.
        if (postDescription == null || postDescription.isEmpty()) {
            textView.setText("");
            return;
        }

        // Only text with anchor tags goes through HTML rendering; other markup in plain text is
        // shown literally.
        if (postDescription.contains("<a href=")) {
            // fromHtml drops the tags, so the rendered text is shorter than the source and link
            // offsets must be found again in it.
            Spanned spannedText = Html.fromHtml(postDescription, Html.FROM_HTML_MODE_LEGACY);
            SpannableStringBuilder ssb = new SpannableStringBuilder(spannedText);

            // Regular expression for capturing URLs and link texts
            Pattern pattern = Pattern.compile("<a href=\"([^\"]+)\">([^<]+)</a>");
            // Runs on the raw source to read each href and link text; the pattern needs double
            // quotes and plain text between the tags.
            Matcher matcher = pattern.matcher(postDescription);
            // Moves forward after each match so repeated link texts map to their own positions in
            // the rendered text.
            int searchFrom = 0; // Where the next link text is looked for in the rendered text

            while (matcher.find()) {
                final String url = matcher.group(1);
                String linkText = matcher.group(2); // This is the text that should be clickable
                // Example: two links both reading "here" at rendered offsets 10 and 30; the first
                // match sets searchFrom to 14, so the second search finds offset 30.
                int startIndex = ssb.toString().indexOf(linkText, searchFrom);
                int endIndex = startIndex + linkText.length();

                // A link text that cannot be found gives startIndex -1 and is skipped, so that
                // link stays plain text.
                if (startIndex >= 0 && endIndex <= ssb.length()) {
                    searchFrom = endIndex;
                    // The click opens the link's address in the in-app Weblinks screen.
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, Weblinks.class);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // LinkMovementMethod is needed for ClickableSpan taps to reach their onClick.
            textView.setText(ssb);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Plain text has no HTML, so bare URLs and hashtags are linked by pattern instead.
            textView.setText(postDescription);
            enableLinksAndHashtags(textView);
        }
    }

    /**
     * Shows the badge for users whose email is in adminEmails, otherwise defers to the follower
     * count; a missing record leaves the visibility unchanged.
     */
    private void checkVerificationStatus(String userId, ImageView verifiedBadge) {
        if (userId == null) {
            verifiedBadge.setVisibility(View.GONE);
            return;
        }

        // Reads the user once rather than listening, so later changes to the email do not update
        // the badge.
        FirebaseDatabase.getInstance().getReference().child("Users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    User user = snapshot.getValue(User.class);
                    if (user != null) {
                        // Email match is exact and case-sensitive, as HashMap key lookup is.
                        if (user.getEmail() != null && adminEmails.containsKey(user.getEmail())) {
                            verifiedBadge.setVisibility(View.VISIBLE);
                        } else {
                            // Check follower count
                            checkFollowerCount(userId, verifiedBadge);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed read hides the badge.
                verifiedBadge.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counts the child entries under the user's followers node and shows the badge at 5000 or
     * more.
     */
    private void checkFollowerCount(String userId, ImageView verifiedBadge) {
        FirebaseDatabase.getInstance().getReference()
                .child("Follow")
                .child(userId)
                .child("followers")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Counts child keys only, whatever their values are.
                        long followerCount = dataSnapshot.getChildrenCount(); // Gets the total number of followers

                        // Example: 4999 followers hide the badge and 5000 show it.
                        if (followerCount >= 5000) {
                            verifiedBadge.setVisibility(View.VISIBLE);  // User has 5000+ followers
                        } else {
                            verifiedBadge.setVisibility(View.GONE);  // Less than 5000 followers
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // Read failure is treated as not verified.
                        verifiedBadge.setVisibility(View.GONE);  // Handle error by hiding the badge
                    }
                });
    }

    /**
     * Binds a dashboard row and holds a player, like PostViewHolder but without the listener
     * fields.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        DashboardBinding binding;
        ExoPlayer exoPlayer;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DashboardBinding.bind(itemView);
        }

    }

    /**
     * Adds one to the post's videoViews inside a transaction, so views counted by others at the
     * same moment are not lost.
     */
    private void incrementVideoViews(Post model) {
        final DatabaseReference postRef = FirebaseDatabase.getInstance().getReference().child("posts").child(model.getPostId());

        // A transaction, so views counted by other viewers at the same time are not lost
        postRef.child("videoViews").runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData currentData) {
                // doTransaction may run more than once with a fresher value, so it must only
                // compute from currentData.
                Integer currentViews = currentData.getValue(Integer.class);
                // Increment the view count
                currentData.setValue(currentViews == null ? 1 : currentViews + 1);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
                // Only logs; the on-screen text does not show video views.
                if (databaseError != null) {
                    // Handle potential errors
                    Log.e("PostAdapter", "Failed to increment video views", databaseError.toException());
                } else {
                    Log.d("PostAdapter", "Video views incremented successfully");
                }
            }
        });
    }

    /**
     * Adds one to the author's profileViews by reading the value and then writing it back.
     */
    private void incrementProfileViews(String postedBy) {
        // Opening your own profile, or a post with no author id, counts nothing.
        if (postedBy != null && !postedBy.equals(FirebaseAuth.getInstance().getUid())) {
            final DatabaseReference profileViewsRef = FirebaseDatabase.getInstance()
                    .getReference()
                    .child("Users")
                    .child(postedBy)
                    .child("profileViews");
            profileViewsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    int currentViews = 0;
                    if (dataSnapshot.exists()) {
                        // A stored count of 7 is written back as 8; an absent node starts from 0
                        // and writes 1.
                        currentViews = dataSnapshot.getValue(Integer.class);
                    }
                    // Results are only logged; nothing on screen changes.
                    profileViewsRef.setValue(currentViews + 1)
                            .addOnSuccessListener(aVoid -> {
                                Log.d("PostAdapter", "Profile views incremented successfully");
                            })
                            .addOnFailureListener(e -> {
                                // Handle failure
                                Log.e("PostAdapter", "Failed to increment profile views", e);
                            });
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // Handle possible errors
                    Log.e("PostAdapter", "Failed to increment profile views", databaseError.toException());
                }
            });
        }
    }

    /**
     * Builds a text message from the shown author name and a shortened description, opens a
     * chooser with a copy-link option, and counts the share.
     */
    private void handleShareButtonClick(Post model, PostViewHolder holder) {
        // Get the username from the TextView
        String userName = holder.binding.userName.getText().toString();

        // Get the post description
        String postDescription = model.getPostDescription();

        // Truncate the description if it's too long
        if (postDescription != null && !postDescription.isEmpty()) {
            // Example: a 25-word description becomes its first 20 words followed by "...".
            String[] words = postDescription.split("\\s+");
            // Descriptions of 20 words or fewer are quoted whole.
            if (words.length > 20) {
                StringBuilder truncatedDescription = new StringBuilder();
                for (int i = 0; i < 20; i++) {
                    truncatedDescription.append(words[i]).append(" ");
                }
                postDescription = truncatedDescription.toString().trim() + "..."; // Add ellipsis
            }
        }

        // Format the share message
        String shareMessage = userName + " has shared this post: " + "\"" + postDescription + "\" on YETU Social. Join YETU Social to view this post" + "\n" + "https://share.app.example";

        // Handle empty description case
        if (postDescription == null || postDescription.isEmpty()) {
            // Replaces the quoted message when there is no description, so the share text never
            // quotes an empty or null string.
            shareMessage = userName + " has invited you to view a post on YETU Social." + "\n" + "https://share.app.example";
        }

        // Create an intent for sharing
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Plain text type lets any app that accepts shared text appear in the chooser.
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

        // Create an intent for the "Copy Link" option
        Intent copyLinkIntent = new Intent(context, CopyLinkActivity.class);
        // The copy screen receives the whole message, not just the address.
        copyLinkIntent.putExtra("link", shareMessage);

        // Create a chooser to show the sharing options
        Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
        // Adds CopyLinkActivity as an extra entry shown before the matching share apps.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{copyLinkIntent});

        // Ensure there's at least one app that can handle the share intent
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            // The chooser opens only if some app can receive plain text.
            context.startActivity(chooserIntent);
            // Counted when the chooser opens, not when a share completes, so cancelling still
            // counts.
            incrementShareCount(model, holder);
        } else {
            Toast.makeText(context, "No sharing apps available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads postShare, writes it back plus one, updates the model and button, and records the
     * sharer under shares.
     */
    private void incrementShareCount(Post model, PostViewHolder holder) {
        String currentUserId = FirebaseAuth.getInstance().getUid();
        // Signed-out users share without changing counts.
        if (currentUserId == null) {
            return; // User is not logged in
        }
        final DatabaseReference postRef = FirebaseDatabase.getInstance().getReference().child("posts").child(model.getPostId());

        // Increment the share count and update the specific user's share list
        postRef.child("postShare").addListenerForSingleValueEvent(new ValueEventListener() {
            // Runs once with the current stored value; a concurrent share between the read and the
            // write can overwrite the other's increment.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                int currentShares = 0;
                if (dataSnapshot.exists()) {
                    // Get the current share count
                    currentShares = dataSnapshot.getValue(Integer.class);
                }

                // Example: a stored 12 becomes 13; a missing node becomes 1.
                int updatedShares = currentShares + 1;

                // Update the share count in the database and the model
                postRef.child("postShare").setValue(updatedShares);
                // Keeps the model in step so a rebind shows the new count without waiting for a
                // reload.
                model.setPostShare(updatedShares);

                // Update the UI
                holder.binding.share.setText(String.valueOf(updatedShares));

                // Record the share action for the current user
                postRef.child("shares").child(currentUserId).setValue(true);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Handle error
                Log.e("FirebaseError", "Failed to update share count", databaseError.toException());
            }
        });
    }

    /**
     * Holds the row binding, its video player and the references needed to remove its database
     * listeners on recycle.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        DashboardBinding binding;
        ExoPlayer exoPlayer;
        // The row's author and like-status listeners, removed when the row is recycled
        DatabaseReference userRef, likeRef;
        /**
         * Null until bindPostData and updateLikeStatus set them; onViewRecycled checks for null
         * before removing them.
         */
        ValueEventListener userListener, likeListener;

        public PostViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DashboardBinding.bind(itemView);
        }
    }

    /**
     * Registers the asset views with the NativeAdView once per holder, so populateNativeAdView can
     * fetch them through its getters.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        NativeAdView nativeAdView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            nativeAdView = itemView.findViewById(R.id.native_ad_view);
            // Stays hidden until an ad is bound, so an empty slot takes no visible space when
            // loading fails.
            nativeAdView.setVisibility(View.GONE); // Hide NativeAdView initially
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        }
    }

    // Play the videos of fully visible posts
    private void playVisibleVideo(RecyclerView recyclerView) {
        // Only attached children are checked, so off-screen rows never start playing.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            // Rows that are cut off at the top or bottom are skipped.
            if (isCompletelyVisible(view,recyclerView)) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof PostViewHolder) {
                    PostViewHolder holder = (PostViewHolder) viewHolder;
                    // If several fully visible rows have videos, each start stops the one before,
                    // so the last one reached keeps playing.
                    if (holder.exoPlayer != null && !holder.exoPlayer.isPlaying()) {
                        stopCurrentPlayer(); // Stop any currently playing video
                        currentPlayer = holder.exoPlayer; // Set the new player
                        holder.exoPlayer.play(); // Start playing the video
                    }
                }
            }
        }
    }

    // Helper method to check if a view is completely visible
    private boolean isCompletelyVisible(View view, RecyclerView recyclerView) {
        // Window coordinates give the row's on-screen top.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // A negative top means the row is cut off by the top of the window.
        int top = location[1];
        int bottom = top + view.getHeight();
        // Compares against the display height in pixels rather than the RecyclerView's own bounds.
        int recyclerViewHeight = recyclerView.getContext().getResources().getDisplayMetrics().heightPixels;
        // Example: on a 2000-pixel-high display, a 600-pixel row at top 1500 ends at 2100 and is
        // not completely visible.
        return top >= 0 && bottom <= recyclerViewHeight;
    }

    // Stop the current video player
    private void stopCurrentPlayer() {
        // Nothing happens before any video has started.
        if (currentPlayer != null) {
            currentPlayer.pause();
            // Rewinds so the next play of that video starts from the beginning.
            currentPlayer.seekTo(0); // Reset playback position
        }
    }


    // Set up a scroll listener to detect when videos come into view
    public void attachRecyclerView(RecyclerView recyclerView) {
        // The listener is added on each call, so calling this twice on one list makes each scroll
        // event handled twice.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops, any fully visible video starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideo(recyclerView);
                } else {
                    // Dragging or settling pauses and rewinds the current video.
                    stopCurrentPlayer(); // Pause any video while scrolling
                }
            }

    });
}

    /**
     * Reads the view's text, adds clickable spans for URLs and hashtags, and writes the result
     * back, so setText must come first.
     */
    private void enableLinksAndHashtags(TextView textView) {
        CharSequence text = textView.getText();
        // Empty text is left alone with no movement method set.
        if (text == null || text.length() == 0) {
            return; // Avoid operations on empty strings
        }

        // Copying into a builder keeps spans already on the text, such as the "See more" colour,
        // while new ones are added.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        // Define the URL pattern
        Pattern urlPattern = Pattern.compile("((http|https)://[^\\s]+|www\\.[^\\s]+)");
        Matcher matcher = urlPattern.matcher(spannableString);

        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();

            final String url = spannableString.subSequence(start, end).toString();
            String finalUrl = url.startsWith("www.") ? "http://" + url : url;

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, Weblinks.class);
                    intent.putExtra("url", finalUrl);
                    context.startActivity(intent);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Define the hashtag pattern
        Pattern hashtagPattern = Pattern.compile("#(\\w+)");
        // A hashtag is "#" followed by letters, digits or underscores: in "#fun!" the span covers
        // "#fun".
        Matcher hashtagMatcher = hashtagPattern.matcher(spannableString);
        while (hashtagMatcher.find()) {
            final int start = hashtagMatcher.start();
            final int end = hashtagMatcher.end();
            // Taken from the whole match, so it still includes the "#".
            final String hashtag = spannableString.subSequence(start, end).toString();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, HashtagActivity.class);
                    // HashtagActivity receives the tag without the leading "#".
                    intent.putExtra("hashtag", hashtag.substring(1)); // Remove the '#' character
                    context.startActivity(intent);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        // Required for the added ClickableSpans to respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds one to postViews by reading the stored value and then writing it back.
     */
    private void incrementViewsCount(Post model) {
        final DatabaseReference postRef = FirebaseDatabase.getInstance().getReference().child("posts").child(model.getPostId());

        // A single read; concurrent views between the read and the write can overwrite each other.
        postRef.child("postViews").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                int currentViews = 0;
                if (dataSnapshot.exists()) {
                    // Get the current view count
                    currentViews = dataSnapshot.getValue(Integer.class);
                }

                // Logs the value read before incrementing.
                Log.d("PostAdapter", "Current views: " + currentViews);

                // Increment and update the view count
                postRef.child("postViews").setValue(currentViews + 1)
                        .addOnSuccessListener(aVoid -> {
                            // Post views updated successfully
                            Log.d("PostAdapter", "Views incremented successfully");
                        })
                        .addOnFailureListener(e -> {
                            // Handle failure
                            Log.e("PostAdapter", "Failed to increment views", e);
                        });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Handle error
                Log.e("FirebaseError", "Failed to increment views count", databaseError.toException());
            }
        });
    }

    /**
     * Keeps the first maxWords words, joined by single spaces, then appends "....See more" and
     * colours "See more" blue; shorter text comes back unchanged.
     */
    private SpannableString truncateText(String text, int maxWords) {
        String[] words = text.split("\\s+");
        if (words.length > maxWords) {
            // Original spacing and line breaks are lost because words are joined with single
            // spaces.
            StringBuilder truncatedText = new StringBuilder();
            for (int i = 0; i < maxWords; i++) {
                truncatedText.append(words[i]).append(" ");
            }
            // The words are followed by four dots and then "See more", with no space between them.
            String finalText = truncatedText.toString().trim() + "....";

            // Append "See more" text
            finalText += "See more";
            SpannableString spannableString = new SpannableString(finalText);

            // Found by searching the final string, so it falls inside the appended suffix.
            int startIndex = finalText.indexOf("See more");
            int endIndex = startIndex + "See more".length();

            // Color "See more" blue
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
        // Text of exactly maxWords words is returned as it is.
        return new SpannableString(text); // Return untruncated text if it doesn't exceed maxWords
    }

    /**
     * Reads each child key under admins as an email and adds it; values are ignored and nothing is
     * removed.
     */
    private void fetchAdminEmails() {
        FirebaseDatabase.getInstance().getReference().child("admins").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot adminSnapshot : snapshot.getChildren()) {
                    // The email is the child's key, not its value.
                    String email = adminSnapshot.getKey();
                    adminEmails.put(email, true);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e("PostAdapter", "Failed to fetch admin emails", error.toException());
            }
        });
    }

    /**
     * Needs a signed-in user, since getCurrentUser is dereferenced at once.
     */
    private boolean isCurrentUserAdmin() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String userEmail = currentUser.getEmail();
        return adminEmails.containsKey(userEmail);
    }

    /**
     * Confirmation happens before deletePost, where ownership or admin rights are checked.
     */
    private void showDeleteConfirmationDialog(Post model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Delete Post");
        builder.setMessage("Are you sure you want to delete this post?");

        // Only "Yes" reaches deletePost.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Proceed with deletion
                deletePost(model);
            }
        });

        // "No" closes the dialog and deletes nothing.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Removes the whole post node when the signed-in user is its author or in adminEmails; anyone
     * else gets a toast and nothing is removed.
     */
    private void deletePost(Post model) {
        String currentUserId = FirebaseAuth.getInstance().getUid();

        // Check if the current user is the owner or an admin
        if (currentUserId != null && (currentUserId.equals(model.getPostedBy()) || isCurrentUserAdmin())) {
            // Proceed with deletion
            FirebaseDatabase.getInstance().getReference().child("posts")
                    .child(model.getPostId()).removeValue()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The toast confirms the database removal; the adapter's list is not
                            // changed here.
                            Toast.makeText(context, "Post deleted successfully", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(e -> {
                        // Shows the database error message to the user.
                        Toast.makeText(context, "Failed to delete post: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    });
        } else {
            // Notify the user that they do not have permission to delete
            Toast.makeText(context, "You do not have permission to delete this post", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * A persistent listener on this user's entry under the post's likes, setting the heart icon to
     * red when the entry exists.
     */
    private void updateLikeStatus(final PostViewHolder holder, final Post model) {
        // Without a post id or author the row keeps its previous icon and gets no listener.
        if (model == null || model.getPostId() == null || model.getPostedBy() == null) {
            Log.e("PostAdapter", "Post, postId, or postedBy is null");
            return;
        }

        // Fetch the current like status for the post
        holder.likeRef = FirebaseDatabase.getInstance().getReference().child("posts")
                .child(model.getPostId()).child("likes").child(FirebaseAuth.getInstance().getUid());
        // Stored on the holder so onViewRecycled can remove it.
        holder.likeListener = holder.likeRef
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Any value at the node counts as liked; its absence means not liked.
                        boolean isLiked = snapshot.exists();
                        holder.binding.like.setCompoundDrawablesWithIntrinsicBounds(
                                isLiked ? R.drawable.ic_red_heart_svgrepo_com : R.drawable.like,
                                0, 0, 0);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Log.e("FirebaseError", "Failed to fetch like status", error.toException());
                    }
                });
    }

    /**
     * Reads the user's like once, toggles it, changes postLike in a transaction, and sends a
     * notification when a like is added.
     */
    private void handleLikeButtonClick(final PostViewHolder holder, final Post model) {
        if (model == null || model.getPostId() == null || model.getPostedBy() == null) {
            Log.e("PostAdapter", "Post, postId, or postedBy is null");
            Toast.makeText(context, "Invalid post data", Toast.LENGTH_SHORT).show();
            return;
        }

        final DatabaseReference postRef = FirebaseDatabase.getInstance().getReference().child("posts").child(model.getPostId());
        // Keyed by the current user id, so each user can like a post at most once.
        final DatabaseReference likeRef = postRef.child("likes").child(FirebaseAuth.getInstance().getUid());

        // Fetch the current like status for the current user
        likeRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // isLiked is the state before the click and decides both the toggle and the count
                // direction.
                boolean isLiked = snapshot.exists(); // Check if the post is liked

                // Update the like entry in the database
                if (isLiked) {
                    // Remove the like entry for the current user
                    likeRef.removeValue();
                } else {
                    // Add a like entry for the current user
                    likeRef.setValue(true);
                }

                // Update the post's like count from its stored value, which other users change too
                postRef.child("postLike").runTransaction(new Transaction.Handler() {
                    @NonNull
                    @Override
                    public Transaction.Result doTransaction(@NonNull MutableData currentData) {
                        // Example: 10 likes with isLiked true becomes 9; an absent count with
                        // isLiked false becomes 1.
                        Integer likes = currentData.getValue(Integer.class);
                        currentData.setValue((likes == null ? 0 : likes) + (isLiked ? -1 : 1));
                        return Transaction.success(currentData);
                    }

                    @Override
                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                        // On error the like entry is already toggled, but the count and UI stay as
                        // they were.
                        if (error != null) {
                            // Handle failure
                            Log.e("FirebaseError", "Failed to update like count", error.toException());
                            return;
                        }
                        // Read from the committed snapshot, so it reflects other users' changes
                        // too.
                        int newLikeCount = currentData.getValue(Integer.class);

                        // Update UI
                        model.setPostLike(newLikeCount);
                        // Sets the count text on the clicked row right away.
                        holder.binding.like.setText(String.valueOf(newLikeCount));
                        // The icon shows the state after the click, the opposite of isLiked.
                        holder.binding.like.setCompoundDrawablesWithIntrinsicBounds(
                                isLiked ? R.drawable.like : R.drawable.ic_red_heart_svgrepo_com,
                                0, 0, 0);

                        // Notify the adapter that the item at this position has changed
                        int position = holder.getAdapterPosition();
                        // Skipped when the row is no longer in the adapter, such as after removal.
                        if (position != RecyclerView.NO_POSITION) {
                            // Triggers a rebind from the updated model, which shows the new count.
                            notifyItemChanged(position);
                        }

                        // If liked, add notification
                        if (!isLiked) {
                            // Sent only when a like is added, never when one is removed.
                            Notification notification = new Notification();
                            notification.setNotificationBy(FirebaseAuth.getInstance().getUid());
                            notification.setNotificationAt(new Date().getTime());
                            notification.setPostId(model.getPostId());
                            notification.setPostedBy(model.getPostedBy());
                            notification.setType("like");
                            // push makes a unique child key under the author's notification node,
                            // so notifications never overwrite each other.
                            FirebaseDatabase.getInstance().getReference()
                                    .child("notification")
                                    .child(model.getPostedBy())
                                    .push()
                                    .setValue(notification);
                        }
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e("FirebaseError", "Failed to handle like click", error.toException());
            }
        });
    }
}
