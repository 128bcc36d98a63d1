/*
 * Gives typed access to the top bar layout: its ConstraintLayout root, seven image buttons and a
 * title text view. Both inflate overloads funnel into bind. bind checks the seven buttons in
 * declaration order, then casts the root, then looks up the title, and throws naming the first id
 * not found. The root is returned by getRoot and also exposed as the public topbar field, so both
 * refer to the same object. Fields are final and set only in the private constructor, so a binding
 * never holds a partly found set of views.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class TopbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnTopbarIp;

  @NonNull
  public final ImageButton btnTopbarNoad;

  @NonNull
  public final ImageButton btnTopbarReload;

  @NonNull
  public final ImageButton btnTopbarSpeed;

  @NonNull
  public final ImageButton btnTopbarVip;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView tvTitle;

  private TopbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnLeft, @NonNull ImageButton btnTopbarIp,
      @NonNull ImageButton btnTopbarNoad, @NonNull ImageButton btnTopbarReload,
      @NonNull ImageButton btnTopbarSpeed, @NonNull ImageButton btnTopbarVip,
      @NonNull ConstraintLayout topbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLeft = btnLeft;
    this.btnTopbarIp = btnTopbarIp;
    this.btnTopbarNoad = btnTopbarNoad;
    this.btnTopbarReload = btnTopbarReload;
    this.btnTopbarSpeed = btnTopbarSpeed;
    this.btnTopbarVip = btnTopbarVip;
    this.topbar = topbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only; the explicit addView below does the attaching,
    // so the root is not added twice.
    View root = inflater.inflate(R.layout.topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Labeled block: each failed lookup breaks to the error path after it. Falling through to the
    // return inside requires all eight child lookups to succeed.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_topbar_ip;
      ImageButton btnTopbarIp = ViewBindings.findChildViewById(rootView, id);
      if (btnTopbarIp == null) {
        break missingId;
      }

      id = R.id.btn_topbar_noad;
      ImageButton btnTopbarNoad = ViewBindings.findChildViewById(rootView, id);
      if (btnTopbarNoad == null) {
        break missingId;
      }

      id = R.id.btn_topbar_reload;
      ImageButton btnTopbarReload = ViewBindings.findChildViewById(rootView, id);
      if (btnTopbarReload == null) {
        break missingId;
      }

      id = R.id.btn_topbar_speed;
      ImageButton btnTopbarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnTopbarSpeed == null) {
        break missingId;
      }

      id = R.id.btn_topbar_vip;
      ImageButton btnTopbarVip = ViewBindings.findChildViewById(rootView, id);
      if (btnTopbarVip == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException even when tv_title is missing, because this cast runs first.
      ConstraintLayout topbar = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TopbarBinding((ConstraintLayout) rootView, btnBack, btnLeft, btnTopbarIp,
          btnTopbarNoad, btnTopbarReload, btnTopbarSpeed, btnTopbarVip, topbar, tvTitle);
    }
    // Example: with both btn_topbar_ip and tv_title missing, id holds R.id.btn_topbar_ip when the
    // break happens. Only that name is reported, and tv_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
