/*
 * IronSource interstitial that registers itself with IronSourceHelper on every load and show, so
 * the SDK's shared interstitial callbacks reach it. loadAd reports loaded at once when the SDK
 * already holds a ready interstitial, and otherwise requests one. show displays only a ready ad
 * and otherwise does nothing.
 */
package com.zaldetia.adlibrary.ironsource;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.interstitial.InterstitialAdBase;
import com.zaldetia.adlibrary.util.AdLogger;

public class IronSourceInterstitialAd extends InterstitialAdBase {

	@Override
	public int getAdType() {
		return Constants.AD_TYPE_INTERSTITIAL;
	}

	@Override
	public int getPlatform() {
		return Constants.AD_PLATFORM_IRONSOURCE;
	}

	private static final String TAG = "IronSourceInterstitialAd";

	@Override
	public void loadAd() {
		AdLogger.debug(TAG, "loadAd");
		IronSourceHelper.getInstance().setInterstitialAd(this);
		// When an ad is already ready, no request is reported and the listener gets onAdLoaded
		// synchronously, without an SDK callback.
		if (IronSource.isInterstitialReady()) {
			if (getAdListener() != null) {
				getAdListener().onAdLoaded();
			}
		} else {
			reportAdRequest();
			IronSource.loadInterstitial();
		}
	}

	@Override
	public void show(Activity activity) {
		IronSourceHelper.getInstance().setInterstitialAd(this);
		AdLogger.debug(TAG, "show");
		// If nothing is ready, no view is reported and no callback fires.
		if (IronSource.isInterstitialReady()) {
			reportAddView();
			IronSource.showInterstitial();
		}
	}

	public IronSourceInterstitialAd(Context context) {
		super(context);
	}

}
