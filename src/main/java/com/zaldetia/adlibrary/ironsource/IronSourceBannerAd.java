/*
 * Wraps an IronSource banner as a BannerAd. loadAd creates an SDK banner layout with this instance
 * as its listener and starts loading it. getView registers the instance with IronSourceHelper, so
 * banner impression data reaches it, and hands out the layout. destroy releases the layout. SDK
 * callbacks are forwarded to the listener from getAdListener and to the matching report methods.
 * The static gBannerAd is shared by all instances and holds the banner created last, so loading
 * any instance first destroys the banner another instance created.
 */
package com.zaldetia.adlibrary.ironsource;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.banner.BannerAd;
import com.zaldetia.adlibrary.util.AdLogger;

public class IronSourceBannerAd extends BannerAd implements BannerListener, ImpressionDataListener {
	private static final String TAG = "IronSourceBannerAd";
	private IronSourceBannerLayout bannerAd;
	/**
	 * Shared by every instance and set on each creation in loadAd; it is read there before a new
	 * banner is made.
	 */
	public static IronSourceBannerLayout gBannerAd;

	private boolean isAddImpressionListener;

	@Override
	public int getAdType() {
		return Constants.AD_TYPE_BANNER;
	}

	/**
	 * 取得平台类型
	 * 
	 * @return 返回平台，具体定义在Constants里
	 */
	@Override
	public int getPlatform() {
		return Constants.AD_PLATFORM_IRONSOURCE;
	}

	@Override
	public String getCurrentAdId() {
		return super.getCurrentAdId();
	}

	@Override
	public void destroy() {
		super.destroy();
		AdLogger.debug(TAG, "destroy " + getLocationId());
		if (bannerAd != null) {
			try {
				IronSource.destroyBanner(bannerAd);
				// The field is cleared only when destroyBanner returns normally; if it throws, the
				// reference is kept.
				bannerAd = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reported whether or not a banner existed to destroy.
		reportDestroy();
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		AdLogger.debug(TAG, "finalize " + getLocationId());

	}

	@Override
	public View getView(Context context) {
		AdLogger.debug(TAG, "getView " + getLocationId());
		// Gives the helper a weak reference to this instance, so a "banner" onImpressionSuccess
		// reports detail and an impression here.
		IronSourceHelper.getInstance().setBanner(this);
		reportAddView();
		// Null if loadAd has not created a banner yet or destroy has already released it.
		return bannerAd;
	}

	@Override
	public void loadAd(Activity act) {
		this.setActivity(act);
		AdLogger.debug(TAG, "loadAd " + getLocationId());
		reportAdRequest();

		// Destroys the banner created last, which can be this instance's own: that one is then
		// created again below. Exceptions are swallowed so the load continues.
		if (gBannerAd != null) {
			try {
				IronSource.destroyBanner(gBannerAd);
				if (gBannerAd == bannerAd) {
					bannerAd = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Otherwise each instance creates its banner only once. A repeated loadAd on an instance whose
		// banner another instance has since replaced logs an error and starts no new load.
		if (bannerAd == null) {
			bannerAd = IronSource.createBanner(act, ISBannerSize.BANNER);
			// The listener is attached before loadBanner so the load callbacks reach this
			// instance.
			bannerAd.setBannerListener(this);
			IronSource.loadBanner(bannerAd);
			gBannerAd = bannerAd;
		} else {
			AdLogger.error(TAG, "banner has been created " + getLocationId());
		}
	}

	@Override
	public void onBannerAdClicked() {
		AdLogger.debug(TAG, "onBannerAdClicked");
		if (getAdListener() != null) {
			getAdListener().onAdClick();
		}
		reportAdClick();
	}

	@Override
	public void onBannerAdLeftApplication() {}

	@Override
	public void onBannerAdLoadFailed(IronSourceError error) {
		AdLogger.debug(TAG, " onBannerAdLoadFailed " + error.getErrorMessage() + " " + getLocationId());
		if (getAdListener() != null) {
			// The SDK message is wrapped in a java.lang.Error that is passed to the listener, not
			// thrown.
			getAdListener().onAdLoadFail(new Error(error.getErrorMessage()));
		}
		reportAdLoadFailed(error.getErrorMessage());
	}

	@Override
	public void onBannerAdLoaded() {
		AdLogger.debug(TAG, "onBannerAdLoaded " + getLocationId());
		if (getAdListener() != null) {
			getAdListener().onAdLoaded();
		}
		reportAdLoaded();
	}

	@Override
	public void onBannerAdScreenDismissed() {}

	@Override
	public void onBannerAdScreenPresented() {
		AdLogger.debug(TAG, "onBannerAdScreenPresented");
		if (getAdListener() != null) {
			// A presented banner screen is counted as an impression, both for the listener and in
			// the report.
			getAdListener().onAdImpression();
		}
		reportAdImpression();
	}

	@Override
	public void onImpressionSuccess(ImpressionData impressionData) {}
}
