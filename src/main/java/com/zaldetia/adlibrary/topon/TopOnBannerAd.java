/*
 * Wraps a TopOn banner view behind the library's banner base. loadAd destroys any previous banner
 * and builds a 320 by 50 dp view for the current placement id. It attaches a source-status
 * listener for bidding reports and a banner listener for load, show, click and close, then starts
 * the load and keeps the view in the banner field. getView rounds the corners and returns that
 * view, and destroy releases it. Most callbacks are wrapped in try/catch, so an SDK or reporting
 * error is printed instead of thrown.
 */
package com.zaldetia.adlibrary.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.banner.BannerAd;
import com.zaldetia.adlibrary.util.AdEventReporter;
import com.zaldetia.adlibrary.util.AdLogger;
import com.zaldetia.adlibrary.util.DisplayUtil;

public class TopOnBannerAd extends BannerAd {
    private static final String TAG = "TopOnBannerAd";
    private ATBannerView banner;

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_TOP_ON;
    }

    /**
     * The outline is computed in each getOutline call from the view's current size, so the
     * rounding follows later resizes. The radius is given in dp and converted to pixels on each
     * call.
     */
    public void clipViewCornerByDp(View view, int radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radiusPx = DisplayUtil.dpToPx(radius);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
    }

    @Override
    public void destroy(){
        // Base teardown and the destroy report happen before the view is released. Nulling the
        // field keeps a second destroy from destroying the view again.
        super.destroy();
        AdLogger.log(TAG,"destroy "+getCurrentAdId());
        reportDestroy();
        try {
            if (banner != null) {
                banner.destroy();
                banner=null;
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    @Override
    public View getView(Context context) {
        // loadAd must run first so the banner field is set. The view returned is the same one the
        // load is filling.
        clipViewCornerByDp(banner,8);
        reportAddView();
        return banner;
    }

    @Override
    public void loadAd(Activity activity) {
        // The request is reported before the old banner is destroyed. Only one view per object is
        // kept after this.
        reportAdRequest();
        try {
            if (banner != null) {
                banner.destroy();
                banner = null;
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
        ATBannerView bannerView = new ATBannerView(activity);

        // Only bidding fills are reported. The other source events are just logged.
        bannerView.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                AdLogger.log(TAG,"onAdSourceBiddingFilled");
                try {
                    AdEventReporter.reportBiddingFilled(TopOnBannerAd.this,atAdInfo);
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                AdLogger.log(TAG,"onAdSourceAttempt");
            }

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                AdLogger.log(TAG,"onAdSourceBiddingAttempt");
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                AdLogger.log(TAG,"onAdSourceBiddingFail");
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                AdLogger.log(TAG,"onAdSourceLoadFail");
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                AdLogger.log(TAG,"onAdSourceLoadFilled");
            }
        });

        bannerView.setPlacementId(getCurrentAdId());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(320), DisplayUtil.dpToPx(50));

        bannerView.setLayoutParams(params);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                try {
                    // The network source is read from the top ad after loading. Its own try block
                    // lets the listener and loaded report still run if that lookup throws.
                    ATAdStatusInfo status = bannerView.checkAdStatus();
                    if (status != null && status.getATTopAdInfo() != null) {
                        setNetworkSource(AdEventReporter.getNetworkSource(status.getATTopAdInfo().getNetworkFirmId()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    if (getAdListener() != null) {
                        getAdListener().onAdLoaded();
                    }
                    reportAdLoaded();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onBannerFailed(AdError errorCode) {
                // The load failure is reported first, then the listener gets an Error whose
                // message starts with onRenderFail.
                reportAdLoadFailed(errorCode.getFullErrorInfo());
                if (getAdListener() != null) {
                    getAdListener().onAdLoadFail(new Error("onRenderFail " + errorCode.getFullErrorInfo()));
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                try {
                    onAdClick();
                    AdEventReporter.reportClick(TopOnBannerAd.this, entity);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                try {
                    if (entity != null)
                        AdLogger.log(TAG,"onBannerShow + " + entity.toString());
                    // The network source comes from the shown ad and is set before the impression
                    // event and report. If any step throws, the steps after it are skipped.
                    setNetworkSource(AdEventReporter.getNetworkSource(entity.getNetworkFirmId()));
                    onAdImpression();
                    AdEventReporter.reportImpression(TopOnBannerAd.this, entity);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {

                // On close the view is detached from its parent, if it has one, before the base
                // close event fires.
                if (bannerView != null) {
                    if (bannerView.getParent() != null) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    }
                }

                onAdClose();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError errorCode) {
            }
        });

        // The load starts before the field is assigned. The callbacks use the local bannerView,
        // not the field.
        bannerView.loadAd();

        this.banner = bannerView;

    }

    public String getCurrentAdId() {
        return super.getCurrentAdId();
    }

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_BANNER;
    }
}
