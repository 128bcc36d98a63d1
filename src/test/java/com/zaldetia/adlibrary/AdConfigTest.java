/*
 * Runs under Robolectric against the TestBackend and inspects what the app-start AdConfig.init
 * left running. Each test swaps in its own ad strategy through AdTestSupport, and restore puts the
 * logged-in user's configuration back afterwards.
 */
package com.zaldetia.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.google.gson.Gson;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.cache.AdCache;
import com.zaldetia.adlibrary.innerapp.InnerAppAdActivity;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.adlibrary.ironsource.IronSourceHelper;
import com.zaldetia.adlibrary.lifecycle.TapAdLifeCycle;
import com.zaldetia.adlibrary.task.OrderTask;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.ui.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What AdConfig.init starts with the app: the SDK helpers, the tracking of the screen in front and the refill loop. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    @After
    public void restore() {
        // Re-applies the current user and refreshes, undoing useStrategy; it runs even when a test
        // fails.
        AdConfig.updateUser(UserManager.getInstance().getUser());
        AdConfig.refreshConfig();
    }

    @Test
    public void initStartsSdkHelpersAndScreenTracking() {
        assertNotNull(OrderTask.instance.future);
        assertFalse(OrderTask.instance.future.isCancelled());
        // a screen outside the app's base class is tracked too (MAX builds its ads with it)
        ActivityController<InnerAppAdActivity> screen = Robolectric.buildActivity(InnerAppAdActivity.class).create();
        // Creating the screen is enough to make it current, and destroying it clears the reference
        // to null rather than leaving a stale one.
        assertSame(screen.get(), TapAdLifeCycle.getInstance().getCurrentActivity());
        screen.destroy();
        assertNull(TapAdLifeCycle.getInstance().getCurrentActivity());

        // IronSource answers through the helper that init registered
        assertNotNull(IronSourceHelper.getInstance());
        // One placement, td_is_int_1, tied to Constants.AD_PLATFORM_IRONSOURCE, so showing it has
        // to go through the helper that init registered.
        AdTestSupport.useStrategy(new Gson().fromJson("{\"adData\":{\"placements\":[{\"position\":\"td_is_int_1\",\"adType\":1,"
                + "\"platform\":" + Constants.AD_PLATFORM_IRONSOURCE + ",\"adId\":\"is\"}]}}", User.class));
        // setup() takes the host through to resumed, so it is the screen in front when showAd
        // runs.
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        StringBuilder events = new StringBuilder();
        InterstitialAdManager.getInstance(host).showAd("td_is_int_1", host, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                events.append("loaded ");
            }

            @Override
            public void onAdClose() {
                events.append("closed");
            }
        }, 5);
        // settle lets the queued callbacks run. The exact string checks that each callback fired
        // once and that load came before close.
        AdTestSupport.settle();
        assertEquals("loaded closed", events.toString());
    }

    @Test
    public void refillLoopFillsEachCacheUpToItsLimit() {
        AdTestSupport.useStrategy(AdTestSupport.login(AdTestSupport.DEVICE));
        Robolectric.buildActivity(AboutActivity.class).setup(); // MAX reward videos are built with the screen in front
        // The backend's inner_ad count before the loop runs, so the check below measures only this
        // test's requests.
        int ensures = TestBackend.get().count("inner_ad");
        OrderTask.start();
        // stop sits in finally, so a waitFor timeout can't leave the loop filling caches during
        // later tests.
        try {
            TestBackend.waitFor("full caches", () -> AdCache.getNativeCacheCount() == AdConfig.nativeCacheLimit
                    && AdCache.getInterstitialCacheCount() == 1 && AdCache.getRewardVideoCacheCount() == 1
                    && AdCache.getInnerAppCacheCount() == 1);
        } finally {
            OrderTask.stop();
        }
        AdTestSupport.settle();
        // Still at the limit after settling, so the loop did not overfill the native cache.
        assertEquals(AdConfig.nativeCacheLimit, AdCache.getNativeCacheCount());
        // Exactly one inner_ad request, for the single inner-app cache slot.
        assertEquals(ensures + 1, TestBackend.get().count("inner_ad"));
    }
}
