/*
 * Gives typed access to the views of R.layout.notification2sample. The inflate overloads inflate
 * that layout and hand the root to bind. bind finds notification, openNotification, profileImage
 * and time in that order and stops at the first one absent. It then either builds the binding
 * through the private constructor or throws with that id's name, so a binding never holds a null
 * view.
 */
package ke.co.milton.yetusocial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ke.co.milton.yetusocial.R;

/**
 * Binding for one notification row: the clickable body, the sender's photo, the text and the time.
 */
public final class Notification2sampleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView notification;
    @NonNull
    public final LinearLayout openNotification;
    @NonNull
    public final CircleImageView profileImage;
    @NonNull
    public final TextView time;

    /**
     * Reached only from bind, after all four lookups have succeeded.
     */
    private Notification2sampleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView notification, @NonNull LinearLayout openNotification,
            @NonNull CircleImageView profileImage, @NonNull TextView time) {
        this.rootView = rootView;
        this.notification = notification;
        this.openNotification = openNotification;
        this.profileImage = profileImage;
        this.time = time;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Notification2sampleBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root's layout_ attributes unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Notification2sampleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params. Attaching happens just
        // below when asked.
        View root = inflater.inflate(R.layout.notification2sample, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Notification2sampleBinding bind(@NonNull View rootView) {
        // Tracks the id under test, so the throw can name whichever lookup failed.
        int id;
        // A break from any check jumps past the return to the error path.
        missingId:
        {
            id = R.id.notification;
            TextView notification = ViewBindings.findChildViewById(rootView, id);
            if (notification == null) {
                break missingId;
            }

            id = R.id.openNotification;
            LinearLayout openNotification = ViewBindings.findChildViewById(rootView, id);
            if (openNotification == null) {
                break missingId;
            }

            id = R.id.profileImage;
            CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast fails.
            return new Notification2sampleBinding((LinearLayout) rootView, notification,
                    openNotification, profileImage, time);
        }
        // Turns the numeric id into a readable name such as ke.co.milton.yetusocial:id/time for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
