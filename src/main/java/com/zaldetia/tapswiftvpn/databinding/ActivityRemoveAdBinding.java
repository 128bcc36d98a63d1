/*
 * Wraps the activity_remove_ad layout so callers reach its child views through typed final fields
 * instead of repeated lookups. An instance comes from one of the inflate overloads, which inflate
 * the layout and pass its root to bind. It can also come from calling bind directly on a view that
 * already holds that layout. bind looks up sixteen required children by id in a fixed order and
 * builds the instance only when every one is found. Otherwise it throws an exception naming the
 * first id it could not find. The private constructor sets every field once, and none changes
 * afterwards.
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

/**
 * Every instance passes through bind, because the constructor is private, so callers may use any
 * public field without a null check.
 */
public final class ActivityRemoveAdBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind passes the same LinearLayout both here and to the rootView
   * field below, so the two fields hold one object.
   */
  @NonNull
  private final LinearLayout root;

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
   * This field holds the same view as root. bind fills it from rootView_, which is a cast of the
   * very view it also passes as root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAdCount;

  /**
   * The constructor only stores its arguments. The non-null guarantee comes from the checks in
   * bind, not from anything done here.
   */
  private ActivityRemoveAdBinding(@NonNull LinearLayout root,
      @NonNull LinearLayoutCompat adLayout, @NonNull TextView adShowTipsText,
      @NonNull BannerContainerView bannerContainer, @NonNull ImageView btnClose,
      @NonNull AppCompatButton btnConfirm, @NonNull LinearLayout completeLayout,
      @NonNull View loadingBannerAdTipsLine, @NonNull AppCompatTextView loadingBannerAdTipsText,
      @NonNull ImageView loadingImg, @NonNull ButtonProgress playAdBtnProgress,
      @NonNull LinearLayout playAdCountLayout, @NonNull CardView playAdLayout,
      @NonNull AppCompatTextView playAdTipsText, @NonNull TextView playAdWaitTimeText,
      @NonNull TextView playCountTryText, @NonNull LinearLayout rootView,
      @NonNull TextView tvAdCount) {
    this.root = root;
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
    this.rootView = rootView;
    this.tvAdCount = tvAdCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRemoveAdBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent. The root is therefore inflated detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the view is added by hand below. A given parent still supplies
    // layout params, but the view returned here stays the inflated root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_remove_ad, parent, false);
    // Passing attachToParent as true with a null parent fails on the next line with a
    // NullPointerException. A caller that asks to attach must therefore supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its resource id in id before searching. When a lookup returns null, the
    // break leaves id naming that view, skips the return and reaches the throw below. Because the
    // order is fixed, only the first missing view is reported: if both btn_close and tv_ad_count
    // are absent, the message names btn_close.
    missingId: {
      id = R.id.ad_layout;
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

      // The cast runs before the last lookup. A root that is not a LinearLayout therefore fails
      // with ClassCastException even when tv_ad_count is also missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tv_ad_count;
      TextView tvAdCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCount == null) {
        break missingId;
      }

      // This line is reached only after all sixteen lookups succeeded. The same root view is
      // passed twice, once cast directly and once as rootView_.
      return new ActivityRemoveAdBinding((LinearLayout) rootView, adLayout, adShowTipsText,
          bannerContainer, btnClose, btnConfirm, completeLayout, loadingBannerAdTipsLine,
          loadingBannerAdTipsText, loadingImg, playAdBtnProgress, playAdCountLayout, playAdLayout,
          playAdTipsText, playAdWaitTimeText, playCountTryText, rootView_, tvAdCount);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // For example, a missing ad_layout gives a message ending in id/ad_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so bind's result never needs
    // a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
