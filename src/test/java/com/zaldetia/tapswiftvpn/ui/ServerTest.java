/*
 * Checks the server list and Home's node and protocol display against the local backend's five
 * nodes. The flows cover picking and confirming a node, switching while connected, recovering from
 * a failed list load, row buttons by node type, speed-test pings and protocol highlighting.
 * Screens pass results back through returnResult, and the engine's binder is mapped so a confirm
 * really starts a tunnel. The static helpers openList, click, returnResult, assertVisible and
 * adapterOf are also used by PurchaseTest.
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
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.ConnectionStatus;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.VpnApplication;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.ui.adapter.VpnNodeAdapter;
import com.zaldetia.tapswiftvpn.ui.dialog.RefreshNodeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import backend.BackendServer;

/** Job 3: choose a server, refresh a failed list, switch while connected, ping test, protocol highlight. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * Records persist across tests; configs counts only this device's records for that reason.
     */
    private final BackendServer backend = TestBackend.get();
    private HomeActivity home;

    @Before
    public void setUp() {
        ScreenSteps.freshUser();
        home = ScreenSteps.start(HomeActivity.class, null).get();
    }

    @After
    public void tearDown() {
        // A live connection is dropped first so Home's timer thread stops before the screens
        // close.
        if (VpnApplication.instance.connectionStatus == ConnectionStatus.CONNECTED) disconnect(home);
        ScreenSteps.tearDown();
    }

    @Test
    public void chosenServerConnectsAndSwitchingWhileConnectedReconnectsToTheNewOne() {
        ScreenSteps.mapVpnBinder();
        ServerActivity list = openList(home);
        confirm(list, "2");
        TestBackend.waitFor("profile of node 2 in the engine", () -> startedNode("2"));
        // Two seconds of looper time let the engine report the tunnel as connected.
        ScreenSteps.idleFor(2);
        assertEquals(ConnectionStatus.CONNECTED, VpnApplication.instance.connectionStatus);
        assertEquals("Germany", ((TextView) home.findViewById(R.id.tv_vpn_name)).getText().toString());

        list = openList(home);
        VpnNodeAdapter rows = (VpnNodeAdapter) adapterOf(list); // the current node is preselected
        // On reopening, the adapter's selected row must be node 2, the node now in use.
        assertEquals("2", ((VpnNode) rows.getItem(rows.selectedPosition)).getId());
        confirm(list, "1");
        ScreenSteps.idleFor(1); // the old tunnel reports DISCONNECTED, then the new node starts
        TestBackend.waitFor("profile of node 1 in the engine", () -> startedNode("1"));
        ScreenSteps.idleFor(2);
        assertEquals("1", VpnDataManager.getInstance().selectedNode.getValue().getId());
        assertEquals(ConnectionStatus.CONNECTED, VpnApplication.instance.connectionStatus);
        // Node 2's profile was fetched once; switching to node 1 didn't fetch it again.
        assertEquals(1, configs("2"));
    }

    private static boolean startedNode(String id) {
        // currentVpnNode is null before any start, which counts as not started.
        VpnNode node = VpnApplication.instance.currentVpnNode;
        return node != null && id.equals(node.getId());
    }

    /** Disconnects after confirming, which also stops Home's duration timer (a thread that outlives the test). */
    static void disconnect(HomeActivity home) {
        ScreenSteps.allowClick();
        home.clickConnectButton(null);
        // While connected, the connect button asks for confirmation; OK disconnects.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ScreenSteps.idleFor(1);
    }

    @Test
    public void failedListShowsRefreshDialogWhoseRefreshLoadsIt() throws Exception {
        String url = VpnApiClient.BASE_API_URL;
        ServerActivity list;
        // Port 0 gets a free port; closing the socket leaves a port nobody listens on, so requests
        // there are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            VpnApiClient.BASE_API_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            new VpnApiClient(); // the backend is out of reach
            // false skips waiting for rows, since the list can't load yet.
            list = openList(home, false);
            TestBackend.waitFor("refresh dialog", () -> ShadowDialog.getLatestDialog() instanceof RefreshNodeDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            assertNull(VpnDataManager.getInstance().nodes.getValue());
        } finally {
            // The URL is put back and a client built again in finally, so later tests reach the
            // backend even if an assert here fails.
            VpnApiClient.BASE_API_URL = url;
            new VpnApiClient();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.refresh_btn).performClick();
        // Tapping refresh closes the dialog before the reload answer comes.
        assertFalse(dialog.isShowing());
        TestBackend.waitFor("node list", () -> VpnDataManager.getInstance().nodes.getValue() != null);
        // The reload fills the list with all five backend nodes.
        assertEquals(5, adapterOf(list).getCount());
    }

    @Test
    public void rowButtonsFollowTheNodeTypeAndConfirmNeedsASelection() {
        ServerActivity list = openList(home);
        list.findViewById(R.id.btn_confirm).performClick();
        // Confirm with no row chosen leaves the screen open.
        assertFalse(list.isFinishing());

        click(list, "3"); // a VIP node, for a user without VIP
        // For a user without VIP, node 3 hides Confirm and offers get-VIP and a free trial.
        assertVisible(list, false, true, true);
        list.findViewById(R.id.btn_get_vip).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        click(list, "1"); // a free node
        assertVisible(list, true, false, false);
    }

    @Test
    public void speedTestFillsPingsShownByNodeType() {
        ServerActivity list = openList(home);
        // Pings are checked on opening, after the speed button and after the menu item, each time
        // after a new test has started.
        assertPings(list);
        VpnDataManager.getInstance().startSpeedTest();
        list.onClickSpeed(null);
        assertPings(list);
        VpnDataManager.getInstance().startSpeedTest();
        shadowOf(list).clickMenuItem(R.id.speed_test);
        assertPings(list);
    }

    @Test
    public void protocolTapHighlightsOnlyThatProtocol() {
        home.clickVpnProtocol(home.findViewById(R.id.btn_openvpn_tcp_protocol));
        assertProtocol(R.id.tv_openvpn_tcp_protocol);
        home.clickVpnProtocol(null);
        // A tap with no view keeps the previous highlight.
        assertProtocol(R.id.tv_openvpn_tcp_protocol);
        home.clickVpnProtocol(home.findViewById(R.id.btn_ikev2_protocol));
        assertProtocol(R.id.tv_ikev2_protocol);
    }

    @Test
    public void selectedNodeMissingFromTheNewListIsCleared() {
        VpnNode gone = new VpnNode();
        gone.setId("99");
        gone.setName("Gone");
        VpnDataManager.getInstance().selectNode(gone);
        // The refreshed list lacks node 99, so the selection is cleared and Home asks the user to
        // choose.
        VpnDataManager.getInstance().refreshNodes();
        TestBackend.waitFor("selection cleared", () -> VpnDataManager.getInstance().selectedNode.getValue() == null);
        assertEquals(home.getString(R.string.tv_tap_to_choose), ((TextView) home.findViewById(R.id.tv_vpn_name)).getText().toString());
    }

    static ServerActivity openList(HomeActivity home) {
        return openList(home, true);
    }

    private static ServerActivity openList(HomeActivity home, boolean loaded) {
        ScreenSteps.allowClick();
        home.clickServerNode(null);
        ServerActivity list = ScreenSteps.startNext(home, ServerActivity.class);
        // Waits for all five rows, so a caller can click any node at once.
        if (loaded) TestBackend.waitFor("node list", () -> adapterOf(list).getCount() == 5);
        return list;
    }

    static android.widget.BaseAdapter adapterOf(ServerActivity list) {
        ListView view = list.findViewById(R.id.listView);
        // The ListView wraps its adapter in a HeaderViewListAdapter; unwrapping reaches the node
        // adapter, whose indexes match the node list.
        return (android.widget.BaseAdapter) ((android.widget.HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
    }

    /** Taps the row of the node, as the user does. */
    static void click(ServerActivity list, String nodeId) {
        for (int i = 0; i < adapterOf(list).getCount(); i++) {
            if (((VpnNode) adapterOf(list).getItem(i)).getId().equals(nodeId)) {
                ((ListView) list.findViewById(R.id.listView)).performItemClick(null, i, i);
                return;
            }
        }
        // Fails if the node id isn't in the list.
        throw new AssertionError("no row for node " + nodeId);
    }

    /** Taps the row and Confirm; the list's result goes back to Home as Android would hand it. */
    private void confirm(ServerActivity list, String nodeId) {
        click(list, nodeId);
        list.findViewById(R.id.btn_confirm).performClick();
        assertTrue(list.isFinishing());
        returnResult(list, home);
    }

    static void returnResult(Activity from, Activity to) {
        // Home's onActivityResult receives the list's result code and data, as it would after the
        // list finishes.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private int configs(String nodeId) {
        int n = 0;
        for (BackendServer.Record r : backend.records("vpn_config")) {
            // Counts records named after the node for this device only; records from other tests'
            // devices are skipped.
            if (nodeId.equals(r.name) && ScreenSteps.deviceId().equals(r.deviceId)) n++;
        }
        return n;
    }

    static void assertVisible(Activity list, boolean confirm, boolean getVip, boolean freeTrial) {
        assertEquals(confirm, list.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        assertEquals(getVip, list.findViewById(R.id.btn_get_vip).getVisibility() == View.VISIBLE);
        assertEquals(freeTrial, list.findViewById(R.id.btn_free_trial).getVisibility() == View.VISIBLE);
    }

    /** Every node has a ping in its type's range; a free node's row shows it 500 ms slower, in red. */
    private void assertPings(ServerActivity list) {
        ListView parent = list.findViewById(R.id.listView);
        for (int i = 0; i < adapterOf(list).getCount(); i++) {
            VpnNode node = (VpnNode) adapterOf(list).getItem(i);
            String ping = VpnDataManager.getInstance().getPing(node.getId());
            assertNotNull(node.getId(), ping);
            // The ping text has the form "123 ms", so stripping the suffix leaves the number.
            int ms = Integer.parseInt(ping.replace(" ms", ""));
            // Type 1 nodes must ping from 5 to 104 ms; other nodes from 20 to 319 ms.
            assertTrue(ping, node.getType() == 1 ? ms >= 5 && ms < 105 : ms >= 20 && ms < 320);
            TextView shown = adapterOf(list).getView(i, null, parent).findViewById(R.id.serverSpeed);
            if (node.getType() == 0) {
                // For example a stored ping of "40 ms" shows as "540 ms".
                assertEquals((ms + 500) + " ms", shown.getText().toString());
                assertEquals(Color.RED, shown.getCurrentTextColor());
            } else if (node.getType() == 1) {
                assertEquals(ping, shown.getText().toString());
                assertEquals(0xFF00FFC7, shown.getCurrentTextColor());
            }
        }
    }

    private void assertProtocol(int highlighted) {
        for (int id : new int[]{R.id.tv_auto_protocol, R.id.tv_openvpn_udp_protocol, R.id.tv_openvpn_tcp_protocol, R.id.tv_ikev2_protocol}) {
            // Only the highlighted label takes 0xff00ffc7; every other one stays opaque white.
            assertEquals(id == highlighted ? 0xff00ffc7 : 0xffffffff, ((TextView) home.findViewById(id)).getCurrentTextColor());
        }
    }
}
