/*
 * Gives typed access to the views of R.layout.dashboard. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up each required id in turn. If one is missing it throws,
 * naming that id; otherwise it passes all views to the private constructor. Every public field is
 * therefore non-null once a binding exists, and the root must be a LinearLayout.
 */
package ke.co.milton.yetusocial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import de.hdodenhof.circleimageview.CircleImageView;

import ke.co.milton.yetusocial.R;

/**
 * Binding for one post row (R.layout.dashboard): the author, the post's text, image, image grid
 * and video, and the like, comment, share and delete controls.
 */
public final class DashboardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView about;
    @NonNull
    public final TextView comment;
    @NonNull
    public final ImageView delete;
    @NonNull
    public final TextView like;
    @NonNull
    public final TextView postDescription;
    @NonNull
    public final ImageView postImage;
    @NonNull
    public final RecyclerView postImg;
    /**
     * An ExoPlayer UI StyledPlayerView, so the layout depends on that library.
     */
    @NonNull
    public final StyledPlayerView postVideo;
    @NonNull
    public final CircleImageView profileImage;
    @NonNull
    public final TextView share;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView userName;
    @NonNull
    public final ImageView verifiedBadge;

    /**
     * Private, so the only way to get a binding is bind, which runs only after every view has been
     * found.
     */
    private DashboardBinding(@NonNull LinearLayout rootView, @NonNull TextView about,
            @NonNull TextView comment, @NonNull ImageView delete, @NonNull TextView like,
            @NonNull TextView postDescription, @NonNull ImageView postImage,
            @NonNull RecyclerView postImg, @NonNull StyledPlayerView postVideo,
            @NonNull CircleImageView profileImage, @NonNull TextView share,
            @NonNull TextView time, @NonNull TextView userName,
            @NonNull ImageView verifiedBadge) {
        this.rootView = rootView;
        this.about = about;
        this.comment = comment;
        this.delete = delete;
        this.like = like;
        this.postDescription = postDescription;
        this.postImage = postImage;
        this.postImg = postImg;
        this.postVideo = postVideo;
        this.profileImage = profileImage;
        this.share = share;
        this.time = time;
        this.userName = userName;
        this.verifiedBadge = verifiedBadge;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so bind works on the new root itself. The parent, if given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.dashboard, parent, false);
        if (attachToParent) {
            // Attached by hand after inflating, which matches inflating with attachToParent set.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardBinding bind(@NonNull View rootView) {
        // Holds the id being checked, so after a break it names the view that was missing.
        int id;
        // Any break leaves this labelled block, skips the return and falls through to the throw.
        missingId:
        {
            id = R.id.about;
            // Views are looked up in alphabetical order of their ids, so the first absent one in
            // that order is reported.
            TextView about = ViewBindings.findChildViewById(rootView, id);
            if (about == null) {
                break missingId;
            }

            id = R.id.comment;
            TextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.like;
            TextView like = ViewBindings.findChildViewById(rootView, id);
            if (like == null) {
                break missingId;
            }

            id = R.id.postDescription;
            TextView postDescription = ViewBindings.findChildViewById(rootView, id);
            if (postDescription == null) {
                break missingId;
            }

            id = R.id.postImage;
            ImageView postImage = ViewBindings.findChildViewById(rootView, id);
            if (postImage == null) {
                break missingId;
            }

            id = R.id.postImg;
            RecyclerView postImg = ViewBindings.findChildViewById(rootView, id);
            if (postImg == null) {
                break missingId;
            }

            id = R.id.postVideo;
            StyledPlayerView postVideo = ViewBindings.findChildViewById(rootView, id);
            if (postVideo == null) {
                break missingId;
            }

            id = R.id.profileImage;
            CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.share;
            TextView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.verifiedBadge;
            ImageView verifiedBadge = ViewBindings.findChildViewById(rootView, id);
            if (verifiedBadge == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout. Any other root type throws
            // ClassCastException here.
            return new DashboardBinding((LinearLayout) rootView, about, comment, delete, like,
                    postDescription, postImage, postImg, postVideo, profileImage, share, time,
                    userName, verifiedBadge);
        }
        // getResourceName gives the full package:type/name form, for example
        // ke.co.milton.yetusocial:id/time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
