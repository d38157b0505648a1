/*
 * Binds the settings layout, a LinearLayout root with four TextViews, to typed fields. inflate
 * builds the tree from R.layout.activity_settings and hands its root to bind, which checks the
 * four ids in turn. It either returns a fully filled object or throws naming the first id it could
 * not find.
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

import ke.co.milton.yetusocial.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView terms;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView contactUs,
      @NonNull TextView help, @NonNull TextView settings, @NonNull TextView terms) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.help = help;
    this.settings = settings;
    this.terms = terms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned and bound; the parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Any break leaves this block with id set to the failed lookup; only a full pass reaches the
    // return inside.
    missingId: {
      id = R.id.contactUs;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // Casting to LinearLayout means the layout root must be that class, or ClassCastException is
      // thrown.
      return new ActivitySettingsBinding((LinearLayout) rootView, contactUs, help, settings, terms);
    }
    // Example: with contactUs and help present but settings missing, id holds R.id.settings and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
