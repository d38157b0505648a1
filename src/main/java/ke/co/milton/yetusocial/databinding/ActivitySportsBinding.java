/*
 * Binds the sports article layout to typed fields: two ad banner views, a WebView and a back
 * image, under a LinearLayout root. inflate builds the tree from R.layout.activity_sports and
 * passes its root to bind. bind looks each id up in turn and returns an instance only when all
 * four are found, otherwise it throws naming the first missing id.
 */
package ke.co.milton.yetusocial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import ke.co.milton.yetusocial.R;

public final class ActivitySportsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both banners share the AdView type, so they differ only by id; adViewBottom is looked up
   * before adViewTop.
   */
  @NonNull
  public final AdView adViewBottom;

  @NonNull
  public final AdView adViewTop;

  @NonNull
  public final WebView articleWebView;

  @NonNull
  public final ImageView backButton;

  private ActivitySportsBinding(@NonNull LinearLayout rootView, @NonNull AdView adViewBottom,
      @NonNull AdView adViewTop, @NonNull WebView articleWebView, @NonNull ImageView backButton) {
    this.rootView = rootView;
    this.adViewBottom = adViewBottom;
    this.adViewTop = adViewTop;
    this.articleWebView = articleWebView;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind rather than the parent;
    // the parent only sets the root's layout params.
    View root = inflater.inflate(R.layout.activity_sports, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // A null lookup breaks out of this block to the throw, leaving id at the view that was not
    // found.
    missingId: {
      id = R.id.adViewBottom;
      AdView adViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (adViewBottom == null) {
        break missingId;
      }

      id = R.id.adViewTop;
      AdView adViewTop = ViewBindings.findChildViewById(rootView, id);
      if (adViewTop == null) {
        break missingId;
      }

      id = R.id.articleWebView;
      // The assignment casts to WebView, so a view of another class under articleWebView throws
      // ClassCastException.
      WebView articleWebView = ViewBindings.findChildViewById(rootView, id);
      if (articleWebView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other class fails this cast with
      // ClassCastException.
      return new ActivitySportsBinding((LinearLayout) rootView, adViewBottom, adViewTop,
          articleWebView, backButton);
    }
    // Example: if both AdViews exist but articleWebView is absent, id is R.id.articleWebView and
    // its full resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
