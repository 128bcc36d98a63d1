/*
 * Connects the dialog_vpn_remove_ad layout to typed fields so callers reach its views without
 * doing their own lookups. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind. Both paths end in bind, which finds every
 * required child by ID and throws as soon as one is absent. The instance holds only final
 * references, so it stays tied to the single view tree it was built from, and getRoot returns that
 * tree's top LinearLayout.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.component.BannerContainerView;
import com.zaldetia.tapswiftvpn.component.ButtonProgress;

public final class DialogVpnRemoveAdBinding implements ViewBinding {
  /**
   * Backs getRoot and refers to the same LinearLayout object as the public rootView field, because
   * bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayoutCompat adLayout;

  @NonNull
  public final TextView adShowTipsText;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final LinearLayout completeLayout;

  @NonNull
  public final View loadingBannerAdTipsLine;

  @NonNull
  public final AppCompatTextView loadingBannerAdTipsText;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final ButtonProgress playAdBtnProgress;

  @NonNull
  public final LinearLayout playAdCountLayout;

  @NonNull
  public final CardView playAdLayout;

  @NonNull
  public final AppCompatTextView playAdTipsText;

  @NonNull
  public final TextView playAdWaitTimeText;

  @NonNull
  public final TextView playCountTryText;

  /**
   * Not a child view: bind fills this with the root itself cast to LinearLayout, so it is
   * identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAdCount;

  /**
   * Private, so instances come only from bind, which has already null-checked every view; the
   * rootView and rootView2 parameters receive the same object.
   */
  private DialogVpnRemoveAdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat adLayout, @NonNull TextView adShowTipsText,
      @NonNull BannerContainerView bannerContainer, @NonNull ImageView btnClose,
      @NonNull AppCompatButton btnConfirm, @NonNull LinearLayout completeLayout,
      @NonNull View loadingBannerAdTipsLine, @NonNull AppCompatTextView loadingBannerAdTipsText,
      @NonNull ImageView loadingImg, @NonNull ButtonProgress playAdBtnProgress,
      @NonNull LinearLayout playAdCountLayout, @NonNull CardView playAdLayout,
      @NonNull AppCompatTextView playAdTipsText, @NonNull TextView playAdWaitTimeText,
      @NonNull TextView playCountTryText, @NonNull LinearLayout rootView2,
      @NonNull TextView tvAdCount) {
    this.rootView_ = rootView;
    this.adLayout = adLayout;
    this.adShowTipsText = adShowTipsText;
    this.bannerContainer = bannerContainer;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.completeLayout = completeLayout;
    this.loadingBannerAdTipsLine = loadingBannerAdTipsLine;
    this.loadingBannerAdTipsText = loadingBannerAdTipsText;
    this.loadingImg = loadingImg;
    this.playAdBtnProgress = playAdBtnProgress;
    this.playAdCountLayout = playAdCountLayout;
    this.playAdLayout = playAdLayout;
    this.playAdTipsText = playAdTipsText;
    this.playAdWaitTimeText = playAdWaitTimeText;
    this.playCountTryText = playCountTryText;
    this.rootView = rootView2;
    this.tvAdCount = tvAdCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Uses no parent and never attaches, so the root gets no layout params from a container and the
   * caller must add it to a view tree itself.
   */
  @NonNull
  public static DialogVpnRemoveAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVpnRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build layout params
    // for the root and returns the root itself; with true it would return the parent, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.dialog_vpn_remove_ad, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID, in the order below, and
   * ClassCastException if the root is not a LinearLayout or a found view does not match its
   * field's type.
   */
  @NonNull
  public static DialogVpnRemoveAdBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ad_layout;
      // findChildViewById searches the root's children and their subtrees, not the root itself, so
      // each of these IDs must belong to a descendant.
      LinearLayoutCompat adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_show_tips_text;
      TextView adShowTipsText = ViewBindings.findChildViewById(rootView, id);
      if (adShowTipsText == null) {
        break missingId;
      }

      id = R.id.banner_container;
      BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.complete_layout;
      LinearLayout completeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.loading_banner_ad_tips_line;
      View loadingBannerAdTipsLine = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerAdTipsLine == null) {
        break missingId;
      }

      id = R.id.loading_banner_ad_tips_text;
      AppCompatTextView loadingBannerAdTipsText = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerAdTipsText == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.play_ad_btn_progress;
      ButtonProgress playAdBtnProgress = ViewBindings.findChildViewById(rootView, id);
      if (playAdBtnProgress == null) {
        break missingId;
      }

      id = R.id.play_ad_count_layout;
      LinearLayout playAdCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (playAdCountLayout == null) {
        break missingId;
      }

      id = R.id.play_ad_layout;
      CardView playAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (playAdLayout == null) {
        break missingId;
      }

      id = R.id.play_ad_tips_text;
      AppCompatTextView playAdTipsText = ViewBindings.findChildViewById(rootView, id);
      if (playAdTipsText == null) {
        break missingId;
      }

      id = R.id.play_ad_wait_time_text;
      TextView playAdWaitTimeText = ViewBindings.findChildViewById(rootView, id);
      if (playAdWaitTimeText == null) {
        break missingId;
      }

      id = R.id.play_count_try_text;
      TextView playCountTryText = ViewBindings.findChildViewById(rootView, id);
      if (playCountTryText == null) {
        break missingId;
      }

      // The root is reused for the rootView field, so it needs no lookup or null check; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.tv_ad_count;
      TextView tvAdCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCount == null) {
        break missingId;
      }

      return new DialogVpnRemoveAdBinding((LinearLayout) rootView, adLayout, adShowTipsText,
          bannerContainer, btnClose, btnConfirm, completeLayout, loadingBannerAdTipsLine,
          loadingBannerAdTipsText, loadingImg, playAdBtnProgress, playAdCountLayout, playAdLayout,
          playAdTipsText, playAdWaitTimeText, playCountTryText, rootView2, tvAdCount);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null. For
    // example, if btn_close is absent, ad_layout through banner_container are found, the break
    // leaves id at R.id.btn_close, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
