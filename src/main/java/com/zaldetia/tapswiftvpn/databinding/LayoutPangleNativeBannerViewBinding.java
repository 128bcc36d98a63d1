/*
 * Holds typed references to the views of the native banner ad layout, so callers need no
 * findViewById lookups. Both inflate overloads end in bind. bind resolves each required child id
 * in a fixed order and either builds the binding or throws, naming the first id it could not find.
 * The root RelativeLayout is stored twice: as the private root returned by getRoot and as the
 * public nativeAdView field. All fields are final, so a binding never changes after construction.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class LayoutPangleNativeBannerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adCallToAction;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final ConstraintLayout adMediaContainer;

  @NonNull
  public final ImageView ivNativeIcon;

  @NonNull
  public final ImageView ivNativeImage;

  @NonNull
  public final RelativeLayout nativeAdView;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvNativeAdDesc;

  @NonNull
  public final TextView tvNativeAdTitle;

  private LayoutPangleNativeBannerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adCallToAction, @NonNull LinearLayout adContainer,
      @NonNull ConstraintLayout adMediaContainer, @NonNull ImageView ivNativeIcon,
      @NonNull ImageView ivNativeImage, @NonNull RelativeLayout nativeAdView,
      @NonNull TextView tvActionTitle, @NonNull TextView tvNativeAdDesc,
      @NonNull TextView tvNativeAdTitle) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.adContainer = adContainer;
    this.adMediaContainer = adMediaContainer;
    this.ivNativeIcon = ivNativeIcon;
    this.ivNativeImage = ivNativeImage;
    this.nativeAdView = nativeAdView;
    this.tvActionTitle = tvActionTitle;
    this.tvNativeAdDesc = tvNativeAdDesc;
    this.tvNativeAdTitle = tvNativeAdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPangleNativeBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout parameters until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPangleNativeBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToParent to false lets the inflater apply the parent's
    // layout parameters without adding the root. Adding is done explicitly below, so the root is
    // attached at most once.
    View root = inflater.inflate(R.layout.layout_pangle_native_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPangleNativeBannerViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Labeled block: every failed lookup breaks out to the error path after it. Reaching the
    // return inside therefore means all eight child lookups succeeded.
    missingId: {
      id = R.id.ad_call_to_action;
      LinearLayout adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_media_container;
      ConstraintLayout adMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (adMediaContainer == null) {
        break missingId;
      }

      id = R.id.iv_native_icon;
      ImageView ivNativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNativeIcon == null) {
        break missingId;
      }

      id = R.id.iv_native_image;
      ImageView ivNativeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNativeImage == null) {
        break missingId;
      }

      // The root itself is the native ad view, so it is cast rather than looked up. A root that is
      // not a RelativeLayout fails here with ClassCastException, not with the missing-view
      // message.
      RelativeLayout nativeAdView = (RelativeLayout) rootView;

      id = R.id.tv_action_title;
      TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tv_native_ad_desc;
      TextView tvNativeAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNativeAdDesc == null) {
        break missingId;
      }

      id = R.id.tv_native_ad_title;
      TextView tvNativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNativeAdTitle == null) {
        break missingId;
      }

      return new LayoutPangleNativeBannerViewBinding((RelativeLayout) rootView, adCallToAction,
          adContainer, adMediaContainer, ivNativeIcon, ivNativeImage, nativeAdView, tvActionTitle,
          tvNativeAdDesc, tvNativeAdTitle);
    }
    // Example: if ad_container is absent, id still holds R.id.ad_container when the break happens.
    // The message is then "Missing required view with ID: " followed by the full resource name in
    // package:id/ad_container form. Lookups after the first missing view are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
