/*
 * Binds the activity_open_ad layout: a ConstraintLayout root with two LinearLayouts, a
 * FrameLayout, a TextView and an included loading section wrapped in BtnLoadingContentBinding. The
 * two inflate overloads lead into bind, which looks each id up in order. bind builds the binding
 * only when all five views are found; the first absent id ends the lookup and is reported by name.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class ActivityOpenAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnStart;

  @NonNull
  public final LinearLayout btnStartLayout;

  /**
   * The included section is exposed as its own binding, so its inner views are reached through
   * this field.
   */
  @NonNull
  public final BtnLoadingContentBinding loadingContent;

  @NonNull
  public final FrameLayout openAdContainer;

  @NonNull
  public final TextView tvStartTitle;

  private ActivityOpenAdBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnStart,
      @NonNull LinearLayout btnStartLayout, @NonNull BtnLoadingContentBinding loadingContent,
      @NonNull FrameLayout openAdContainer, @NonNull TextView tvStartTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.btnStartLayout = btnStartLayout;
    this.loadingContent = loadingContent;
    this.openAdContainer = openAdContainer;
    this.tvStartTitle = tvStartTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params and addView attaches the
    // root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_open_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAdBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_start;
      LinearLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_start_layout;
      LinearLayout btnStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLayout == null) {
        break missingId;
      }

      // The included layout is found as a plain View and wrapped only after the null check,
      // because the nested bind takes an existing view.
      id = R.id.loading_content;
      View loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }
      BtnLoadingContentBinding binding_loadingContent = BtnLoadingContentBinding.bind(loadingContent);

      id = R.id.open_ad_container;
      FrameLayout openAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (openAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_start_title;
      TextView tvStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; binding any other view type throws
      // ClassCastException here.
      return new ActivityOpenAdBinding((ConstraintLayout) rootView, btnStart, btnStartLayout,
          binding_loadingContent, openAdContainer, tvStartTitle);
    }
    // If loading_content is missing, id is R.id.loading_content and the message carries that id's
    // resource name, for example package:id/loading_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
