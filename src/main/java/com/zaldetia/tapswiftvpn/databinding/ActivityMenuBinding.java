/*
 * Binds the activity_menu layout: a LinearLayout root holding a BannerContainerView and seven
 * included menu rows, each wrapped in a LayoutItemMenuBinding. Both inflate overloads create the
 * view tree and hand it to bind. bind resolves every child by id in a fixed order and nests a row
 * binding for each included row before calling the private constructor. The first absent id stops
 * the lookup and becomes the exception message, so any binding that exists has all eight fields
 * set.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.component.BannerContainerView;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerContainerView bannerContainer;

  /**
   * Included rows are held as their own bindings, so callers reach a row's inner views through
   * these fields rather than through a bare View.
   */
  @NonNull
  public final LayoutItemMenuBinding contactUs;

  @NonNull
  public final LayoutItemMenuBinding language;

  @NonNull
  public final LayoutItemMenuBinding privacy;

  @NonNull
  public final LayoutItemMenuBinding rateApp;

  @NonNull
  public final LayoutItemMenuBinding restore;

  @NonNull
  public final LayoutItemMenuBinding share;

  @NonNull
  public final LayoutItemMenuBinding version;

  private ActivityMenuBinding(@NonNull LinearLayout rootView,
      @NonNull BannerContainerView bannerContainer, @NonNull LayoutItemMenuBinding contactUs,
      @NonNull LayoutItemMenuBinding language, @NonNull LayoutItemMenuBinding privacy,
      @NonNull LayoutItemMenuBinding rateApp, @NonNull LayoutItemMenuBinding restore,
      @NonNull LayoutItemMenuBinding share, @NonNull LayoutItemMenuBinding version) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.contactUs = contactUs;
    this.language = language;
    this.privacy = privacy;
    this.rateApp = rateApp;
    this.restore = restore;
    this.share = share;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, in which case the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching happens separately via addView, so
    // attachToParent true with a null parent fails on that call.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.banner_container;
      // Lookups run in field order. If both banner_container and contact_us are absent, the
      // exception names banner_container because the block is left at the first failure.
      BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.contact_us;
      View contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }
      // The included row's root view is wrapped only after the null check above, since the nested
      // bind takes a non-null view.
      LayoutItemMenuBinding binding_contactUs = LayoutItemMenuBinding.bind(contactUs);

      id = R.id.language;
      View language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }
      LayoutItemMenuBinding binding_language = LayoutItemMenuBinding.bind(language);

      id = R.id.privacy;
      View privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }
      LayoutItemMenuBinding binding_privacy = LayoutItemMenuBinding.bind(privacy);

      id = R.id.rate_app;
      View rateApp = ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }
      LayoutItemMenuBinding binding_rateApp = LayoutItemMenuBinding.bind(rateApp);

      id = R.id.restore;
      View restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }
      LayoutItemMenuBinding binding_restore = LayoutItemMenuBinding.bind(restore);

      id = R.id.share;
      View share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }
      LayoutItemMenuBinding binding_share = LayoutItemMenuBinding.bind(share);

      id = R.id.version;
      View version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }
      LayoutItemMenuBinding binding_version = LayoutItemMenuBinding.bind(version);

      // The root is cast to LinearLayout, so bind must be given the root of this layout; a root of
      // another type throws ClassCastException.
      return new ActivityMenuBinding((LinearLayout) rootView, bannerContainer, binding_contactUs,
          binding_language, binding_privacy, binding_rateApp, binding_restore, binding_share,
          binding_version);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
