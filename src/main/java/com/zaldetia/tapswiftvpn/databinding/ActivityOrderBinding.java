/*
 * Binds the activity_order layout, a LinearLayout root whose only required child is a
 * ProductRecyclerView. Both inflate overloads inflate the layout and call bind, which throws a
 * NullPointerException naming product_recycler_view if that view is absent.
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
import com.zaldetia.tapswiftvpn.component.ProductRecyclerView;

public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProductRecyclerView productRecyclerView;

  private ActivityOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ProductRecyclerView productRecyclerView) {
    this.rootView = rootView;
    this.productRecyclerView = productRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.product_recycler_view;
      ProductRecyclerView productRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects the root of this layout; a root of
      // another type throws ClassCastException.
      return new ActivityOrderBinding((LinearLayout) rootView, productRecyclerView);
    }
    // With a single lookup, id can only be R.id.product_recycler_view here, so the message always
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
