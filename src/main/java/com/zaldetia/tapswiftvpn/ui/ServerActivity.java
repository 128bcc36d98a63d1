/*
 * Shows the VPN nodes held by VpnDataManager, lets the user pick one, and hands the pick back to
 * the calling activity as the "node" and "source" result extras. initData observes the shared
 * nodes LiveData, sorts temporary-VIP nodes first, restores the highlighted row from the stored
 * selectedNode and runs testSpeed, which writes a random latency into each row through
 * updateSpeed. The four bottom buttons (confirm, get VIP, free trial, try now) are switched by VIP
 * status, node type and temporary-VIP state in initBottomBtn, the row click handler and
 * updateBottom. Several toolbar and button actions first go through showFullScreenAd and do their
 * real work in its callback, and free-trial results also arrive as EventBus events while the
 * activity is started.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.AnalyticsEvents;
import com.zaldetia.tapswiftvpn.base.BaseActivity;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnFreeTrialEvent;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.ui.adapter.VpnNodeAdapter;
import com.zaldetia.tapswiftvpn.ui.dialog.RefreshNodeDialog;
import com.zaldetia.tapswiftvpn.ui.dialog.VpnFreeTrialDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed to every LogUtil call in this class.
     */
    public static String TAG = "ServerActivity";
    private VpnNodeAdapter serverAdapter;
    private AppCompatButton btnConfirm;
    private AppCompatButton btnGetVip;
    private AppCompatButton btnFreeTrial;
    private AppCompatButton btnFreeTryNew;
    private ListView listView;
    /**
     * Index of the highlighted row in the adapter's list, -1 when nothing is highlighted; each
     * change is also pushed to serverAdapter.setSelectedPosition so the list and this field agree.
     */
    private int selectedPosition = -1;
    /**
     * Node returned by selectService; stays null until a row is clicked or the stored selection
     * matches a loaded node, and the confirm and try-now buttons return early while it is null.
     */
    private VpnNode selectedVpnNode;

    /**
     * Created on the first null node list and reused, so repeated null deliveries show the same
     * dialog.
     */
    private RefreshNodeDialog refreshNodeDialog;

    /**
     * Reports the click, then runs the inherited back action only from the ad callback, so leaving
     * the page waits for the ad flow.
     */
    @Override
    public void goBack(View v) {
        EventReportManager.reportEvent("link_back_click_40");
        showFullScreenAd("link_page_back_button_int_28",
                "link_page_back_button_rew_29", AnalyticsEvents.linkSucPageBackButtonEvent, () -> ServerActivity.super.goBack(v));

    }

    /**
     * Same pattern as goBack: report, ad, then the inherited network-status action in the
     * callback.
     */
    @Override
    public void showNetStatusView(View v) {
        EventReportManager.reportEvent("link_net_icon_click_41");
        showFullScreenAd("link_page_top_net_icon_int_30",
                "link_page_top_net_icon_rew_31", AnalyticsEvents.linkPageTopNetIconEvent, () -> ServerActivity.super.showNetStatusView(v));

    }

    /**
     * Same pattern as goBack, ending in the inherited purchase view.
     */
    @Override
    public void showPurchaseView(View v) {
        EventReportManager.reportEvent("link_vip_button_click_43");
        showFullScreenAd("link_page_top_vip_icon_int_34",
                "link_page_top_vip_icon_rew_35", AnalyticsEvents.linkSucPageTopVipIconEvent, () -> ServerActivity.super.showPurchaseView(v));

    }

    /**
     * Reset to the node count each time testSpeed starts.
     */
    private int runningTaskCount = 0;

    /**
     * @param id 节点ID
     */
    public void updateSpeed(final String id, final String speed) {
        // Locks on the activity so each store write and its redraw happen as one step; every call
        // redraws the whole list, so a speed test redraws once per node.
        synchronized (this) {
            VpnDataManager.getInstance().updateSpeed(id, speed);
            serverAdapter.notifyDataSetChanged();
            this.runningTaskCount += 0;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only item handled here is speed_test, in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.activity_server, menu);
        return true;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        showBackButton();
        hideVipButton();
        showSpeedButton();
        setTitle(getString(R.string.page_location));
        // initData registers its observer before initView creates serverAdapter; this works
        // because LiveData only delivers to a lifecycle owner that has reached STARTED, which
        // comes after onCreate returns.
        initData();
        initView();
        // Must follow initView, since it sets visibility on the buttons that initView looks up.
        initBottomBtn();
        showTopBannerAd("link_list_top_nat_98", "link_list_top_ban_99");
        EventReportManager.reportEvent("link_no_button_show_39");

    }

    /**
     * The speed test runs only from the ad callback, unlike the speed_test menu item, which calls
     * testSpeed directly.
     */
    @Override
    public void onClickSpeed(View v) {
        EventReportManager.reportEvent("link_refresh_icon_click_42");
        showFullScreenAd("link_page_top_test_speed_icon_int_32",
                "link_page_top_test_speed_icon_rew_33", AnalyticsEvents.linkPageTopTestSpeedIconEvent, () -> ServerActivity.this.testSpeed());

    }

    private void initBottomBtn() {
        // Sets the starting buttons from the stored selection. Example: not VIP and stored node
        // type 2 gives confirm hidden, get VIP and free trial shown; a null node or type 0 or less
        // shows only confirm. Try-now is only hidden in the type 0 or less branch and otherwise
        // keeps its layout state.
        VpnNode node = VpnDataManager.getInstance().selectedNode.getValue();
        if (VpnDataManager.getInstance().isVip()) {
            btnConfirm.setVisibility(View.VISIBLE);
            btnGetVip.setVisibility(View.GONE);
            btnFreeTrial.setVisibility(View.GONE);
        } else {
            if (node != null) {
                node.toString();
                if (node.getType() > 0) {
                    btnConfirm.setVisibility(View.GONE);
                    btnGetVip.setVisibility(View.VISIBLE);
                    btnFreeTrial.setVisibility(View.VISIBLE);
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnGetVip.setVisibility(View.GONE);
                    btnFreeTrial.setVisibility(View.GONE);
                    btnFreeTryNew.setVisibility(View.GONE);
                }
            } else {
                btnConfirm.setVisibility(View.VISIBLE);
                btnGetVip.setVisibility(View.GONE);
                btnFreeTrial.setVisibility(View.GONE);
            }

        }

    }


    private void initData() {
        VpnDataManager.getInstance().nodes.observe(this, new Observer<List<VpnNode>>() {
            @Override
            public void onChanged(List<VpnNode> vpnNodes) {
                // A null list means nothing was loaded, so the refresh dialog is offered and the
                // adapter keeps its previous nodes.
                if (vpnNodes == null) {
                    showRefreshDialog();
                    return;
                }

                // temporary VIP nodes first
                Collections.sort(vpnNodes, new Comparator<VpnNode>() {
                    @Override
                    public int compare(VpnNode o1, VpnNode o2) {

                        if (o1.isTemporaryVip() ^ o2.isTemporaryVip()) {
                            if (o1.isTemporaryVip()) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                        return 0;
                    }
                });
                if (VpnDataManager.getInstance().selectedNode.getValue() != null) {
                    VpnNode node = VpnDataManager.getInstance().selectedNode.getValue();
                    // The match is by id and the loop does not break, so with duplicate ids the
                    // last match sets the position; selectedVpnNode takes the stored node object,
                    // not the list element.
                    for (int j = 0; j < vpnNodes.size(); j++) {
                        if (node.getId().equals(vpnNodes.get(j).getId())) {
                            selectedPosition = j;
                            selectedVpnNode = node;
                            updateBottom(vpnNodes.get(j));
                        }
                    }
                } else {
                    selectedPosition = -1;
                }
                // The adapter gets the sorted list itself, so later in-place moves of the
                // adapter's nodes also change this list.
                serverAdapter.setNodes(vpnNodes);
                serverAdapter.setSelectedPosition(selectedPosition);
                testSpeed();
            }
        });
        // Asks the manager to reload; the result comes back through the observer above.
        VpnDataManager.getInstance().refreshNodes();
    }

    private void initView() {
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        btnGetVip = findViewById(R.id.btn_get_vip);
        btnGetVip.setOnClickListener(this);
        btnFreeTrial = findViewById(R.id.btn_free_trial);
        btnFreeTrial.setOnClickListener(this);
        btnFreeTryNew = findViewById(R.id.btn_free_try_new);
        btnFreeTryNew.setOnClickListener(this);
        // Built with no nodes, so testSpeed returns early until the observer calls setNodes.
        serverAdapter = new VpnNodeAdapter(this, null);
        listView = findViewById(R.id.listView);
        View view = View.inflate(this, R.layout.empty_footer_view_layout, null);

        // The footer is added before setAdapter, the order ListView required on older platform
        // versions; with no header, click positions equal adapter indices.
        listView.addFooterView(view);
        listView.setAdapter(serverAdapter);
        // Buttons for a clicked row. Example: not VIP, type 1, temporary VIP with 30 seconds left
        // shows get VIP and try now; with exactly 1 second left the check is false and free trial
        // shows instead. Type 0 or less, or a VIP user, shows only confirm.
        listView.setOnItemClickListener((adapterView, itemView, position, id) -> {

            LogUtil.logDebug(TAG, "选择节点");
            // Any exception from the lookup or the node is printed and the selection fields are
            // left unchanged.
            try {
                VpnNode node = (VpnNode) serverAdapter.getItem(position);
                if (VpnDataManager.getInstance().isVip()) {
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnGetVip.setVisibility(View.GONE);
                    btnFreeTrial.setVisibility(View.GONE);
                    btnFreeTryNew.setVisibility(View.GONE);
                } else {
                    if (node.getType() > 0) {
                        btnConfirm.setVisibility(View.GONE);
                        btnFreeTryNew.setVisibility(View.GONE);
                        btnGetVip.setVisibility(View.VISIBLE);
                        btnFreeTrial.setVisibility(View.VISIBLE);
                        if (node.isTemporaryVip() && node.getRemainingSeconds() > 1) {
                            btnFreeTrial.setVisibility(View.GONE);
                            btnFreeTryNew.setVisibility(View.VISIBLE);
                        } else {
                            btnFreeTryNew.setVisibility(View.GONE);
                        }

                    } else {
                        btnConfirm.setVisibility(View.VISIBLE);
                        btnGetVip.setVisibility(View.GONE);
                        btnFreeTrial.setVisibility(View.GONE);
                        btnFreeTryNew.setVisibility(View.GONE);
                    }
                }
                selectedPosition = position;
                serverAdapter.setSelectedPosition(position);
                selectedVpnNode = node;
                btnConfirm.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Called by the adapter with a node id and row position; only when that row is the
        // highlighted one does try-now give way to free trial again.
        serverAdapter.setListener((id, position) -> {
            LogUtil.logDebug(TAG, "setCountDownTimerCallback");
            if (selectedPosition == position) {
                btnFreeTrial.setVisibility(View.VISIBLE);
                btnFreeTryNew.setVisibility(View.GONE);
                LogUtil.logDebug(TAG, "setCountDownTimerCallback--");
            }
        });
        // Confirm is enabled at start only when a stored selection exists; a row click enables it
        // later.
        if (VpnDataManager.getInstance().selectedNode.getValue() != null) {
            btnConfirm.setEnabled(true);
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Confirm and try-now both need selectedVpnNode; confirm goes through an ad first, try-now
        // returns the node directly.
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (selectedVpnNode == null) {
                    return;
                }
                LogUtil.logDebug(TAG, "提交");
                // The result is set only in the ad callback, while the two reports below are sent
                // at once, before the ad finishes.
                showFullScreenAd("link_page_confirm_button_int_26",
                        "link_page_confirm_button_rew_27",
                        AnalyticsEvents.linkPageConfirmButtonEvent,
                        ServerActivity.this::selectService);

                EventReportManager.reportEvent("link_confirm_click_47");
                EventReportManager.reportEventVpn("vpn_link_list_choose_suc_73", selectedVpnNode.getId(), "", 0, 0, 0, 0, 0);
                break;
            case R.id.btn_get_vip:
                EventReportManager.reportEvent("link_get_vip_click_44");
                // Opens the purchase screen with no ad step.
                showActivity(OrderActivity.class);
                break;
            case R.id.btn_free_trial:
                freeTrialVip();
                EventReportManager.reportEvent("link_free_trial_click_45");
                break;
            case R.id.btn_free_try_new:
                if (selectedVpnNode == null) {
                    return;
                }
                selectService();
                EventReportManager.reportEvent("link_free_trial_now_click_46");
                break;
        }

    }

    private void selectService() {
        // The selected node travels as an intent extra, and finish returns RESULT_OK to the
        // caller; after this the activity is ending.
        Intent intent = new Intent();
        intent.putExtra("node", selectedVpnNode);
        intent.putExtra("source", "ServerActivity");
        setResult(RESULT_OK, intent);
        finish();
    }

    private void testSpeed() {
        // No nodes yet means no adapter data to fill, so nothing is started.
        if (serverAdapter.getNodes() == null) {
            return;
        }
        VpnDataManager.getInstance().startSpeedTest();
        serverAdapter.setPinging(true);
        this.runningTaskCount = serverAdapter.getNodes().size();
        // Seeded from the current time in milliseconds.
        Random random = new Random(new Date().getTime());
        for (VpnNode node : serverAdapter.getNodes()) {

            int time = 0;
            // Type 1 nodes get 5 to 104 ms (nextInt(100) gives 0 to 99, plus 5); every other type
            // gets 20 to 319 ms.
            if (node.getType() == 1) {
                time = random.nextInt(100) + 5;
            } else {
                time = random.nextInt(300) + 20;
            }

            updateSpeed(node.getId(), time + " ms");
        }

    }

    private void startTemporaryVip() {
        // Redraws first so the trial state shows; when the selected node holds a running trial
        // (any seconds left above 0) it switches to try-now and returns the node, which finishes
        // the activity.
        serverAdapter.notifyDataSetChanged();
        if (selectedVpnNode.isTemporaryVip() && selectedVpnNode.getRemainingSeconds() > 0) {
            btnFreeTryNew.setVisibility(View.VISIBLE);
            btnFreeTrial.setVisibility(View.GONE);
            selectService();
        }
    }

    private void freeTrialVip() {
        // The dialog works on the current selectedVpnNode; its three callbacks each end by
        // dismissing the dialog, two of them after an ad.
        VpnFreeTrialDialog dialog = new VpnFreeTrialDialog(this);
        dialog.setVpnNode(selectedVpnNode);
        dialog.setOnConfirmListener(view -> {
                    // Runs before the ad, so the node may already be returned and the activity
                    // finishing while the ad shows.
                    startTemporaryVip();
                    showFullScreenAd("link_trial_windows_suc_ok_button_int_90",
                            "link_trial_windows_suc_ok_button_rew_91",
                            dialog::dismiss);
                }

        );
        dialog.setFreeTrialDialogListener(new VpnFreeTrialDialog.FreeTrialDialogListener() {
            @Override
            public void onCloseClick() {
                showFullScreenAd("link_trial_windows_close_button_int_84",
                        "link_trial_windows_close_button_rew_85",
                        AnalyticsEvents.linkTrialWindowsCloseButtonEvent,
                        dialog::dismiss);
            }

            @Override
            public void onSuccessCloseClick() {
                showFullScreenAd("link_trial_windows_suc_close_button_int_88",
                        "link_trial_windows_suc_close_button_rew_89",
                        AnalyticsEvents.linkTrialWindowsSuccessCloseButtonEvent,
                        () -> moveSelectedNodeToTop(dialog));

            }

            // Moves the selection to row 0 by removing and reinserting it. Example: [A, B, C] with
            // C selected becomes [C, A, B] and selectedPosition becomes 0.
            private void moveSelectedNodeToTop(VpnFreeTrialDialog dialog) {
                serverAdapter.getNodes().remove(selectedVpnNode);
                serverAdapter.getNodes().add(0, selectedVpnNode);
                selectedPosition = 0;
                serverAdapter.setSelectedPosition(selectedPosition);
                serverAdapter.notifyDataSetChanged();
                dialog.dismiss();
                if (selectedVpnNode != null && selectedVpnNode.isTemporaryVip()) {
                    btnFreeTrial.setVisibility(View.GONE);
                    btnFreeTryNew.setVisibility(View.VISIBLE);
                }
            }
        });
        // The banner is removed before the dialog is shown.
        removeBanner();
        dialog.show();

    }

    /**
     * Delivered on the main thread only while registered between onStart and onStop. Type 0 with a
     * temporary VIP repeats the move-to-top without a dialog to dismiss; type 0 otherwise only
     * shows an ad; type 1 copies the trial fields and may return the node; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VpnFreeTrialEvent event) {
        LogUtil.logDebug(TAG, "onMessageEvent");
        if (event.getType() == 0) {
            LogUtil.logDebug(TAG, "event.getType() == 0");
            if (event.isTemporaryVip()) {
                showFullScreenAd("link_trial_windows_suc_close_button_int_88",
                        "link_trial_windows_suc_close_button_rew_89",
                        AnalyticsEvents.linkTrialWindowsSuccessCloseButtonEvent,
                        () -> {
                            serverAdapter.getNodes().remove(selectedVpnNode);
                            serverAdapter.getNodes().add(0, selectedVpnNode);
                            selectedPosition = 0;
                            serverAdapter.setSelectedPosition(selectedPosition);
                            serverAdapter.notifyDataSetChanged();
                            if (selectedVpnNode != null && selectedVpnNode.isTemporaryVip()) {
                                btnFreeTrial.setVisibility(View.GONE);
                                btnFreeTryNew.setVisibility(View.VISIBLE);

                            }
                        });
            } else {
                //没有开通临时会员
                showFullScreenAd("link_trial_windows_close_button_int_84",
                        "link_trial_windows_close_button_rew_85",
                        AnalyticsEvents.linkTrialWindowsCloseButtonEvent,
                        () -> {

                        });

            }

        } else if (event.getType() == 1) {
            LogUtil.logDebug(TAG, "event.getType() == 1");
            // selectedVpnNode must be set when a type 1 event arrives, since it is used directly
            // here.
            selectedVpnNode.setTemporaryVip(event.isTemporaryVip());
            selectedVpnNode.setTemporaryVipTimestamp(event.getTemporaryVipTimestamp());
            selectedVpnNode.setRemainingSeconds(event.getRemainingSeconds());
            // Runs after the fields are copied so its remaining-seconds check sees the event's
            // values.
            startTemporaryVip();
            showFullScreenAd("link_trial_windows_suc_ok_button_int_90",
                    "link_trial_windows_suc_ok_button_rew_91",
                    AnalyticsEvents.linkTrialWindowsSuccessCloseButtonEvent,
                    () -> {

                    });

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop so each start and stop pair registers once;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Runs the speed test directly, without the ad used by onClickSpeed.
        if (item.getItemId() == R.id.speed_test) {
            testSpeed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showRefreshDialog() {
        if (refreshNodeDialog == null) {
            refreshNodeDialog = new RefreshNodeDialog(this);
            // The button only requests a reload; the new list arrives through the observer in
            // initData.
            refreshNodeDialog.setOnRefreshClickListener(v -> {
                VpnDataManager.getInstance().refreshNodes();
            });
        }
        refreshNodeDialog.show();
    }

    /**
     * Buttons for a loaded node that matches the stored selection. Example: not VIP, type 1,
     * temporary VIP shows get VIP and try now; a type 0 or less node is then overridden to show
     * only confirm, whatever its trial state.
     */
    private void updateBottom(VpnNode node) {
        if (VpnDataManager.getInstance().isVip()) {
            btnConfirm.setVisibility(View.VISIBLE);
            btnGetVip.setVisibility(View.GONE);
            btnFreeTrial.setVisibility(View.GONE);
            btnFreeTryNew.setVisibility(View.GONE);
        } else {
            if (node.isTemporaryVip()) {
                btnConfirm.setVisibility(View.GONE);

                btnFreeTrial.setVisibility(View.GONE);
                btnGetVip.setVisibility(View.VISIBLE);
                btnFreeTryNew.setVisibility(View.VISIBLE);


            } else {
                btnConfirm.setVisibility(View.GONE);
                btnFreeTryNew.setVisibility(View.GONE);
                btnFreeTrial.setVisibility(View.VISIBLE);
                btnGetVip.setVisibility(View.VISIBLE);
            }
            if (node.getType() <= 0) {
                btnConfirm.setVisibility(View.VISIBLE);
                btnFreeTryNew.setVisibility(View.GONE);
                btnFreeTrial.setVisibility(View.GONE);
                btnGetVip.setVisibility(View.GONE);
            }

        }
    }

}
