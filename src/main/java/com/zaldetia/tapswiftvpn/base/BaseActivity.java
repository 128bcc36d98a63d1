/*
 * Base activity for the app's screens: it manages the shared top bar, banner containers, loading
 * dialogs and full-screen ad flows. Subclasses call the show methods, which check
 * VpnDataManager.shouldShowAd first and then hand a position id and a listener to the ad caches.
 * Listener callbacks close the loading dialogs and run the caller's completion Runnable. The
 * interstitial and reward-video loaders are kept in fields so that onStop or closing the loading
 * dialog can mark them expired. lastBannerShowTime and isWaiting are per-activity state;
 * loadingDialog and REMOVE_AD_DIALOG_SOURCE are static and shared by every screen.
 */
package com.zaldetia.tapswiftvpn.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.sdk.Chartboost;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.BaseAd;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.innerapp.InnerAppAdLoader;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.adlibrary.interstitial.InterstitialLoader;
import com.zaldetia.adlibrary.nativead.NativeAdCache;
import com.zaldetia.adlibrary.rewardvideoad.RewardAdListener;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdCache;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoLoader;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.utils.LocaleUtil;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.component.BannerContainerView;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.ui.NetStatusActivity;
import com.zaldetia.tapswiftvpn.ui.OrderActivity;
import com.zaldetia.tapswiftvpn.ui.RemoveAdActivity;
import com.zaldetia.tapswiftvpn.ui.dialog.LoadingAdDialog;
import com.zaldetia.tapswiftvpn.ui.dialog.VpnRemoveVpnAdDialog;

import java.util.Date;

public class BaseActivity extends AppCompatActivity {

    /**
     * 移除广告的来源信息
     */
    public static String REMOVE_AD_DIALOG_SOURCE = "";
    private static final String TAG = "BaseActivity";
    public Activity activity;


    /**
     * Falls back to the runtime subclass's simple name when the shared static source is null or
     * empty. showRemoveAdDialog reports this string as the event name.
     */
    public String getDialogSource(){
        if (REMOVE_AD_DIALOG_SOURCE==null||REMOVE_AD_DIALOG_SOURCE.length()==0){
            return this.getClass().getSimpleName();
        }else
            return REMOVE_AD_DIALOG_SOURCE;
    }
    /**
     * 返回时的结果码
     */
    public static Integer BaseActivityResultCode = 10003;

    /**
     * 上次展示banner的时间
     */
    private long lastBannerShowTime = 0;

    /**
     * Has a View parameter so it can be bound as a click handler. The result carries showAd=true
     * and the runtime class's simple name as source, so the calling screen can tell which screen
     * was left.
     */
    public void goBack(View v){
        LogUtil.logInfo(TAG,"class "+this.getClass().getSimpleName());
        Intent intent =new Intent();
        intent.putExtra("showAd", true);
        intent.putExtra("source", this.getClass().getSimpleName());
        setResult(BaseActivityResultCode, intent);
        finish();
    }

    /**
     * Locks portrait before the subclass inflates its layout. AdConfig is told of each create,
     * pause and destroy (here, in onPause and in onDestroy) so it can follow this activity's
     * lifecycle.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AdConfig.onActivityCreate(this);
    }

    /**
     * 隐藏顶部导航栏的移除广告按钮
     */
    public void hideRemoveAdButton() {
        // Returns quietly when the layout has no top bar. The button is then looked up only inside
        // that bar, and the same pattern is used by the other top-bar show and hide helpers.
        View topBar = findViewById(R.id.topbar);
        if (topBar == null) return;
        ImageButton btn = topBar.findViewById(R.id.btn_topbar_noad);
        btn.setVisibility(View.GONE);
    }

    /**
     * 隐藏顶部导航栏的VIP按钮
     */
    public void hideVipButton() {
        View topBar = findViewById(R.id.topbar);
        if (topBar == null) return;
        ImageButton btn = topBar.findViewById(R.id.btn_topbar_vip);
        btn.setVisibility(View.GONE);
    }

    /**
     * 显示导航栏的speed按钮
     */
    public void showSpeedButton() {
        View topBar = findViewById(R.id.topbar);
        if (topBar == null) return;
        ImageButton btn = topBar.findViewById(R.id.btn_topbar_speed);
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * 显示导航栏的reload按钮
     */
    public void showReloadButton() {
        View topBar = findViewById(R.id.topbar);
        if (topBar == null) return;
        ImageButton btn = topBar.findViewById(R.id.btn_topbar_reload);
        btn.setVisibility(View.VISIBLE);
    }


    /**
     * 在按钮上显示等待动画
     *
     * @param src 显示动画的按钮
     */
    public void showWaiting(View src) {
        LogUtil.logInfo(TAG,"showWaiting...");

        // Only an ImageButton gets the spinner; null or any other view type is ignored. The
        // button's icon is replaced, and hideWaiting puts back the normal icon for the five
        // top-bar ids it knows.
        if (src!=null&&src instanceof  ImageButton) {
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_forever);
            ((ImageButton)src).setImageResource(R.mipmap.ic_loading);
            src.startAnimation(operatingAnim);
        }
    }

    /**
     * 隐藏导航栏的waiting等待动画
     */
    public void hideWaiting() {
        // Undoes showWaiting for each known top-bar button by restoring its own icon and stopping
        // the rotation. Ids missing from the current layout are skipped one by one, so a partial
        // top bar is fine.
        View topBar = findViewById(R.id.topbar);
        if (topBar == null) return;
        ImageButton btn = topBar.findViewById(R.id.btn_back);
        if (btn != null) {
            btn.setImageResource(R.mipmap.left);
            btn.clearAnimation();
        }

        btn = topBar.findViewById(R.id.btn_left);
        if (btn != null) {
            btn.setImageResource(R.mipmap.menu);
            btn.clearAnimation();
        }

        btn = topBar.findViewById(R.id.btn_topbar_ip);
        if (btn != null) {
            btn.setImageResource(R.mipmap.nettop);
            btn.clearAnimation();
        }

        btn = topBar.findViewById(R.id.btn_topbar_vip);
        if (btn != null) {
            btn.setImageResource(R.mipmap.vip);
            btn.clearAnimation();
        }

        btn = topBar.findViewById(R.id.btn_topbar_noad);
        if (btn != null) {
            btn.setImageResource(R.mipmap.ic_noad);
            btn.clearAnimation();
        }
    }

    /**
     * 显示导航栏的移除广告按钮
     */
    public void showRemoveAdButton() {
        View topBar = findViewById(R.id.topbar);
        if (topBar == null) return;
        ImageButton btn = topBar.findViewById(R.id.btn_topbar_noad);
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the left slot from the menu button to the back button; both ids are expected inside
     * the top bar.
     */
    public void showBackButton() {
        View topBar = findViewById(R.id.topbar);
        if (topBar == null) return;
        ImageButton btnBack = topBar.findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        ImageButton btnleft = topBar.findViewById(R.id.btn_left);
        btnleft.setVisibility(View.GONE);
    }

    /**
     * 设置导航栏上的 title
     * @param title title
     */
    public void setTitle(String title) {
        // A String argument selects this overload over Activity.setTitle(CharSequence). It only
        // changes the top bar's text view and does nothing when the layout has no top bar.
        View topBar = findViewById(R.id.topbar);
        if (topBar != null) {
            TextView tv_title = topBar.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
    }



    /**
     * Clears the plain LinearLayout banner slot. The BannerContainerView slots are handled by
     * removeBanner instead.
     */
    public void removeBannerAd(){

        LinearLayout bannerContainer = findViewById(R.id.bannerAdContainer);
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    /**
     * For the bottom and the top container in turn, auto-refresh is switched off only if a refresh
     * is running, then the ad is paused and the view hidden. Nothing is removed, so showBannerAd
     * can later turn refresh back on and load again.
     */
    public void removeBanner() {
        BannerContainerView bannerContainerView = findViewById(R.id.banner_container);
        if(bannerContainerView != null) {
            if(bannerContainerView.isRefreshing()) {
                bannerContainerView.stopRefresh();
                bannerContainerView.setAutoRefresh(false);
            }
            bannerContainerView.pauseAd();
            bannerContainerView.setVisibility(View.GONE);
        }

        bannerContainerView = findViewById(R.id.top_banner_view);
        if(bannerContainerView != null) {
            if(bannerContainerView.isRefreshing()) {
                bannerContainerView.stopRefresh();
                bannerContainerView.setAutoRefresh(false);
            }
            bannerContainerView.pauseAd();
            bannerContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否正在等待弹出插屏广告
     */
    private boolean isWaiting = false;
    /**
     * Requests from all three entry paths go through
     * InterstitialAdManager.getInstance(...).showAd; the loader it returns is not stored here.
     * When ads are off, onComplete runs at once on the calling thread.
     */
    @Deprecated
    public void showInterstitial(View src,final Runnable onComplete, String eventName){
        VpnDataManager dataManager = VpnDataManager.getInstance();
        if (!dataManager.shouldShowAd()) {
            onComplete.run();
            return;
        }

        // A second tap while a delayed show is pending is dropped without running its onComplete.
        if(isWaiting)
            return;

        isWaiting = true;
        EventReportManager.reportEvent(com.zaldetia.tapswiftvpn.api.Constants.EVENT_HOME_CHOOSE_NODE_OPEN);
        // Clears isWaiting first, so a new request is accepted once this task starts. The loading
        // dialog then stays up until the ad loads or fails; onAdClose does not touch it.
        Runnable showAdTask = new Runnable() {
            @Override
            public void run() {
                isWaiting = false;
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    LogUtil.logInfo(TAG, "showInterstitial in main thread ");
                } else {
                    LogUtil.logInfo(TAG, "showInterstitial not in main thread ");
                }

                hideWaiting();
                showLoadingDialog();
                InterstitialAdManager.getInstance(BaseActivity.this).showAd(com.zaldetia.tapswiftvpn.api.Constants.AD_POSITION, BaseActivity.this,
                        new AdEventListener() {
                            @Override
                            public void onAdLoadFail(Error error) {
                                hideLoadingDialog();
                                onComplete.run();
                            }

                            @Override
                            public void onAdClick() {

                            }

                            @Override
                            public void onAdClose() {
                                onComplete.run();
                            }

                            @Override
                            public void onAdImpression() {
                                EventReportManager.reportEvent(eventName);
                            }

                            @Override
                            public void onAdLoaded() {
                                hideLoadingDialog();
                            }
                        }
                        , 1000);
            }
        };

        // Keeps the interstitial from appearing right after a banner load. Example: a banner load
        // started 1200 ms ago gives 1200 < 3000, so the button spins and the ad comes after 3000
        // ms. After 5000 ms, or with no banner yet (the time is still 0), the ad is requested at
        // once.
        if (new Date().getTime()-lastBannerShowTime<3000){
            showWaiting(src);
            // Handler() binds to the calling thread's looper, so this must be called on a thread
            // with a looper and showAdTask runs on that thread.
            new Handler().postDelayed(showAdTask, 3000); // 等待3秒钟之后再弹窗
        }else{
            isWaiting = false;
            showAdTask.run();
        }
    }

    /**
     * Has no banner delay and uses no waiting spinner. isWaiting stays true from the request until
     * the ad closes or fails to load, so repeated calls in that window are ignored and their
     * onComplete never runs.
     */
    public void showInterstitialFromDialog(View src, final Runnable onComplete, String eventName) {
        VpnDataManager dataManager = VpnDataManager.getInstance();
        if (!dataManager.shouldShowAd()) {
            onComplete.run();
            return;
        }

        // Checked after the ads-off shortcut, so onComplete still runs when ads are off, even
        // while another request is pending.
        if (isWaiting)
            return;

        isWaiting = true;
        showLoadingDialog();
        EventReportManager.reportEvent(com.zaldetia.tapswiftvpn.api.Constants.EVENT_HOME_CHOOSE_NODE_OPEN);

        InterstitialAdManager.getInstance(this).showAd(com.zaldetia.tapswiftvpn.api.Constants.AD_POSITION, this,
                new AdEventListener() {
                    @Override
                    public void onAdLoadFail(Error error) {
                        // Both exit callbacks clear isWaiting before running onComplete;
                        // onAdLoaded only hides the dialog.
                        isWaiting = false;
                        hideLoadingDialog();
                        onComplete.run();
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {
                        isWaiting = false;
                        onComplete.run();
                    }

                    @Override
                    public void onAdImpression() {
                        EventReportManager.reportEvent(eventName);
                    }

                    @Override
                    public void onAdLoaded() {
                        hideLoadingDialog();
                    }
                }
                , 1000);
    }

    /**
     * Shows the ad-loading dialog and keeps the loader for onStop and the dialog's close button.
     * onFinished runs on close or on load failure.
     */
    public void showInterstitialAd(String positionId, Runnable onFinished)
    {
        LogUtil.logInfo(TAG,"showInterstitialAd " +positionId);
        showLoadingAdDialog();
        interstitialLoader=InterstitialAdManager.getInstance(this).showAd(positionId, this,
                new AdEventListener() {

                               @Override
                               public void onAdClose() {
                                   LogUtil.logDebug(TAG,"onAdClose");
                                   onFinished.run();
                               }

                               @Override
                               public void onAdLoadFail(Error error) {
                                   hideLoadingAdDialog();
                                   onFinished.run();
                               }

                               @Override
                               public void onAdLoaded() {
                                   // Banners are paused and hidden once the full-screen ad has
                                   // loaded; nothing here shows them again.
                                   removeBanner();
                                   hideLoadingAdDialog();
                               }

                               @Override
                               public void onAdClick() {
                                   LogUtil.logDebug(TAG,"onAdClick");
                               }

                               @Override
                               public void onAdImpression() {
                                   LogUtil.logDebug(TAG,"onAdImpression");
                               }
        }
        ,10);
        if (loadingAdDialog != null) {
            // Closing the loading dialog expires the loader and finishes the flow. An expired loader
            // gets no later onAdClose or onAdLoadFail, so onFinished runs once.
            loadingAdDialog.setOnCloseListener(() -> {
                if (interstitialLoader != null) {
                    interstitialLoader.markExpired();
                }
                if (onFinished != null) {
                    onFinished.run();
                }
            });
        }
    }

    /**
     * Works like showInterstitialAd with the reward-video cache. onRewarded is empty, so
     * onFinished runs on close or failure whether or not a reward was earned.
     */
    public void showRewardVideoAd(String positionId, Runnable onFinished)
    {
        LogUtil.logInfo(TAG,"showRewardVideoAd " +positionId);
        showLoadingAdDialog();
        rewardLoader=RewardVideoAdCache.getInstance(this).showAd(positionId, this,
                new RewardAdListener() {

                                  @Override
                                  public void onAdLoaded() {
                                      removeBanner();
                                      hideLoadingAdDialog();
                                  }

                                  @Override
                                  public void onAdClick() {
                                  }

                                  @Override
                                  public void onAdClose() {
                                      onFinished.run();
                                  }

                                  @Override
                                  public void onAdImpression() {

                                  }

                                  @Override
                                  public void onAdLoadFail(Error error) {
                                      hideLoadingAdDialog();
                                      onFinished.run();
                                  }

                                  @Override
                                  public void onRewarded() {
                                  }
                              }
                ,10);

        if (loadingAdDialog != null) {
            loadingAdDialog.setOnCloseListener(() -> {
                if (rewardLoader != null) {
                    rewardLoader.markExpired();
                }
                if (onFinished != null) {
                    onFinished.run();
                }
            });
        }
    }

    /**
     * Uses the bottom container with auto-refresh at the interval RuleManager gives. The load time
     * is recorded only when the container exists, and that time feeds the 3-second delay in
     * showInterstitial.
     */
    public void showBannerAd(String nativePositionId,  String bannerPositionId)
    {
        VpnDataManager dataManager = VpnDataManager.getInstance();
        if (!dataManager.shouldShowAd()) {
            return;
        }
        BannerContainerView bannerContainerView = findViewById(R.id.banner_container);
        if(bannerContainerView != null){
            bannerContainerView.setAutoRefresh(true);
            bannerContainerView.setBannerType(Constants.AD_TYPE_TOP_BANNER);
            bannerContainerView.setRefreshTime(RuleManager.getInstance().getRefreshInterval());
            bannerContainerView.loadBannerAd(nativePositionId, bannerPositionId);
            lastBannerShowTime = new Date().getTime();
        }
    }

    public void showTopBannerAd(String nativePositionId, String bannerPositionId) {
        VpnDataManager dataManager = VpnDataManager.getInstance();
        if (!dataManager.shouldShowAd()) {
            return;
        }
        BannerContainerView bannerContainerView = findViewById(R.id.top_banner_view);
        if(bannerContainerView != null){
            // The top banner loads once without auto-refresh, but it still updates
            // lastBannerShowTime.
            bannerContainerView.setAutoRefresh(false);
            bannerContainerView.loadTopBannerAd(nativePositionId, bannerPositionId, true);
            lastBannerShowTime = new Date().getTime();
        }
    }


    /**
     * The View argument fits a click-handler signature and is not used.
     */
    public void showNetStatusView(View view) {
        showActivity(NetStatusActivity.class);
    }

    /**
     * Empty in this class.
     */
    public void onClickSpeed(View v) {
    }

    public void showPurchaseView(View view) {
        showActivity(OrderActivity.class);
    }

    public void reload(View view) {
    }

    /**
     * Starts the target with a plain explicit Intent: no extras, flags or result request.
     */
    public void showActivity(final Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /**
     * Only clears the old banner container when ads are off; nothing is loaded.
     */
    @Deprecated
    public void loadBannerIfNeeded() {

        VpnDataManager dataManager = VpnDataManager.getInstance();
        if (!dataManager.shouldShowAd()) {
            LinearLayout bannerContainer = findViewById(R.id.bannerAdContainer);
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
        }
    }

    /**
     * Marks any loader kept from the last interstitial or reward-video request as expired when the
     * screen leaves the foreground, so that flow's later close or fail callbacks are not delivered
     * here.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (interstitialLoader != null) {
            interstitialLoader.markExpired();
        }

        if(rewardLoader != null){
            rewardLoader.markExpired();
        }
    }

    @Override
    public void onRestart(){
        super.onRestart();
        LogUtil.logDebug(TAG, "onRestart");
    }


    /**
     * Click-handler form of showRemoveAdDialog; the view is not used.
     */
    public void clickRemoveAdView(View view) {
        showRemoveAdDialog();
    }


    /**
     * Static, so one loading dialog is shared by every activity. showLoadingDialog does nothing
     * while any screen's dialog is open, and hideLoadingDialog from any screen dismisses it. The
     * activity that built it stays referenced until it is hidden or that activity is destroyed.
     */
    public static AlertDialog loadingDialog = null;
    /**
     * Per-activity, unlike loadingDialog; non-null exactly while showLoadingAdDialog's dialog is
     * up, so repeated shows reuse it.
     */
    private LoadingAdDialog loadingAdDialog;
    /**
     * Each new request overwrites these fields, so only the most recent interstitial and
     * reward-video loaders can be expired by onStop or the dialog close button.
     */
    private InterstitialLoader interstitialLoader;
    private RewardVideoLoader rewardLoader;

    /**
     * Built lazily by showRemoveAdDialog and then reused, so its close handler is attached only
     * once.
     */
    public VpnRemoveVpnAdDialog removeVpnAdDialog;

    /**
     * Returns early while any screen's dialog is up. The dialog is not cancelable, so back presses
     * and outside taps leave it; only hideLoadingDialog removes it.
     */
    public void showLoadingDialog() {
            if (loadingDialog != null) {
                return;
            }
            AlertDialog dialog;
            dialog = new AlertDialog.Builder(
                    this).setCancelable(false).create();
            dialog.setOwnerActivity(this);
            Window window = dialog.getWindow();

            ColorDrawable cd = new ColorDrawable();
            // The dim amount and background are set around show() and the content view after it;
            // the default ColorDrawable gives a see-through frame around the spinner layout.
            window.setDimAmount(0.30f);
            dialog.show();
            window.setBackgroundDrawable(cd);
            window.setContentView(R.layout.dialog_loading);
            ImageView loading = dialog
                    .findViewById(R.id.img_loading);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_forever);
            loading.startAnimation(operatingAnim);
        loadingDialog = dialog;
    }

    /**
     * Clears the shared field after dismissing, so the next showLoadingDialog from any screen
     * builds a new dialog.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Does nothing if this activity already shows one, so nested ad calls do not stack dialogs.
     */
    public void showLoadingAdDialog() {
        LogUtil.logInfo(TAG, "showLoadingAdDialog");
        if (loadingAdDialog != null) {
            return;
        }
        loadingAdDialog = new LoadingAdDialog(this);
        loadingAdDialog.setOnDismissListener(di -> {
        });
        loadingAdDialog.show();
    }

    public void hideLoadingAdDialog() {
        LogUtil.logInfo(TAG, "hideLoadingAdDialog");
        // If dismiss throws, the exception is printed and the field keeps its value.
        try {
            if (loadingAdDialog != null) {
                loadingAdDialog.dismiss();
                loadingAdDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开移除广告界面
     */
    public void showRemoveAdDialog() {

        // A null LiveData value counts as "limit not reached"; only an explicit true stops the
        // flow.
        VpnDataManager dataManager = VpnDataManager.getInstance();
        if(dataManager.rewardLimitReached.getValue() != null && dataManager.rewardLimitReached.getValue()) {
            LogUtil.logInfo(TAG, "当日观看激励视频广告次数已达上限");
            return;
        }

        if (removeVpnAdDialog == null) {
            removeVpnAdDialog = new VpnRemoveVpnAdDialog(this);
            removeVpnAdDialog.setOnCloseClickListener((v) -> {
                        // The dialog's close button asks for a full-screen ad at a fixed
                        // interstitial position with no reward position. Its completion only logs.
                        this.showFullScreenAd("removead_windows_close_button_int_78", null, () -> {
                            LogUtil.logDebug(TAG, "关闭广告");
                        });

                    }
            );
        }

        // The screen opens as its own activity with the action-sheet slide animations, and banners
        // here are hidden before the event is reported.
        Intent intent = new Intent(this, RemoveAdActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.actionsheet_dialog_in,
                R.anim.actionsheet_dialog_out);

        this.removeBanner();
        EventReportManager.reportEvent(getDialogSource());
    }

    /**
     * Unlike the three-argument form, this neither checks shouldShowAd nor hides banners first.
     * onFinished runs on close or load failure; every other callback only passes to the base
     * listener.
     */
    public void showFullScreenAd(String interstitialPositionId, String rewardVideoPositionId, String nativeAdPositionId, Runnable onFinished) {
        showFullscreenAd(interstitialPositionId, rewardVideoPositionId, nativeAdPositionId, new AdEventListener() {
            @Override
            public void onAdClose() {
                super.onAdClose();
                if (onFinished != null) {
                    onFinished.run();
                }
            }

            @Override
            public void onAdLoadFail(Error e) {
                super.onAdLoadFail(e);
                if (onFinished != null) {
                    onFinished.run();
                }
            }

            @Override
            public void onAdClick() {
                super.onAdClick();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShow(BaseAd baseAd) {
                super.onAdShow(baseAd);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdReceived(BaseAd baseAd) {
                super.onAdReceived(baseAd);
            }
        });
    }

    /**
     * 显示全屏广告，按激励>插屏>原生的优先级展示
     * @param interstitialPositionId
     * @param rewardVideoPositionId
     * @param onFinished
     */
    public void showFullScreenAd(String interstitialPositionId,String rewardVideoPositionId, Runnable onFinished) {
        // Banners are hidden before the ads-off check, so they are gone even when no ad is shown
        // and onFinished runs at once. Unlike that early path, the listener's calls null-check
        // onFinished.
        LogUtil.logInfo(TAG , "showFullScreenAd interstitialPositionId" + interstitialPositionId+",rewardVideoPositionId "+rewardVideoPositionId);
        this.removeBanner();
        VpnDataManager dataManager = VpnDataManager.getInstance();
        if (!dataManager.shouldShowAd()) {
            onFinished.run();
            return;
        }

        // Passes an empty native position, so the selection below goes from the reward-video cache
        // to the interstitial cache and then to the in-app fallback.
        showFullscreenAd(interstitialPositionId,rewardVideoPositionId,"", new AdEventListener() {
            @Override
            public void onAdLoadFail(Error e) {
                super.onAdLoadFail(e);
                try{
                if (onFinished != null) {
                    onFinished.run();
                }}catch (Exception exception){
                    exception.printStackTrace();
                }
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                if (onFinished!=null){
                    onFinished.run();
                }

            }
        });

    }

    public void showFullscreenAd(String interstitialPositionId,String rewardVideoPositionId,String nativeAdPositionId,AdEventListener adEventListener){

        // Tries, in order: a cached reward video, a cached interstitial, a cached native ad (only
        // for a non-null id), then an in-app ad when either full-screen position is configured.
        // Each dead end reports onAdLoadFail with "no cache", so the listener always gets a
        // terminal callback on this path.
        if (RewardVideoAdCache.hasCache(rewardVideoPositionId)){
            showRewardAd(rewardVideoPositionId,adEventListener);
        }else if (InterstitialAdManager.hasCache(interstitialPositionId))
        {
            showInterstitialAd(interstitialPositionId,adEventListener);
        } else if (nativeAdPositionId!=null&& NativeAdCache.hasCache(nativeAdPositionId)) {
            NativeAdCache.getInstance(this).showAd(this,nativeAdPositionId,adEventListener);
        }
        else if (AdConfig.hasAdPosition(interstitialPositionId)||AdConfig.hasAdPosition(rewardVideoPositionId)){
            // The in-app fallback is asked for and loaded under the same key that is checked.
            if (InnerAppAdLoader.getInstance(this).hasAd("")){
                InnerAppAdLoader.getInstance(this).loadInnerAppAd("",this,adEventListener);
            }else {
                adEventListener.onAdLoadFail(new Error("no cache"));
            }
        }else {
            adEventListener.onAdLoadFail(new Error("no cache"));
        }
    }
    /**
     * Fails at once with "vip no ad" while the user's no-ad period has not expired, and a null
     * listener is then skipped.
     */
    public void showInterstitialAd(String positionId,AdEventListener adEventListener){
        if(!UserManager.getInstance().isNoAdExpired()){
            if(adEventListener != null) {
                adEventListener.onAdLoadFail(new Error("vip no ad"));
            }
            return;
        }
        // A null listener is replaced with one that only logs each event and its thread name.
        if (adEventListener==null){
            adEventListener=new AdEventListener(){
                @Override
                public void onAdClick() {
                    LogUtil.logDebug("BaseActivity", Thread.currentThread().getName() + "->onAdClick");
                }

                @Override
                public void onAdShow(BaseAd baseAd) {
                    LogUtil.logDebug("BaseActivity", Thread.currentThread().getName() + "->onAdImpression");
                }

                @Override
                public void onAdLoadFail(Error error) {
                    LogUtil.logDebug("BaseActivity", Thread.currentThread().getName() + "->onAdFailedToLoad");
                }

                @Override
                public void onAdClose() {
                    LogUtil.logDebug("BaseActivity", Thread.currentThread().getName() + "->onAdClose");
                }

                @Override
                public void onAdReceived(BaseAd baseAd) {
                    LogUtil.logDebug("BaseActivity", Thread.currentThread().getName()+"->showInterstitialAd");
                }
            };
        }

        // The returned loader replaces interstitialLoader, so onStop expires this request.
        interstitialLoader = InterstitialAdManager.getInstance(this).showAd(positionId, this, adEventListener, 1);
    }

    /**
     * Wraps the caller's listener so each reward-video callback is forwarded after the base
     * handling. A null listener is skipped, and anything the caller's code throws is printed
     * instead of reaching the ad cache.
     */
    public void showRewardAd(String positionId,AdEventListener adEventListener){
        RewardVideoAdCache.getInstance(this).showAd(positionId, this, new RewardAdListener() {
            @Override
            public void onAdClick() {
                super.onAdClick();
                try {
                    if (adEventListener != null) {
                        adEventListener.onAdClick();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                try {
                    if (adEventListener!=null){
                        adEventListener.onAdClose();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoadFail(Error error) {
                super.onAdLoadFail(error);
                try {
                    if (adEventListener != null) {
                        adEventListener.onAdLoadFail(error);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                try {
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(BaseAd baseAd) {
                super.onAdShow(baseAd);
                try {
                    if (adEventListener != null) {
                        adEventListener.onAdShow(baseAd);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    if (adEventListener != null) {
                        adEventListener.onAdLoaded();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdReceived(BaseAd baseAd) {
                super.onAdReceived(baseAd);
                try {
                    if (adEventListener != null) {
                        adEventListener.onAdReceived(baseAd);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Not forwarded: AdEventListener callers see only load, show, click and close events.
            @Override
            public void onRewarded() {
                super.onRewarded();
            }
        },1000);
    }

    /**
     * Only the bottom banner is paused here; the top banner keeps its state.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        AdConfig.onActivityPause(this);
        BannerContainerView bannerContainerView = findViewById(R.id.banner_container);
        if(bannerContainerView != null){
            bannerContainerView.pauseAd();
        }
    }

    /**
     * The locale-wrapped context is in place before onCreate, so strings and layouts of this
     * activity and its dialogs resolve in that locale.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // 设置当前的 APP 使用的语言Local
        super.attachBaseContext(LocaleUtil.getLocalizedContext(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdConfig.onActivityDestroy(this);
        // The shared dialog is hidden only if this activity built it, so closing one screen does
        // not remove a dialog another screen is showing.
        if (loadingDialog != null && loadingDialog.getOwnerActivity() == this) {
            hideLoadingDialog();
        }
    }
    /**
     * The Up button returns the same showAd result as goBack, without the source extra; the call
     * then still goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent =new Intent();
                intent.putExtra("showAd", true);
                setResult(BaseActivityResultCode, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each ad SDK first gets to consume the back press, for example to close its own full-screen
     * ad. Only when both decline does the activity handle it normally.
     */
    @Override
    public void onBackPressed() {
        if (Chartboost.onBackPressed()) {
            return;
        } else if (HeliumSdk.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }
}
