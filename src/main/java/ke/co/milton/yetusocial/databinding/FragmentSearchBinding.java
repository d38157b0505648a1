/*
 * Binds the search screen layout: the inflate overloads inflate R.layout.fragment_search and pass
 * it to bind. bind finds five child views by id in a fixed order and only then builds the binding
 * through the private constructor. Any binding that exists therefore has every field non-null. The
 * first id not found aborts bind with a NullPointerException naming that id.
 */
package ke.co.milton.yetusocial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

import ke.co.milton.yetusocial.R;

public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView hotSearchesTitle;
    @NonNull
    public final EditText search;
    @NonNull
    public final CardView searchCardView;
    @NonNull
    public final ImageView searchIcon;
    /**
     * Typed as ShimmerRecyclerView, so the view under R.id.usersRV must be of that class, or the
     * assignment in bind throws ClassCastException. The binding stores it and sets nothing on it.
     */
    @NonNull
    public final ShimmerRecyclerView usersRV;

    private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hotSearchesTitle,
            @NonNull EditText search, @NonNull CardView searchCardView, @NonNull ImageView searchIcon,
            @NonNull ShimmerRecyclerView usersRV) {
        this.rootView = rootView;
        this.hotSearchesTitle = hotSearchesTitle;
        this.search = search;
        this.searchCardView = searchCardView;
        this.searchIcon = searchIcon;
        this.usersRV = usersRV;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with false lets the inflater derive layout parameters without attaching.
     * parent must be non-null when attachToParent is true, because addView is called on it before
     * bind.
     */
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the view that was absent. For
        // example, a layout without searchIcon passes the first three lookups and fails at the
        // fourth with a name ending in id/searchIcon.
        missingId:
        {
            id = R.id.hotSearchesTitle;
            TextView hotSearchesTitle = ViewBindings.findChildViewById(rootView, id);
            if (hotSearchesTitle == null) {
                break missingId;
            }

            id = R.id.search;
            EditText search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.searchCardView;
            CardView searchCardView = ViewBindings.findChildViewById(rootView, id);
            if (searchCardView == null) {
                break missingId;
            }

            id = R.id.searchIcon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.usersRV;
            ShimmerRecyclerView usersRV = ViewBindings.findChildViewById(rootView, id);
            if (usersRV == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The ConstraintLayout cast is checked
            // last, so a wrong root type surfaces as ClassCastException.
            return new FragmentSearchBinding((ConstraintLayout) rootView, hotSearchesTitle, search,
                    searchCardView, searchIcon, usersRV);
        }
        // getResourceName expands the int id to its package:type/entry name for the message. This
        // local missingId is distinct from the block label of the same name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
