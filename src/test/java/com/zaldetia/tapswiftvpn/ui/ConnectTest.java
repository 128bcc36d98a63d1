/*
 * Drives Home's connect button through Robolectric against the shared test backend. Each test
 * opens a logged-in Home with the node list loaded, picks a node and taps connect. It then follows
 * the state label, the VPN consent request, the config requests counted on the backend and the
 * engine's reported status. The static helpers at the bottom are also called by the other screen
 * tests, so they set state the way the app does and leave process-wide state as the next test
 * needs it. setUp must open a fresh Home, and tearDown disconnects and destroys it.
 */
package com.zaldetia.tapswiftvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.utils.ClickHelper;
import com.zaldetia.tapswiftvpn.ConnectionStatus;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.VpnApplication;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.ui.dialog.CommonDialog;
import com.zaldetia.tapswiftvpn.ui.dialog.VpnConnectionTipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import de.blinkt.openvpn.core.OpenVPNService;

/** Job 2: connect from Home, its input checks, cancel, disconnect, live state and the timeout / error page. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * Reassigned when a test destroys Home itself, so tearDown always has a live Home to close.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        controller = openHome();
        home = controller.get();
    }

    @After
    public void tearDown() {
        close(controller);
    }

    @Test
    public void connectAfterConsentShowsConnectedStateAndDuration() {
        VpnNode node = select("1");
        // Counted for node 1 alone before the tap, so the later +1 shows exactly one profile
        // request for this attempt, whatever earlier tests sent.
        int configs = TestBackend.get().count("vpn_config", "1");
        // A non-null prepare result makes VpnService.prepare report missing consent, so Home
        // starts the consent screen for a result instead of going straight on.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.action.CONSENT")); // not yet allowed
        tap(home.findViewById(R.id.btn_connect));
        assertEquals(home.getString(R.string.connecting), state(home));
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, consent.requestCode);
        // RESULT_OK stands for the user allowing the VPN; only after it does the config request go
        // out.
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, null);

        // vpnStart turns true once the backend's config answer has been handled, which happens off
        // the test thread, so it is waited for.
        TestBackend.waitFor("the config", () -> home.vpnStart);
        assertEquals(configs + 1, TestBackend.get().count("vpn_config", "1"));
        idle(1100); // the engine reports CONNECTED a second after it starts
        assertEquals(ConnectionStatus.CONNECTED, VpnApplication.instance.connectionStatus);
        assertEquals(home.getString(R.string.tv_connected), state(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vpn_status_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ip_container).getVisibility());
        assertEquals(node.getIp(), text(home, R.id.tv_current_ip));
        assertTrue(started(home).contains(NetStatusActivity.class.getName()));
        // The pattern accepts one to nine seconds, since the counter runs on real time and the
        // wait itself takes some.
        TestBackend.waitFor("the duration counter", () -> text(home, R.id.tv_vpn_duration).matches("00:00:0[1-9]"));
        TestBackend.waitFor("vpn_connect_link_suc_78", () -> TestBackend.get().count("vpn_event", "vpn_connect_link_suc_78") > 0);
    }

    @Test
    public void connectRefusedWithoutServerNetworkConsentOrAllowedCountry() {
        // No server chosen: the choose-location tip, whose button opens the server list.
        tap(home.findViewById(R.id.btn_connect));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof VpnConnectionTipsDialog && tips.isShowing());
        tap(tips.findViewById(R.id.btn_choose_node));
        assertEquals(ServerActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // No network: the error page.
        select("1");
        // Counted over all nodes: the refused taps that follow must request no config at all,
        // checked again before the permitted tap.
        int configs = TestBackend.get().count("vpn_config");
        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be put back once the no-network case is checked.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(home.findViewById(R.id.btn_connect));
        assertEquals(VpnErrorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(home.getString(R.string.tv_connect), state(home));
        shadowOf(cm).setActiveNetworkInfo(network);

        // The country is not allowed: a toast, nothing starts.
        Locale locale = Locale.getDefault();
        // With the default locale set to China, Home's country check refuses the tap; the finally
        // block restores the default even if the tap throws.
        Locale.setDefault(Locale.CHINA);
        try {
            tap(home.findViewById(R.id.btn_connect));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("Your country is not allowed to use!!", ShadowToast.getTextOfLatestToast());
        assertEquals(home.getString(R.string.tv_connect), state(home));

        // VPN permission refused: a toast and back to Connect; the next tap (permission now given) connects.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.action.CONSENT"));
        tap(home.findViewById(R.id.btn_connect));
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Deny !! ", ShadowToast.getTextOfLatestToast());
        assertEquals(home.getString(R.string.tv_connect), state(home));
        assertEquals(configs, TestBackend.get().count("vpn_config"));
        // A null prepare result means the permission is already given, so this tap goes straight
        // to the config request.
        ShadowVpnService.setPrepareResult(null);
        tap(home.findViewById(R.id.btn_connect));
        TestBackend.waitFor("the config", () -> home.vpnStart);
        assertEquals(configs + 1, TestBackend.get().count("vpn_config"));
    }

    @Test
    public void tapWhileConnectingCancels() {
        select("1");
        tap(home.findViewById(R.id.btn_connect));
        assertEquals(home.getString(R.string.connecting), state(home));
        // This second tap comes before the main looper has run the config answer, so it exercises
        // the cancel path and not a disconnect.
        tap(home.findViewById(R.id.btn_connect)); // before the config's answer has been handled
        assertEquals(home.getString(R.string.tv_connect), state(home));
        assertAttemptStaysEnded();
    }

    /** A late answer for the ended attempt's request, or its timeout, starts nothing. */
    private void assertAttemptStaysEnded() {
        settle(1000);
        idle(11000);
        assertFalse(home.vpnStart);
        assertEquals(ConnectionStatus.DISCONNECTED, VpnApplication.instance.connectionStatus);
        assertEquals(home.getString(R.string.tv_connect), state(home));
        assertTrue(started(home).isEmpty()); // neither the net-status page nor the error page
    }

    @Test
    public void disconnectOnlyAfterConfirming() {
        select("1");
        // Without this the node carries no speed value; the connected state then runs with a
        // measured speed, as after the server list.
        VpnDataManager.getInstance().updateSpeed("1", "120 ms"); // as the server list's speed test leaves it
        connect(home);

        tap(home.findViewById(R.id.btn_connect));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        // Cancel must leave the tunnel up; a second of looper time lets a wrong disconnect show
        // before the checks.
        tap(dialog.findViewById(R.id.btn_cancel));
        idle(1000);
        assertTrue(home.vpnStart);
        assertEquals(home.getString(R.string.tv_connected), state(home));

        tap(home.findViewById(R.id.btn_connect));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        idle(500); // the engine exits and reports DISCONNECTED
        assertFalse(home.vpnStart);
        assertEquals(ConnectionStatus.DISCONNECTED, VpnApplication.instance.connectionStatus);
        assertEquals(home.getString(R.string.tv_connect), state(home));
        assertEquals(View.GONE, home.findViewById(R.id.vpn_status_view).getVisibility());
        // Events reach the backend off the main thread, so the disconnect event is waited for
        // rather than counted at once.
        TestBackend.waitFor("vpn_disconnect_connect_ok_click_80",
                () -> TestBackend.get().count("vpn_event", "vpn_disconnect_connect_ok_click_80") > 0);
    }

    @Test
    public void failedConnectionsEndOnTheErrorPage() {
        // The engine, handed a profile that names no remote, never reports CONNECTED: after 10 s, the error page.
        select("1");
        tap(home.findViewById(R.id.btn_connect));
        TestBackend.waitFor("the config", () -> home.vpnStart);
        // The engine is started again by hand with a profile that has no remote, so no CONNECTED
        // arrives and only the connect timeout can end the attempt.
        de.blinkt.openvpn.OpenVpnApi.startVpn(home, "client\ndev tun\n", "US", "", "");
        // Nine seconds and then 1.1 more bracket the 10 s timeout: nothing has ended at 9 s, and
        // the error page is started by 10.1 s.
        idle(9000);
        assertEquals(home.getString(R.string.connecting), state(home));
        // started() also takes any started screen off the queue, so the next read sees only what
        // the timeout starts.
        assertTrue(started(home).isEmpty());
        idle(1100);
        // Kept so the error page can be built later from the same intent Home sent.
        Intent errorPage = shadowOf(home).getNextStartedActivity();
        assertEquals(VpnErrorActivity.class.getName(), errorPage.getComponent().getClassName());
        assertFalse(home.vpnStart);
        assertEquals(ConnectionStatus.DISCONNECTED, VpnApplication.instance.connectionStatus);
        assertEquals(home.getString(R.string.tv_connect), state(home));

        // A server the backend no longer lists: its profile is refused, the error page at once.
        VpnDataManager.getInstance().selectNode(new Gson().fromJson(
                "{\"id\":\"99\",\"name\":\"Gone\",\"geo\":\"US\",\"ip\":\"127.0.0.99\"}", VpnNode.class));
        tap(home.findViewById(R.id.btn_connect));
        TestBackend.waitFor("the error page", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(VpnErrorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(home.getString(R.string.tv_connect), state(home));
        assertEquals(ConnectionStatus.DISCONNECTED, VpnApplication.instance.connectionStatus);

        // The error page: "Try again" closes it with a reconnect request, and Home asks for the profile again.
        select("1");
        int configs = TestBackend.get().count("vpn_config");
        // The page is built from Home's own intent, so it gets the same extras Home sent.
        ActivityController<VpnErrorActivity> page = Robolectric.buildActivity(VpnErrorActivity.class, errorPage).setup();
        tap(page.get().findViewById(R.id.btn_try_again));
        assertTrue(page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        // The page's OK result goes back to Home, which shows connecting and asks the backend for
        // a profile again.
        ServerTest.returnResult(page.get(), home);
        assertEquals(home.getString(R.string.connecting), state(home));
        TestBackend.waitFor("a new config request", () -> TestBackend.get().count("vpn_config") > configs);
        page.pause().stop().destroy();
    }

    @Test
    public void resumeShowsADisconnectThatCameWhilePaused() {
        // As on a device, unbinding does not report the service disconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        select("1");
        connect(home);
        // A pause and resume while the engine is up must keep the connected state.
        controller.pause().resume();
        assertEquals(home.getString(R.string.tv_connected), state(home));

        // The engine stops while Home is paused and hears no broadcast.
        controller.pause();
        // The engine is stopped through a service instance made here, while Home is paused.
        Robolectric.setupService(OpenVPNService.class).stopVPN(true);
        idle(500);
        controller.resume();
        assertFalse(home.vpnStart);
        assertEquals(home.getString(R.string.tv_connect), state(home));
        assertEquals(View.GONE, home.findViewById(R.id.vpn_status_view).getVisibility());
    }

    @Test
    public void removingTheNodeWhileConnectingEndsTheAttempt() {
        select("1");
        tap(home.findViewById(R.id.btn_connect));
        assertEquals(home.getString(R.string.connecting), state(home));
        // The node leaves the list before the config's answer has been handled, as VpnDataManager reports it.
        VpnDataManager.getInstance().selectedIndex.setValue(VpnDataManager.getInstance().clearIndex);
        assertEquals(home.getString(R.string.tv_tap_to_choose), text(home, R.id.tv_vpn_name));
        assertAttemptStaysEnded();
    }

    @Test
    public void durationTimerEndsWithTheTunnelAndWithHome() throws Exception {
        select("1");
        // A snapshot of live threads before connecting, so newTimerThread can find the duration
        // timer as the one new thread.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        connect(home);
        Thread timer = newTimerThread(before);
        // The engine disconnects by itself.
        Robolectric.setupService(OpenVPNService.class).stopVPN(true);
        idle(500);
        assertEquals(home.getString(R.string.tv_connect), state(home));
        // Waits at most 2 s; a timer still running after that fails the test.
        timer.join(2000);
        assertFalse(timer.isAlive());

        before = Thread.getAllStackTraces().keySet();
        connect(home);
        timer = newTimerThread(before);
        // Destroying Home while connected must end the timer as well as a disconnect does.
        controller.pause().stop().destroy();
        timer.join(2000);
        assertFalse(timer.isAlive());
        // The engine is still up after Home is gone, so it is stopped by hand and a fresh Home
        // opened for tearDown to close.
        Robolectric.setupService(OpenVPNService.class).stopVPN(true);
        idle(500);
        controller = openHome();
    }

    /**
     * java.util.Timer names its threads "Timer-" plus a number; the first live one missing from
     * the snapshot is returned, and an AssertionError is thrown when none is found.
     */
    private static Thread newTimerThread(Set<Thread> before) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.isAlive() && !before.contains(t)) return t;
        }
        throw new AssertionError("no new timer thread");
    }

    // ---- the state the jobs start from, set as the app sets it ----

    /**
     * Logged in, the ad library without ad positions (the ad gate goes straight on), the VPN permission given,
     * the engine's binder reachable, Home shown with the node list.
     */
    static ActivityController<HomeActivity> openHome() throws Exception {
        // The one shared tap debounce remembers the clock of an earlier test, which Robolectric turns back.
        Field last = ClickHelper.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        login();
        AdConfig.updateUser(null);
        AdConfig.refreshConfig();
        // Each test starts with no node chosen, which the choose-location case needs.
        VpnDataManager.getInstance().selectNode(null);
        ShadowVpnService.setPrepareResult(null);
        Application app = RuntimeEnvironment.getApplication();
        // Home's bind intent for the engine is mapped to the binder of a service built here, so
        // bindService connects without a real service.
        Intent bind = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, OpenVPNService.class),
                Robolectric.setupService(OpenVPNService.class).onBind(bind));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // select reads this list, so it must be loaded before any test picks a node.
        TestBackend.waitFor("the node list", () -> VpnDataManager.getInstance().nodes.getValue() != null);
        return home;
    }

    /** Logs in the way the app does: the launcher finds the device id, logs in and routes on. */
    static void login() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash starts its next screen only after the login answer, so a started activity
        // shows the login has finished.
        TestBackend.waitFor("the login", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        splash.pause().stop().destroy();
        // Takes the splash's started screens off the queue, so later checks do not read them.
        started(splash.get());
    }

    /**
     * Finds the node by id in the loaded list, selects it and returns it. The list must already be
     * loaded, and an id that is not listed throws an AssertionError.
     */
    static VpnNode select(String id) {
        for (VpnNode node : VpnDataManager.getInstance().nodes.getValue()) {
            if (id.equals(node.getId())) {
                VpnDataManager.getInstance().selectNode(node);
                return node;
            }
        }
        throw new AssertionError("no node " + id);
    }

    /** Taps connect and lets the engine come up: the config from the backend, CONNECTED a second later. */
    static void connect(HomeActivity home) {
        tap(home.findViewById(R.id.btn_connect));
        TestBackend.waitFor("the config", () -> home.vpnStart);
        // 1.1 s of looper time covers the engine's CONNECTED report one second after it starts.
        idle(1100);
        assertEquals(ConnectionStatus.CONNECTED, VpnApplication.instance.connectionStatus);
    }

    /**
     * Ends a connection as the user does (Home's duration timer would outlive the test) and closes Home, so that its
     * receiver, still registered with the process-wide LocalBroadcastManager, hears no later test's engine.
     */
    static void close(ActivityController<HomeActivity> controller) {
        HomeActivity home = controller.get();
        // Only a connected Home needs the disconnect; its tap opens the confirm dialog, and OK is
        // tapped only if that dialog is showing.
        if (home.vpnStart) {
            tap(home.findViewById(R.id.btn_connect));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof CommonDialog && dialog.isShowing()) tap(dialog.findViewById(R.id.btn_ok));
            idle(500);
        }
        controller.pause().stop().destroy();
    }

    /** A tap, later than the app's double-tap guard (the clock moves on, no queued work runs). */
    static void tap(View view) {
        // Each tap moves the clock 600 ms, so taps one after another in a test all pass the guard.
        // performClick returns false when no listener is set, which fails the test.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertTrue(view.performClick());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background answers arrive on the main looper for a while of real time. */
    static void settle(long millis) {
        // Real time, not looper time: loops until the deadline, running queued main-looper work
        // every 10 ms. An interrupt fails the test.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String state(HomeActivity home) {
        return text(home, R.id.tv_vpn_state);
    }

    /** The activities started (and not yet taken) by the activity, by class name. */
    static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // Takes each next started intent until none is left; an intent without a component is
        // listed by its action.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        return names;
    }
}
