/*
 * Checks the two pages of a running connection, NetStatusActivity and VpnDetailActivity, on top of
 * the Home that ConnectTest's helpers open and close around each test. Each test selects a node
 * and connects through those helpers. It then launches the page from the intent Home started for
 * it, so the page gets the same extras Home gave it. Last, it feeds the page one engine statistics
 * broadcast through engineStats and checks how traffic and duration are printed.
 */
package com.zaldetia.tapswiftvpn.ui;

import static com.zaldetia.tapswiftvpn.ui.ConnectTest.connect;
import static com.zaldetia.tapswiftvpn.ui.ConnectTest.idle;
import static com.zaldetia.tapswiftvpn.ui.ConnectTest.select;
import static com.zaldetia.tapswiftvpn.ui.ConnectTest.started;
import static com.zaldetia.tapswiftvpn.ui.ConnectTest.tap;
import static com.zaldetia.tapswiftvpn.ui.ConnectTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 4: the net-status page and the VPN detail page of a running connection. */
@RunWith(RobolectricTestRunner.class)
public class StatusPagesTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        controller = ConnectTest.openHome();
        home = controller.get();
    }

    @After
    public void tearDown() {
        ConnectTest.close(controller);
    }

    @Test
    public void netStatusPageShowsNodeIpPingAndTraffic() {
        // Selects the node whose id is "1" and keeps it, to compare its name and IP with what the
        // page shows.
        VpnNode node = select("1");
        connect(home);
        ActivityController<NetStatusActivity> page = Robolectric.buildActivity(NetStatusActivity.class,
                startedIntent(home, NetStatusActivity.class)).setup(); // Home opens it on the first CONNECTED
        NetStatusActivity net = page.get();
        assertEquals(net.getString(R.string.page_net), text(net, R.id.tv_title)); // the page's name in its top bar
        assertEquals(node.getName(), text(net, R.id.server_name_textView));
        assertEquals(node.getIp(), text(net, R.id.ip_textview));
        // The ping text looks like "42ms"; stripping "ms" leaves the number, which must fall
        // between 10 and 109.
        int ping = Integer.parseInt(text(net, R.id.ping_textview).replace("ms", ""));
        assertTrue(ping >= 10 && ping < 110);
        // Before any engine message the total is zero, shown as "0 b".
        assertEquals("0 b", text(net, R.id.all_downloaded_textview));

        // Traffic as the engine reports it (Robolectric's TrafficStats counts nothing); the reload button shows it.
        engineStats(net);
        tap(net.findViewById(R.id.btn_topbar_reload));
        assertEquals("1.50 kb", text(net, R.id.all_downloaded_textview));
        assertEquals("2.00 mb", text(net, R.id.all_upload_textview));
        assertEquals(net.getString(R.string.downloaded) + "\n1.5 kB/s", text(net, R.id.download_textview));
        // Only the hh:mm:ss form is checked here, not the 00:00:05 value from the broadcast.
        assertTrue(text(net, R.id.duration_textview).matches("00:00:\\d\\d"));
        page.pause().stop().destroy();

        // With no server chosen, the page shows no node.
        VpnDataManager.getInstance().selectNode(null);
        ActivityController<NetStatusActivity> empty = Robolectric.buildActivity(NetStatusActivity.class).setup();
        assertEquals("", text(empty.get(), R.id.ip_textview));
        empty.pause().stop().destroy();
    }

    @Test
    public void detailPageOpensOnlyWhileConnected() {
        tap(home.findViewById(R.id.vpn_status_view));
        // Before a connection exists, tapping the status view must start nothing.
        assertTrue(started(home).isEmpty());

        VpnNode node = select("1");
        connect(home);
        started(home);
        tap(home.findViewById(R.id.vpn_status_view));
        ActivityController<VpnDetailActivity> page = Robolectric.buildActivity(VpnDetailActivity.class,
                startedIntent(home, VpnDetailActivity.class)).setup();
        VpnDetailActivity detail = page.get();
        assertEquals(node.getName(), text(detail, R.id.tv_vpn_name));
        // The duration comes from the engine while the connection runs; this waits until it reads
        // between 1 and 9 seconds.
        TestBackend.waitFor("the duration from the engine", () -> text(detail, R.id.tv_vpn_duration).matches("00:00:0[1-9]"));
        engineStats(detail);
        idle(0);
        // This page prints the received total as the engine gave it, "1.5 kB" with a trailing
        // space, unlike the net page's "1.50 kb".
        assertEquals("1.5 kB ", text(detail, R.id.tv_vpn_downloaded));
        page.pause().stop().destroy();
    }

    /** One statistics message of the engine, in its "connectionState" format. */
    private static void engineStats(Activity activity) {
        // byteIn and byteOut each hold an arrow, a total and a speed joined by " - ", as the
        // engine sends them; sendBroadcast only queues delivery on the main thread, so idle(0)
        // follows to let the receivers run.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("connectionState")
                .putExtra("duration", "00:00:05").putExtra("lastPacketReceive", "0")
                .putExtra("byteIn", "\u21931.5 kB - 1.5 kB/s").putExtra("byteOut", "\u21912.0 MB - 512 B/s"));
        idle(0);
    }

    private static Intent startedIntent(Activity from, Class<? extends Activity> type) {
        // Each started intent is taken off the queue in turn, and those for other activities are
        // discarded; if none matches, the test fails with the missing page's name.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }
}
