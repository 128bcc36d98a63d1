/*
 * Binds layout_btn_order, whose root LinearLayout is itself the exposed btnOrder view, so the
 * binding holds one object under two names. Inflating goes through bind, which has no child
 * lookups that could fail.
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

public final class LayoutBtnOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnOrder;

  private LayoutBtnOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnOrder) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBtnOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBtnOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets this layout's root; with attachToParent true, parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_btn_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBtnOrderBinding bind(@NonNull View rootView) {
    // Checks explicitly because the annotation alone does not stop a null at runtime; a root that
    // is not a LinearLayout then fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout btnOrder = (LinearLayout) rootView;

    return new LayoutBtnOrderBinding((LinearLayout) rootView, btnOrder);
  }
}
