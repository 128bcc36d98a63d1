/*
 * Checks the ad gate in front of VpnErrorActivity's retry action. It checks which cached format is
 * shown first and that the action runs only after the ad closes. It checks that a dialog's
 * interstitial runs its callback every time, and that native and inner-app ads open their own
 * activities whose close button waits for a countdown. It checks that banners and gates go away
 * for users with no ad positions. Each test starts from the device login's ad strategy and a fresh
 * error page. assertActionRan counts the page finishing with RESULT_OK as proof that the action
 * ran.
 */
package com.zaldetia.tapswiftvpn.base;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.tapbaselib.api.request.BaseRequest;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.zaldetia.adlibrary.AdTestSupport;
import com.zaldetia.adlibrary.cache.AdCache;
import com.zaldetia.adlibrary.innerapp.InnerAppAdActivity;
import com.zaldetia.adlibrary.innerapp.InnerAppAdLoader;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.adlibrary.nativeInterstitial.NativeFullScreenActivity;
import com.zaldetia.adlibrary.nativeInterstitial.TopOnNativeInterstitialActivity;
import com.zaldetia.adlibrary.nativead.NativeAdCache;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdCache;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.ui.MenuActivity;
import com.zaldetia.tapswiftvpn.ui.VpnErrorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The full-screen ad gate before a button's action (the error page's "Try again"): each format it tries in turn,
 * the action after the ad closes, banners on a screen, and no ads for a VIP or ad-removed user.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdGateTest {
    /**
     * Reassigned during a test whenever a fresh error page is needed, since a finished one can't
     * run the action again.
     */
    private VpnErrorActivity host;

    @Before
    public void setUp() {
        AdTestSupport.useStrategy(AdTestSupport.login(AdTestSupport.DEVICE));
        host = Robolectric.buildActivity(VpnErrorActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        VpnDataManager.getInstance().adRemoved.setValue(null);
        // The other tests end still logged in as the device, so a new login is needed only when
        // the VIP test changed the user.
        if (Boolean.TRUE.equals(UserManager.getInstance().getUser().getVip())) AdTestSupport.login(AdTestSupport.DEVICE);
    }

    private void tryAgain() {
        host.findViewById(R.id.btn_try_again).performClick();
    }

    /** The action ran: the error page answered "retry" and closed. */
    private void assertActionRan() {
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    @Test
    public void cachedRewardComesFirstThenInterstitial() {
        RewardVideoAdCache.getInstance(host).preloadAd();
        InterstitialAdManager.getInstance(host).preloadAd();
        AdTestSupport.settle();
        tryAgain();
        // The page is not yet finishing: the action is held until settle() lets the ad close.
        assertFalse("the action waits for the ad", host.isFinishing());
        AdTestSupport.settle();
        assertActionRan();
        assertEquals(0, AdCache.getRewardVideoCacheCount());
        assertEquals(1, AdCache.getInterstitialCacheCount());

        // A new page is needed because the first one has finished; with no reward left, its tap
        // uses the interstitial.
        host = Robolectric.buildActivity(VpnErrorActivity.class).setup().get();
        tryAgain();
        AdTestSupport.settle();
        assertActionRan();
        assertEquals(0, AdCache.getInterstitialCacheCount());
    }

    @Test
    public void interstitialFromADialogRunsItsActionEachTime() {
        // An int array lets the lambdas count, since the locals they capture must be effectively
        // final.
        int[] done = {0};
        // No ad is preloaded in this test, yet each call still runs its action, so done reaches 2.
        host.showInterstitialFromDialog(null, () -> done[0]++, "td_event");
        AdTestSupport.settle();
        host.showInterstitialFromDialog(null, () -> done[0]++, "td_event");
        AdTestSupport.settle();
        assertEquals(2, done[0]);
    }

    @Test
    public void nativeAdShowsFullScreenAndClosesAfterItsCountdown() {
        NativeAdCache.getInstance(host).preloadAd();
        AdTestSupport.settle();
        boolean[] done = {false};
        // Only a native ad is cached, and the call ends up starting NativeFullScreenActivity, as
        // startNext checks.
        host.showFullScreenAd("link_fail_page_retry_button_int_42", "link_fail_page_retry_button_rew_43", "home_top_nat_96", () -> done[0] = true);
        Activity ad = startNext(NativeFullScreenActivity.class);
        // A click before the countdown ends is ignored, so done stays false.
        ad.findViewById(R.id.native_close_button).performClick();
        assertFalse("close waits for the countdown", done[0]);
        // idleFor moves the main looper's clock on by four seconds and runs the countdown's posted
        // steps; the second click then runs the action and finishes the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ad.findViewById(R.id.native_close_button).performClick();
        assertTrue(done[0]);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void topOnNativeInterstitialShowsInItsActivity() {
        // The strategy has a single placement, at the retry interstitial position, and replaces
        // the device's positions for this test only; the finally block restores the logged-in
        // user's strategy.
        AdTestSupport.useStrategy(new Gson().fromJson("{\"adData\":{\"placements\":[{\"position\":\"link_fail_page_retry_button_int_42\","
                + "\"adType\":1,\"platform\":8,\"adId\":\"topon_native_int\",\"size\":1}]}}", User.class));
        try {
            InterstitialAdManager.getInstance(host).preloadAd(); // a TopOn position with a size is a native interstitial
            AdTestSupport.settle();
            tryAgain();
            Activity ad = startNext(TopOnNativeInterstitialActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            ad.findViewById(R.id.native_close_button).performClick();
            AdTestSupport.settle();
            assertActionRan();
        } finally {
            AdTestSupport.useStrategy(UserManager.getInstance().getUser());
        }
    }

    @Test
    public void innerAppAdFromTheBackendWhenNoNetworkAdIsCached() {
        // A baseline of the inner_ad requests the server has recorded, so the assert below checks
        // for exactly one new request.
        int ensures = TestBackend.get().count("inner_ad");
        InnerAppAdLoader.getInstance(host).preloadAd();
        TestBackend.waitFor("inner-app ad", () -> AdCache.getInnerAppCacheCount() == 1);
        assertEquals(ensures + 1, TestBackend.get().count("inner_ad"));
        tryAgain();
        Activity ad = startNext(InnerAppAdActivity.class);
        String name = ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString();
        // The title must be one of the two apps the server offers; which one is not fixed.
        assertTrue(name, name.equals("Phone Cleaner") || name.equals("Quick Notes"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ad.findViewById(R.id.native_close_button).performClick();
        assertActionRan();

        // nothing cached at all: the action runs at once
        host = Robolectric.buildActivity(VpnErrorActivity.class).setup().get();
        tryAgain();
        assertActionRan();
        // No ad activity was requested: the second page's action ran directly.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void screenShowsABanner() {
        // MenuActivity is built only for its banner container; one child after settle() means one
        // banner was added.
        ViewGroup banner = Robolectric.buildActivity(MenuActivity.class).setup().get().findViewById(R.id.bannerAdContainer);
        AdTestSupport.settle();
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void noAdsForAnAdRemovedOrVipUser() throws Exception {
        // ads removed at the backend (the remove-ad sheet's rewards), then the app's flag: it logs in again
        AdTestSupport.login("td-noad-device");
        fillCaches();
        // removeAd is called until the server's record no longer reports adRemovable, so the loop
        // ends with ads removed however many calls that takes; execute() runs each call on the
        // test thread.
        while (TestBackend.get().user("td-noad-device").get("adRemovable").getAsBoolean()) {
            VpnApiClient.getInstance().getVpnApi().removeAd(new BaseRequest().toRequestBody()).execute();
        }
        // The app-side flag is separate from the server record. It is set only for assertNoAds and
        // cleared right after, so the VIP half starts without it.
        VpnDataManager.getInstance().adRemoved.setValue(true);
        assertNoAds();
        VpnDataManager.getInstance().adRemoved.setValue(null);

        AdTestSupport.login("td-vip-device");
        fillCaches();
        // A purchase of the week product for the VIP device. isVip() becomes true once the answer
        // to handlePurchase arrives on the main looper.
        VpnDataManager.getInstance().handlePurchase(new Purchase("{\"orderId\":\"GPA.td-vip\",\"packageName\":\"com.zaldetia.swiftvpnc\","
                + "\"productId\":\"com.zaldetia.swiftvpnc.1week\",\"purchaseToken\":\"td-vip-token\",\"purchaseState\":0}", "sig"));
        TestBackend.waitFor("VIP", () -> VpnDataManager.getInstance().isVip());
        assertNoAds();
    }

    /**
     * The caches are filled before the no-ad state takes effect, so assertNoAds can show they stay
     * unused rather than merely empty.
     */
    private void fillCaches() {
        RewardVideoAdCache.getInstance(host).preloadAd();
        InterstitialAdManager.getInstance(host).preloadAd();
        AdTestSupport.settle();
        assertTrue(AdCache.getRewardVideoCacheCount() > 0 && AdCache.getInterstitialCacheCount() > 0);
    }

    /** The new login took the ad positions away: no banner, and the action runs at once, the cached ads unused. */
    private void assertNoAds() {
        // AdConfig loses the retry position only once the new login's strategy has arrived;
        // waiting for that keeps the checks from running too early.
        TestBackend.waitFor("the no-ad login", () -> !AdConfig.hasAdPosition("link_fail_page_retry_button_int_42"));
        ViewGroup banner = Robolectric.buildActivity(MenuActivity.class).setup().get().findViewById(R.id.bannerAdContainer);
        AdTestSupport.settle();
        assertEquals(0, banner.getChildCount());
        host = Robolectric.buildActivity(VpnErrorActivity.class).setup().get();
        // Counts are taken before the tap; equal counts afterwards show the gate used no ad.
        int rewards = AdCache.getRewardVideoCacheCount(), interstitials = AdCache.getInterstitialCacheCount();
        tryAgain();
        assertActionRan();
        AdTestSupport.settle();
        assertEquals(rewards, AdCache.getRewardVideoCacheCount());
        assertEquals(interstitials, AdCache.getInterstitialCacheCount());
    }

    /**
     * settle() comes first so the host has made its request. The intent is taken off the queue, so
     * a second call sees the next one.
     */
    private Activity startNext(Class<? extends Activity> type) {
        AdTestSupport.settle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
