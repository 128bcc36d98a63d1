/*
 * Checks that bringing the process back to the foreground opens ResumeAdActivity as a new task,
 * but not on the first resume and not for a user whose ads are removed. A fresh random device logs
 * in, so the backend returns a new user with its ad strategy. The test waits until the resume
 * position has a cached interstitial. It then drives ProcessLifecycleOwner's registry by hand:
 * resume, then stop and resume, then the same again with adRemoved set. The About screen keeps an
 * activity open throughout and is taken down at the end.
 */
package com.zaldetia.tapswiftvpn.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.ui.AboutActivity;
import com.zaldetia.tapswiftvpn.ui.ResumeAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;

/** Job 8, second half: the full-screen ad when the app comes back to the foreground (TapLifeCycle). */
@RunWith(RobolectricTestRunner.class)
public class ResumeAdTest {
    @Test
    public void returnToTheAppShowsResumeAdButFirstStartDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        // a logged-in user with the backend's ad strategy, as after the splash
        Configuration.getInstance().setDeviceId("resume-" + UUID.randomUUID());
        User old = UserManager.getInstance().getUser();
        UserManager.getInstance().loginAfterGaidReady();
        // The comparison is by reference: any new User object from the login answer ends the wait.
        TestBackend.waitFor("login", () -> UserManager.getInstance().getUser() != old);
        AdConfig.updateUser(UserManager.getInstance().getUser());
        AdConfig.refreshConfig();
        // The return checks below need an interstitial cached at this position first.
        TestBackend.waitFor("an interstitial", () -> InterstitialAdManager.hasCache("backopen_load_success_int_94"));

        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();
        // The process lifecycle is driven as ProcessLifecycleOwner reports it: its activity counters are
        // process-wide and outlive each test's activities, so they can't be relied on to reach zero here.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The first ON_RESUME stands for the app's first start, so no activity may be requested.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertNull(shadowOf(app).getNextStartedActivity());
        // to the background and back
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        Intent resume = shadowOf(app).getNextStartedActivity();
        assertEquals(ResumeAdActivity.class.getName(), resume.getComponent().getClassName());
        // The activity is started from the application context, which Android requires to use
        // FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, resume.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        ResumeAdActivity ad = Robolectric.buildActivity(ResumeAdActivity.class, resume).setup().get();
        // The ad activity finishes by itself; waitFor idles the looper until isFinishing becomes
        // true.
        TestBackend.waitFor("the ad to close", ad::isFinishing);

        // a user whose ads are removed comes back to no ad page
        VpnDataManager.getInstance().adRemoved.setValue(true);
        try {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            // With adRemoved true, the same stop and resume pair starts nothing.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            VpnDataManager.getInstance().adRemoved.setValue(null);
        }
        // Takes the screen through the rest of its lifecycle, so it leaves the application's
        // tracked sets before the test ends.
        screen.pause().stop().destroy();
    }
}
