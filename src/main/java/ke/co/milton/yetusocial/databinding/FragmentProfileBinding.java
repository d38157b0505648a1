/*
 * Wraps the inflated profile screen layout in one object that holds a typed, non-null reference to
 * 49 of its child views, each found by id, plus the ConstraintLayout root. Callers can use one of
 * the two inflate overloads, which inflate R.layout.fragment_profile and hand the result to bind,
 * or they can call bind directly on a view they inflated themselves. bind resolves every id in a
 * fixed order and only then calls the private constructor. A binding therefore either exists with
 * all fields filled or is never made, and the first absent id aborts with a NullPointerException
 * that names it. Fields are final and never reassigned after construction.
 */
package ke.co.milton.yetusocial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ke.co.milton.yetusocial.R;

/**
 * Each public field refers to a view found under the root by the resource id of the same name,
 * except profileImage, which is looked up by R.id.profile_image. The fields are final, so holding
 * on to this object keeps those views reachable for as long as it lives.
 */
public final class FragmentProfileBinding implements ViewBinding {
    /**
     * Private and typed as ConstraintLayout. Outside code reaches it only through getRoot, and
     * bind casts the view it is given to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The field keeps the capitalised form of its id R.id.UserName, and references elsewhere must
     * use it as written.
     */
    @NonNull
    public final TextView UserName;
    @NonNull
    public final LinearLayout actionButtons;
    @NonNull
    public final Button addFriend;
    @NonNull
    public final Button btnUpdateProfile;
    @NonNull
    public final ImageView changeCoverPhoto;
    @NonNull
    public final TextView country;
    @NonNull
    public final ImageView coverPhoto;
    @NonNull
    public final TextView dailyPerformanceLabel;
    @NonNull
    public final TextView email;
    @NonNull
    public final TextView engagementRate;
    @NonNull
    public final TextView followers;
    @NonNull
    public final TextView followersLabel;
    @NonNull
    public final TextView following;
    @NonNull
    public final TextView followingLabel;
    /**
     * One of three RecyclerView fields, with myPosts and postPerformanceRecycler. This binding
     * only stores them, so any adapter or layout manager must be set by the caller.
     */
    @NonNull
    public final RecyclerView friendRecyclerView;
    @NonNull
    public final TextView friendsLabel;
    @NonNull
    public final TextView gender;
    @NonNull
    public final Button money;
    @NonNull
    public final RecyclerView myPosts;
    @NonNull
    public final TextView myPostsLabel;
    @NonNull
    public final CardView overallPerformanceCard;
    @NonNull
    public final TextView performanceLabel;
    /**
     * performanceTable and performanceTableContainer are each looked up by their own id, and bind
     * does not check how they are nested.
     */
    @NonNull
    public final TableLayout performanceTable;
    @NonNull
    public final HorizontalScrollView performanceTableContainer;
    @NonNull
    public final TextView phone;
    @NonNull
    public final TextView postPerformanceLabel;
    @NonNull
    public final RecyclerView postPerformanceRecycler;
    @NonNull
    public final TextView postsCount;
    @NonNull
    public final TextView postsLabel;
    @NonNull
    public final TextView profession;
    /**
     * Typed as CircleImageView, so the view carrying R.id.profile_image must be that class or a
     * subclass, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final CircleImageView profileImage;
    @NonNull
    public final Button settings;
    @NonNull
    public final CardView statsCard;
    /**
     * The eight thirtyDay fields and the seven total fields are plain TextViews. Nothing here
     * fills or formats them, so whatever text they show comes from the caller.
     */
    @NonNull
    public final TextView thirtyDayComments;
    @NonNull
    public final TextView thirtyDayEngagementRate;
    @NonNull
    public final TextView thirtyDayLikes;
    @NonNull
    public final TextView thirtyDayPosts;
    @NonNull
    public final TextView thirtyDayProfileViews;
    @NonNull
    public final TextView thirtyDayShares;
    @NonNull
    public final TextView thirtyDayVideoViews;
    @NonNull
    public final TextView thirtyDayViews;
    @NonNull
    public final TextView totalComments;
    @NonNull
    public final TextView totalLikes;
    @NonNull
    public final TextView totalPosts;
    @NonNull
    public final TextView totalProfileViews;
    @NonNull
    public final TextView totalShares;
    @NonNull
    public final TextView totalVideoViews;
    @NonNull
    public final TextView totalViews;
    @NonNull
    public final ImageView verifiedAccount;

    /**
     * Private so that only bind can build an instance, and bind calls it only after every lookup
     * returned non-null. The parameter order must match the argument list in bind exactly: most
     * parameters share the type TextView, so a swap would compile but wire the wrong view to a
     * field.
     */
    private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView UserName,
            @NonNull LinearLayout actionButtons, @NonNull Button addFriend, @NonNull Button btnUpdateProfile,
            @NonNull ImageView changeCoverPhoto, @NonNull TextView country, @NonNull ImageView coverPhoto,
            @NonNull TextView dailyPerformanceLabel, @NonNull TextView email, @NonNull TextView engagementRate,
            @NonNull TextView followers, @NonNull TextView followersLabel, @NonNull TextView following,
            @NonNull TextView followingLabel, @NonNull RecyclerView friendRecyclerView,
            @NonNull TextView friendsLabel, @NonNull TextView gender, @NonNull Button money,
            @NonNull RecyclerView myPosts, @NonNull TextView myPostsLabel, @NonNull CardView overallPerformanceCard,
            @NonNull TextView performanceLabel, @NonNull TableLayout performanceTable,
            @NonNull HorizontalScrollView performanceTableContainer, @NonNull TextView phone,
            @NonNull TextView postPerformanceLabel, @NonNull RecyclerView postPerformanceRecycler,
            @NonNull TextView postsCount, @NonNull TextView postsLabel, @NonNull TextView profession,
            @NonNull CircleImageView profileImage, @NonNull Button settings, @NonNull CardView statsCard,
            @NonNull TextView thirtyDayComments, @NonNull TextView thirtyDayEngagementRate,
            @NonNull TextView thirtyDayLikes, @NonNull TextView thirtyDayPosts,
            @NonNull TextView thirtyDayProfileViews, @NonNull TextView thirtyDayShares,
            @NonNull TextView thirtyDayVideoViews, @NonNull TextView thirtyDayViews,
            @NonNull TextView totalComments, @NonNull TextView totalLikes, @NonNull TextView totalPosts,
            @NonNull TextView totalProfileViews, @NonNull TextView totalShares, @NonNull TextView totalVideoViews,
            @NonNull TextView totalViews, @NonNull ImageView verifiedAccount) {
        // Plain stores with no checks; the non-null guarantee rests entirely on bind having tested
        // each value before calling.
        this.rootView = rootView;
        this.UserName = UserName;
        this.actionButtons = actionButtons;
        this.addFriend = addFriend;
        this.btnUpdateProfile = btnUpdateProfile;
        this.changeCoverPhoto = changeCoverPhoto;
        this.country = country;
        this.coverPhoto = coverPhoto;
        this.dailyPerformanceLabel = dailyPerformanceLabel;
        this.email = email;
        this.engagementRate = engagementRate;
        this.followers = followers;
        this.followersLabel = followersLabel;
        this.following = following;
        this.followingLabel = followingLabel;
        this.friendRecyclerView = friendRecyclerView;
        this.friendsLabel = friendsLabel;
        this.gender = gender;
        this.money = money;
        this.myPosts = myPosts;
        this.myPostsLabel = myPostsLabel;
        this.overallPerformanceCard = overallPerformanceCard;
        this.performanceLabel = performanceLabel;
        this.performanceTable = performanceTable;
        this.performanceTableContainer = performanceTableContainer;
        this.phone = phone;
        this.postPerformanceLabel = postPerformanceLabel;
        this.postPerformanceRecycler = postPerformanceRecycler;
        this.postsCount = postsCount;
        this.postsLabel = postsLabel;
        this.profession = profession;
        this.profileImage = profileImage;
        this.settings = settings;
        this.statsCard = statsCard;
        this.thirtyDayComments = thirtyDayComments;
        this.thirtyDayEngagementRate = thirtyDayEngagementRate;
        this.thirtyDayLikes = thirtyDayLikes;
        this.thirtyDayPosts = thirtyDayPosts;
        this.thirtyDayProfileViews = thirtyDayProfileViews;
        this.thirtyDayShares = thirtyDayShares;
        this.thirtyDayVideoViews = thirtyDayVideoViews;
        this.thirtyDayViews = thirtyDayViews;
        this.totalComments = totalComments;
        this.totalLikes = totalLikes;
        this.totalPosts = totalPosts;
        this.totalProfileViews = totalProfileViews;
        this.totalShares = totalShares;
        this.totalVideoViews = totalVideoViews;
        this.totalViews = totalViews;
        this.verifiedAccount = verifiedAccount;
    }

    /**
     * Returns the same ConstraintLayout that bind received, narrowing the View return type of the
     * ViewBinding interface so callers get the concrete layout type without casting.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Form for when no parent is known: it passes a null parent and false, so the root gets no
     * layout parameters from a parent and is attached to nothing.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the profile layout and binds it. parent may be null only when attachToParent is
     * false, because attaching calls parent.addView directly.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters from the parent's
        // type while leaving the attach decision to the next step.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        // Attaching happens before bind, so if bind then throws for a missing id, the root is
        // already a child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any failure in bind propagates to the caller, and the inflated view is then not wrapped.
        return bind(root);
    }

    /**
     * Accepts any view, not only one from inflate, as long as all 49 ids below are found beneath
     * it and the view itself is a ConstraintLayout. Lookups run one at a time in a fixed order,
     * and each found view goes into a local of the field's type. The first null result leaves the
     * labelled block with id still set to the failed lookup. If an id belongs to a view of another
     * type, the assignment throws ClassCastException instead of breaking out.
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its value survives the break and can be turned
        // into a resource name for the error message.
        int id;
        // A labelled block rather than nested ifs: break missingId jumps past the return to the
        // throw below. The String missingId declared there is a separate name from this label,
        // which Java allows because labels have their own namespace.
        missingId:
        {
            // Each step assigns id before the lookup, so when the check after it breaks out, id
            // names exactly the view that was not found. ViewBindings.findChildViewById returns
            // null when nothing under rootView carries the id.
            id = R.id.UserName;
            TextView UserName = ViewBindings.findChildViewById(rootView, id);
            if (UserName == null) {
                break missingId;
            }

            id = R.id.actionButtons;
            LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
            if (actionButtons == null) {
                break missingId;
            }

            id = R.id.addFriend;
            Button addFriend = ViewBindings.findChildViewById(rootView, id);
            if (addFriend == null) {
                break missingId;
            }

            id = R.id.btnUpdateProfile;
            Button btnUpdateProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdateProfile == null) {
                break missingId;
            }

            id = R.id.changeCoverPhoto;
            ImageView changeCoverPhoto = ViewBindings.findChildViewById(rootView, id);
            if (changeCoverPhoto == null) {
                break missingId;
            }

            id = R.id.country;
            TextView country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            // Worked case: if the layout lacks coverPhoto, the six lookups before it succeed and
            // id is set to R.id.coverPhoto here. The lookup returns null, and the method throws
            // with a message ending in id/coverPhoto; lookups after this one never run.
            id = R.id.coverPhoto;
            ImageView coverPhoto = ViewBindings.findChildViewById(rootView, id);
            if (coverPhoto == null) {
                break missingId;
            }

            id = R.id.dailyPerformanceLabel;
            TextView dailyPerformanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (dailyPerformanceLabel == null) {
                break missingId;
            }

            // Order decides which missing view is reported. If both email and phone were absent,
            // email is checked first, so only it appears in the message.
            id = R.id.email;
            TextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.engagementRate;
            TextView engagementRate = ViewBindings.findChildViewById(rootView, id);
            if (engagementRate == null) {
                break missingId;
            }

            id = R.id.followers;
            TextView followers = ViewBindings.findChildViewById(rootView, id);
            if (followers == null) {
                break missingId;
            }

            id = R.id.followersLabel;
            TextView followersLabel = ViewBindings.findChildViewById(rootView, id);
            if (followersLabel == null) {
                break missingId;
            }

            id = R.id.following;
            TextView following = ViewBindings.findChildViewById(rootView, id);
            if (following == null) {
                break missingId;
            }

            id = R.id.followingLabel;
            TextView followingLabel = ViewBindings.findChildViewById(rootView, id);
            if (followingLabel == null) {
                break missingId;
            }

            id = R.id.friendRecyclerView;
            RecyclerView friendRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (friendRecyclerView == null) {
                break missingId;
            }

            id = R.id.friendsLabel;
            TextView friendsLabel = ViewBindings.findChildViewById(rootView, id);
            if (friendsLabel == null) {
                break missingId;
            }

            id = R.id.gender;
            TextView gender = ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.money;
            Button money = ViewBindings.findChildViewById(rootView, id);
            if (money == null) {
                break missingId;
            }

            id = R.id.myPosts;
            RecyclerView myPosts = ViewBindings.findChildViewById(rootView, id);
            if (myPosts == null) {
                break missingId;
            }

            id = R.id.myPostsLabel;
            TextView myPostsLabel = ViewBindings.findChildViewById(rootView, id);
            if (myPostsLabel == null) {
                break missingId;
            }

            id = R.id.overallPerformanceCard;
            CardView overallPerformanceCard = ViewBindings.findChildViewById(rootView, id);
            if (overallPerformanceCard == null) {
                break missingId;
            }

            id = R.id.performanceLabel;
            TextView performanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (performanceLabel == null) {
                break missingId;
            }

            id = R.id.performanceTable;
            TableLayout performanceTable = ViewBindings.findChildViewById(rootView, id);
            if (performanceTable == null) {
                break missingId;
            }

            id = R.id.performanceTableContainer;
            HorizontalScrollView performanceTableContainer = ViewBindings.findChildViewById(rootView, id);
            if (performanceTableContainer == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.postPerformanceLabel;
            TextView postPerformanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (postPerformanceLabel == null) {
                break missingId;
            }

            id = R.id.postPerformanceRecycler;
            RecyclerView postPerformanceRecycler = ViewBindings.findChildViewById(rootView, id);
            if (postPerformanceRecycler == null) {
                break missingId;
            }

            id = R.id.postsCount;
            TextView postsCount = ViewBindings.findChildViewById(rootView, id);
            if (postsCount == null) {
                break missingId;
            }

            id = R.id.postsLabel;
            TextView postsLabel = ViewBindings.findChildViewById(rootView, id);
            if (postsLabel == null) {
                break missingId;
            }

            id = R.id.profession;
            TextView profession = ViewBindings.findChildViewById(rootView, id);
            if (profession == null) {
                break missingId;
            }

            // The id here is profile_image, the only snake_case id in this list, while the local
            // and the field are named profileImage, so a search for the field name will not find
            // the id.
            id = R.id.profile_image;
            CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.settings;
            Button settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.statsCard;
            CardView statsCard = ViewBindings.findChildViewById(rootView, id);
            if (statsCard == null) {
                break missingId;
            }

            id = R.id.thirtyDayComments;
            TextView thirtyDayComments = ViewBindings.findChildViewById(rootView, id);
            if (thirtyDayComments == null) {
                break missingId;
            }

            id = R.id.thirtyDayEngagementRate;
            TextView thirtyDayEngagementRate = ViewBindings.findChildViewById(rootView, id);
            if (thirtyDayEngagementRate == null) {
                break missingId;
            }

            id = R.id.thirtyDayLikes;
            TextView thirtyDayLikes = ViewBindings.findChildViewById(rootView, id);
            if (thirtyDayLikes == null) {
                break missingId;
            }

            id = R.id.thirtyDayPosts;
            TextView thirtyDayPosts = ViewBindings.findChildViewById(rootView, id);
            if (thirtyDayPosts == null) {
                break missingId;
            }

            id = R.id.thirtyDayProfileViews;
            TextView thirtyDayProfileViews = ViewBindings.findChildViewById(rootView, id);
            if (thirtyDayProfileViews == null) {
                break missingId;
            }

            id = R.id.thirtyDayShares;
            TextView thirtyDayShares = ViewBindings.findChildViewById(rootView, id);
            if (thirtyDayShares == null) {
                break missingId;
            }

            id = R.id.thirtyDayVideoViews;
            TextView thirtyDayVideoViews = ViewBindings.findChildViewById(rootView, id);
            if (thirtyDayVideoViews == null) {
                break missingId;
            }

            id = R.id.thirtyDayViews;
            TextView thirtyDayViews = ViewBindings.findChildViewById(rootView, id);
            if (thirtyDayViews == null) {
                break missingId;
            }

            id = R.id.totalComments;
            TextView totalComments = ViewBindings.findChildViewById(rootView, id);
            if (totalComments == null) {
                break missingId;
            }

            id = R.id.totalLikes;
            TextView totalLikes = ViewBindings.findChildViewById(rootView, id);
            if (totalLikes == null) {
                break missingId;
            }

            id = R.id.totalPosts;
            TextView totalPosts = ViewBindings.findChildViewById(rootView, id);
            if (totalPosts == null) {
                break missingId;
            }

            id = R.id.totalProfileViews;
            TextView totalProfileViews = ViewBindings.findChildViewById(rootView, id);
            if (totalProfileViews == null) {
                break missingId;
            }

            id = R.id.totalShares;
            TextView totalShares = ViewBindings.findChildViewById(rootView, id);
            if (totalShares == null) {
                break missingId;
            }

            id = R.id.totalVideoViews;
            TextView totalVideoViews = ViewBindings.findChildViewById(rootView, id);
            if (totalVideoViews == null) {
                break missingId;
            }

            id = R.id.totalViews;
            TextView totalViews = ViewBindings.findChildViewById(rootView, id);
            if (totalViews == null) {
                break missingId;
            }

            // Last of the 49 lookups; reaching the return below means every one of them found a
            // view.
            id = R.id.verifiedAccount;
            ImageView verifiedAccount = ViewBindings.findChildViewById(rootView, id);
            if (verifiedAccount == null) {
                break missingId;
            }

            // The cast to ConstraintLayout is checked only here, after all lookups. A root of
            // another type therefore fails with ClassCastException rather than the missing-view
            // message, even when every id is present.
            return new FragmentProfileBinding((ConstraintLayout) rootView, UserName, actionButtons,
                    addFriend, btnUpdateProfile, changeCoverPhoto, country, coverPhoto,
                    dailyPerformanceLabel, email, engagementRate, followers, followersLabel, following,
                    followingLabel, friendRecyclerView, friendsLabel, gender, money, myPosts,
                    myPostsLabel, overallPerformanceCard, performanceLabel, performanceTable,
                    performanceTableContainer, phone, postPerformanceLabel, postPerformanceRecycler,
                    postsCount, postsLabel, profession, profileImage, settings, statsCard,
                    thirtyDayComments, thirtyDayEngagementRate, thirtyDayLikes, thirtyDayPosts,
                    thirtyDayProfileViews, thirtyDayShares, thirtyDayVideoViews, thirtyDayViews,
                    totalComments, totalLikes, totalPosts, totalProfileViews, totalShares,
                    totalVideoViews, totalViews, verifiedAccount);
        }
        // getResourceName turns the int id into its full name of the form package:type/entry, for
        // example one ending in id/email. It throws Resources.NotFoundException if the id is not
        // in the resources reachable from rootView.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException with the resource name appended, so the message, not
        // the exception type, tells which view was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
