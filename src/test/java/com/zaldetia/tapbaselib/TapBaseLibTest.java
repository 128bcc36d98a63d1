/*
 * Tests TapBaseLib's background jobs against the test backend. These are the one-time device info
 * upload guarded by an MMKV flag, the install referrer report guarded by reportPlayReferrer and
 * answered by a Play Store set up through Robolectric shadows, the referrer client's error path,
 * and the login refresh. The refresh test swaps TapBaseLib.scheduler for a capturing executor so
 * its task can be run by hand, and restores the scheduler and the credentials in finally. settle
 * spins the main looper so that HTTP answers arrive.
 */
package com.zaldetia.tapbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.tencent.mmkv.MMKV;
import com.zaldetia.playreferrer.InstallReferrerManager;
import com.zaldetia.playreferrer.ReferrerCallback;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.event.TextEvent;
import com.zaldetia.tapbaselib.utils.PlayReferrerReporter;
import com.zaldetia.tapswiftvpn.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** TapBaseLib's background jobs: device info once, the install referrer report and the login refresh. */
@RunWith(RobolectricTestRunner.class)
public class TapBaseLibTest {
    private final BackendServer backend = TestBackend.get();

    @Test
    public void deviceInfoIsUploadedOnceAfterStart() {
        MMKV.defaultMMKV().encode("has_upload_device_info", false); // a fresh install
        int before = backend.count("device_info");
        // init posted the upload 5 s after its advertising-id lookup
        TestBackend.waitFor("device info upload", () -> {
            // Each poll moves the main looper clock 6 s, past the 5 s delay, so the posted upload
            // runs; polling repeats until the backend count grows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            return backend.count("device_info") > before;
        });
        assertTrue(MMKV.defaultMMKV().decodeBool("has_upload_device_info", false));
        // With the flag now set, a direct second call uploads nothing, so the count stays at
        // before + 1.
        TapBaseLib.uploadDeviceInfoOnce();
        settle();
        assertEquals(before + 1, backend.count("device_info"));
    }

    @Test
    public void installReferrerIsReportedOnceFromPlayStoreAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the flag makes the reporter try again.
        MMKV.defaultMMKV().encode("reportPlayReferrer", false);
        int before = backend.count("install_referrer");
        // no Play Store: the referrer client fails, nothing is sent and the next start tries again
        PlayReferrerReporter.reportInstallReferrer(app);
        settle();
        assertEquals(before, backend.count("install_referrer"));
        // The flag stays false after the failure, so a later start retries.
        assertFalse(MMKV.defaultMMKV().getBoolean("reportPlayReferrer", false));

        // a Play Store whose referrer service answers
        ComponentName service = installPlayStore(app);
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        // Binding with the referrer action is answered by this stub; its c method returns the
        // referrer string and the click and install-begin times in seconds.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle b = new Bundle();
                b.putString("install_referrer", "utm_source=td_test");
                b.putLong("referrer_click_timestamp_seconds", 100);
                b.putLong("install_begin_timestamp_seconds", 200);
                return b;
            }
        });
        PlayReferrerReporter.reportInstallReferrer(app);
        // The flag turns true only after the report goes out, so waiting on it waits for the
        // upload.
        TestBackend.waitFor("referrer flag", () -> MMKV.defaultMMKV().getBoolean("reportPlayReferrer", false));
        assertEquals(1, backend.count("install_referrer", "utm_source=td_test"));
        // appInstallTime is 200, taken from install_begin_timestamp_seconds and not from the click
        // time of 100.
        assertEquals(200, backend.records("install_referrer").get(backend.count("install_referrer") - 1)
                .body.getAsJsonObject().get("appInstallTime").getAsInt());
        PlayReferrerReporter.reportInstallReferrer(app); // reported already: not again
        settle();
        assertEquals(1, backend.count("install_referrer", "utm_source=td_test"));
    }

    @Test
    public void refusedReferrerSetupReachesTheErrorCallback() {
        Application app = RuntimeEnvironment.getApplication();
        installPlayStore(app);
        shadowOf(app).setThrowInBindService(new SecurityException("td not allowed")); // PERMISSION_ERROR
        List<String> results = new ArrayList<>();
        InstallReferrerManager.getInstance().init("td", new ReferrerCallback() {
            @Override
            public void onSuccess(Map<String, Object> params) {
                results.add("success");
            }

            @Override
            public void onError(Error e) {
                results.add("error");
            }
        });
        InstallReferrerManager.getInstance().start(app);
        settle();
        // Exactly one callback arrived, the error, and success was never called.
        assertEquals(List.of("error"), results);
    }

    private static ComponentName installPlayStore(Application app) {
        // Registers the Play Store package and its referrer service, with an intent filter for the
        // bind action, so that the referrer client can find and bind it.
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        IntentFilter filter = new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, filter);
        return service;
    }

    @Test
    public void loginRefreshRunsEveryTwoHoursAndTakesTheNewToken() throws Exception {
        List<Runnable> tasks = new ArrayList<>();
        List<Long> timing = new ArrayList<>();
        // Records each fixed-rate task, with its delay and period in minutes, and still schedules
        // it for real.
        ScheduledThreadPoolExecutor capture = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
                tasks.add(command);
                timing.add(unit.toMinutes(initialDelay));
                timing.add(unit.toMinutes(period));
                return super.scheduleAtFixedRate(command, initialDelay, period, unit);
            }
        };
        // The previous scheduler and credentials are kept so that finally can restore them for
        // other tests.
        java.util.concurrent.ScheduledExecutorService old = TapBaseLib.scheduler;
        TapBaseLib.scheduler = capture;
        Configuration conf = Configuration.getInstance();
        String oldDevice = conf.getDeviceId(), oldToken = conf.getToken(), oldUser = conf.getUserId();
        TokenSubscriber subscriber = new TokenSubscriber();
        List<String> posted = subscriber.posted;
        EventBus.getDefault().register(subscriber);
        try {
            TapBaseLib.scheduleLoginRefresh();
            // The first delay and the period are both 120 minutes.
            assertEquals(List.of(120L, 120L), timing);
            // a refused login (no device id) keeps the credentials
            conf.setDeviceId(null);
            conf.setToken("old-token");
            // Runs the refresh task directly instead of waiting two hours; without a device id,
            // the login is refused.
            tasks.get(0).run();
            settle();
            assertEquals("old-token", conf.getToken());
            conf.setDeviceId("td-refresh-device");
            tasks.get(0).run();
            // The refresh posts the new token as a TextEvent, so waiting for the post waits for
            // the login answer.
            TestBackend.waitFor("refreshed token", () -> !posted.isEmpty());
            String token = backend.user("td-refresh-device").get("token").getAsString();
            // The posted token, the Configuration token and the MMKV copy all equal the token the
            // backend issued for this device.
            assertEquals(List.of(token), posted);
            assertEquals(token, conf.getToken());
            assertEquals(token, MMKV.defaultMMKV().getString("token", ""));
        } finally {
            EventBus.getDefault().unregister(subscriber);
            TapBaseLib.scheduler = old;
            conf.setDeviceId(oldDevice);
            conf.setToken(oldToken);
            conf.setUserId(oldUser);
            // save writes the restored credentials back so they persist.
            conf.save();
            // shutdownNow cancels the real schedule started by the capturing executor.
            capture.shutdownNow();
        }
    }

    public static class TokenSubscriber {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void onText(TextEvent e) {
            posted.add(e.getText());
        }
    }

    /** Lets background HTTP answers arrive. */
    static void settle() {
        // Thirty idles with 10 ms sleeps give background threads about 300 ms to post their
        // answers.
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
