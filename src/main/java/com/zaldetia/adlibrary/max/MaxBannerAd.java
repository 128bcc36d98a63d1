/*
 * Wraps an AppLovin MAX banner view as a BannerAd. loadAd destroys any earlier MaxAdView, builds a
 * new one that spans the parent's width at the adaptive banner height, registers this object as
 * its listener and starts the request. The SDK then calls back into the listener methods, which
 * record the serving network, notify the ad listener and report events. getView rounds the corners
 * of the view from the latest loadAd and reports it as added, and destroy releases that view.
 */
package com.zaldetia.adlibrary.max;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.banner.BannerAd;
import com.zaldetia.adlibrary.util.AdLogger;
import com.zaldetia.adlibrary.util.DisplayUtil;

public class MaxBannerAd extends BannerAd implements MaxAdViewAdListener {
    private static final String TAG = "MaxBannerAd";
    /**
     * The view from the latest loadAd; null before the first load, after destroy, and when
     * building a new view throws.
     */
    private MaxAdView banner;

    /**
     * Clips the view to a rounded rectangle with radius dp corners. The outline reads the view's
     * width and height each time it is queried, so it follows later size changes.
     */
    public void clipViewCornerByDp(View view, int radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 0 ~ getWidth()左边~右边(手机同X轴), 0 ~ getHeight()上边~下边(手机同Y轴)
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dpToPx(radius));
            }
        });
    }


    @Override
    public int getAdType() {
        return Constants.AD_TYPE_BANNER;
    }

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_MAX;
    }

    @Override
    public void destroy() {
        // Base cleanup and the destroy report come before the view is released; clearing the field
        // makes a second destroy skip the release.
        super.destroy();
        AdLogger.info(TAG, "destroy " + getCurrentAdId());
        reportDestroy();
        try {
            if (banner != null) {
                banner.destroy();
                banner = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCurrentAdId() {
        // In test mode every load and log line uses the fixed test unit instead of the configured
        // one.
        if (AdConfig.testMode) {
            return "YOUR_MAX_TEST_BANNER_AD_UNIT_ID";
        }
        return super.getCurrentAdId();
    }

    @Override
    public View getView(Context context) {
        // Each call installs an 8 dp rounded outline on the current view, replacing any earlier
        // provider.
        clipViewCornerByDp(banner, 8);
        reportAddView();
        return banner;
    }

    @Override
    public void loadAd(Activity activity) {
        try {
            reportAdRequest();
            try {
                // The old view is destroyed before its replacement is built, and the field is
                // cleared so it stays null if construction below throws.
                if (banner != null) {
                    banner.destroy();
                    banner = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MaxAdView view = new MaxAdView(getCurrentAdId(), activity);
            view.setListener(this);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The adaptive height comes in dp and is converted to pixels; for example 50 dp on a
            // screen of density 3 gives 150 px.
            int height = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight());
            view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            // Tells the SDK to serve an adaptive banner matching the height computed above.
            view.setExtraParameter("adaptive_banner", "true");
            view.loadAd();
            banner = view;

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        try {
            if (maxAd != null) {
                this.setNetworkSource(maxAd.getNetworkName());
            }
            AdLogger.info(TAG, "onAdLoaded " + getCurrentAdId());
            if (getAdListener() != null) {
                getAdListener().onAdLoaded();
            }
            reportAdLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        try {
            // Unlike the other callbacks, this one does not null-check the ad; a null ad throws,
            // is caught, and no impression is counted.
            AdLogger.info(TAG, "onAdDisplayed " + ad.getAdUnitId() + "," + ad.getNetworkName() + "," + ad.getRevenue() + "," + ad.getPlacement());
            setNetworkSource(ad.getNetworkName());
            // An impression is counted on display, then the SDK ad details are reported as an
            // impression.
            onAdImpression();
            MaxUtil.reportImpressionAdDetail(this, ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        try {

            AdLogger.info(TAG, "onAdClicked " + getCurrentAdId());
            if (ad != null) {
                this.setNetworkSource(ad.getNetworkName());
            }

            if (getAdListener() != null) {
                getAdListener().onAdClick();
            }
            reportAdClick();
            MaxUtil.reportClickAdDetail(this, ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        try {

            AdLogger.info(TAG, "onAdLoadFailed " + maxError.getMessage());
            if (getAdListener() != null) {
                // The SDK message is wrapped in a java.lang.Error for the listener and also sent
                // in the failure report.
                getAdListener().onAdLoadFail(new Error(maxError.getMessage()));
            }

            reportAdLoadFailed(maxError.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Display failures, hiding, expanding and collapsing are ignored for banners.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
}
