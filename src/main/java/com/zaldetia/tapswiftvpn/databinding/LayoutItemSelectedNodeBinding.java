/*
 * Binds layout_item_selected_node, a row with a country image and a name text, to typed fields.
 * The inflate overloads create the views and pass the root to bind. bind looks up both children by
 * id and builds the binding only when both exist. Otherwise it throws and names the missing id.
 * getRoot returns the LinearLayout that holds them.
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

import com.zaldetia.swiftvpnc.R;

public final class LayoutItemSelectedNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageVpnCountry;

  @NonNull
  public final TextView tvVpnName;

  private LayoutItemSelectedNodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageVpnCountry, @NonNull TextView tvVpnName) {
    this.rootView = rootView;
    this.imageVpnCountry = imageVpnCountry;
    this.tvVpnName = tvVpnName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSelectedNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller is left to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSelectedNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, so the view returned is this layout's root. When
    // attachToParent is true, the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_item_selected_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSelectedNodeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // image_vpn_country is checked first. If both children are missing, only that id appears in
      // the exception message.
      id = R.id.image_vpn_country;
      ImageView imageVpnCountry = ViewBindings.findChildViewById(rootView, id);
      if (imageVpnCountry == null) {
        break missingId;
      }

      id = R.id.tv_vpn_name;
      TextView tvVpnName = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnName == null) {
        break missingId;
      }

      // Both fields are non-null here. A root that is not a LinearLayout still fails at this cast.
      return new LayoutItemSelectedNodeBinding((LinearLayout) rootView, imageVpnCountry, tvVpnName);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
