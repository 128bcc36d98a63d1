/*
 * Provides typed access to layout_item_vip_product, whose root is a ConstraintLayout. Inside it
 * are a nested ConstraintLayout and five TextViews for name, days, price, per-day price and a
 * preferential label. The inflate overloads create the layout and hand its root to bind. bind
 * resolves all six children in a fixed order before constructing the binding. If any child is
 * absent, bind throws with that child's resource name instead of returning a partial binding.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class LayoutItemVipProductBinding implements ViewBinding {
  /**
   * The container that getRoot returns; it is a different view from vipProductContent, which is
   * found by id beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvVipProductPreferential;

  /**
   * A nested ConstraintLayout inside the root. Code that styles the whole item should target this
   * field or getRoot deliberately, since they are different views.
   */
  @NonNull
  public final ConstraintLayout vipProductContent;

  @NonNull
  public final TextView vipProductDays;

  @NonNull
  public final TextView vipProductName;

  @NonNull
  public final TextView vipProductPrice;

  @NonNull
  public final TextView vipProductPricePerDay;

  private LayoutItemVipProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvVipProductPreferential, @NonNull ConstraintLayout vipProductContent,
      @NonNull TextView vipProductDays, @NonNull TextView vipProductName,
      @NonNull TextView vipProductPrice, @NonNull TextView vipProductPricePerDay) {
    this.rootView = rootView;
    this.tvVipProductPreferential = tvVipProductPreferential;
    this.vipProductContent = vipProductContent;
    this.vipProductDays = vipProductDays;
    this.vipProductName = vipProductName;
    this.vipProductPrice = vipProductPrice;
    this.vipProductPricePerDay = vipProductPricePerDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVipProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is supplied, so the root receives no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that the returned view is the item root;
    // manual addView follows only when requested, with parent required to be non-null in that
    // case.
    View root = inflater.inflate(R.layout.layout_item_vip_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVipProductBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The preferential label is searched first. If it is missing, the report names
      // tv_vip_product_preferential even when later children are also absent.
      id = R.id.tv_vip_product_preferential;
      TextView tvVipProductPreferential = ViewBindings.findChildViewById(rootView, id);
      if (tvVipProductPreferential == null) {
        break missingId;
      }

      // Typed as ConstraintLayout at this call. A view with this id of another type would fail
      // with ClassCastException, not with the missing-view message.
      id = R.id.vip_product_content;
      ConstraintLayout vipProductContent = ViewBindings.findChildViewById(rootView, id);
      if (vipProductContent == null) {
        break missingId;
      }

      id = R.id.vip_product_days;
      TextView vipProductDays = ViewBindings.findChildViewById(rootView, id);
      if (vipProductDays == null) {
        break missingId;
      }

      id = R.id.vip_product_name;
      TextView vipProductName = ViewBindings.findChildViewById(rootView, id);
      if (vipProductName == null) {
        break missingId;
      }

      id = R.id.vip_product_price;
      TextView vipProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipProductPrice == null) {
        break missingId;
      }

      // The last lookup. Reaching the return means all six children were found.
      id = R.id.vip_product_price_per_day;
      TextView vipProductPricePerDay = ViewBindings.findChildViewById(rootView, id);
      if (vipProductPricePerDay == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so this layout's root must be one. The constructor
      // takes the children in declaration order, which matches the lookup sequence above.
      return new LayoutItemVipProductBinding((ConstraintLayout) rootView,
          tvVipProductPreferential, vipProductContent, vipProductDays, vipProductName, vipProductPrice,
          vipProductPricePerDay);
    }
    // Only reached through a break. id still holds the last id searched, the one that came back
    // null, and the message is built from its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
