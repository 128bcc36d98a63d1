/*
 * Binds the dialog_refresh_node layout: a close image and a refresh button inside a LinearLayout
 * root. Both inflate overloads create the tree from that resource and delegate to bind, which
 * requires both children in that order and throws naming the first absent one. The root is kept
 * twice, privately for getRoot and publicly as rootView, as one instance.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class DialogRefreshNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final AppCompatButton refreshBtn;

  /**
   * Same object as rootView_, so either reference reaches the root.
   */
  @NonNull
  public final LinearLayout rootView;

  private DialogRefreshNodeBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView closeImage, @NonNull AppCompatButton refreshBtn,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.closeImage = closeImage;
    this.refreshBtn = refreshBtn;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogRefreshNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it; the
   * inflater never attaches, so the returned root is the dialog layout.
   */
  @NonNull
  public static DialogRefreshNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_refresh_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRefreshNodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If close_image and refresh_btn are both missing, the first break leaves id at close_image,
    // so only that name appears in the message.
    missingId: {
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      AppCompatButton refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      // The cast runs once and its result fills both root fields; a root of another type throws
      // ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DialogRefreshNodeBinding(rootLayout, closeImage, refreshBtn,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
