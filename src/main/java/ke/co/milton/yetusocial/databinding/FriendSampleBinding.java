/*
 * Binds one friend list item layout, holding its ConstraintLayout root, a TextView and a
 * CircleImageView. bind looks up R.id.friend and then R.id.profile_image, and only when both are
 * found does it call the private constructor, so every binding has both fields non-null.
 */
package ke.co.milton.yetusocial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ke.co.milton.yetusocial.R;

public final class FriendSampleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView friend;
    @NonNull
    public final CircleImageView profileImage;

    private FriendSampleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView friend,
            @NonNull CircleImageView profileImage) {
        this.rootView = rootView;
        this.friend = friend;
        this.profileImage = profileImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FriendSampleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the root is added to parent before binding, which requires a
     * non-null parent. When it is false, parent only shapes the layout parameters.
     */
    @NonNull
    public static FriendSampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.friend_sample, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FriendSampleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // friend is checked first, so if both views are missing, the error names id/friend and
            // the profile_image lookup never runs.
            id = R.id.friend;
            TextView friend = ViewBindings.findChildViewById(rootView, id);
            if (friend == null) {
                break missingId;
            }

            id = R.id.profile_image;
            CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            return new FriendSampleBinding((ConstraintLayout) rootView, friend, profileImage);
        }
        // Converts the failed id to its resource name so the NullPointerException message says
        // which of the two views was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
