/*
 * Shared setup for the ad tests. login runs the app's login flow against the test backend and
 * waits until it has fully settled. useStrategy then drops the managers' static state, applies the
 * user's ad strategy, stops the refill loop and drains every cache. Call login first: the app's
 * own login subscribers restart the refill loop, which useStrategy then stops. settle is the
 * common way to let main-looper posts and background HTTP answers arrive.
 */
package com.zaldetia.adlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.cache.AdCache;
import com.zaldetia.adlibrary.innerapp.InnerAppAdLoader;
import com.zaldetia.adlibrary.innerapp.InnerAppAdRequest;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.adlibrary.nativead.NativeAdCache;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdCache;
import com.zaldetia.adlibrary.task.OrderTask;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.api.ReportManagersTest;
import com.zaldetia.tapbaselib.event.LoginEvent;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapswiftvpn.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Ad state for the ad tests: a logged-in user's ad strategy, the refill loop stopped and empty caches. */
public final class AdTestSupport {
    public static final String DEVICE = "td-ads-device";

    /**
     * Logs the device in as the app does (install call, then LoginEvent) and waits for its user, and for the app's own
     * login subscribers to be done (their ad refresh restarts the refill loop).
     */
    public static User login(String deviceId) {
        // The previous user is kept so the wait can tell a new login apart from one left over by
        // an earlier test.
        User old = UserManager.getInstance().getUser();
        LoginHeard heard = new LoginHeard();
        // Registered before the login starts so the LoginEvent cannot be missed; the finally block
        // unregisters it even when the wait fails.
        EventBus.getDefault().register(heard);
        try {
            Configuration.getInstance().setDeviceId(deviceId);
            UserManager.getInstance().loginAfterGaidReady();
            // The login counts as done only when the event's user is new and its userId matches
            // what the backend holds for this device id.
            TestBackend.waitFor("login of " + deviceId, () -> heard.user != null && heard.user != old
                    && TestBackend.get().user(deviceId).get("userId").getAsString().equals(heard.user.getUserId()));
        } finally {
            EventBus.getDefault().unregister(heard);
        }
        return UserManager.getInstance().getUser();
    }

    /** Hears a login after the app's subscribers on the posting thread (VpnDataManager's has priority 100). */
    public static class LoginHeard {
        /**
         * Written on the posting thread and read by the waiting thread, hence volatile.
         */
        volatile User user;

        /**
         * Priority -1 runs this after the higher-priority subscribers, and POSTING keeps them all
         * on one thread, so once user is set those subscribers have returned.
         */
        @Subscribe(threadMode = ThreadMode.POSTING, priority = -1)
        public void onLogin(LoginEvent event) {
            user = event.getUser();
        }
    }

    /** What SplashActivity does with the login user, then the refill loop stopped and the caches emptied. */
    public static void useStrategy(User user) {
        // Done first so the strategy lands in new manager instances rather than ones holding an
        // earlier test's pending preload.
        freshManagers();
        AdConfig.updateUser(user);
        AdConfig.refreshConfig();
        OrderTask.stop();
        // Lets work that is already posted on the main looper finish before the caches are
        // drained, so it cannot refill them afterwards.
        settle();
        for (int type : new int[]{Constants.AD_TYPE_NATIVE, Constants.AD_TYPE_INTERSTITIAL, Constants.AD_TYPE_VIDEO, Constants.AD_TYPE_INNER_APP}) {
            // Takes entries of each type until take returns null, which leaves that cache empty.
            while (AdCache.take(type) != null) {
            }
        }
    }

    /**
     * As in a new process: the managers' static state goes (a preload whose answer an earlier test left on the
     * main looper would hold the next preload back for a minute, a failed one for the failure pause), and so do the
     * events earlier tests queued (they leave 21 every 10 s, ahead of this test's).
     */
    private static void freshManagers() {
        // With the singletons nulled, the next getInstance builds fresh managers.
        NativeAdCache.instance = null;
        InterstitialAdManager.instance = null;
        RewardVideoAdCache.instance = null;
        InnerAppAdLoader.instance = null;
        try {
            // Clears the private static preload flag so that a new inner-app preload is not held
            // back.
            Field preloading = InnerAppAdRequest.class.getDeclaredField("preloading");
            preloading.setAccessible(true);
            ((AtomicBoolean) preloading.get(null)).set(false);
            // Clears RuleManager's map of failure times so that no position is still paused by an
            // earlier failure.
            Field failures = RuleManager.class.getDeclaredField("lastFailTime");
            failures.setAccessible(true);
            ((Map<?, ?>) failures.get(RuleManager.getInstance())).clear();
            ReportManagersTest.emptyQueue();
        } catch (ReflectiveOperationException e) {
            // A missing field becomes a test failure instead of a silently skipped reset.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a while, so background answers (HTTP, the refill thread) arrive. */
    public static void settle() {
        // Thirty rounds of idle plus a 10 ms sleep give other threads about 300 ms; each idle runs
        // whatever they have posted by then.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
