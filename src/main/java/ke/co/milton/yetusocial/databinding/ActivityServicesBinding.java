/*
 * Binds the services screen layout, a RelativeLayout root holding a toolbar and a set of buttons
 * and image buttons, to typed fields. The inflate overloads build the tree from
 * R.layout.activity_services and pass its root to bind. bind runs twenty-two id lookups in a fixed
 * sequence and builds the object only when every one succeeds. The first missing view stops the
 * sequence and raises a NullPointerException that names its resource id, so later ids are never
 * checked in that call.
 */
package ke.co.milton.yetusocial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ke.co.milton.yetusocial.R;

/**
 * Every field is final and set once by the private constructor, which only bind reaches, so a live
 * instance never holds a null view.
 */
public final class ActivityServicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAppDev;

  /**
   * Declared as an ImageView rather than a Button, so the layout must use an ImageView or a
   * subclass under btn_back, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnBiz;

  @NonNull
  public final Button btnCctv;

  @NonNull
  public final Button btnCyberSecurity;

  @NonNull
  public final Button btnDrivingLicense;

  @NonNull
  public final Button btnEthicalHacking;

  @NonNull
  public final Button btnGood;

  @NonNull
  public final Button btnGraphic;

  /**
   * Also an ImageView, like btnBack; the btn prefix does not mean the view is a Button.
   */
  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final Button btnKra;

  @NonNull
  public final Button btnNill;

  @NonNull
  public final Button btnOnline;

  @NonNull
  public final Button btnOther1;

  @NonNull
  public final Button btnOther2;

  @NonNull
  public final Button btnOtherServices;

  @NonNull
  public final Button btnPassport;

  @NonNull
  public final Button btnSoftware;

  @NonNull
  public final Button btnTax;

  @NonNull
  public final Button btnTsc;

  @NonNull
  public final Button btnWebDev;

  /**
   * Uses the androidx appcompat Toolbar, so the layout's toolbar id must hold that class and not
   * the framework android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the root plus twenty-two views in the same order bind finds them; the argument list and
   * this order must change together.
   */
  private ActivityServicesBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAppDev,
      @NonNull ImageView btnBack, @NonNull Button btnBiz, @NonNull Button btnCctv,
      @NonNull Button btnCyberSecurity, @NonNull Button btnDrivingLicense,
      @NonNull Button btnEthicalHacking, @NonNull Button btnGood, @NonNull Button btnGraphic,
      @NonNull ImageView btnHelp, @NonNull Button btnKra, @NonNull Button btnNill,
      @NonNull Button btnOnline, @NonNull Button btnOther1, @NonNull Button btnOther2,
      @NonNull Button btnOtherServices, @NonNull Button btnPassport, @NonNull Button btnSoftware,
      @NonNull Button btnTax, @NonNull Button btnTsc, @NonNull Button btnWebDev,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAppDev = btnAppDev;
    this.btnBack = btnBack;
    this.btnBiz = btnBiz;
    this.btnCctv = btnCctv;
    this.btnCyberSecurity = btnCyberSecurity;
    this.btnDrivingLicense = btnDrivingLicense;
    this.btnEthicalHacking = btnEthicalHacking;
    this.btnGood = btnGood;
    this.btnGraphic = btnGraphic;
    this.btnHelp = btnHelp;
    this.btnKra = btnKra;
    this.btnNill = btnNill;
    this.btnOnline = btnOnline;
    this.btnOther1 = btnOther1;
    this.btnOther2 = btnOther2;
    this.btnOtherServices = btnOtherServices;
    this.btnPassport = btnPassport;
    this.btnSoftware = btnSoftware;
    this.btnTax = btnTax;
    this.btnTsc = btnTsc;
    this.btnWebDev = btnWebDev;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from the inflated root, the view a caller would
    // place on screen.
    return rootView;
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: null parent and false, so no container supplies layout
    // params and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs; with true,
    // inflate would return the parent and the lookups would run on the wrong view.
    View root = inflater.inflate(R.layout.activity_services, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServicesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Labeled block used as an early exit: each null lookup breaks here, skipping the constructor
    // call, while id keeps the value that failed.
    missingId: {
      id = R.id.btn_app_dev;
      // The search covers the views below rootView; if rootView is not a ViewGroup there are no
      // children, so this first lookup returns null and the error names btn_app_dev.
      Button btnAppDev = ViewBindings.findChildViewById(rootView, id);
      if (btnAppDev == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_Biz;
      Button btnBiz = ViewBindings.findChildViewById(rootView, id);
      if (btnBiz == null) {
        break missingId;
      }

      id = R.id.btn_Cctv;
      Button btnCctv = ViewBindings.findChildViewById(rootView, id);
      if (btnCctv == null) {
        break missingId;
      }

      id = R.id.btn_cyber_security;
      Button btnCyberSecurity = ViewBindings.findChildViewById(rootView, id);
      if (btnCyberSecurity == null) {
        break missingId;
      }

      id = R.id.btn_driving_license;
      Button btnDrivingLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnDrivingLicense == null) {
        break missingId;
      }

      id = R.id.btn_ethical_hacking;
      Button btnEthicalHacking = ViewBindings.findChildViewById(rootView, id);
      if (btnEthicalHacking == null) {
        break missingId;
      }

      id = R.id.btn_Good;
      Button btnGood = ViewBindings.findChildViewById(rootView, id);
      if (btnGood == null) {
        break missingId;
      }

      id = R.id.btn_Graphic;
      Button btnGraphic = ViewBindings.findChildViewById(rootView, id);
      if (btnGraphic == null) {
        break missingId;
      }

      id = R.id.btn_help;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      // Order matters for reporting: if btn_Kra and btn_Tax are both absent, only btn_Kra is
      // named, because its lookup comes first and breaks out.
      id = R.id.btn_Kra;
      Button btnKra = ViewBindings.findChildViewById(rootView, id);
      if (btnKra == null) {
        break missingId;
      }

      id = R.id.btn_Nill;
      Button btnNill = ViewBindings.findChildViewById(rootView, id);
      if (btnNill == null) {
        break missingId;
      }

      id = R.id.btn_Online;
      Button btnOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnOnline == null) {
        break missingId;
      }

      id = R.id.btn_Other1;
      Button btnOther1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOther1 == null) {
        break missingId;
      }

      id = R.id.btn_Other2;
      Button btnOther2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOther2 == null) {
        break missingId;
      }

      id = R.id.btn_other_services;
      Button btnOtherServices = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherServices == null) {
        break missingId;
      }

      id = R.id.btn_passport;
      Button btnPassport = ViewBindings.findChildViewById(rootView, id);
      if (btnPassport == null) {
        break missingId;
      }

      id = R.id.btn_Software;
      Button btnSoftware = ViewBindings.findChildViewById(rootView, id);
      if (btnSoftware == null) {
        break missingId;
      }

      id = R.id.btn_Tax;
      Button btnTax = ViewBindings.findChildViewById(rootView, id);
      if (btnTax == null) {
        break missingId;
      }

      id = R.id.btn_Tsc;
      Button btnTsc = ViewBindings.findChildViewById(rootView, id);
      if (btnTsc == null) {
        break missingId;
      }

      id = R.id.btn_web_dev;
      Button btnWebDev = ViewBindings.findChildViewById(rootView, id);
      if (btnWebDev == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Last lookup; reaching the return below means all twenty-two views were found.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root class throws
      // ClassCastException here.
      return new ActivityServicesBinding((RelativeLayout) rootView, btnAppDev, btnBack, btnBiz,
          btnCctv, btnCyberSecurity, btnDrivingLicense, btnEthicalHacking, btnGood, btnGraphic,
          btnHelp, btnKra, btnNill, btnOnline, btnOther1, btnOther2, btnOtherServices, btnPassport,
          btnSoftware, btnTax, btnTsc, btnWebDev, toolbar);
    }
    // getResourceName resolves the failed id to its full name, so the message points at the exact
    // entry missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
