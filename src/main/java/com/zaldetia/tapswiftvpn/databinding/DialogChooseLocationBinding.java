/*
 * Gives typed, non-null references to the views of the dialog_choose_location layout, including
 * two nested bindings for sub-layouts found by id. Both inflate overloads build the view tree from
 * the layout resource and then hand it to bind. bind can also be called directly on a tree
 * inflated elsewhere; it looks up each required child by id in a fixed order and throws on the
 * first one absent. The object holds only view references, so it can be rebuilt from the same root
 * at any time.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.component.BannerContainerView;

public final class DialogChooseLocationBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores this same LinearLayout instance in the public rootView
   * field as well.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final LinearLayout btnChooseNode;

  /**
   * Nested binding wrapping the view found under btn_dialog_close, so that sub-layout's children
   * are reached through it rather than through this class.
   */
  @NonNull
  public final BtnDialogCloseBinding btnDialogClose;

  @NonNull
  public final BtnLoadingContentBinding loadingContent;

  /**
   * Same instance as rootView_, because bind passes rootLayout for both constructor arguments.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private DialogChooseLocationBinding(@NonNull LinearLayout rootView_,
      @NonNull BannerContainerView bannerContainer, @NonNull LinearLayout btnChooseNode,
      @NonNull BtnDialogCloseBinding btnDialogClose, @NonNull BtnLoadingContentBinding loadingContent,
      @NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.bannerContainer = bannerContainer;
    this.btnChooseNode = btnChooseNode;
    this.btnDialogClose = btnDialogClose;
    this.loadingContent = loadingContent;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   * The inflater gets attachToRoot false so the returned view is the dialog's own root and not the
   * parent, while parent still supplies layout params.
   */
  @NonNull
  public static DialogChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseLocationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first view not found; for
    // example, if btn_choose_node and tv_title are both absent, the break happens at
    // btn_choose_node and only that name reaches the message.
    missingId: {
      id = R.id.banner_container;
      BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_choose_node;
      LinearLayout btnChooseNode = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseNode == null) {
        break missingId;
      }

      id = R.id.btn_dialog_close;
      View btnDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogClose == null) {
        break missingId;
      }
      // Only runs after the null check, so the nested bind always receives a real view.
      BtnDialogCloseBinding binding_btnDialogClose = BtnDialogCloseBinding.bind(btnDialogClose);

      id = R.id.loading_content;
      View loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }
      BtnLoadingContentBinding binding_loadingContent = BtnLoadingContentBinding.bind(loadingContent);

      // Throws ClassCastException if the root is not a LinearLayout; since this runs before the
      // tv_title lookup, a wrong root type is reported this way even when tv_title is also
      // missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogChooseLocationBinding(rootLayout, bannerContainer,
          btnChooseNode, binding_btnDialogClose, binding_loadingContent, rootLayout, tvTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
