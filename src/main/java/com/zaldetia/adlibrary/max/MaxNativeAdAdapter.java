/*
 * Loads a MAX native ad through a MaxNativeAdLoader and renders it into a template built from the
 * item_max_native layout. loadAd releases the previous ad and loader and creates a new loader on
 * the activity that TapAdLifeCycle reports as current. It attaches this object for revenue
 * callbacks and an anonymous listener for load, failure and click, then requests an ad into a
 * fresh template. On success the listener stores the ad and its view before notifying the base
 * class, and getView hands back that stored view. Impressions are counted when revenue is paid,
 * and destroy frees the ad through its loader before the loader itself.
 */
package com.zaldetia.adlibrary.max;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.R;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.lifecycle.TapAdLifeCycle;
import com.zaldetia.adlibrary.nativead.NativeAdBase;
import com.zaldetia.adlibrary.util.AdLogger;

public class MaxNativeAdAdapter extends NativeAdBase implements MaxAdRevenueListener {
    private static final String TAG = "MaxNativeAdAdapter";

    /**
     * The context is not kept; views are built on the current activity at load time.
     */
    public MaxNativeAdAdapter(Context context) {
        AdLogger.info(TAG,"MaxNativeAdAdapter");
    }

    /**
     * The rendered view from the latest successful load; null until one arrives.
     */
    private MaxNativeAdView maxNativeAdView;
    private int dip2px(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * Each call creates a new template view; the binder ties each ad asset (title, body,
     * advertiser, icon, media, options, call to action) to a view id in the layout.
     */
    private MaxNativeAdView createNativeAdView(Context ctx) {
        MaxNativeAdViewBinder adViewBinder = new MaxNativeAdViewBinder.Builder(R.layout.item_max_native)
                .setTitleTextViewId(R.id.native_ad_title)
                .setBodyTextViewId(R.id.native_ad_desc)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.native_ad_install_btn)
                .build();
       return new MaxNativeAdView(adViewBinder,ctx);

    }





    /**
     * The loaded ad is released through the loader that produced it, then the loader itself.
     * Clearing the field makes a repeated destroy skip the ad's release.
     */
    @Override
    public void destroy() {
        super.destroy();
        AdLogger.info(TAG,"destroy: " + getLocationId());
        reportDestroy();
        try {
            if (loadedNativeAd != null) {
                nativeAdLoader.destroy(loadedNativeAd);
                loadedNativeAd = null;
            }
            if (nativeAdLoader != null) {
                nativeAdLoader.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_NATIVE;
    }

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_TOP_ON;
    }

    @Override
    public String getCurrentAdId() {
        // Test mode swaps in a fixed test unit for every load.
        if (AdConfig.testMode) {
            return "YOUR_MAX_TEST_NATIVE_AD_UNIT_ID";
        }
        return super.getCurrentAdId();
    }

    @Override
    public View getView(Context context) {
        try {
            AdLogger.info(TAG,"准备显示native："+getLocationId());
            reportAddView();
            // Returns the view from the latest onNativeAdLoaded, or null if no ad has loaded yet;
            // the add-view report is sent either way.
            return maxNativeAdView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The loader owns the ads it produced, so an ad must be released through its own loader before
     * that loader is destroyed.
     */
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd loadedNativeAd;

    @Override
    public void loadAd(Context context) {
        try {
            AdLogger.info(TAG,"loadAd(Context context) location:" + getLocationId() +" adsId: "+getCurrentAdId());
            reportAdRequest();
            // The old ad is freed through the old loader while that loader is still alive, before
            // the loader is replaced.
            if (loadedNativeAd != null && nativeAdLoader != null) {
                nativeAdLoader.destroy(loadedNativeAd);
                loadedNativeAd = null;
            }
            // The replaced loader is destroyed, so its callbacks end with it.
            if (nativeAdLoader != null) {
                nativeAdLoader.destroy();
            }
            // The loader is bound to the current activity rather than the context passed in.
            nativeAdLoader = new MaxNativeAdLoader(getCurrentAdId(), (TapAdLifeCycle.getInstance().getCurrentActivity()));
            // Revenue callbacks, not display callbacks, drive impression counting for native ads.
            nativeAdLoader.setRevenueListener(this);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd nativeAd) {
                    try {
                        // The ad is not null-checked; a null ad throws, is caught, and no load is
                        // signalled.
                        AdLogger.info(TAG,"onAdDisplayed " + nativeAd.getAdUnitId() + "," + nativeAd.getNetworkName() + "," + nativeAd.getRevenue() + "," + nativeAd.getPlacement());
                        // Cleanup any pre-existing native ad to prevent memory leaks.
                        if (loadedNativeAd != null) {
                            nativeAdLoader.destroy(loadedNativeAd);
                        }
                        MaxNativeAdAdapter.this.setNetworkSource(nativeAd.getNetworkName());
                        // Save ad for cleanup.
                        loadedNativeAd = nativeAd;
                        // maxNativeAdView is assigned before onAdLoaded fires, so a listener that
                        // calls getView inside that callback gets the new view.
                        MaxNativeAdAdapter.this.maxNativeAdView = nativeAdView;
                        MaxNativeAdAdapter.this.onAdLoaded();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    super.onNativeAdLoadFailed(adUnitId, error);
                    try {
                        // The base class hears of the failure first, with the SDK message wrapped
                        // in a java.lang.Error.
                        MaxNativeAdAdapter.this.onAdLoadFail(new Error(error.getMessage()));
                        AdLogger.info(TAG,"onNativeAdLoadFailed " + error.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    try {
                        AdLogger.info(TAG,"onNativeAdClicked");
                        if (ad != null) {
                            MaxNativeAdAdapter.this.setNetworkSource(ad.getNetworkName());
                        }
                        super.onNativeAdClicked(ad);
                        // Network source is set before the base click handler runs, then the click
                        // details are reported.
                        MaxNativeAdAdapter.this.onAdClick();
                        MaxUtil.reportClickAdDetail(MaxNativeAdAdapter.this, ad);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            // Load a native ad.
            nativeAdLoader.loadAd(createNativeAdView(TapAdLifeCycle.getInstance().getCurrentActivity()));


        } catch (Exception e) {
            e.printStackTrace();
            // A failure to set up the loader reaches the base class as a load failure with the
            // exception text.
            onAdLoadFail(new Error("load error " + e));
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        try {
            AdLogger.info(TAG,"onAdRevenuePaid");
            if (ad != null) {
                this.setNetworkSource(ad.getNetworkName());
            }
            // Each revenue callback counts one impression and reports the ad details as an
            // impression.
            this.onAdImpression();
            MaxUtil.reportImpressionAdDetail(this, ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
