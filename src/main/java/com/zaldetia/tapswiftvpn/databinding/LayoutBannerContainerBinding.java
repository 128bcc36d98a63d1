/*
 * Binds layout_banner_container, whose only exposed view is its own LinearLayout root, so no child
 * lookups are made. Both inflate overloads go through bind, which only checks for null and casts.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.swiftvpnc.R;

public final class LayoutBannerContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout bannerAdContainer;

  private LayoutBannerContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bannerAdContainer) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.layout_banner_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as bannerAdContainer, so bind cannot fail on a missing child, only on a
    // null root or on a root that is not a LinearLayout (ClassCastException).
    LinearLayout bannerAdContainer = (LinearLayout) rootView;

    return new LayoutBannerContainerBinding((LinearLayout) rootView, bannerAdContainer);
  }
}
