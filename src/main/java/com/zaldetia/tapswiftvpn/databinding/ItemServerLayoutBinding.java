/*
 * Gives typed access to the views of item_server_layout, a LinearLayout row holding three images
 * and three text views. Both inflate overloads create the view tree and delegate to bind. bind
 * resolves six children by ID in a fixed order and builds the binding only when every one is
 * found; otherwise it throws, naming the first absent ID. Fields are final, so each binding stays
 * tied to one inflated row.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class ItemServerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgServerType;

  @NonNull
  public final ImageView serverImage;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final TextView serverSpeed;

  @NonNull
  public final AppCompatTextView vpnFreeTrialTips;

  /**
   * Private, so instances come only from bind, which has null-checked each view before calling
   * this.
   */
  private ItemServerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCheck,
      @NonNull ImageView imgServerType, @NonNull ImageView serverImage,
      @NonNull TextView serverName, @NonNull TextView serverSpeed,
      @NonNull AppCompatTextView vpnFreeTrialTips) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgServerType = imgServerType;
    this.serverImage = serverImage;
    this.serverName = serverName;
    this.serverSpeed = serverSpeed;
    this.vpnFreeTrialTips = vpnFreeTrialTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this row's root, not parent; attachment
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_server_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    // Order matters for error reporting: the labeled block exits at the first null, so a row
    // missing both serverName and serverSpeed reports serverName, and later lookups never run.
    missingId: {
      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_server_type;
      ImageView imgServerType = ViewBindings.findChildViewById(rootView, id);
      if (imgServerType == null) {
        break missingId;
      }

      id = R.id.serverImage;
      ImageView serverImage = ViewBindings.findChildViewById(rootView, id);
      if (serverImage == null) {
        break missingId;
      }

      id = R.id.serverName;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.serverSpeed;
      TextView serverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (serverSpeed == null) {
        break missingId;
      }

      id = R.id.vpn_free_trial_tips;
      AppCompatTextView vpnFreeTrialTips = ViewBindings.findChildViewById(rootView, id);
      if (vpnFreeTrialTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six lookups; a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new ItemServerLayoutBinding((LinearLayout) rootView, imgCheck, imgServerType,
          serverImage, serverName, serverSpeed, vpnFreeTrialTips);
    }
    // id holds the last ID assigned before the break, which is the one that failed; its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
