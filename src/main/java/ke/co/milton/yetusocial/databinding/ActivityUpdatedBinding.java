/*
 * Binds the profile update layout, a RelativeLayout root with text inputs, a country spinner and a
 * submit button, to typed fields. Either inflate overload builds the tree from
 * R.layout.activity_updated and passes its root to bind. bind checks eight ids in a fixed order
 * and returns an instance only when all are present. Otherwise it throws naming the first missing
 * id, so each field of a returned object is usable without a null check.
 */
package ke.co.milton.yetusocial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ke.co.milton.yetusocial.R;

/**
 * Instances are built only by bind via the private constructor, so every public field is set once
 * and never null.
 */
public final class ActivityUpdatedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnUpdateProfile;

  @NonNull
  public final TextView countryLabel;

  /**
   * A Spinner, not a text input; the layout must declare a Spinner or subclass under
   * countrySpinner, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final EditText editTextProfession;

  @NonNull
  public final EditText editTextUsername;

  /**
   * gender and phone are both typed as EditText, so the layout must use editable text fields for
   * them, not a spinner or radio group.
   */
  @NonNull
  public final EditText gender;

  @NonNull
  public final EditText phone;

  /**
   * Takes the root and the eight views in bind's lookup order; adding a view means changing this
   * list, the fields and bind together.
   */
  private ActivityUpdatedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull Button btnUpdateProfile, @NonNull TextView countryLabel,
      @NonNull Spinner countrySpinner, @NonNull EditText editTextProfession,
      @NonNull EditText editTextUsername, @NonNull EditText gender, @NonNull EditText phone) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnUpdateProfile = btnUpdateProfile;
    this.countryLabel = countryLabel;
    this.countrySpinner = countrySpinner;
    this.editTextProfession = editTextProfession;
    this.editTextUsername = editTextUsername;
    this.gender = gender;
    this.phone = phone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root for bind; the parent, if any,
    // only decides the root's layout params.
    View root = inflater.inflate(R.layout.activity_updated, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatedBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks here with id still set, which skips the return and falls to the
    // throw after the block.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnUpdateProfile;
      Button btnUpdateProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateProfile == null) {
        break missingId;
      }

      id = R.id.countryLabel;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = R.id.countrySpinner;
      // If both countryLabel and countrySpinner were missing, only countryLabel would be reported,
      // since its lookup runs first and ends the search.
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.editTextProfession;
      EditText editTextProfession = ViewBindings.findChildViewById(rootView, id);
      if (editTextProfession == null) {
        break missingId;
      }

      id = R.id.editTextUsername;
      EditText editTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (editTextUsername == null) {
        break missingId;
      }

      id = R.id.gender;
      EditText gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; a different root class throws
      // ClassCastException here.
      return new ActivityUpdatedBinding((RelativeLayout) rootView, backButton, btnUpdateProfile,
          countryLabel, countrySpinner, editTextProfession, editTextUsername, gender, phone);
    }
    // getResourceName turns the numeric id into its full name, for example the phone entry when
    // only phone is missing, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
