/*
 * Displays the page at the URL given in the "url" extra in a WebView, always under the
 * privacy-policy title. showPrivacyPolicyFromActivity starts it with the bundled privacy page from
 * the app's assets.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.AnalyticsEvents;
import com.zaldetia.tapswiftvpn.base.BaseActivity;

public class LocalWebviewActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_webview);
        showBackButton();
        setTitle(getString(R.string.home_menu_privacy));
         initView();
        String url = getIntent().getStringExtra("url");
        // With no url extra, the WebView stays empty rather than failing.
        if (url != null) {
			webView.loadUrl(url);
        }

    }

	private void initView(){
        webView = findViewById(R.id.webView);
		// A transparent WebView background lets the layout's own background show behind the page.
		webView.setBackgroundColor(Color.TRANSPARENT);

    }

	public static void showPrivacyPolicyFromActivity(Activity activity){
		Intent intent = new Intent(activity, LocalWebviewActivity.class);
		intent.putExtra("url","file:///android_asset/html/privacy.html");
		activity.startActivity(intent);
	}

    @Override
    public void goBack(View view) {
        // Leaving the page first goes through this page's back-button ad, with the base back
        // action as its callback.
        showFullScreenAd("privacy_policy_page_back_button_int_66",
                "privacy_policy_page_back_button_rew_67",
                AnalyticsEvents.privacyPolicyPageBackButtonEvent, () -> {
                    super.goBack(view);
                });
    }
}
