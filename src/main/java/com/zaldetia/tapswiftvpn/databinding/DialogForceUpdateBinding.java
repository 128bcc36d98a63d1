/*
 * Binds the two views of the dialog_force_update layout, an install button and a text view, under
 * a ConstraintLayout root. Both inflate overloads build the tree from that resource and delegate
 * to bind, which requires both children and throws a NullPointerException naming the first one
 * missing.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class DialogForceUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnInstall;

  @NonNull
  public final TextView tvLastestVersion;

  private DialogForceUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnInstall, @NonNull TextView tvLastestVersion) {
    this.rootView = rootView;
    this.btnInstall = btnInstall;
    this.tvLastestVersion = tvLastestVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only to resolve layout params; with attachToParent true it
   * must be non-null, because addView is then called on it directly.
   */
  @NonNull
  public static DialogForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForceUpdateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run btn_install then tv_lastest_version; if both are absent the message names
    // btn_install, because the first break leaves id at that value.
    missingId: {
      id = R.id.btn_install;
      AppCompatButton btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.tv_lastest_version;
      TextView tvLastestVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLastestVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this runs only after both
      // lookups pass.
      return new DialogForceUpdateBinding((ConstraintLayout) rootView, btnInstall, tvLastestVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
