/*
 * Binds the activity_vpn_detail layout to a ConstraintLayout root and six required children. These
 * are a Google Mobile Ads AdView, an ImageView, three TextViews and a LinearLayout. The inflate
 * overloads inflate the layout and pass its root to bind. bind searches for each child in
 * declaration order. It either builds the binding from all six or throws a NullPointerException
 * naming the first id it could not find. The fields are final and set once in the private
 * constructor.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.zaldetia.swiftvpnc.R;

public final class ActivityVpnDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView imgVpnImage;

  @NonNull
  public final TextView tvVpnDownloaded;

  @NonNull
  public final TextView tvVpnDuration;

  @NonNull
  public final TextView tvVpnName;

  @NonNull
  public final LinearLayout vpnStatusView;

  /**
   * The constructor only stores references. Its non-null guarantees rest on the checks in bind,
   * which is the only caller.
   */
  private ActivityVpnDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ImageView imgVpnImage, @NonNull TextView tvVpnDownloaded,
      @NonNull TextView tvVpnDuration, @NonNull TextView tvVpnName,
      @NonNull LinearLayout vpnStatusView) {
    this.rootView = rootView;
    this.adView = adView;
    this.imgVpnImage = imgVpnImage;
    this.tvVpnDownloaded = tvVpnDownloaded;
    this.tvVpnDuration = tvVpnDuration;
    this.tvVpnName = tvVpnName;
    this.vpnStatusView = vpnStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVpnDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVpnDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view stays the layout root passed to bind. A
    // given parent still sets its layout params, and attaching is done by hand on the next lines.
    // attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_vpn_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVpnDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id on the child
    // that was missing. Lookups stop at the first failure. For example, with adView missing, the
    // message names id/adView even if later views are absent too.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.img_vpn_image;
      ImageView imgVpnImage = ViewBindings.findChildViewById(rootView, id);
      if (imgVpnImage == null) {
        break missingId;
      }

      id = R.id.tv_vpn_downloaded;
      TextView tvVpnDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnDownloaded == null) {
        break missingId;
      }

      id = R.id.tv_vpn_duration;
      TextView tvVpnDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnDuration == null) {
        break missingId;
      }

      id = R.id.tv_vpn_name;
      TextView tvVpnName = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnName == null) {
        break missingId;
      }

      id = R.id.vpn_status_view;
      LinearLayout vpnStatusView = ViewBindings.findChildViewById(rootView, id);
      if (vpnStatusView == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivityVpnDetailBinding((ConstraintLayout) rootView, adView, imgVpnImage,
          tvVpnDownloaded, tvVpnDuration, tvVpnName, vpnStatusView);
    }
    // The numeric id is turned into its full resource name so the exception message identifies the
    // view by name, such as id/tv_vpn_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
