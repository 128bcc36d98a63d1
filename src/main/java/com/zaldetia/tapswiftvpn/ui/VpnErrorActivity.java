/*
 * Shows the connection-failure screen with troubleshooting text and buttons. Each button handler
 * reports its own click event, then calls showFullScreenAd with an interstitial key, a rewarded
 * key and an analytics event. The real action (finish with a reconnect result, go back, show
 * network status or show purchase) is passed to it as the callback. Try again returns RESULT_OK
 * with reconnect set to true on the launching intent to the caller.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapswiftvpn.AnalyticsEvents;
import com.zaldetia.tapswiftvpn.base.BaseActivity;

public class VpnErrorActivity extends BaseActivity {

  private static final String TAG = "VpnErrorActivity";

  private TextView textView;

  /**
   * Finishes without setResult, so the caller gets the default RESULT_CANCELED.
   */
  public void clickCancelButton(View view) {
    finish();
  }

  public void clickTryAgainButton(View view) {
    EventReportManager.reportEvent("link_fail_retry_click_21");
    showFullScreenAd("link_fail_page_retry_button_int_42", "link_fail_page_retry_button_rew_43", AnalyticsEvents.linkFailPageRetryButtonEvent, () -> {
      Intent intent = getIntent();
      Bundle bundle = new Bundle();
      bundle.putBoolean("reconnect", true);
      // Returns the launching intent with RESULT_OK and the bundle, a reconnect request.
      intent.putExtras(bundle);
      setResult(RESULT_OK, intent);
      finish();
    });
  }

  @Override
  public void goBack(View view) {
    EventReportManager.reportEvent("link_fail_back_click_22");
    showFullScreenAd("link_fail_page_back_button_int_36", "link_fail_page_back_button_rew_37", AnalyticsEvents.linkFailPageBackButtonEvent, () -> {
      VpnErrorActivity.super.goBack(view);
    });
  }

  @Override
  public void showNetStatusView(View view) {
    EventReportManager.reportEvent("link_fail_net_icon_click_23");
    showFullScreenAd("link_fail_page_top_net_icon_int_38", "link_fail_page_top_net_icon_rew_39", AnalyticsEvents.linkFailPageTopNetIconEvent, () -> {
      VpnErrorActivity.super.showNetStatusView(view);
    });
  }

  @Override
  public void showPurchaseView(View view) {
    // Handles only the top-bar VIP icon and the bottom order button, each with its own ad keys.
    // Only the top-bar icon reports a click event, and any other view id does nothing.
    if (view.getId() == R.id.btn_topbar_vip) {
      EventReportManager.reportEvent("link_fail_vip_icon_click_24");
      showFullScreenAd("link_fail_page_top_vip_icon_int_40", "link_fail_page_top_vip_icon_rew_41", AnalyticsEvents.linkFailPageTopVipIconEvent, () -> {
        VpnErrorActivity.super.showPurchaseView(view);
      });
    } else if (view.getId() == R.id.btn_order) {
      showFullScreenAd("link_fail_page_under_get_vip_button_int_92", "link_fail_page_under_get_vip_button_rew_93", AnalyticsEvents.linkFailPageUnderGetVipButtonEvent, () -> {
        VpnErrorActivity.super.showPurchaseView(view);
      });

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vpn_error);
    EventReportManager.reportEvent("link_fail_no_button_show_20");
    showBackButton();

    textView = findViewById(R.id.textView);
    SpannableString styledString = new SpannableString("Check your internet connection,\nSelect a different VPN location,\nIf all else fails, contact support");
    // Spans 51 to 63 and 84 to 99, with the end exclusive, color the phrases "VPN location" and
    // "contact support" in the string above. Any change to the text requires both ranges to be
    // recomputed.
    styledString.setSpan(new ForegroundColorSpan(0xFF00FFC7), 51, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    styledString.setSpan(new ForegroundColorSpan(0xFF00FFC7), 84, 99, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    textView.setLineSpacing(20f, 1.0f);
    textView.setText(styledString);
  }
}
