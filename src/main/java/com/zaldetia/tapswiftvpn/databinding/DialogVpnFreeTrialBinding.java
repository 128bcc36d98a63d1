/*
 * Holds typed references to the sixteen child views of the dialog_vpn_free_trial layout under a
 * LinearLayout root, among them an app BannerContainerView and an app ButtonProgress. Both inflate
 * overloads build the tree from that resource and delegate to bind. bind checks every child in a
 * fixed order and throws a NullPointerException naming the first absent id, so a returned binding
 * has no null field. The root is stored twice, privately for getRoot and publicly as rootView, and
 * both point at the same instance.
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

public final class DialogVpnFreeTrialBinding implements ViewBinding {
  /**
   * getRoot returns this; bind puts the same LinearLayout in the public rootView field.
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
  public final LinearLayout canFreeTrialLayout;

  /**
   * Typed as plain View, so any view class under loading_banner_ad_tips_line satisfies the lookup.
   */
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
   * Same instance as rootView_, since bind passes rootLayout for both.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAdCount;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private DialogVpnFreeTrialBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayoutCompat adLayout, @NonNull TextView adShowTipsText,
      @NonNull BannerContainerView bannerContainer, @NonNull ImageView btnClose,
      @NonNull AppCompatButton btnConfirm, @NonNull LinearLayout canFreeTrialLayout,
      @NonNull View loadingBannerAdTipsLine, @NonNull AppCompatTextView loadingBannerAdTipsText,
      @NonNull ImageView loadingImg, @NonNull ButtonProgress playAdBtnProgress,
      @NonNull LinearLayout playAdCountLayout, @NonNull CardView playAdLayout,
      @NonNull AppCompatTextView playAdTipsText, @NonNull TextView playAdWaitTimeText,
      @NonNull TextView playCountTryText, @NonNull LinearLayout rootView,
      @NonNull TextView tvAdCount) {
    this.rootView_ = rootView_;
    this.adLayout = adLayout;
    this.adShowTipsText = adShowTipsText;
    this.bannerContainer = bannerContainer;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.canFreeTrialLayout = canFreeTrialLayout;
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
    return rootView_;
  }

  @NonNull
  public static DialogVpnFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it after
   * inflating with attachToRoot false; parent still supplies layout params when given.
   */
  @NonNull
  public static DialogVpnFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vpn_free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVpnFreeTrialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order written, and the first miss ends the block; for example, if
    // btn_confirm and tv_ad_count are both absent, the search stops at btn_confirm, the fifth
    // lookup, and the exception names it alone.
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

      id = R.id.can_free_trial_layout;
      LinearLayout canFreeTrialLayout = ViewBindings.findChildViewById(rootView, id);
      if (canFreeTrialLayout == null) {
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
      // findChildViewById returns a generic type, so each assignment casts; a view of the wrong
      // class under an id throws ClassCastException instead of being reported as missing.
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

      // The root cast comes before the tv_ad_count lookup, so a non-LinearLayout root throws
      // ClassCastException even when tv_ad_count is absent.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_ad_count;
      TextView tvAdCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCount == null) {
        break missingId;
      }

      // rootLayout is passed twice, for rootView_ and for rootView, so both fields refer to one
      // view.
      return new DialogVpnFreeTrialBinding(rootLayout, adLayout, adShowTipsText,
          bannerContainer, btnClose, btnConfirm, canFreeTrialLayout, loadingBannerAdTipsLine,
          loadingBannerAdTipsText, loadingImg, playAdBtnProgress, playAdCountLayout, playAdLayout,
          playAdTipsText, playAdWaitTimeText, playCountTryText, rootLayout, tvAdCount);
    }
    // Resolved only after a break, turning the int id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
