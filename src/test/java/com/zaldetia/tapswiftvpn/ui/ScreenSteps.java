/*
 * Holds the steps that several screen tests share: logging in a new device, switching ad
 * positions, loading rewarded ads on demand, starting screens and closing them. Every screen
 * started through start is recorded in a static list, and tearDown closes them in reverse order
 * before clearing it. settle runs the main looper for a short stretch of real time, so answers
 * arriving from background threads land before asserts or teardown. allowClick and mapVpnBinder
 * stand in for Android behaviour the test environment doesn't supply.
 */
package com.zaldetia.tapswiftvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.cache.AdCache;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapbaselib.utils.ClickHelper;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import de.blinkt.openvpn.core.OpenVPNService;

/** Steps shared by the server, purchase, remove-ad and free-trial tests (not a test). */
final class ScreenSteps {
    /**
     * Static so that tearDown can reach every screen a test started; emptied at the end of each
     * test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private ScreenSteps() {
    }

    /** A new device logs in (so backend state of other tests doesn't carry over); no node selected, no ads configured. */
    static void freshUser() {
        // The selected node and the ad-removed flag are static state, cleared before the new
        // login.
        VpnDataManager.getInstance().selectNode(null);
        VpnDataManager.getInstance().adRemoved.setValue(null);
        // A random device id makes the backend create a new user, so no VIP, purchases or seen ads
        // carry over.
        Configuration.getInstance().setDeviceId("test-" + UUID.randomUUID());
        User old = UserManager.getInstance().getUser();
        UserManager.getInstance().loginAfterGaidReady();
        // Login replaces the User object, so waiting on a reference change tells when the answer
        // has arrived.
        TestBackend.waitFor("login", () -> UserManager.getInstance().getUser() != old);
        User user = UserManager.getInstance().getUser();
        // The wait continues until VpnDataManager has received this same user as its remove-ad
        // config, so both are in step before the test goes on.
        TestBackend.waitFor("login in VpnDataManager", () -> VpnDataManager.getInstance().removeAdConfig.getValue() == user);
        adPositions(false);
    }

    /**
     * As SplashActivity does after login: the ad positions of the user's strategy, or none (then every ad gate
     * goes straight on; with positions a gate may first show a cached ad, even an ad screen).
     */
    static void adPositions(boolean on) {
        // Passing null leaves the config with no ad positions, so ad gates let the flow pass
        // without showing anything.
        AdConfig.updateUser(on ? UserManager.getInstance().getUser() : null);
        AdConfig.refreshConfig();
    }

    /**
     * Ads on, with reward videos loaded when a play asks for one (the refill loop doesn't preload them, and none is
     * cached from earlier tests): MAX shares one rewarded ad and listener per ad unit, so a preload running beside a
     * play takes over the play's callbacks.
     */
    static void rewardAdsOnDemand() {
        adPositions(true);
        // The flag is turned off first, so the refill loop starts no new preloads.
        AdConfig.rewardVideoEnabled = false;
        settle(); // a preload the loop started before the flag lands in the cache
        // Cached videos are taken until the cache returns null, leaving it empty.
        while (AdCache.take(Constants.AD_TYPE_VIDEO) != null) {
        }
    }

    static String deviceId() {
        return Configuration.getInstance().getDeviceId();
    }

    /** Forgets the last accepted click (ClickHelper's debounce is static, the test clock starts over each test). */
    static void allowClick() {
        try {
            Field f = ClickHelper.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            // The field is static, hence the null receiver; zero makes the next click count as a
            // new one.
            f.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that from started last, as Android would. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent compares null with the class name, so the failure names the screen that
        // was expected.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        // The screen starts with the very intent that was sent, so its extras arrive as on a
        // device.
        return start(type, intent).get();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() takes the screen to resumed and visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        return screen;
    }

    /**
     * Ends a test: answers on their way land, and the screens it started close, so that their receivers (Home's
     * connection-state receiver is static LocalBroadcastManager's) and EventBus subscriptions don't act in later tests.
     */
    static void tearDown() {
        settle();
        // Reverse order closes the newest screen first, as popping a back stack would.
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
        started.clear();
        adPositions(false);
    }

    /**
     * Lets answers still on their way (from the local backend, in milliseconds) land before the test ends: a LiveData
     * postValue whose main-looper task is dropped with the test would block later posts to the same static LiveData.
     */
    static void settle() {
        // 300 ms of wall time with idles 20 ms apart gives about fifteen rounds, enough for
        // answers from the local backend.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Binding the engine's service hands its binder to Home, as Android would. */
    static void mapVpnBinder() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
        // A bind whose intent matches this action and service gets the service's real onBind
        // result, so Home talks to the engine directly.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, OpenVPNService.class),
                Robolectric.setupService(OpenVPNService.class).onBind(bind));
    }

    static void idleFor(long seconds) {
        // Moves the looper's clock forward and runs every task that falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
