/*
 * Binds layout_banner_native_ad, whose root is a NativeAdView from the Google Mobile Ads SDK, to
 * typed fields for its icon, text, media and call-to-action views. Both inflate overloads lead to
 * bind. bind looks up six children by ID, reuses the root as nativeAdView, then looks up one more
 * child, throwing on the first one missing. Callers reach the NativeAdView through getRoot or
 * through nativeAdView, which hold the same object.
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zaldetia.swiftvpnc.R;

public final class LayoutBannerNativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  /**
   * Typed as LinearLayout, so the view with ID ad_call_to_action must be a LinearLayout or a
   * subclass of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final ConstraintLayout adMediaContainer;

  /**
   * Not a child: holds the root itself, identical to what getRoot returns.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView tvActionTitle;

  private LayoutBannerNativeAdBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull LinearLayout adCallToAction,
      @NonNull TextView adHeadline, @NonNull MediaView adMedia,
      @NonNull ConstraintLayout adMediaContainer, @NonNull NativeAdView nativeAdView,
      @NonNull TextView tvActionTitle) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adMediaContainer = adMediaContainer;
    this.nativeAdView = nativeAdView;
    this.tvActionTitle = tvActionTitle;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the NativeAdView root rather than parent;
    // addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_banner_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerNativeAdBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    // IDs are checked in this order: ad_app_icon, ad_body, ad_call_to_action, ad_headline,
    // ad_media, ad_media_container, then tv_action_title; the first absent one is the one
    // reported.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      LinearLayout adCallToAction = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ad_media_container;
      ConstraintLayout adMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (adMediaContainer == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a NativeAdView throws
      // ClassCastException only after the first six children are found; a missing child among
      // those is reported first.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.tv_action_title;
      TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      return new LayoutBannerNativeAdBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adMedia, adMediaContainer, nativeAdView, tvActionTitle);
    }
    // For example, if ad_media is absent, the first four lookups succeed, the break leaves id at
    // R.id.ad_media, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
