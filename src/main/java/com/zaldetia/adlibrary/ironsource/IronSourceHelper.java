/*
 * Singleton that receives the IronSource SDK's process-wide interstitial, rewarded video and
 * impression-data callbacks and routes each to the ad object registered last for that format.
 * initialize must run first: it builds the helper, which stores itself as the instance, and
 * registers it with the SDK. Until then getInstance returns null, so calls made through it fail
 * with NullPointerException. initActivity starts the SDK with the configured app id. Ad classes
 * call setInterstitialAd, setRewardVideoAd or setBanner before loading or showing, and the
 * callbacks act on those references. adOpened records whether a full-screen ad is open.
 */
package com.zaldetia.adlibrary.ironsource;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.banner.BannerAd;
import com.zaldetia.adlibrary.interstitial.InterstitialAdBase;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdBase;
import com.zaldetia.adlibrary.util.AdLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class IronSourceHelper implements RewardedVideoListener, InterstitialListener, ImpressionDataListener {
	static private IronSourceHelper instance;
	private static final String TAG = "IronSourceHelper";
	/**
	 * Set true by the interstitial and rewarded video opened callbacks and false by their close
	 * callbacks; the show-failed callbacks leave it unchanged.
	 */
	private AtomicBoolean adOpened = new AtomicBoolean(false);
	/**
	 * A weak reference, so registering a banner does not keep it alive; get() returns null once
	 * the banner is collected.
	 */
	private WeakReference<BannerAd> bannerAd = null;

	/**
	 * Null until initialize has run.
	 */
	public static IronSourceHelper getInstance() {
		return instance;
	}

	/**
	 * Returns without doing anything when the app id is null or empty; exceptions thrown during
	 * SDK setup are caught and logged, not rethrown.
	 */
	public static void initActivity(Activity activity) {
		try {
			if (AdConfig.ironSourceConfig.getAppId() == null || AdConfig.ironSourceConfig.getAppId().length() == 0) {
				return;
			}
			long startTime = System.currentTimeMillis();
			AdLogger.debug(TAG, "appId:" + AdConfig.ironSourceConfig.getAppId() + " begin initActivity " + activity.getClass().getSimpleName() + " " + startTime);
			IronSource.init(activity, AdConfig.ironSourceConfig.getAppId());

			// Network Connectivity Status
			if (AdConfig.debug) {
				IntegrationHelper.validateIntegration(activity);
				IronSource.shouldTrackNetworkState(activity, true);
			}
			AdLogger.debug(TAG, "end initActivity " + activity.getClass().getSimpleName() + " cost " + (System.currentTimeMillis() - startTime) + "ms");

		} catch (Exception e) {
			e.printStackTrace();
			AdLogger.error(TAG, "initActivity " + activity.getClass().getSimpleName() + " error");
		}
	}

	/**
	 * Each call builds a new helper that becomes the instance, so ad references set on an earlier
	 * helper are not carried over; exceptions are printed and swallowed.
	 */
	public static void initialize(Context context) {
		try {
			AdLogger.debug(TAG, "initialize ");
			IronSourceHelper helper = new IronSourceHelper(context);
			IronSource.setRewardedVideoListener(helper);
			IronSource.setInterstitialListener(helper);
			IronSource.addImpressionDataListener(helper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dereferences getInstance(), so this throws NullPointerException if initialize has not run.
	 */
	public static Boolean isShowingAd() {
		return getInstance().getAdOpened().get();
	}

	public AtomicBoolean getAdOpened() {
		return adOpened;
	}

	public InterstitialAdBase getInterstitialAd() {
		return interstitialAd;
	}

	public RewardVideoAdBase getRewardVideoAd() {
		return rewardVideoAd;
	}
	private Context context;

	/**
	 * Publishes itself as the singleton; initialize is the only caller, since the constructor is
	 * private.
	 */
	private IronSourceHelper(Context context) {
		super();
		instance = this;
		this.context = context;
	}

	@Override
	public void onImpressionSuccess(ImpressionData impressionData) {
		AdLogger.debug(TAG, "onImpressionSuccess + " + impressionData.toString());
		try {
			// Raw map of the SDK's impression fields, stored as returned, nulls included.
			Map detail = new HashMap();
			detail.put("auctionId", impressionData.getAuctionId());
			detail.put("adUnit", impressionData.getAdUnit());
			detail.put("ab", impressionData.getAb());
			detail.put("country", impressionData.getCountry());
			detail.put("segmentName", impressionData.getSegmentName());
			detail.put("placement", impressionData.getPlacement());
			detail.put("adNetwork", impressionData.getAdNetwork());
			detail.put("instanceName", impressionData.getInstanceName());
			detail.put("revenue", impressionData.getRevenue());
			detail.put("precision", impressionData.getPrecision());
			detail.put("lifetimeRevenue", impressionData.getLifetimeRevenue());
			detail.put("encryptedCPM", impressionData.getEncryptedCPM());
			// Routing is by ad unit, case-insensitively: "interstitial" goes to interstitialAd,
			// "rewarded_video" to rewardVideoAd, and "banner" to the banner, which also gets an
			// impression report. For example, "Banner" takes the third branch. A null or other
			// unit is ignored.
			if (impressionData.getAdUnit() != null && impressionData.getAdUnit().equalsIgnoreCase("interstitial")) {
				if (interstitialAd != null) {
					interstitialAd.reportAdDetail(detail);
				}
			} else if (impressionData.getAdUnit() != null && impressionData.getAdUnit().equalsIgnoreCase("rewarded_video")) {
				if (rewardVideoAd != null) {
					rewardVideoAd.reportAdDetail(detail);
				}
			} else if (impressionData.getAdUnit() != null && impressionData.getAdUnit().equalsIgnoreCase("banner")) {
				if (bannerAd != null && bannerAd.get() != null) {
					bannerAd.get().reportAdDetail(detail);
					bannerAd.get().reportAdImpression();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The target of every interstitial callback: the interstitial that last called
	 * setInterstitialAd.
	 */
	private InterstitialAdBase interstitialAd;
	private InterstitialAdBase loadingInterstitialAd;
	private RewardVideoAdBase rewardVideoAd;

	@Override
	public void onInterstitialAdClicked() {
		AdLogger.debug(TAG, "onInterstitialAdClicked");
		try {
			if (interstitialAd != null) {
				interstitialAd.onAdClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInterstitialAdClosed() {
		AdLogger.debug(TAG, "onInterstitialAdClosed");
		if (interstitialAd != null) {
			interstitialAd.onAdClose();
		}
		adOpened.set(false);

	}

	@Override
	public void onInterstitialAdLoadFailed(IronSourceError error) {
		AdLogger.debug(TAG, "onInterstitialAdLoadFailed " + error.getErrorMessage());
		// The manager's loading flag is cleared before the ad is notified, so it is reset even if
		// the ad's handler throws.
		InterstitialAdManager.getInstance(AdConfig.context).getLoadingFlag().set(false);
		try {
			if (interstitialAd != null) {
				interstitialAd.onAdLoadFail(new Error(error.getErrorMessage()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onInterstitialAdOpened() {
		AdLogger.debug(TAG, "onInterstitialAdOpened");
		if (interstitialAd != null) {
			interstitialAd.onAdImpression();
		}
		// The flag is set after the impression is forwarded, and it is set even when no
		// interstitial is registered.
		adOpened.set(true);
	}

	@Override
	public void onInterstitialAdReady() {
		try {
			if (interstitialAd != null) {
				interstitialAd.onAdLoaded();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag is cleared after onAdLoaded; because that call's exceptions are caught, the
		// flag is reset either way.
		InterstitialAdManager.getInstance(AdConfig.context).getLoadingFlag().set(false);
		AdLogger.debug(TAG, "onInterstitialAdReady");
	}

	@Override
	public void onInterstitialAdShowFailed(IronSourceError error) {
		AdLogger.debug(TAG, "onInterstitialAdShowFailed " + error.getErrorMessage());
		try {
			if (interstitialAd != null) {
				// A failed show is reported as a failed impression and then handled as a close;
				// adOpened is not touched.
				interstitialAd.reportAdImpressionFailed();
				interstitialAd.onAdClose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInterstitialAdShowSucceeded() {
		AdLogger.debug(TAG, "onInterstitialAdShowSucceeded");

	}

	@Override
	public void onRewardedVideoAdClicked(Placement placement) {
		AdLogger.debug(TAG, "onRewardedVideoAdClicked");
		try {
			if (rewardVideoAd != null) {
				rewardVideoAd.onAdClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRewardedVideoAdClosed() {
		AdLogger.debug(TAG, "onRewardedVideoAdClosed");
		try {
			if (rewardVideoAd != null) {
				rewardVideoAd.onAdClose();
				// A close with no earned reward is reported as a cancelled reward.
				if (!rewardVideoAd.isUserEarnedReward()) {
					rewardVideoAd.reportAdRewardCancel();
				}
			}
			// Reset only if the close handling above did not throw; otherwise the catch skips it
			// and the flag stays true.
			adOpened.set(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRewardedVideoAdEnded() {
		AdLogger.debug(TAG, "onRewardedVideoAdEnded");

	}

	@Override
	public void onRewardedVideoAdOpened() {
		AdLogger.debug(TAG, "onRewardedVideoAdOpened");
		try {
			// Only the open flag is set here; the rewarded impression is reported from
			// onRewardedVideoAdStarted instead.
			adOpened.set(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRewardedVideoAdRewarded(Placement placement) {
		AdLogger.debug(TAG, "onRewardedVideoAdRewarded");
		try {
			if (rewardVideoAd != null) {
				if (rewardVideoAd.getRewardAdListener() != null) {
					// The listener hears of the reward before the success report is sent.
					rewardVideoAd.getRewardAdListener().onRewarded();
				}
				rewardVideoAd.reportAdRewardSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRewardedVideoAdShowFailed(IronSourceError error) {
		AdLogger.debug(TAG, "onRewardedVideoAdShowFailed " + error.getErrorMessage());
		try {
			if (rewardVideoAd != null) {
				rewardVideoAd.reportAdImpressionFailed();
				rewardVideoAd.onAdClose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRewardedVideoAdStarted() {
		AdLogger.debug(TAG, "onRewardedVideoAdStarted");
		try {
			if (rewardVideoAd != null) {
				rewardVideoAd.onAdImpression();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRewardedVideoAvailabilityChanged(boolean available) {
		AdLogger.debug(TAG, "onRewardedVideoAvailabilityChanged " + available);

	}

	/**
	 * Replaces the flag object itself, so isShowingAd and the callbacks use the new one from now
	 * on.
	 */
	public void setAdOpened(AtomicBoolean adOpened) {
		this.adOpened = adOpened;
	}

	public void setBanner(BannerAd banner) {
		// Each call wraps the banner in a new weak reference, replacing any banner registered
		// before.
		bannerAd = new WeakReference<BannerAd>(banner);
	}

	public void setInterstitialAd(InterstitialAdBase interstitialAd) {
		this.interstitialAd = interstitialAd;
	}

	public void setRewardVideoAd(RewardVideoAdBase rewardVideoAd) {
		this.rewardVideoAd = rewardVideoAd;
	}

}
