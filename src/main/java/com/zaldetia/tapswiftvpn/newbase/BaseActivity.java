/*
 * A base for view-binding screens that ties page reporting and ad handling to the activity
 * lifecycle. onCreate inflates the subclass binding, sets it as content, makes a per-instance
 * batch id and notifies AdConfig. onResume notes the resume time, notifies AdConfig and refreshes
 * banners unless a subclass opts out. onPause notifies AdConfig, reports the time since that
 * resume for pages that have an id, and pauses banners. Banner helpers find the top and bottom
 * containers by id and skip any the layout lacks, and attachBaseContext swaps in a localized
 * context.
 */
package com.zaldetia.tapswiftvpn.newbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.BaseAd;
import com.zaldetia.adlibrary.component.TapBannerView;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.interstitial.InterstitialLoader;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.utils.LocaleUtil;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapbaselib.utils.StatusBarUtil;

import java.util.UUID;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    //   辅助编写日志语句
    public String TAG = getClass().getSimpleName();
    public Activity mActivity;
    /**
     * Used as a fallback until onCreate replaces it with the measured height, which setTopMargin
     * then applies.
     */
    public int statusBarHeight = 70;

    public VB binding;
    private int currentIdleSeconds = 0; // 累计空闲时间

    // 插屏广告加载器
    private InterstitialLoader interstitialLoader;
    /**
     * A new UUID is made in each onCreate, so all page-end reports from one instance share it and
     * a recreated activity gets a new one.
     */
    public String batchId="";
    /**
     * Stays 0 until the first onResume.
     */
    public long resumeTime=0;
    /**
     * onCreate sets it to a creation timestamp, and each onPause overwrites it with a duration in
     * milliseconds.
     */
    public long dwellTime=0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取状态栏的高度
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // getViewBinding must return a non-null binding, because its root is used at once.
        // Subclasses can use binding after calling super.onCreate.
        binding = getViewBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = this;
        batchId= UUID.randomUUID().toString();
        dwellTime=System.currentTimeMillis();
        AdConfig.onCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logInfo(TAG, "onPause");
        AdConfig.onPause(this);
        // For example, a resume at 10,000 ms and a pause at 13,500 ms give a dwellTime of 3,500.
        dwellTime=System.currentTimeMillis()-resumeTime;
        // getPageId returns null by default, so only subclasses that override it send page-end
        // reports.
        if (getPageId() != null) {
            EventReportManager.onPageEnd(batchId, getPageId(),dwellTime);
        }
        //处理 Banner 广告的生命周期
        try {
            pauseBanner();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.logInfo(TAG, "onResume");
        resumeTime=System.currentTimeMillis();
        AdConfig.onResume(this);
        //处理 Banner 广告的生命周期
        try {
            // Defaults to true. A subclass can return false to keep its banners as they are on
            // resume.
            if(shouldReloadBannerOnResume()){
                refreshBanner();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logInfo(TAG, "onStart");

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logInfo(TAG, "onStop");
    }

    /**
     * 重置计时
     */
    public void resetIdleTime() {
        currentIdleSeconds = 0;
    }
    public boolean shouldReloadBannerOnResume() {
        return true;
    }
    public String getPageId() {
        return null;
    }

    public void showInterstitialAd(String adUnitId, AdEventListener listener) {
        // Returns without loading anything unless UserManager reports that the no-ad period has
        // expired.
        if(!UserManager.getInstance().isNoAdExpired())return;
        //加载插屏广告
        if (listener==null){
            listener = new AdEventListener() {
                @Override
                public void onAdShow(BaseAd ad) {
                    LogUtil.logDebug(TAG, Thread.currentThread().getName() + "->onAdImpression");
                }

                @Override
                public void onAdLoadFail(Error error) {
                    LogUtil.logDebug(TAG, Thread.currentThread().getName() + "->onAdFailedToLoad");
                }

                @Override
                public void onAdClick() {
                    LogUtil.logDebug(TAG, Thread.currentThread().getName() + "->onAdClick");
                }

                @Override
                public void onAdClose() {
                    LogUtil.logDebug(TAG, Thread.currentThread().getName() + "->onAdClose");
                }

                @Override
                public void onAdReceived(BaseAd ad) {
                    LogUtil.logDebug(TAG, Thread.currentThread().getName() + "->showInterstitialAd");

                }
            };
        }
        interstitialLoader = InterstitialAdManager.getInstance(this).showInterstitial(adUnitId, this,listener,1);
    }

    /**
     * Empty here. Subclasses that show a dialog native ad override it.
     */
    public void showDialogNativeAd(String adUnitId, String adSpace) {
    }

    /**
     * 处理顶部 Banner 广告
     */
    public void showTopNativeAd(String adUnitId, String adSpace) {
        // Layouts without top_ad_container skip this silently. Auto refresh uses the interval from
        // RuleManager at the time of the call.
        try {
            TapBannerView topAdContainer = findViewById(R.id.top_ad_container);
            if (topAdContainer != null) {
                topAdContainer.setAutoRefresh(true);
                topAdContainer.setBannerType(Constants.AD_TYPE_TOP_BANNER);
                topAdContainer.setRefreshTime(RuleManager.getInstance().getRefreshInterval());
                topAdContainer.loadAd(adUnitId, adSpace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理底部 Banner 广告
     */
    public void showBottomBannerAd(String adUnitId, String adSpace) {
        // The same steps as the top banner, but for bottom_ad_container with the bottom banner
        // type.
        try {
            TapBannerView bottomAdLayout = findViewById(R.id.bottom_ad_container);
            if (bottomAdLayout != null) {
                bottomAdLayout.setAutoRefresh(true);
                bottomAdLayout.setBannerType(Constants.AD_TYPE_BOTTOM_BANNER);
                bottomAdLayout.setRefreshTime(RuleManager.getInstance().getRefreshInterval());
                bottomAdLayout.loadAd(adUnitId, adSpace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停 Banner 广告
     */
    public void pauseBanner() {
        // Each container is pausable separately, so a layout with only one of them still pauses
        // that one.
        try {
            TapBannerView topAdContainer = findViewById(R.id.top_ad_container);
            if (topAdContainer != null) {
                topAdContainer.pause();
            }

            TapBannerView bottomAdContainer = findViewById(R.id.bottom_ad_container);
            if (bottomAdContainer != null) {
                bottomAdContainer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新 Banner 广告
     */
    public void refreshBanner() {

        try {
            // Skips the refresh on an activity that is finishing or destroyed, so no ad work
            // starts on a dying screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            TapBannerView topAdContainer = findViewById(R.id.top_ad_container);
            if (topAdContainer != null) {
                topAdContainer.refresh();
            }

            TapBannerView bottomAdContainer = findViewById(R.id.bottom_ad_container);
            if (bottomAdContainer != null) {
                bottomAdContainer.refresh();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void setTopMargin(View view) {
        // The cast requires the view's layout params to be FrameLayout.LayoutParams. Otherwise it
        // throws ClassCastException, and null params throw NullPointerException. Calling
        // setLayoutParams again triggers a new layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Called from onCreate before mActivity and batchId are set, so implementations should only
     * inflate.
     */
    public abstract VB getViewBinding(LayoutInflater inflater);

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping here means the localized resources apply before onCreate inflates any views.
        super.attachBaseContext(LocaleUtil.getLocalizedContext(newBase));
    }

    public void startRouteAnimate(View view){
        // 3600 degrees over 10,000 ms is ten turns per run, one per second, around the view's
        // centre. A repeat count of 10 gives 11 runs, about 110 seconds in all.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(10000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(10);
        view.startAnimation(rotateAnimation);
    }

}
