/*
 * Binds layout_item_menu, a row with a logo image and a title text, to typed fields. Both inflate
 * overloads funnel into bind. bind resolves the two children by id before the private constructor
 * runs, so the fields are always non-null. If a child is missing, bind throws with that child's
 * resource name and no object is created.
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

public final class LayoutItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvTitle;

  private LayoutItemMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no container, no attaching, so the caller adds getRoot() wherever it
    // needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent. That root
    // is what bind expects, and it is added to the parent only on request.
    View root = inflater.inflate(R.layout.layout_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order decides which id is reported. With both children absent, the break happens at
      // img_logo and tv_title is never checked.
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passing a root whose type is not LinearLayout ends in ClassCastException, not the
      // missing-view exception.
      return new LayoutItemMenuBinding((LinearLayout) rootView, imgLogo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
