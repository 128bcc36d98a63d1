/*
 * Wraps the empty_footer_view_layout layout, whose root is a FrameLayout with no child views
 * exposed, so the binding carries only that root. Both inflate overloads end in bind, which checks
 * the root for null and casts it.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.swiftvpnc.R;

public final class EmptyFooterViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyFooterViewLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFooterViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFooterViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; addView attaches the root
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.empty_footer_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFooterViewLayoutBinding bind(@NonNull View rootView) {
    // Checks explicitly because the annotation does not stop a null at runtime; a root that is not
    // a FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyFooterViewLayoutBinding((FrameLayout) rootView);
  }
}
