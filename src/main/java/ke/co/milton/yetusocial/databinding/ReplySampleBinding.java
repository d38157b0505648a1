/*
 * Gives typed access to the views of R.layout.reply_sample. The inflate overloads inflate that
 * layout and call bind. bind looks up replyProfileImage, replyText, replyTime and replyUserName in
 * that order. It throws on the first one absent; otherwise it builds the binding through the
 * private constructor, so no field of a binding is ever null.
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
 * Binding for one reply row: the author's photo and name, the reply and its time.
 */
public final class ReplySampleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CircleImageView replyProfileImage;
    @NonNull
    public final TextView replyText;
    @NonNull
    public final TextView replyTime;
    @NonNull
    public final TextView replyUserName;

    /**
     * Called only by bind, once every view has been found.
     */
    private ReplySampleBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView replyProfileImage, @NonNull TextView replyText,
            @NonNull TextView replyTime, @NonNull TextView replyUserName) {
        this.rootView = rootView;
        this.replyProfileImage = replyProfileImage;
        this.replyText = replyText;
        this.replyTime = replyTime;
        this.replyUserName = replyUserName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReplySampleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReplySampleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the row root itself. The parent, if any, only
        // provides layout params.
        View root = inflater.inflate(R.layout.reply_sample, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReplySampleBinding bind(@NonNull View rootView) {
        // Remembers which id is being checked so the error can name it.
        int id;
        // Any failed lookup breaks out here, skipping the return.
        missingId:
        {
            id = R.id.replyProfileImage;
            CircleImageView replyProfileImage = ViewBindings.findChildViewById(rootView, id);
            if (replyProfileImage == null) {
                break missingId;
            }

            id = R.id.replyText;
            TextView replyText = ViewBindings.findChildViewById(rootView, id);
            if (replyText == null) {
                break missingId;
            }

            id = R.id.replyTime;
            TextView replyTime = ViewBindings.findChildViewById(rootView, id);
            if (replyTime == null) {
                break missingId;
            }

            id = R.id.replyUserName;
            TextView replyUserName = ViewBindings.findChildViewById(rootView, id);
            if (replyUserName == null) {
                break missingId;
            }

            // The cast requires the row root to be a LinearLayout.
            return new ReplySampleBinding((LinearLayout) rootView, replyProfileImage, replyText,
                    replyTime, replyUserName);
        }
        // The message carries the id's full resource name, such as
        // ke.co.milton.yetusocial:id/replyText, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
