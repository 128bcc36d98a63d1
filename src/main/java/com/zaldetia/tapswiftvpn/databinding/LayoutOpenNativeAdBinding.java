/*
 * Binds layout_open_native_ad, whose root is a Google Mobile Ads NativeAdView holding an icon,
 * body text, a call-to-action container, a MediaView, a title text and an included loading-content
 * block. The inflate overloads create the layout and pass the root to bind. bind resolves the
 * children in order, wrapping the included block in its own BtnLoadingContentBinding. It takes the
 * NativeAdView from the root itself instead of searching for it. Any missing child aborts with
 * that child's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zaldetia.swiftvpnc.R;

public final class LayoutOpenNativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final LinearLayout adCallToAction;

  @NonNull
  public final MediaView adMedia;

  /**
   * Holds the nested binding for the included block, not the raw view; its children are reached
   * through that binding's fields.
   */
  @NonNull
  public final BtnLoadingContentBinding loadingContent;

  /**
   * The same object as rootView, stored a second time so the ad view can be used under its own
   * field name.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView tvActionTitle;

  private LayoutOpenNativeAdBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull LinearLayout adCallToAction, @NonNull MediaView adMedia,
      @NonNull BtnLoadingContentBinding loadingContent, @NonNull NativeAdView nativeAdView,
      @NonNull TextView tvActionTitle) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adMedia = adMedia;
    this.loadingContent = loadingContent;
    this.nativeAdView = nativeAdView;
    this.tvActionTitle = tvActionTitle;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the ad root detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the NativeAdView root that
    // bind casts below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_open_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenNativeAdBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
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

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      // The included block is fetched as a plain View, because its type belongs to the included
      // layout and is handled by BtnLoadingContentBinding.bind.
      id = R.id.loading_content;
      View loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }
      // Runs before tv_action_title is checked, so the nested bind still executes even when a
      // later child turns out to be missing.
      BtnLoadingContentBinding binding_loadingContent = BtnLoadingContentBinding.bind(loadingContent);

      // No lookup is needed here. The cast requires the layout root to be a NativeAdView, and it
      // throws ClassCastException before the title lookup if it is not.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.tv_action_title;
      TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      // rootView and nativeAdView refer to the same instance, so getRoot() and the nativeAdView
      // field return one view.
      return new LayoutOpenNativeAdBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adMedia, binding_loadingContent, nativeAdView, tvActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
