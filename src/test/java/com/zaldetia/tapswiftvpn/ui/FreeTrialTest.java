/*
 * Runs the free-trial flow against the shared backend. setUp starts Home for a fresh user, opens
 * the server list, picks VIP node 3 and opens the trial dialog. It then watches two rewarded ads
 * until the backend marks this device's trial for node 3 and Confirm shows. Each test goes on from
 * that granted state: confirming and connecting, closing and letting the list's countdown run out,
 * or connecting and firing the end-of-trial alarm. ScreenSteps and ServerTest provide the user,
 * the VPN binder and the list screen.
 */
package com.zaldetia.tapswiftvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.ui.dialog.VpnFreeTrialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import backend.BackendServer;

/** Job 6: a free trial (temporary VIP) earned with ads on a VIP node, and its end. Node 3 is a VIP node asking 2 ads. */
@RunWith(RobolectricTestRunner.class)
public class FreeTrialTest {
    private final BackendServer backend = TestBackend.get();
    private HomeActivity home;
    private ServerActivity list;
    private Dialog dialog;

    @Before
    public void setUp() {
        ScreenSteps.freshUser();
        ScreenSteps.mapVpnBinder();
        home = ScreenSteps.start(HomeActivity.class, null).get();
        list = ServerTest.openList(home);
        ServerTest.click(list, "3");
        list.findViewById(R.id.btn_free_trial).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VpnFreeTrialDialog);
        TextView count = dialog.findViewById(R.id.tv_ad_count);
        assertEquals("0 / 2", count.getText().toString());
        ScreenSteps.rewardAdsOnDemand(); // while the ads are watched
        // Each pass checks Confirm stays hidden, taps the ad row, waits for the label to read "i /
        // 2", then idles past the cooldown so the next tap plays an ad.
        for (int i = 1; i <= 2; i++) {
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_confirm).getVisibility());
            dialog.findViewById(R.id.play_ad_layout).performClick();
            // A fresh string each pass, so the lambda captures an effectively final value.
            String seen = i + " / 2";
            TestBackend.waitFor("reward " + i, () -> seen.equals(count.getText().toString()));
            ScreenSteps.idleFor(61); // the cooldown between two ads
        }
        ScreenSteps.adPositions(false);
        // The backend, not only the screen, must hold the grant before any test runs.
        assertTrue(backend.temporaryVip(ScreenSteps.deviceId(), "3").get("temporaryVip").getAsBoolean());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_confirm).getVisibility());
    }

    @After
    public void tearDown() {
        ScreenSteps.tearDown();
    }

    @Test
    public void grantedTrialConnectsTheNodeWhichThenLeadsTheList() {
        confirmTrial();
        list = ServerTest.openList(home);
        assertEquals("3", ((VpnNode) ServerTest.adapterOf(list).getItem(0)).getId());
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_free_try_new).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.btn_confirm).getVisibility());
    }

    @Test
    public void trialCountdownOnTheListEndsIt() {
        dialog.findViewById(R.id.btn_close).performClick(); // closing after the grant: the node moves to the top, "try now"
        ScreenSteps.settle();
        assertFalse(dialog.isShowing());
        VpnNode node = (VpnNode) ServerTest.adapterOf(list).getItem(0);
        assertEquals("3", node.getId());
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_free_try_new).getVisibility());

        // Two seconds past the remaining time so the countdown passes zero with some slack.
        ScreenSteps.idleFor(node.getRemainingSeconds() + 2);
        assertFalse(node.isTemporaryVip());
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_free_trial).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.btn_free_try_new).getVisibility());
    }

    @Test
    public void trialAlarmHandsTheSelectionBackToTheFreeDefaultNode() throws Exception {
        confirmTrial();
        ServerTest.disconnect(home);
        ScreenSteps.allowClick();
        ShadowVpnService.setPrepareResult(null); // the VPN permission given
        home.clickConnectButton(null); // connecting the trial node sets the alarm for the end of its time
        VpnNode node = VpnDataManager.getInstance().selectedNode.getValue();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(home.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // The trigger must lie the trial's remaining time ahead, in milliseconds, within 2 s; with
        // 300 s left it is elapsedRealtime plus 300000.
        assertEquals(SystemClock.elapsedRealtime() + node.getRemainingSeconds() * 1000L, alarm.triggerAtTime, 2000);

        TestBackend.waitFor("tunnel starting", () -> home.vpnStart);

        // Sending the alarm's PendingIntent stands for the alarm going off.
        alarm.operation.send();
        // Compared by identity: the wait ends once the selection is any other node object.
        TestBackend.waitFor("default node", () -> VpnDataManager.getInstance().selectedNode.getValue() != node);
        assertEquals("1", VpnDataManager.getInstance().selectedNode.getValue().getId());
        assertFalse(home.vpnStart); // the trial node's tunnel ended with it
        assertEquals(home.getString(R.string.tv_connect), ConnectTest.state(home));
    }

    /** Confirm on the granted trial returns the node to Home, which connects it (the backend now hands its profile). */
    private void confirmTrial() {
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(list.isFinishing());
        ServerTest.returnResult(list, home);
        // Only a vpn_config record for node 3 from this device counts, so records left by other
        // tests on the shared backend cannot end the wait.
        TestBackend.waitFor("profile of node 3", () -> {
            for (BackendServer.Record r : backend.records("vpn_config")) {
                if ("3".equals(r.name) && ScreenSteps.deviceId().equals(r.deviceId)) return true;
            }
            return false;
        });
        TestBackend.waitFor("tunnel starting", () -> home.vpnStart);
        VpnNode node = VpnDataManager.getInstance().selectedNode.getValue();
        assertTrue(node.isTemporaryVip() && node.getRemainingSeconds() > 0);
    }
}
