/*
 * Binds the replies screen layout to typed view references. Either inflate overload builds the
 * view tree from R.layout.activity_replies and passes its root to bind. bind looks up eleven child
 * views by id in a fixed order and wraps them, with the LinearLayout root, in one immutable
 * object. The first lookup that returns null ends the search and throws an exception naming that
 * id, so a returned instance always has every field set.
 */
package ke.co.milton.yetusocial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import ke.co.milton.yetusocial.R;

/**
 * Instances come only from bind through the private constructor, so each public field points at a
 * view already found under the root and is never reassigned.
 */
public final class ActivityRepliesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout nativeAdLayout;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final Button postReplyButton;

  @NonNull
  public final RecyclerView repliesRecyclerView;

  @NonNull
  public final TextView repliesTitle;

  @NonNull
  public final EditText replyEditText;

  /**
   * Stores the references as given; bind calls this only after all eleven lookups have returned
   * non-null views.
   */
  private ActivityRepliesBinding(@NonNull LinearLayout rootView, @NonNull TextView adBody,
      @NonNull Button adCallToAction, @NonNull TextView adHeadline, @NonNull MediaView adMedia,
      @NonNull ImageView backButton, @NonNull LinearLayout nativeAdLayout,
      @NonNull NativeAdView nativeAdView, @NonNull Button postReplyButton,
      @NonNull RecyclerView repliesRecyclerView, @NonNull TextView repliesTitle,
      @NonNull EditText replyEditText) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.backButton = backButton;
    this.nativeAdLayout = nativeAdLayout;
    this.nativeAdView = nativeAdView;
    this.postReplyButton = postReplyButton;
    this.repliesRecyclerView = repliesRecyclerView;
    this.repliesTitle = repliesTitle;
    this.replyEditText = replyEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params suit that container, but attachToRoot is
    // false so inflate returns the layout's own root rather than the parent; any attaching happens
    // on the next line instead.
    View root = inflater.inflate(R.layout.activity_replies, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here fails inside addView with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepliesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // The success path returns from inside this labeled block, while any break skips the return
    // and lands on the throw below with id still holding the lookup that failed.
    missingId: {
      id = R.id.ad_body;
      // findChildViewById gives null when no view under rootView has the id; the result is cast to
      // the declared type on assignment, so a view of another class under that id throws
      // ClassCastException.
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.native_ad_layout;
      LinearLayout nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.postReplyButton;
      Button postReplyButton = ViewBindings.findChildViewById(rootView, id);
      if (postReplyButton == null) {
        break missingId;
      }

      id = R.id.repliesRecyclerView;
      RecyclerView repliesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (repliesRecyclerView == null) {
        break missingId;
      }

      id = R.id.repliesTitle;
      TextView repliesTitle = ViewBindings.findChildViewById(rootView, id);
      if (repliesTitle == null) {
        break missingId;
      }

      id = R.id.replyEditText;
      EditText replyEditText = ViewBindings.findChildViewById(rootView, id);
      if (replyEditText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; binding a view of any other
      // class throws ClassCastException here.
      return new ActivityRepliesBinding((LinearLayout) rootView, adBody, adCallToAction,
          adHeadline, adMedia, backButton, nativeAdLayout, nativeAdView, postReplyButton,
          repliesRecyclerView, repliesTitle, replyEditText);
    }
    // Example: if ad_body through ad_media are found but backButton is absent, id is
    // R.id.backButton at the break, so the message carries that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
