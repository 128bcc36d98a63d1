/*
 * Drives the interstitial and rewarded-video managers and the banner and native adapters under
 * Robolectric. A Recorder listener turns each callback into a word, so each test can compare the
 * exact sequence of callbacks. Every test starts from setUp, which logs a device in, applies its
 * ad strategy with the refill loop stopped and the caches emptied, and builds an AboutActivity as
 * host. Waits on background work go through AdTestSupport.settle, and timeouts are driven with
 * idleFor on the main looper. The Recorder and the ad caches carry state from one step to the
 * next, so the order of steps within a test matters.
 */
package com.zaldetia.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldetia.adlibrary.cache.AdCache;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.adlibrary.interstitial.InterstitialLoader;
import com.zaldetia.adlibrary.ironsource.IronSourceBannerAd;
import com.zaldetia.adlibrary.max.MaxNativeAdAdapter;
import com.zaldetia.adlibrary.max.MaxRewardVideoAd;
import com.zaldetia.adlibrary.rewardvideoad.RewardAdListener;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdCache;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoLoader;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.ui.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The rules the full-screen callers rest on: a cached ad at once, else a load for the position or onAdLoadFail;
 * markExpired cancels only a request not yet shown; callbacks on the main thread; each step reported as an event; a
 * display failure still ends the show; a loaded banner or native view is the live one.
 */
@RunWith(RobolectricTestRunner.class)
public class AdShowRulesTest {
    /**
     * The logged-in strategy serves these positions, as the loads below show;
     * "td_not_configured_int" is a position it lacks, which reaches the load-fail branch.
     */
    private static final String INT = "home_connect_int_10", REW = "home_connect_rew_11";
    private Activity host;

    /** Records the callbacks in order; "!" marks one that came off the main thread. */
    static class Recorder extends RewardAdListener {
        /**
         * Holds space-separated event words; take() returns and clears them, so each assertion
         * sees only the callbacks since the previous take.
         */
        final StringBuilder events = new StringBuilder();

        void add(String e) {
            // A thread without the main looper gets a "!" prefix on its word, so any assertion on
            // the plain sequence fails if a callback arrives off the main thread.
            events.append(Looper.myLooper() == Looper.getMainLooper() ? "" : "!").append(e).append(' ');
        }

        @Override public void onAdLoaded() { add("loaded"); }
        @Override public void onAdLoadFail(Error error) { add("fail"); }
        @Override public void onAdImpression() { add("impression"); }
        @Override public void onAdClose() { add("close"); }
        @Override public void onRewarded() { add("rewarded"); }

        String take() {
            // trim drops the space that add leaves after the last word; the result is the empty
            // string when nothing was recorded.
            String s = events.toString().trim();
            events.setLength(0);
            return s;
        }
    }

    @Before
    public void setUp() {
        AdTestSupport.useStrategy(AdTestSupport.login(AdTestSupport.DEVICE));
        host = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void cachedAdAtOnceElseLoadedWithinTheTimeoutElseLoadFail() throws Exception {
        InterstitialAdManager manager = InterstitialAdManager.getInstance(host);
        Recorder r = new Recorder();
        // The unconfigured position fails at once: "fail" is recorded without any settle.
        manager.showAd("td_not_configured_int", host, r, 10);
        assertEquals("fail", r.take());

        // nothing cached: loaded for the position, then shown
        manager.showAd(INT, host, r, 10);
        // When a load is needed, nothing is recorded during the call itself; the callbacks come
        // only once settle lets the load's answer through.
        assertEquals("", r.take());
        AdTestSupport.settle();
        assertEquals("loaded impression close", r.take());

        // a preload from the refill thread lands on the main thread and in the cache
        Thread refill = new Thread(manager::preloadAd);
        refill.start();
        refill.join();
        AdTestSupport.settle();
        assertTrue(InterstitialAdManager.hasCache(INT));
        // a request from a background thread still hears everything on the main thread; the cached ad is served
        Thread caller = new Thread(() -> manager.showAd(INT, host, r, 10));
        caller.start();
        caller.join();
        AdTestSupport.settle();
        assertEquals("loaded impression close", r.take());
        // The show took the one preloaded ad, so the interstitial cache is empty again.
        assertEquals(0, AdCache.getInterstitialCacheCount());

        // a video request whose answer goes elsewhere (MAX keeps one ad object per unit, and the refill
        // loop started a preload of the same unit): it fails when its timeout in seconds runs out
        RewardVideoAdCache videos = RewardVideoAdCache.getInstance(host);
        videos.showAd(REW, host, r, 3);
        videos.preloadAd();
        AdTestSupport.settle();
        // The request's timeout is 3 seconds: after 2 seconds of looper time nothing has fired,
        // and the third second brings the fail, while the preload still leaves its video in the
        // cache.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", r.take());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("fail", r.take());
        assertTrue(RewardVideoAdCache.hasCache(REW));

        // the steps reach the backend as ad events of the screen
        BackendServer backend = TestBackend.get();
        // Events are uploaded later and in batches, so the backend is polled until an impression
        // of INT from this activity is recorded.
        TestBackend.waitFor("ad events", () -> backend.records("event").stream().anyMatch(e -> isImpressionOf(e.body.getAsJsonObject())));
    }

    /**
     * Matches an ad_impression event with params whose ext JSON names INT and platform 8 and whose
     * params mention AboutActivity; an event without params is rejected before ext is parsed.
     */
    private boolean isImpressionOf(JsonObject event) {
        if (!"ad_impression".equals(event.get("eventName").getAsString()) || !event.has("params")) return false;
        JsonObject ext = JsonParser.parseString(event.get("ext").getAsString()).getAsJsonObject();
        return INT.equals(ext.get("location").getAsString()) && ext.get("platform").getAsInt() == 8
                && event.get("params").getAsString().contains("AboutActivity");
    }

    @Test
    public void cachedMaxVideoWhoseUnitAdIsUsedUpIsPassedOver() {
        // MAX keeps one rewarded ad per unit: two preloads of the unit put two videos sharing it in the cache
        RewardVideoAdCache videos = RewardVideoAdCache.getInstance(host);
        videos.preloadAd();
        AdTestSupport.settle();
        videos.preloadAd();
        AdTestSupport.settle();
        // Each preload adds one entry, so two preloads of REW leave two cached videos.
        assertEquals(2, AdCache.getRewardVideoCacheCount());
        Recorder r = new Recorder();
        videos.showAd(REW, host, r, 10);
        AdTestSupport.settle();
        // The first cached video is served with the full sequence, reward included.
        assertEquals("loaded impression rewarded close", r.take());
        // the second one's ad was shown with the first: a video is loaded for the request instead
        videos.showAd(REW, host, r, 10);
        AdTestSupport.settle();
        // The second cached entry is skipped, a fresh load serves the request, so the sequence
        // still begins with loaded, and no entry is left behind.
        assertEquals("loaded impression rewarded close", r.take());
        assertEquals(0, AdCache.getRewardVideoCacheCount());
    }

    @Test
    public void markExpiredCancelsOnlyARequestNotYetShown() {
        Recorder r = new Recorder();
        // showAd returns the loader of the request, which is the caller's handle to cancel it.
        InterstitialLoader waiting = InterstitialAdManager.getInstance(host).showAd(INT, host, r, 10);
        waiting.markExpired(); // the caller gave up before the ad came: silence, and the ad is kept
        AdTestSupport.settle();
        assertEquals("", r.take());
        // The ad that arrived after the cancel stays cached for a later request.
        assertEquals(1, AdCache.getInterstitialCacheCount());

        // a shown interstitial: the host stops while it is up, its close still arrives
        InterstitialLoader shown = InterstitialAdManager.getInstance(host).showAd(INT, host, r, 1);
        // The ad cached by the cancelled request is served at once, so "loaded" is recorded during
        // the call and the show has begun before markExpired; the timeout of 1 never comes into
        // play.
        assertEquals("loaded", r.take());
        shown.markExpired();
        AdTestSupport.settle();
        assertEquals("impression close", r.take());

        // a shown reward video: the reward and the close still arrive
        RewardVideoAdCache.getInstance(host).preloadAd();
        AdTestSupport.settle();
        assertTrue(RewardVideoAdCache.hasCache(REW));
        RewardVideoLoader reward = RewardVideoAdCache.getInstance(host).showAd(REW, host, r, 10);
        // With a cached video, the show has already begun when markExpired is called, so nothing
        // is suppressed.
        reward.markExpired();
        AdTestSupport.settle();
        assertEquals("loaded impression rewarded close", r.take());
    }

    @Test
    public void maxVideoWhoseDisplayFailsStillEndsTheFlow() {
        // two videos of one MAX unit: the first's show uses up the unit's ad, so the SDK fails to display the second
        Recorder r = new Recorder();
        // Both videos share REW's MAX unit and the same Recorder, so their words mix in one
        // sequence.
        MaxRewardVideoAd first = new MaxRewardVideoAd(host), second = new MaxRewardVideoAd(host);
        for (MaxRewardVideoAd video : new MaxRewardVideoAd[]{first, second}) {
            video.setAdModel(AdConfig.getAdModel(REW));
            video.setLocationId(REW);
            video.setRewardAdListener(r);
            video.load();
        }
        AdTestSupport.settle();
        // Discards the two loaded words, so only the show sequences are compared.
        r.take();
        first.show(host);
        AdTestSupport.settle();
        assertEquals("impression rewarded close", r.take());
        second.show(host);
        AdTestSupport.settle();
        // The failed display yields only a close, with no impression or reward, so a caller that
        // waits for the close is still released.
        assertEquals("close", r.take());
    }

    @Test
    public void loadedBannerAndNativeViewsAreLiveAndReported() {
        // an IronSource banner loaded again (a refresh) still hands out a live, loaded banner
        Recorder r = new Recorder();
        List<Map<String, Object>> details = new ArrayList<>();
        // This subclass keeps each impression detail before handing it on to the normal report.
        IronSourceBannerAd banner = new IronSourceBannerAd() {
            @Override
            public void reportAdDetail(Map<String, Object> detail) {
                details.add(detail);
                super.reportAdDetail(detail);
            }
        };
        banner.setLocationId("td_ironsource_ban");
        banner.setAdListener(r);
        banner.loadAd(host);
        AdTestSupport.settle();
        // The second loadAd acts as a refresh; each load reports loaded on its own.
        banner.loadAd(host);
        AdTestSupport.settle();
        assertEquals("loaded loaded", r.take());
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(banner.getView(host));
        AdTestSupport.settle();
        assertEquals("impression", r.take());
        // the SDK's impression data for the banner is reported by the banner
        assertEquals(1, details.size());
        assertEquals("banner", details.get(0).get("adUnit"));

        // a MAX native's view is there when its load is heard
        MaxNativeAdAdapter nativeAd = new MaxNativeAdAdapter(host);
        nativeAd.setAdModel(AdConfig.getAdModel("home_under_ad_nat_4"));
        nativeAd.setLocationId("home_under_ad_nat_4");
        // A one-slot array lets the anonymous listener store the view; it stays null if onAdLoaded
        // never fires or the view is missing at that moment.
        View[] heard = new View[1];
        nativeAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                heard[0] = nativeAd.getView(host);
            }
        });
        nativeAd.loadAd(host);
        AdTestSupport.settle();
        assertNotNull(heard[0]);
    }
}
