/*
 * IronSource rewarded video that registers itself with IronSourceHelper before loading or showing,
 * so the shared SDK callbacks for impressions, rewards and closes are routed to it. Availability
 * is checked synchronously with the SDK. load and loadAndShowAd report received and loaded at once
 * when a video is available, and otherwise report a failure right away instead of waiting for a
 * load.
 */
package com.zaldetia.adlibrary.ironsource;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdBase;

public class IronSourceRewardVideoAd extends RewardVideoAdBase {

	@Override
	public int getAdType() {
		return Constants.AD_TYPE_VIDEO;
	}

	@Override
	public int getPlatform() {
		return Constants.AD_PLATFORM_IRONSOURCE;
	}

	public IronSourceRewardVideoAd(Context context) {
		super(context);
	}

	@Override
	public void load() {
		// Reported before the availability check, so it is counted even when a video is already
		// available.
		reportAdRequest();
		IronSourceHelper.getInstance().setRewardVideoAd(this);

		if (IronSource.isRewardedVideoAvailable()) {
			if (getRewardAdListener() != null) {
				getRewardAdListener().onAdReceived(IronSourceRewardVideoAd.this);
				getRewardAdListener().onAdLoaded();
			}
		} else {
			// A load is requested, but the listener is told of failure at once; the helper's
			// availability callback only logs, so it does not tell the listener when this load
			// completes.
			IronSource.loadRewardedVideo();
			if (getRewardAdListener() != null) {
				getRewardAdListener().onAdLoadFail(new Error("no reward"));
			}
		}
	}

	@Override
	public void loadAndShowAd(Activity act) {
		IronSourceHelper.getInstance().setRewardVideoAd(this);
		if (IronSource.isRewardedVideoAvailable()) {
			// The show is issued before the listener's received and loaded callbacks. Unlike load,
			// an unavailable video here starts no new load and reports no request.
			IronSource.showRewardedVideo();
			if (getRewardAdListener() != null) {
				getRewardAdListener().onAdReceived(IronSourceRewardVideoAd.this);
				getRewardAdListener().onAdLoaded();
			}
		} else {
			if (getRewardAdListener() != null) {
				getRewardAdListener().onAdLoadFail(new Error("no reward"));
			}
		}

	}

	@Override
	public boolean readyToShow() {
		if (IronSource.isRewardedVideoAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void show(Activity act) {
		IronSourceHelper.getInstance().setRewardVideoAd(this);
		// Shows without checking readyToShow first.
		IronSource.showRewardedVideo();

	}
}
