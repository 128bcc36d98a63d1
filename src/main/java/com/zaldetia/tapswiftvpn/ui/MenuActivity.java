/*
 * Builds the settings menu: setupItem gives each row in the layout an icon, a title and a click
 * handler, and every row tap is reported with EventReportManager. Language and privacy policy open
 * only from a full-screen ad callback, while share, rate, contact, restore and version act right
 * away. Restore asks the server to restore purchases and refreshes the user on success. The back
 * and VIP buttons are overridden so their taps also pass through ad placements, and VIP taps open
 * OrderActivity for a result, with source set to Menu.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapbaselib.api.request.BaseRequest;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.utils.AppUtils;
import com.zaldetia.tapswiftvpn.AnalyticsEvents;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;

public class MenuActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the activity field inherited from BaseActivity to this screen before the layout and
        // ads are set up.
        activity = this;
        setContentView(R.layout.activity_menu);
        // Reports that the menu was shown, once for each creation of this screen.
        EventReportManager.reportEvent("menu_no_button_show_26");
        setTitle(getString(R.string.page_menu));
        showBackButton();
        loadBannerIfNeeded();

        LinearLayout language = findViewById(R.id.language);
        setupItem(language, R.mipmap.language,getResources().getString( R.string.language),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReportManager.reportEvent("menu_language_click_31");
                        // The lambda is the ad call's callback, so LanguageActivity opens only
                        // from there.
                        showFullScreenAd("menu_page_language_button_int_62",
                                "menu_page_language_button_rew_63",
                                AnalyticsEvents.menuPageLanguageButtonEvent, () -> {
                                    MenuActivity.this.showActivity(LanguageActivity.class);
                                });
                    }
                });
        LinearLayout share = findViewById(R.id.share);
        setupItem(share, R.mipmap.share,getResources().getString(R.string.home_menu_share),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share opens the system chooser right away, without an ad.
                        EventReportManager.reportEvent("menu_share_click_32");
                        share();
                    }
                });

        LinearLayout rateApp = findViewById(R.id.rate_app);
        setupItem(rateApp, R.mipmap.rate,getResources().getString(R.string.home_menu_rate),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReportManager.reportEvent("menu_rate_click_33");
                        // Opens the Play Store listing for this app's own package through
                        // ACTION_VIEW.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="+ AppUtils.getPackageName(MenuActivity.this)));
                        startActivity(intent);
                    }
                });

        LinearLayout contact_us = findViewById(R.id.contact_us);
        setupItem(contact_us, R.mipmap.connectus,getResources().getString(R.string.contactus),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReportManager.reportEvent("menu_contact_click_34");
                        showActivity(ContactUsActivity.class);
                    }
                });

        LinearLayout restore = findViewById(R.id.restore);
        setupItem(restore,R.mipmap.restore,getResources().getString(R.string.home_menu_restore),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReportManager.reportEvent("menu_restore_click_35");
                        restore();
                    }
                });

        LinearLayout privacy = findViewById(R.id.privacy);
        setupItem(privacy, R.mipmap.privacy,getResources().getString(R.string.home_menu_privacy),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReportManager.reportEvent("menu_privacy_policy_click_37");
                        showFullScreenAd("menu_page_privacy_policy_button_int_64",
                                "menu_page_privacy_policy_button_rew_65",
                                AnalyticsEvents.menuPagePrivacyPolicyButtonEvent,()->{
                                    LocalWebviewActivity.showPrivacyPolicyFromActivity(MenuActivity.this);
                                });
                    }
                });

        // The version row uses the installed version name as its title and opens AboutActivity,
        // where the hidden test gestures live.
        LinearLayout version = findViewById(R.id.version);
        setupItem(version, R.mipmap.version,AppUtils.getVersionName(this),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReportManager.reportEvent("menu_version_number_click_38");
                        showActivity(AboutActivity.class);
                    }
                });
        // Requests the bottom ad with this page's two placement names once all rows are bound.
        showBannerAd("menu_page_under_ad_nat_58","menu_page_under_ad_ban_59");
    }

    /**
     * Expects each row layout to contain img_logo and tv_title views; the listener replaces any
     * listener the row had before.
     */
    private void setupItem(LinearLayout root, int iconResId, String title, View.OnClickListener listener) {
        ImageView imgLogo = root.findViewById(R.id.img_logo);
        imgLogo.setImageResource(iconResId);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        root.setOnClickListener(listener);
    }

    /**
     * Posts a plain BaseRequest to restorePurchase. Only a body with code 200 counts as success
     * and calls loginAfterGaidReady to reload the account; any other code, a missing body or a
     * network failure shows the same Error toast.
     */
    private void restore(){
        VpnApiClient.getInstance().getVpnApi().
                restorePurchase(new BaseRequest().toRequestBody()).
                enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call,
                                           retrofit2.Response<Response> response) {
                        try {
                            // Retrofit leaves body() null on a non-2xx status, so that case
                            // reaches the catch and shows Error.
                            if(response.body().getCode()==200){
                                UserManager.getInstance().loginAfterGaidReady();
                                Toast.makeText(MenuActivity.this,
                                        "Your account has been refreshed.", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(MenuActivity.this,
                                        "Error", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(MenuActivity.this,
                                    "Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call,
                                          Throwable t) {
                        Toast.makeText(MenuActivity.this,
                                "Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void share()  {
        // The share text ends with the Play Store link built from this app's package name.
        String shareBody = "Check out Swift VPN to unblock the world.\n"+"https://play.google.com/store/apps/details?id=" + AppUtils.getPackageName(this);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser title is the whole share text, so the picker shows the message itself.
        startActivity(Intent.createChooser(sharingIntent, shareBody));
    }

    @Override
    public void goBack(View view) {
        EventReportManager.reportEvent("menu_back_click_27");
        // Reports the tap first, then shows the back-button ad and leaves the base back action to
        // the ad callback.
        showFullScreenAd("menu_page_back_button_int_56",
                "menu_page_back_button_rew_57",
                AnalyticsEvents.menuPageBackButtonEvent, () -> {
                    super.goBack(view);
                });
    }

    @Override
    public void showNetStatusView(View view) {
        EventReportManager.reportEvent("menu_net_icon_click_28");
        // Unlike the back and VIP buttons here, the network icon skips the ad and goes straight to
        // the base view.
        super.showNetStatusView(view);
    }

    @Override
    public void showPurchaseView(View view) {
        // The base handling runs first for every view; the branches below add reporting, an ad and
        // the order screen only for the two known button IDs, and any other ID gets the base
        // handling alone.
        super.showPurchaseView(view);
        if(view.getId()==R.id.btn_topbar_vip) {
            EventReportManager.reportEvent("menu_vip_icon_click_29");
            showFullScreenAd("link_suc_page_top_vip_icon_int_48",
                    "link_suc_page_top_vip_icon_rew_49",
                    AnalyticsEvents.linkSucPageTopVipIconEvent, () -> {
                        Intent intent = new Intent(MenuActivity.this, OrderActivity.class);
                        intent.putExtra("source","Menu");
                        // Both branches open OrderActivity the same way, with source set to Menu
                        // and the request code BaseActivity.BaseActivityResultCode; they differ
                        // only in the reported event name and the ad placements.
                        startActivityForResult(intent, BaseActivity.BaseActivityResultCode);
                    });
        }
        else if(view.getId()==R.id.btn_order) {
            EventReportManager.reportEvent("menu_vip_button_click_30");
            showFullScreenAd("menu_page_under_get_vip_button_int_60",
                    "menu_page_under_get_vip_button_rew_61",
                    AnalyticsEvents.linkSucPageTopVipIconEvent, () -> {
                        Intent intent = new Intent(MenuActivity.this, OrderActivity.class);
                        intent.putExtra("source","Menu");
                        startActivityForResult(intent, BaseActivity.BaseActivityResultCode);
                    });
        }
    }
}
