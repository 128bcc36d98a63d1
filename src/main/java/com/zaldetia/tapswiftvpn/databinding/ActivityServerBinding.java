/*
 * Binds the activity_server layout, whose root is a ConstraintLayout, to seven typed fields. These
 * are four AppCompatButtons, a LinearLayoutCompat, a ListView and a BannerContainerView. Instances
 * come only from bind, reached directly or through the inflate overloads, which inflate the layout
 * first. bind looks up each child in declaration order. It either constructs the binding with all
 * of them or throws a NullPointerException whose message names the first id it could not find.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.component.BannerContainerView;

public final class ActivityServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final LinearLayoutCompat btnConfirmLayout;

  @NonNull
  public final AppCompatButton btnFreeTrial;

  @NonNull
  public final AppCompatButton btnFreeTryNew;

  @NonNull
  public final AppCompatButton btnGetVip;

  @NonNull
  public final ListView listView;

  @NonNull
  public final BannerContainerView topBannerView;

  /**
   * The constructor is private, so every instance has passed the checks in bind and none of these
   * fields is null.
   */
  private ActivityServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull LinearLayoutCompat btnConfirmLayout,
      @NonNull AppCompatButton btnFreeTrial, @NonNull AppCompatButton btnFreeTryNew,
      @NonNull AppCompatButton btnGetVip, @NonNull ListView listView,
      @NonNull BannerContainerView topBannerView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnConfirmLayout = btnConfirmLayout;
    this.btnFreeTrial = btnFreeTrial;
    this.btnFreeTryNew = btnFreeTryNew;
    this.btnGetVip = btnGetVip;
    this.listView = listView;
    this.topBannerView = topBannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerBinding inflate(@NonNull LayoutInflater inflater) {
    // This form is for callers with no container. The root is inflated unattached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // requires. A given parent still supplies layout params, and the optional attach is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_server, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so breaking out of this block leaves id set to
    // the view that was not found. Control then skips the return and falls through to the throw.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_confirm_layout;
      LinearLayoutCompat btnConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLayout == null) {
        break missingId;
      }

      id = R.id.btn_free_trial;
      AppCompatButton btnFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTrial == null) {
        break missingId;
      }

      id = R.id.btn_free_try_new;
      AppCompatButton btnFreeTryNew = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTryNew == null) {
        break missingId;
      }

      id = R.id.btn_get_vip;
      AppCompatButton btnGetVip = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVip == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.top_banner_view;
      BannerContainerView topBannerView = ViewBindings.findChildViewById(rootView, id);
      if (topBannerView == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeeded. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityServerBinding((ConstraintLayout) rootView, btnConfirm, btnConfirmLayout,
          btnFreeTrial, btnFreeTryNew, btnGetVip, listView, topBannerView);
    }
    // Suppose btn_get_vip is absent while the four views before it exist. id still holds
    // R.id.btn_get_vip here, and the message ends with id/btn_get_vip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
