/*
 * Exercises VpnApplication's report thread against the local backend, and its handling of the
 * process foreground and background events. The first test fakes a connection by setting the
 * application's node, status and start time directly. It sends one traffic broadcast, then counts
 * the heartbeat and outflow records the server keeps. Its finally block restores those fields, so
 * later tests see a disconnected app. The second test drives the ProcessLifecycleOwner registry by
 * hand and reads the start and stop times from MMKV.
 */
package com.zaldetia.tapswiftvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** The app's background work while it runs: the report thread of a connection and the process start/stop record. */
@RunWith(RobolectricTestRunner.class)
public class VpnApplicationTest {
    /**
     * This starts the server if no earlier test has, and it is the same instance the app posts to,
     * so the counts below see the app's requests.
     */
    private final BackendServer backend = TestBackend.get();

    @Test
    public void reportThreadReportsHeartbeatAndTrafficOnlyWhileConnected() throws Exception {
        VpnApplication app = VpnApplication.instance;
        VpnDataManager.getInstance().loadNodes();
        TestBackend.waitFor("nodes", () -> VpnDataManager.getInstance().nodes.getValue() != null);
        List<VpnNode> nodes = VpnDataManager.getInstance().nodes.getValue();
        // Any node will do, as long as its IP and id can be matched in the server's records; the
        // last one is taken.
        VpnNode node = nodes.get(nodes.size() - 1);
        app.currentVpnNode = node;
        app.connectionStatus = ConnectionStatus.CONNECTING;
        // A start time five seconds in the past means the kept connected time is at least 5, as
        // checked below.
        app.connectionStartTime = System.currentTimeMillis() - 5000;
        // This is a baseline, since earlier tests may already have sent heartbeats for this IP.
        int heartbeats = backend.count("heartbeat", node.getIp());
        app.startReportThread();
        try {
            // the engine's traffic broadcast: totals, then rates
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("connectionState")
                    .putExtra("byteIn", "↓1.5 kB - 300 B/s").putExtra("byteOut", "↑2 MB - 1.0 kB/s"));
            shadowOf(Looper.getMainLooper()).idle();
            // "↓1.5 kB" is the incoming total: 1.5 × 1024 = 1536 bytes. The rate after the dash in
            // byteOut, "1.0 kB/s", is kept as text for the upload speed.
            assertEquals(1536, (int) app.getCurrentNodeInFlow());
            assertEquals("1.0 kB/s", app.getCurrentUploadSpeed());
            // The pause gives the running report thread time to act while the status is still
            // CONNECTING.
            Thread.sleep(1500);
            assertTrue("connected time kept: " + app.connectTime, app.connectTime >= 5);
            assertEquals("no report before the tunnel is up", heartbeats, backend.count("heartbeat", node.getIp()));

            app.connectionStatus = ConnectionStatus.CONNECTED;
            // Setting the field is all it takes, because the running thread reads the status on
            // its next pass.
            TestBackend.waitFor("heartbeat", () -> backend.count("heartbeat", node.getIp()) > heartbeats);
            TestBackend.waitFor("outflow", () -> outflow(node) != null);
            assertEquals(1536, outflow(node).get("useFlowDown").getAsInt());
            // "↑2 MB" is the outgoing total: 2 × 1024 × 1024 = 2097152 bytes, reported as
            // useFlowUp.
            assertEquals(2 * 1024 * 1024, outflow(node).get("useFlowUp").getAsInt());
        } finally {
            app.stopReportThread();
            app.currentVpnNode = null;
            app.connectionStatus = ConnectionStatus.DISCONNECTED;
            app.connectionStartTime = null;
        }
        // After stopReportThread, a further 1.2 s must add no heartbeat.
        int after = backend.count("heartbeat", node.getIp());
        Thread.sleep(1200);
        assertEquals("stopped", after, backend.count("heartbeat", node.getIp()));
    }

    @Test
    public void processStartAndStopTimesAreKept() {
        MMKV mmkv = MMKV.defaultMMKV();
        // Zeroing both keys means any non-zero value found later was written during this test.
        mmkv.putLong("last_start_time", 0);
        mmkv.putLong("last_stop_time", 0);
        Robolectric.buildActivity(AboutActivity.class).create(); // a screen exists
        // the process going to the foreground and back, as ProcessLifecycleOwner reports it
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // now is taken before ON_START, so a timestamp written in response is at least now.
        long now = System.currentTimeMillis();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(mmkv.decodeLong("last_start_time", 0) >= now);
        // ON_START alone must leave the stop time untouched.
        assertEquals(0, mmkv.decodeLong("last_stop_time", 0));
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertTrue(mmkv.decodeLong("last_stop_time", 0) >= now);
    }

    /** The last outflow report of the node that carries traffic. */
    private JsonObject outflow(VpnNode node) {
        // Scans the outflow records in order and keeps the last one whose nodeId matches and whose
        // useFlowDown is positive, so zero-traffic reports are skipped. It returns null until such
        // a record exists, which the waitFor above relies on.
        JsonObject found = null;
        for (BackendServer.Record r : backend.records("outflow")) {
            JsonObject o = r.body.getAsJsonObject();
            if (o.has("nodeId") && node.getId().equals(o.get("nodeId").getAsString()) && o.get("useFlowDown").getAsLong() > 0) found = o;
        }
        return found;
    }
}
