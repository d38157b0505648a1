/*
 * Binds the request screen layout, whose FrameLayout root is the only view this binding keeps. No
 * child views are looked up, so bind cannot fail for a missing id.
 */
package ke.co.milton.yetusocial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ke.co.milton.yetusocial.R;

public final class FragmentRequestBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentRequestBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since the root is added with
     * parent.addView before bind runs.
     */
    @NonNull
    public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRequestBinding bind(@NonNull View rootView) {
        // The only checks in bind are this null test and the FrameLayout cast below, which throws
        // ClassCastException for any other root type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentRequestBinding((FrameLayout) rootView);
    }
}
