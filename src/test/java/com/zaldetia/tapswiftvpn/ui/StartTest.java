/*
 * Drives the app's launch under Robolectric against the shared TestBackend, from SplashActivity to
 * the screen the splash routes to. newDevice saves the Configuration singleton's identity fields
 * and gives each test a fresh device id, and restore tears down every recorded activity and puts
 * those fields back, so no test's user or session reaches another. Each test starts a screen with
 * start, then calls next to wait for the activity it launches, or waits for a dialog (the retry
 * sheet or the forced-update dialog) and checks that nothing was launched. The routes covered are
 * the open-ad page, Home when ads are removed, the retry sheet and the forced-update dialog.
 */
package com.zaldetia.tapswiftvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.ApiClient;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.api.request.BaseRequest;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.TestVpnApplication;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.ui.dialog.ForceUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Job 1 (start, device id, login, routing, retry sheet, forced update) and the open-ad page before Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Holds every controller that start builds, so restore can end those activities even when a
     * test fails partway through.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Stores the device id, token, user id and app version in that order; restore reads them back
     * by the same indexes.
     */
    private String[] saved;

    @Before
    public void newDevice() {
        Configuration c = Configuration.getInstance();
        saved = new String[]{c.getDeviceId(), c.getToken(), c.getUserId(), c.getAppVersion()};
        // A device of its own, so what other tests did to the shared backend's users (VIP, ads removed) can't decide the route.
        c.setDeviceId("start-" + UUID.randomUUID());
        // With an empty token and user id, the splash has to log in for the new device instead of
        // reusing an earlier test's session.
        c.setToken("");
        c.setUserId("");
        // This value is cleared here and again in restore, so an ad-removal flag left by another
        // test cannot steer the route.
        VpnDataManager.getInstance().adRemoved.setValue(null);
    }

    @After
    public void restore() {
        // Each teardown is wrapped on its own, so one controller that throws does not stop the
        // others or skip the Configuration reset below.
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        Configuration c = Configuration.getInstance();
        c.setDeviceId(saved[0]);
        c.setToken(saved[1]);
        c.setUserId(saved[2]);
        c.setAppVersion(saved[3]);
        c.save();
        VpnDataManager.getInstance().adRemoved.setValue(null);
    }

    @Test
    public void splashLogsInThenOpenAdPageThenHome() {
        // Fails early if Robolectric did not create TestVpnApplication as the application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TestVpnApplication);
        SplashActivity splash = start(SplashActivity.class, null);
        // Login runs in the background, so the splash has started nothing right after setup; next
        // polls until it has.
        Intent next = next(splash);
        assertEquals(OpenAdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the backend made a user for this device, and its token is what later calls identify with
        String deviceId = Configuration.getInstance().getDeviceId();
        assertNotNull(TestBackend.get().user(deviceId));
        assertEquals(TestBackend.get().user(deviceId).get("token").getAsString(), Configuration.getInstance().getToken());

        // The splash's own intent is handed on, so the open-ad page starts with whatever extras
        // the splash gave it.
        OpenAdActivity open = start(OpenAdActivity.class, next);
        // Exactly one child is expected: the one ad view placed in the container.
        assertEquals(1, ((ViewGroup) open.findViewById(R.id.open_ad_container)).getChildCount());
        // the native ad is drawn there as a native banner: its title, and no countdown
        assertFalse(((TextView) open.findViewById(R.id.native_ad_title)).getText().toString().isEmpty());
        assertNull(open.findViewById(R.id.native_countdown));
        // a tap before the ad has been seen for 3 s only shows a spinner
        open.findViewById(R.id.btn_start).performClick();
        assertEquals(View.VISIBLE, open.findViewById(R.id.loading_content).getVisibility());
        // A peek only checks and does not use up the queue, so the later next still finds the Home
        // intent.
        assertNull(shadowOf(open).peekNextStartedActivity());
        // the countdown ends after 5 s: a full-screen ad, then Home
        assertEquals(HomeActivity.class.getName(), next(open).getComponent().getClassName());
        assertTrue(open.isFinishing());
    }

    @Test
    public void noAdsGoesStraightHome() throws Exception {
        // the backend removed this device's ads (its rewards were all seen), so its login carries a no-ad period
        UserManager.getInstance().loginAfterGaidReady();
        // The login is done by hand, before any splash, so that the device has a token to call
        // removeAd with.
        TestBackend.waitFor("login", () -> !Configuration.getInstance().getToken().isEmpty());
        String deviceId = Configuration.getInstance().getDeviceId();
        // The user is read again on each pass, so the number of removeAd calls follows the
        // backend's count rather than a number fixed here.
        while (TestBackend.get().user(deviceId).get("adRemovable").getAsBoolean()) {
            VpnApiClient.getInstance().getVpnApi().removeAd(new BaseRequest().toRequestBody()).execute();
        }
        // This splash logs in again, and this time the login carries the no-ad period, which sends
        // it straight to Home.
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deviceIdIsGatheredBeforeLogin() {
        // no Android id (as here): a random id, kept in MMKV
        Configuration.getInstance().setDeviceId(null);
        // The device id is only read after next returns, because it is gathered during the
        // splash's login.
        next(start(SplashActivity.class, null));
        String deviceId = Configuration.getInstance().getDeviceId();
        assertFalse(deviceId.isEmpty());
        // The generated id must also be kept in the default MMKV under the key "deviceId".
        assertEquals(deviceId, MMKV.defaultMMKV().decodeString("deviceId"));
        assertNotNull(TestBackend.get().user(deviceId));
        // with an Android id, that is the device id
        String androidId = "a1" + System.nanoTime();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        try {
            // An empty id, like null, makes the splash gather the id again, and this time it picks
            // up the Android id set above.
            Configuration.getInstance().setDeviceId("");
            next(start(SplashActivity.class, null));
            assertEquals(androidId, Configuration.getInstance().getDeviceId());
            assertNotNull(TestBackend.get().user(androidId));
        } finally {
            // Clears ANDROID_ID even when an assertion fails, so later tests again run with no
            // Android id.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, null);
        }
    }

    @Test
    public void loginFailureShowsRetrySheetAndRetryLogsIn() throws Exception {
        // The backend unreachable: the login client is built anew against a closed port.
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket right away leaves nothing
        // listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The cached static client is read through reflection so it can be put back in the finally
        // block; only this test then sees the closed port.
        Field client = ApiClient.class.getDeclaredField("cleanApi");
        client.setAccessible(true);
        Object api = client.get(null);
        String url = ApiClient.BASE_API_URL;
        SplashActivity splash;
        Dialog sheet;
        try {
            ApiClient.BASE_API_URL = "http://127.0.0.1:" + closedPort + "/";
            // Without clearing the cache, the login would reuse the old client and still reach the
            // backend despite the changed URL.
            client.set(null, null);
            splash = start(SplashActivity.class, null);
            TestBackend.waitFor("the retry sheet", () -> ShadowDialog.getLatestDialog() != null);
            sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            // The sheet must not be cancelable, so the only way past it is the retry button.
            assertFalse(shadowOf(sheet).isCancelable());
            assertNull(shadowOf(splash).peekNextStartedActivity());
            // The failed login must not have created a user for this device.
            assertNull(TestBackend.get().user(Configuration.getInstance().getDeviceId()));
        } finally {
            // The real URL and client are put back before the retry click, so the retry reaches
            // the backend and logs in.
            ApiClient.BASE_API_URL = url;
            client.set(null, api);
        }
        // The retry closes the sheet, and the same splash then carries on to the open-ad page.
        sheet.findViewById(R.id.btn_retry).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(OpenAdActivity.class.getName(), next(splash).getComponent().getClassName());
        assertNotNull(TestBackend.get().user(Configuration.getInstance().getDeviceId()));
    }

    @Test
    public void oldVersionGetsForceUpdateDialogOnly() {
        // older than the backend's minVersion (1.0.0): the login user says forceUpdate
        Configuration.getInstance().setAppVersion("0.9.0");
        SplashActivity splash = start(SplashActivity.class, null);
        TestBackend.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("1.0.0", ((TextView) dialog.findViewById(R.id.tv_lastest_version)).getText().toString());
        // the splash goes no further
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The dialog must block the splash: it neither starts another screen nor finishes.
        assertFalse(splash.isFinishing());
        dialog.findViewById(R.id.btn_install).performClick();
        // The install button's intent is taken off the queue here, so it is the first one the
        // splash started.
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("market://details?id=com.zaldetia.swiftvpnc", install.getDataString());
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is
     * already resumed and drawn.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * The peek inside the wait does not consume the intent; the get that follows takes it off, so
     * a second next on the same activity waits for the following launch.
     */
    private static Intent next(Activity from) {
        TestBackend.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
