/*
 * Exercises the Pangle and TopOn adapters directly, either calling their SDK callback methods by
 * hand or letting the SDKs drive them. Each ad is built through placed, so it carries the model
 * and location its manager would give it. A Recorder subclass adds a "cancel" word when a Pangle
 * video reports a cancelled reward, so the reward reports show up in the same sequence as the
 * listener callbacks. The native tests check which wrapper owns the single ad view, including
 * across the activity that the native interstitial's show starts.
 */
package com.zaldetia.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.zaldetia.adlibrary.nativeInterstitial.TopOnNativeInterstitialActivity;
import com.zaldetia.adlibrary.pangle.PangleInterstitialAd;
import com.zaldetia.adlibrary.pangle.PangleRewardVideoAd;
import com.zaldetia.adlibrary.topon.TopOnInterstitialAd;
import com.zaldetia.adlibrary.topon.TopOnNativeAd;
import com.zaldetia.adlibrary.topon.TopOnNativeInterstitialAd;
import com.zaldetia.tapbaselib.models.AdStrategy;
import com.zaldetia.tapswiftvpn.ui.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Pangle and TopOn adapters as their SDKs drive them: a full-screen ad's callbacks and reward reports, a spent ad,
 * and the shared native ad view handed to each new wrapper.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleTopOnAdsTest {
    private Activity host;

    /** AdShowRulesTest's recorder of the listener's callbacks, which also records the video's reward-cancel report. */
    static class Recorder extends AdShowRulesTest.Recorder {
        /**
         * Builds a Pangle video wired to this recorder; its reportAdRewardCancel override records
         * "cancel" and then runs the normal report.
         */
        PangleRewardVideoAd video(Context context) {
            PangleRewardVideoAd video = new PangleRewardVideoAd(context) {
                @Override
                public void reportAdRewardCancel() {
                    add("cancel");
                    super.reportAdRewardCancel();
                }
            };
            video.setRewardAdListener(this);
            return video;
        }
    }

    @Before
    public void setUp() {
        AdTestSupport.useStrategy(AdTestSupport.login(AdTestSupport.DEVICE));
        host = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** The ad as its manager hands it out: the position's model and location. */
    private static <T extends BaseAd> T placed(T ad, String position, String adId) {
        // Builds a placement from the ad's own type and platform plus the given position and unit
        // id, and uses the position as the location too; for example "td_pangle_int" with
        // "pangle_int_unit" places the Pangle interstitial below.
        AdStrategy.AdPlacement placement = new AdStrategy.AdPlacement();
        placement.setPosition(position);
        placement.setAdType(ad.getAdType());
        placement.setPlatform(ad.getPlatform());
        placement.setAdId(adId);
        ad.setAdModel(new AdModel(placement));
        ad.setLocationId(position);
        return ad;
    }

    @Test
    public void pangleVideoClosesOnceIsSpentByItsShowAndRewardsOnlyAVerifiedView() {
        Recorder r = new Recorder();
        PangleInterstitialAd interstitial = placed(new PangleInterstitialAd(host), "td_pangle_int", "pangle_int_unit");
        interstitial.setAdListener(r);
        interstitial.loadAd();
        AdTestSupport.settle();
        interstitial.show(host);
        AdTestSupport.settle();
        assertEquals("loaded impression close", r.take());

        // watched to the end: rewarded, no cancel, and the shown ad is no longer ready
        PangleRewardVideoAd watched = placed(r.video(host), "td_pangle_rew", "pangle_rew_unit");
        watched.load();
        AdTestSupport.settle();
        // A loaded video is ready; after its show, readyToShow is false, so a shown video must be
        // loaded again.
        assertTrue(watched.readyToShow());
        watched.show(host);
        AdTestSupport.settle();
        assertEquals("loaded impression rewarded close", r.take());
        assertFalse(watched.readyToShow());

        // the SDK's check of the view fails: no reward, and the close reports the reward cancelled
        PangleRewardVideoAd unverified = placed(r.video(host), "td_pangle_rew", "pangle_rew_unit");
        unverified.load();
        AdTestSupport.settle();
        // The SDK callbacks are called by hand so the reward check can fail: with verified false,
        // onRewarded never fires, and the close is followed by the cancel report.
        unverified.onAdShow();
        unverified.onRewardVerify(false, 0, "", 0, "");
        unverified.onAdClose();
        assertEquals("loaded impression close cancel", r.take());
    }

    @Test
    public void topOnInterstitialShowBeforeAnyLoadWaitsForTheLoad() {
        Recorder r = new Recorder();
        TopOnInterstitialAd interstitial = placed(new TopOnInterstitialAd(host), "td_topon_int", "topon_interstitial_unit");
        interstitial.setAdListener(r);
        // A show before any load records nothing; the later load and show give one clean sequence
        // with nothing left over from the first show.
        interstitial.show(host);
        AdTestSupport.settle();
        assertEquals("", r.take());
        interstitial.loadAd();
        AdTestSupport.settle();
        interstitial.show(host);
        AdTestSupport.settle();
        assertEquals("loaded impression close", r.take());
    }

    @Test
    public void topOnNativeAdViewGoesIntoEachNewWrapper() {
        TopOnNativeAd banner = placed(new TopOnNativeAd(host), "td_topon_nat", "topon_native_unit");
        banner.loadAd(host);
        AdTestSupport.settle();
        ViewGroup first = (ViewGroup) banner.getView(host);
        // After getView, the returned wrapper is the ad view's parent.
        assertSame(first, banner.anyThinkNativeAdView.getParent());
        ViewGroup second = (ViewGroup) banner.getView(host); // the first wrapper still holds the ad view
        // The one ad view has moved from the first wrapper into the second.
        assertSame(second, banner.anyThinkNativeAdView.getParent());

        // the native interstitial's screen is left with Back, then the ad is shown again
        TopOnNativeInterstitialAd interstitial = placed(new TopOnNativeInterstitialAd(host), "td_topon_nat_int", "topon_native_int");
        interstitial.loadAd();
        AdTestSupport.settle();
        interstitial.show(host);
        // The show starts TopOnNativeInterstitialActivity, and startNext builds it from the
        // recorded intent.
        ActivityController<TopOnNativeInterstitialActivity> left = startNext();
        left.get().onBackPressed();
        // The first screen is taken through its lifecycle to destroy before the second show, so
        // the ad view has to move into the new screen's container.
        left.pause().stop().destroy();
        interstitial.show(host);
        ViewGroup container = startNext().get().findViewById(R.id.ad_container);
        // The first child of ad_container is the wrapper that now holds the ad view.
        assertSame(container.getChildAt(0), interstitial.anyThinkNativeAdView.getParent());
    }

    private ActivityController<TopOnNativeInterstitialActivity> startNext() {
        // Takes the next intent the host started and checks that it targets the native
        // interstitial activity before building it.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TopOnNativeInterstitialActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TopOnNativeInterstitialActivity.class, next).setup();
    }
}
