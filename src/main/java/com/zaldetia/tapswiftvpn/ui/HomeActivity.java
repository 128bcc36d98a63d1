/*
 * Drives the home screen of a VPN client. A connect tap passes a double-click guard and a
 * full-screen ad step, then VPN permission, network and country checks; VpnDataManager fetches the
 * selected node's config, which goes to the OpenVPN library before the activity binds
 * OpenVPNService. Status comes back as local "connectionState" broadcasts while resumed, and from
 * reading the service status in onResume; both pass through setStatus, which maps engine states
 * onto status(), the method that switches the button, spinner and stats views. Connection state is
 * shared through VpnApplication.instance.connectionStatus, vpnStart and connect_status, and two
 * 10-second timers end stalled attempts. Choosing a node while connected sets
 * shouldAutoConnectAfterDisconnect, so the next DISCONNECTED or NOPROCESS state starts the new
 * connection.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.ironsource.mediationsdk.IronSource;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapbaselib.utils.AppUtils;
import com.zaldetia.tapbaselib.utils.ClickHelper;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.AnalyticsEvents;
import com.zaldetia.tapswiftvpn.ConnectionStatus;
import com.zaldetia.tapswiftvpn.VpnApplication;
import com.zaldetia.tapswiftvpn.api.Constants;
import com.zaldetia.tapswiftvpn.base.BaseActivity;
import com.zaldetia.tapswiftvpn.data.ConnectCallback;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnConfig;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.receiver.AlarmReceiver;
import com.zaldetia.tapswiftvpn.ui.dialog.CommonDialog;
import com.zaldetia.tapswiftvpn.ui.dialog.VpnConnectionTipsDialog;
import com.zaldetia.tapswiftvpn.utils.CountryFlagUtils;
import com.zaldetia.tapswiftvpn.utils.DateUtils;
import com.zaldetia.tapswiftvpn.utils.NetworkUtils;
import com.zaldetia.tapswiftvpn.utils.NodeDisplayUtils;
import com.zaldetia.tapswiftvpn.utils.ToastUtils;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class HomeActivity extends BaseActivity {
    /**
     * Request code for VpnErrorActivity and, from showMenuPage, for MenuActivity; onActivityResult
     * restarts the connect flow only for a RESULT_OK result carrying a true "reconnect" extra.
     */
    private static final int ERR_PAGE_REQUEST_CODE = 100;
    /**
     * Request code for ServerActivity; a RESULT_OK result carries the chosen VpnNode as the
     * serializable "node" extra, which onActivityResult selects and then connects or switches to.
     */
    private static final int VPN_LIST_PAGE_REQUEST_CODE = 101;

    private static final Logger logger = LoggerFactory.getLogger(HomeActivity.class);

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    // 获取当前连接状态
    private TextView vpnStateTextView;
    // 正在连接的图标
    private ImageView connectingImageView;
    // 是否已连接或已断开连接
    private ImageView vpnStatusImageView;

    // 当前ip
    private TextView ipTextView;

    // 连接状态/连接时间/总流量
    private LinearLayout vpnStatusView;
    // 连接时间
    private TextView durationTextView;
    // 总流量
    private TextView downloadedTextView;

    // vpn连接后跳下
    private LinearLayout ipContainer;

    // vpn 协议
    private TextView autoProtocolTextView;
    /**
     * These views, like autoProtocolTextView, only change color in clickVpnProtocol; the
     * highlighted one marks the last tapped protocol button.
     */
    private TextView openvpnUdpProtocolTextView;
    private TextView openvpnTcpProtocolTextView;
    private TextView ikev2ProtocolTextView;

    // vpn节点国家
    private ImageView vpnImageView;
    // vpn节点情况
    private TextView vpnNameTextView;

    private static final String TAG = "HomeActivity";

    /**
     * Only ever incremented, so status("connected") sends the "vpn_connect_link_suc_78" event once
     * for the life of this activity instance, however many connections follow.
     */
    private int eventConnected = 0;

    /**
     * Holds "", "connecting" or "connected". clickConnectButton treats "connecting" as a request
     * to cancel; showErrorPage, the cancel tap and a refused VPN permission reset it to "" so the
     * next tap connects again.
     */
    private String connect_status = "";

    /**
     * Recreated on each status("connecting") call; status("connect"), status("connected") and a
     * connect error cancel the instance held here.
     */
    private CountDownTimer mCountDownTimer;// 连接超时定时器

    /**
     * Set when a new node is chosen while connecting or connected; setStatus consumes it on the
     * next DISCONNECTED or NOPROCESS state and starts the connection to the new node.
     */
    private boolean shouldAutoConnectAfterDisconnect = false;
    // 服务连接
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OpenVPNService.LocalBinder binder = (OpenVPNService.LocalBinder) service;
            vpnService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    };
    // 当前VPN服务
    private OpenVPNService vpnService = null;

    /**
     * True from the moment startVpn hands a config to the library, or a CONNECTED state arrives,
     * until stopVpn or a DISCONNECTED state. It decides whether a connect tap offers to disconnect
     * instead, and whether onResume binds and onPause unbinds the service.
     */
    public boolean vpnStart = false;
    /**
     * Created with no Looper argument while the activity is built on the main thread, so runnables
     * posted by the duration timer run on the UI thread where they may touch views.
     */
    private Handler handler = new Handler();
    private Timer durationTimer = null;  // 持续时间定时器

    /**
     * Registered in onResume for local broadcasts with action "connectionState" and removed in
     * onPause. It reads "state" for the connection status and "duration", "lastPacketReceive",
     * "byteIn" and "byteOut" for traffic; the two parts sit in separate try blocks so a failure in
     * the first still lets the second run.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String state = intent.getStringExtra("state");
                // setStatus updates the UI for every state; the block below only adds
                // first-success handling for CONNECTED.
                setStatus(state);
                if ("CONNECTED".equalsIgnoreCase(state)) {
                    // The shared status is already CONNECTED for repeated CONNECTED broadcasts, so
                    // the network view, the status change and the success event happen once per
                    // connection.
                    if (VpnApplication.instance.connectionStatus == ConnectionStatus.CONNECTED) {

                    } else {
                        // A null view skips the ad branches of showNetStatusView and opens
                        // NetStatusActivity directly with the link-ok source.
                        showNetStatusView(null);
                        VpnApplication.instance.connectionStatus = ConnectionStatus.CONNECTED;
                        try {
                            Long startTime = VpnApplication.instance.connectionStartTime;
                            Long endTime = new Date().getTime();
                            // Time from the stamp set in startVpn's onSuccess to now, in whole
                            // seconds; for example a start of 1,000,000 ms and an end of 1,004,500
                            // ms give 4500 / 1000 = 4, the fraction being truncated.
                            Long cost = (endTime - startTime) / 1000;

                            Map<String, String> params = new HashMap<>();
                            params.put("cost", String.valueOf(cost));

                            // With no selected node, getId throws and the inner catch drops only
                            // this report, after the status has already been set to CONNECTED.
                            EventReportManager.reportEvent(Constants.EVENT_VPN_CONNECT_SUCCESS, VpnDataManager.getInstance().selectedNode.getValue().getId(), params
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // The raw extras are stored before defaults are applied, so these fields stay null
                // for any extra the broadcast left out.
                durationTemp = duration;
                lastPackTemp = lastPacketReceive;
                byteInTemp = byteIn;
                byteOutTemp = byteOut;

                // Defaults keep updateConnectionStatus from seeing null; "00:00:00" is the
                // duration form it passes to DateUtils.parseDurationSeconds.
                if (duration == null) duration = "00:00:00";
                if (lastPacketReceive == null) lastPacketReceive = "0";
                if (byteIn == null) byteIn = " ";
                if (byteOut == null) byteOut = " ";

                updateConnectionStatus(duration, lastPacketReceive, byteIn, byteOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Latest raw traffic extras from the status broadcast, null where the broadcast did not
     * include them.
     */
    private String durationTemp;
    private String lastPackTemp;
    private String byteInTemp;
    private String byteOutTemp;

    /**
     * Last engine status applied by isServiceRunning; null until the first check, which therefore
     * always applies the current status.
     */
    private String lastStatus = null;

    /**
     * The pending config request from connectNode. The timeout runnable, the cancel tap and
     * clearing the selected node cancel it; only the timeout also nulls the field.
     */
    public Call<Response<VpnConfig>> currentConnectApi = null;

    /**
     * Set when returning from the server list without a choice or from an order page; onPause
     * clears it, so it only affects the next onResume.
     */
    private boolean showInterstitialAdOnResume = false;
    /**
     * The "fromActivity" extra of the last result read by parseSourceActivity, with a missing
     * extra stored as "".
     */
    private String fromActivity = "";

    /**
     * Removes the pending timeout runnable, if any, and forgets it; with nothing pending the call
     * does nothing, so each exit path may call it freely.
     */
    private void cancelConnectTimeout() {
        if (timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /**
     * Created on the main thread with the activity, so the timeout runnable runs there and may
     * call stopVpn and start activities.
     */
    private Handler timeoutHandler = new Handler();
    private Runnable timeoutRunnable;

    /**
     * Arms a single 10-second deadline for the current attempt: any earlier runnable is removed
     * first so two attempts never leave two deadlines. status("connected"), the error callback,
     * the cancel tap, node clearing and stopVpnConnect remove it through cancelConnectTimeout.
     */
    private void checkConnectTimeout() {
        if (timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.logInfo(TAG, "timeout handle running");
                // The state check guards only stopVpn and the error event; once the runnable
                // fires, the pending request is still cancelled and the error page still opens.
                if (VpnApplication.instance.connectionStatus == ConnectionStatus.CONNECTING) {
                    stopVpn();
                    EventReportManager.reportEvent(Constants.EVENT_VPN_CONNECT_ERROR, VpnDataManager.getInstance().selectedNode.getValue().getId());
                }

                Call<Response<VpnConfig>> call = currentConnectApi;
                if (call != null) {
                    call.cancel();
                    currentConnectApi = null;
                }
                showErrorPage();
            }
        };
        timeoutHandler.postDelayed(timeoutRunnable, 10000L);
    }

    /**
     * Same country check as in prepareVpn, but on refusal it also puts the button back to its
     * connect look and returns false so the caller stops.
     */
    private boolean checkCountryAvailable() {
        int countryNotAllow = isLocationAllowed();
        if (countryNotAllow != 0) {
            showToast("Your country is not allowed to use!!");

            String countryNotAllowReason = "";
            // Maps isLocationAllowed's codes 1, 2 and 3 to the locale, network and SIM reasons;
            // the report event carries that reason.
            switch (countryNotAllow) {
                case 1:
                    countryNotAllowReason = Constants.EVENT_DISABLE_COUNTRY_EXT_LOCALE;
                    break;
                case 2:
                    countryNotAllowReason = Constants.EVENT_DISABLE_COUNTRY_EXT_NET;
                    break;
                case 3:
                    countryNotAllowReason = Constants.EVENT_DISABLE_COUNTRY_EXT_SIM;
                    break;
            }

            EventReportManager.reportEvent(Constants.EVENT_DISABLE_COUNTRY, countryNotAllowReason);
            status("connect");
            return false;
        }
        return true;
    }

    /**
     * Opens the order page with "Menu" as its source; the result comes back under
     * BaseActivityResultCode, which schedules the interstitial for the next resume.
     */
    private void gotoOrder() {
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("source", "Menu");
        startActivityForResult(intent, BaseActivityResultCode);
    }

    /**
     * A 10-second countdown whose one-second ticks do nothing; only onFinish acts, stopping the
     * tunnel, reporting a timeout and showing a toast. It runs alongside the handler deadline from
     * checkConnectTimeout, which has the same length.
     */
    private void initCountDownTimer() {
        mCountDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                stopVpn();
                EventReportManager.reportEventVpn("vpn_connect_link_timeout_81", VpnDataManager.getInstance().selectedNode.getValue().getId(), "连接超时",
                        0, 0, 0, 0, 0);
                ToastUtils.showToastRes(HomeActivity.this, R.string.connection_timed_out);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * A null intent leaves fromActivity unchanged; a present intent without the extra sets it to
     * "".
     */
    private void parseSourceActivity(Intent intent) {
        if (intent != null) {
            fromActivity = intent.getStringExtra("fromActivity");
            if (fromActivity == null) {
                fromActivity = "";
            }
        }
    }

    /**
     * Wires views and observers once; connection status itself is picked up in onResume, which
     * registers the broadcast receiver and reads the service status.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.activity_home);

        EventReportManager.reportEvent("home_no_button_show_5");

        // UserID
        IronSource.setUserId(IronSource.getAdvertiserId(this));
        IronSource.getAdvertiserId(this);

        // Gives the OpenVPN library's VpnStatus the app cache directory for its log cache before
        // any connection starts.
        VpnStatus.initLogCache(getCacheDir());
        vpnStateTextView = findViewById(R.id.tv_vpn_state);
        vpnStatusView = findViewById(R.id.vpn_status_view);
        durationTextView = findViewById(R.id.tv_vpn_duration);
        downloadedTextView = findViewById(R.id.tv_vpn_downloaded);

        vpnImageView = findViewById(R.id.image_vpn_country);
        vpnNameTextView = findViewById(R.id.tv_vpn_name);


        autoProtocolTextView = findViewById(R.id.tv_auto_protocol);
        openvpnUdpProtocolTextView = findViewById(R.id.tv_openvpn_udp_protocol);
        openvpnTcpProtocolTextView = findViewById(R.id.tv_openvpn_tcp_protocol);
        ikev2ProtocolTextView = findViewById(R.id.tv_ikev2_protocol);

        // -16711737 is the signed int form of 0xff00ffc7, the highlight color clickVpnProtocol
        // gives the selected protocol, so the auto option starts out highlighted.
        autoProtocolTextView.setTextColor(-16711737);

        ipTextView = findViewById(R.id.tv_current_ip);
        ipContainer = findViewById(R.id.ip_container);
        // INVISIBLE keeps the container's space in the layout, so showing it on connect does not
        // shift the other views; status("connected") makes it visible.
        ipContainer.setVisibility(View.INVISIBLE);


        // Lifecycle-bound observer, so it only updates views while this activity is started and is
        // removed with it. A null node shows the choose prompt and unknown-location icon.
        VpnDataManager.getInstance().selectedNode.observe(this, new Observer<VpnNode>() {
            @Override
            public void onChanged(VpnNode vpnNode) {
                if (vpnNode == null) {
                    vpnNameTextView.setText(R.string.tv_tap_to_choose);
                    vpnImageView.setImageResource(R.mipmap.ic_unknown_location);
                } else {
                    String nodeName = NodeDisplayUtils.getDisplayName(vpnNode, HomeActivity.this);
                    vpnNameTextView.setText(nodeName);
                    // A flag resource id of 0 means no flag for this geo code, and the previous
                    // image is left in place.
                    int resId = CountryFlagUtils.getFlagResId(vpnNode.getGeo());
                    if (resId != 0) {
                        vpnImageView.setImageResource(resId);
                    }
                    ipTextView.setText(vpnNode.getIp());
                }
            }
        });
        // When the index equals clearIndex the selected node is being cleared, so any connection
        // or pending attempt is torn down before the node is set to null.
        VpnDataManager.getInstance().selectedIndex.observe(this, index -> {
            // 删除的id 是当前正在使用的vpn，则清空选中
            if (index == VpnDataManager.getInstance().clearIndex) {
                // A pending connect goes with the node: its request and timeout are cancelled, as
                // a tap while connecting does, so neither later reaches the cleared node.
                Call<Response<VpnConfig>> call = currentConnectApi;
                if (call != null) {
                    call.cancel();
                }
                cancelConnectTimeout();
                stopVpn();
                try {
                    // setValue(null) also notifies the node observer above, which sets the same
                    // prompt and icon while the activity is started; the lines below set them
                    // directly as well.
                    if (VpnDataManager.getInstance().selectedNode.getValue() != null) {
                        VpnDataManager.getInstance().selectedNode.setValue(null);
                        vpnNameTextView.setText(R.string.tv_tap_to_choose);
                        vpnImageView.setImageResource(R.mipmap.ic_unknown_location);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // initDrawer only looks up the drawer layout, which onOptionsItemSelected and openDrawer
        // then open.
        initDrawer();
        loadBannerIfNeeded();

        vpnStatusImageView = findViewById(R.id.img_connect_status);
        connectingImageView = findViewById(R.id.img_connecting);

        // Glide plays the connecting animation in its image view; status() only toggles that
        // view's visibility.
        Glide.with(this).load(R.drawable.connecting).into(connectingImageView);
        // Raises the state text above its siblings so the status images do not cover it.
        vpnStateTextView.bringToFront();

        showBannerAd("home_under_ad_nat_4", "home_under_ad_ban_5");

        // Node loading starts only when no list has been loaded yet, so recreating the activity
        // reuses the loaded list.
        if (VpnDataManager.getInstance().nodeList.getValue() == null) {
            VpnDataManager.getInstance().loadNodes();
        }
    }

    /**
     * 显示当前连接图标状态
     */
    public void status(String status) {
        // Switches the home widgets between three main looks, "connect", "connecting" and
        // "connected", plus four text-only states; any other string changes nothing.
        LogUtil.logDebug(TAG, "status=" + status);
        if (status.equals("connect")) {
            vpnStateTextView.setText(R.string.tv_connect);

            // GONE, unlike the INVISIBLE ip container, frees the stats area's space while idle.
            vpnStatusView.setVisibility(View.GONE);

            ipContainer.setVisibility(View.INVISIBLE);

            vpnStatusImageView.setImageResource(R.mipmap.connect);
            vpnStatusImageView.setVisibility(View.VISIBLE);
            connectingImageView.setVisibility(View.GONE);

            // Stops the connect countdown so returning to idle does not later fire its timeout
            // toast.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        } else if (status.equals("connecting")) {
            vpnStateTextView.setText(R.string.connecting);
            vpnStatusImageView.setVisibility(View.GONE);

            vpnStatusView.setVisibility(View.GONE);

            ipContainer.setVisibility(View.INVISIBLE);

            connectingImageView.setVisibility(View.VISIBLE);

            // Each entry into the connecting look starts a fresh 10-second countdown and marks
            // connect_status so a tap now cancels.
            initCountDownTimer();
            connect_status = "connecting";
        } else if (status.equals("connected")) {
            connect_status = "connected";
            // A successful connection removes the handler deadline so the timeout runnable never
            // opens the error page for it.
            cancelConnectTimeout();

            // The second setText below replaces this text, so the label shown is tv_connected.
            vpnStateTextView.setText(R.string.disconnect);
            vpnStatusImageView.setVisibility(View.VISIBLE);
            connectingImageView.setVisibility(View.GONE);

            vpnStatusImageView.setImageResource(R.mipmap.shutdown);

            ipContainer.setVisibility(View.VISIBLE);
            vpnStateTextView.setText(R.string.tv_connected);

            vpnStatusView.setVisibility(View.VISIBLE);

            if (eventConnected == 0) {
                EventReportManager.reportEventVpn("vpn_connect_link_suc_78", VpnDataManager.getInstance().selectedNode.getValue().getId(), "连接成功",
                        0, 0, 0, 0, 0);
                eventConnected++;
            }
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        } else if (status.equals("tryDifferentServer")) {
            // The text-only states below change the label alone; images, timers and connect_status
            // keep their current values.
            vpnStateTextView.setText("Try Different\nServer");
        } else if (status.equals("loading")) {
            vpnStateTextView.setText("Loading Server..");
        } else if (status.equals("invalidDevice")) {
            vpnStateTextView.setText("Invalid Device");
        } else if (status.equals("authenticationCheck")) {
            vpnStateTextView.setText("Authentication \n Checking...");
        }
    }


    /**
     * Confirming calls stopVpnConnect, which tears down the tunnel, the timer and the report
     * thread and sends the disconnect event with ping and traffic figures.
     */
    private void showStopVpnDialog() {
        CommonDialog dialog = new CommonDialog(this, R.string.disconnect_tips, R.string.stop_vpn_tips, R.mipmap.ic_disconnect);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        dialog.setOnConfirmClickListener(v -> stopVpnConnect());
        dialog.show();
    }

    /**
     * When not started: with network access, a disallowed country is reported and ends the call;
     * otherwise the UI goes to connecting and VpnService.prepare decides whether user consent is
     * needed first. Without network, the UI returns to idle and the error page opens. When already
     * started, the tunnel is stopped instead.
     */
    private void prepareVpn() {

        if (!vpnStart) {


            if (getInternetStatus()) {

                int countryNotAllow = isLocationAllowed();
                if (countryNotAllow != 0) {
                    showToast("Your country is not allowed to use!!");

                    String countryNotAllowReason = "";
                    switch (countryNotAllow) {
                        case 1:
                            countryNotAllowReason = Constants.EVENT_DISABLE_COUNTRY_EXT_LOCALE;
                            break;
                        case 2:
                            countryNotAllowReason = Constants.EVENT_DISABLE_COUNTRY_EXT_NET;
                            break;
                        case 3:
                            countryNotAllowReason = Constants.EVENT_DISABLE_COUNTRY_EXT_SIM;
                            break;
                    }

                    EventReportManager.reportEvent(Constants.EVENT_DISABLE_COUNTRY, countryNotAllowReason);
                    return;
                } else {
                    status("connecting");
                    // VpnService.prepare returns null when this app already holds VPN consent, so
                    // startVpn can run at once; otherwise it returns the system consent intent.
                    Intent intent = VpnService.prepare(this);
                    if (intent != null) {
                        // Request code 1 lands in the final else of onActivityResult, which starts
                        // the VPN on RESULT_OK and resets the UI otherwise.
                        startActivityForResult(intent, 1);
                    } else {
                        startVpn();
                    }
                }
            } else {
                status("connect");
                showErrorPage();
            }
            // Runs after both the online and offline branches, but not after a country refusal,
            // which returns above.
            startAlarm();
        } else if (stopVpn()) {
            showToast("Disconnect Successfully");
        }
    }

    /**
     * Opens the detail page for the selected node; showReportView calls this only while vpnStart
     * is true.
     */
    private void showDetailPage() {
        try {
            VpnDetailActivity.showFromActivity(this, VpnDataManager.getInstance().selectedNode.getValue(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the failure for the selected node and clears connect_status, so a tap after
     * returning starts a new connection instead of cancelling; the error page's result is read
     * under ERR_PAGE_REQUEST_CODE.
     */
    private void showErrorPage() {
        EventReportManager.reportEventVpn("vpn_connect_link_fail_77", VpnDataManager.getInstance().selectedNode.getValue().getId(), "连接vpn失败",
                0, 0, 0, 0, 0);

        connect_status = "";
        Intent intent = new Intent(this, VpnErrorActivity.class);
        startActivityForResult(intent, ERR_PAGE_REQUEST_CODE);
    }

    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;

    /**
     * Arms an exact alarm to AlarmReceiver at the end of a temporary VIP node's remaining time. A
     * null node, a node that is not temporary VIP, or one with under one second left is skipped.
     * Once mAlarmManager is set, each later call takes the cancel branch instead of scheduling.
     */
    private void startAlarm() {
        VpnNode currentNode = VpnDataManager.getInstance().selectedNode.getValue();
        if (currentNode == null) return;
        if (!currentNode.isTemporaryVip()) return;
        if (currentNode.getRemainingSeconds() < 1) return;
        // 剩余多少秒
        long currentTime = currentNode.getRemainingSeconds();
        if (mAlarmManager == null) {
            LogUtil.logDebug(TAG, "开始试用记时前--->" + currentTime);
            mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmReceiver.class);
            // The stored PendingIntent is the one the else branch later passes to cancel.
            mPendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
            // 设置试用结束的触发时间
            long triggerAtTime = SystemClock.elapsedRealtime() + currentTime * 1000;
            // The trigger is on the elapsed-realtime clock: with 300 s remaining and
            // elapsedRealtime at 50,000 ms it is 50,000 + 300 × 1000 = 350,000 ms. The WAKEUP type
            // with setExactAndAllowWhileIdle lets it fire while the device sleeps or is idle.
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, mPendingIntent);
            LogUtil.logDebug(TAG, "开始试用记时--->" + System.currentTimeMillis());
        } else {
            mAlarmManager.cancel(mPendingIntent);
        }
    }

    /**
     * 开始连接VPN
     */
    private void startVpn() {
        // Any earlier tunnel is stopped first, which also sets the shared status to DISCONNECTED
        // and the UI to idle; the lines below then switch the UI back to connecting. A disallowed
        // country ends here with the UI left idle.
        stopVpn();
        if (!checkCountryAvailable()) {
            return;
        }
        try {
            // 状态栏
            vpnStateTextView.setText(R.string.connecting);
            // These lines give the connecting look without calling status("connecting"), so no
            // countdown starts and connect_status is not changed here.
            vpnStatusImageView.setVisibility(View.GONE);
            connectingImageView.setVisibility(View.VISIBLE);
            // The shared status lets the timeout runnable tell a stalled attempt from a finished
            // one, and lets onActivityResult choose between connecting directly and switching
            // nodes.
            VpnApplication.instance.connectionStatus = ConnectionStatus.CONNECTING;

            // The deadline is armed before the request so a request that never answers still ends
            // after 10 seconds.
            checkConnectTimeout();

            final VpnNode node = VpnDataManager.getInstance().selectedNode.getValue();
            currentConnectApi = VpnDataManager.getInstance().connectNode(node, new ConnectCallback() {

                @Override
                public void onError(Error error) {
                    // Failure path: UI back to idle, deadline removed, shared status DISCONNECTED,
                    // error page opened, countdown stopped.
                    try {
                        status("connect");
                        cancelConnectTimeout();
                        VpnApplication.instance.connectionStatus = ConnectionStatus.DISCONNECTED;
                        showErrorPage();
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(String config) {
                    // A null config returns without any change, leaving the armed 10-second
                    // deadline to end the attempt.
                    if (config == null) return;
                    try {

                        // 连接VPN
                        de.blinkt.openvpn.OpenVpnApi.startVpn(HomeActivity.this, config, node.getGeo(), "", "");
                        // 开启VPN服务
                        Intent intent = new Intent(HomeActivity.this, OpenVPNService.class);
                        // The config text and node geo go to the OpenVPN library first; binding
                        // afterwards with BIND_AUTO_CREATE fills vpnService through mConnection
                        // once the system connects, not at once.
                        intent.setAction(OpenVPNService.START_SERVICE);
                        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                        EventReportManager.reportEvent(Constants.EVENT_VPN_CONNECT, VpnDataManager.getInstance().selectedNode.getValue().getId());
                        // vpnStart turns true here, before any CONNECTED state arrives, and
                        // onResume rebinds the service while it stays true.
                        vpnStart = true;
                        // This stamp is the base for the duration display and for the connect cost
                        // reported on the first CONNECTED broadcast.
                        VpnApplication.instance.connectionStartTime = new Date().getTime();
                        VpnApplication.instance.currentVpnNode = node;
                        VpnApplication.instance.startReportThread();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // With SLF4J, error(String, Throwable) logs TAG as the message together with the
            // exception and its stack trace.
            logger.error(TAG, e);
            status("connect");

            showErrorPage();
        }
    }

    /**
     * 断开VPN连接
     */
    private void stopVpnConnect() {
        // Does nothing unless vpnStart is true; otherwise the duration timer and deadline are
        // cancelled before stopping, so no timer keeps posting updates after the stop.
        if (vpnStart) {

            if (durationTimer != null) {
                durationTimer.cancel();
                durationTimer = null;
            }

            cancelConnectTimeout();


            try {
                stopVpn();
                VpnApplication.instance.stopReportThread();
                VpnApplication.instance.currentVpnNode = null;

                VpnNode vpnNode = VpnDataManager.getInstance().selectedNode.getValue();
                // The stored ping text is expected in the form "85 ms", which becomes 85. Any
                // other form throws inside the try, which skips the disconnect report after
                // stopVpn has already run.
                long ping = Long.parseLong(VpnDataManager.getInstance().getNodePing(vpnNode.getId()).replace(" ms", ""));


                // The report carries ping, VpnApplication.connectTime and the current node's in
                // and out flow totals.
                EventReportManager.reportEventVpn("vpn_disconnect_connect_ok_click_80", VpnDataManager.getInstance().selectedNode.getValue().getId(), "断开连接",
                        ping, 0, VpnApplication.instance.connectTime, VpnApplication.instance.getCurrentNodeInFlow(), VpnApplication.instance.getCurrentNodeOutFlow());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A tap has three meanings: cancel an attempt while connect_status is "connecting", ask to
     * disconnect while vpnStart is true, and otherwise connect after the full-screen ad step.
     * Rapid repeat taps are dropped by ClickHelper.
     */
    public void clickConnectButton(View view) {
        if (ClickHelper.isFastDoubleClick()) return;
        EventReportManager.reportEvent("home_connect_click_15");

        LogUtil.logDebug(TAG, "connect_status=" + connect_status);
        LogUtil.logDebug(TAG, "vpnStart=" + vpnStart);
        // Cancel path: the request, the deadline and the tunnel are all stopped so no later
        // callback or timeout acts on this attempt.
        if (connect_status.equals("connecting")) {
            connect_status = "";
            EventReportManager.reportEventVpn("vpn_disconnect_connect_ing_click_79", VpnDataManager.getInstance().selectedNode.getValue().getId(), "连接中断开",
                    0, 0, 0, 0, 0);
            Call<Response<VpnConfig>> call = currentConnectApi;
            if (call != null) {
                call.cancel();
            }
            cancelConnectTimeout();
            stopVpn();
        } else if (vpnStart) {
            showStopVpnDialog();
        } else {
            // The connect steps live in the callback passed to showFullScreenAd, along with the
            // interstitial and rewarded placement names and the native event.
            showFullScreenAd(
                    "home_connect_int_10",
                    "home_connect_rew_11",
                    AnalyticsEvents.homeConnectNativeEvent,
                    () -> {
                        VpnNode currentSelectedNode = VpnDataManager.getInstance().selectedNode.getValue();
                        // No selected node: the choose dialog opens instead, and its choose button
                        // leads to the server list.
                        if (currentSelectedNode == null) {
                            showChooseNodeDialog();
                            return;
                        }
                        EventReportManager.reportEventVpn("vpn_connect_link_click_74", VpnDataManager.getInstance().selectedNode.getValue().getId(), "开始连接",
                                0, 0, 0, 0, 0);

                        // vpnStart is read again at callback time; when true, the tunnel is torn
                        // down like stopVpnConnect but without the disconnect report.
                        if (vpnStart) {

                            if (durationTimer != null) {
                                durationTimer.cancel();
                                durationTimer = null;
                            }

                            cancelConnectTimeout();
                            try {
                                stopVpn();
                                VpnApplication.instance.stopReportThread();
                                VpnApplication.instance.currentVpnNode = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            prepareVpn();
                        }
                    }
            );
        }
    }


    /**
     * Opens the order page with "HomeActivity" as source; onActivityResult handles it under
     * BaseActivityResultCode.
     */
    public void clickOrderButton(View view) {
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("source", "HomeActivity");
        startActivityForResult(intent, BaseActivityResultCode);
    }

    /**
     * Reports the tap before the base class handles it.
     */
    @Override
    public void clickRemoveAdView(View view) {
        if (ClickHelper.isFastDoubleClick()) return;
        EventReportManager.reportEvent("home_no_ad_click_19");
        super.clickRemoveAdView(view);
    }

    /**
     * The event depends on whether a node is selected. The view is not read, so
     * showChooseNodeDialog can pass null.
     */
    public void clickServerNode(View view) {
        if (ClickHelper.isFastDoubleClick()) return;
        if (VpnDataManager.getInstance().selectedNode.getValue() == null)
            EventReportManager.reportEvent("home_tap_to_choose_click_9");
        else
            EventReportManager.reportEvent("home_location_click_18");

        showFullScreenAd(
                "home_choose_link_int_6",
                "home_choose_link_rew_7",
                AnalyticsEvents.homeChooseLinkNativeEvent,
                () -> {
                    EventReportManager.reportEvent(Constants.EVENT_REMOVE_AD_DIALOG_SOURCE_CHOOSE_LOCATION);
                    // The server list's result arrives under VPN_LIST_PAGE_REQUEST_CODE in
                    // onActivityResult.
                    startActivityForResult(new Intent(this, ServerActivity.class), VPN_LIST_PAGE_REQUEST_CODE);
                }
        );
    }


    /**
     * protocol
     */

    public void clickVpnProtocol(View view) {
        // Only the highlight and the analytics event change here. No protocol choice is
        // stored.
        if (view == null) return;
        // Each branch highlights the tapped button's text in 0xff00ffc7 and resets the other three
        // to white; an id outside the four leaves all colors as they are.
        if (view.getId() == R.id.btn_auto_protocol) {
            autoProtocolTextView.setTextColor(0xff00ffc7);
            openvpnUdpProtocolTextView.setTextColor(0xffffffff);
            openvpnTcpProtocolTextView.setTextColor(0xffffffff);
            ikev2ProtocolTextView.setTextColor(0xffffffff);
            EventReportManager.reportEvent("home_auto_click_11");
        } else if (view.getId() == R.id.btn_openvpn_udp_protocol) {
            autoProtocolTextView.setTextColor(0xffffffff);
            openvpnUdpProtocolTextView.setTextColor(0xff00ffc7);
            openvpnTcpProtocolTextView.setTextColor(0xffffffff);
            ikev2ProtocolTextView.setTextColor(0xffffffff);
            EventReportManager.reportEvent("home_udp_click_12");
        } else if (view.getId() == R.id.btn_openvpn_tcp_protocol) {
            autoProtocolTextView.setTextColor(0xffffffff);
            openvpnUdpProtocolTextView.setTextColor(0xffffffff);
            openvpnTcpProtocolTextView.setTextColor(0xff00ffc7);
            ikev2ProtocolTextView.setTextColor(0xffffffff);
            EventReportManager.reportEvent("home_tcp_click_13");
        } else if (view.getId() == R.id.btn_ikev2_protocol) {
            autoProtocolTextView.setTextColor(0xffffffff);
            openvpnUdpProtocolTextView.setTextColor(0xffffffff);
            openvpnTcpProtocolTextView.setTextColor(0xffffffff);
            ikev2ProtocolTextView.setTextColor(0xff00ffc7);
            EventReportManager.reportEvent("home_other_click_14");
        }
    }

    /**
     * @return 0;可用,1:Locale 2:Net 3:Sim
     */
    public int isLocationAllowed() {
        // The checks run in the order locale, network, SIM, and the first hit decides the code. A
        // country string matches when its lowercase form contains "cn"; for example "CN" becomes
        // "cn" and returns 1. allowAllCountry skips all of them.
        if (VpnApplication.instance.allowAllCountry) return 0;
        String userCountry = Locale.getDefault().getCountry();
        if (userCountry != null && userCountry.toLowerCase().contains("cn")) {
            return 1;
        } else {
            // AppUtils.getCountry supplies the network-side country; a null result moves on to the
            // SIM check.
            String networkCountry = AppUtils.getCountry(this);
            if (networkCountry != null && networkCountry.toLowerCase().contains("cn")) {
                return 2;
            }

            TelephonyManager tm = (TelephonyManager) HomeActivity.this.getSystemService(TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.toLowerCase().contains("cn")) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * VPN连接状态全局监听, 检测是否使用了 VPN功能
     */
    public void isServiceRunning() {
        // Without a service reference nothing is refreshed, so before the first bind the UI keeps
        // whatever the last status() call set.
        if (vpnService == null) {
            return;
        }
        // The status is reapplied only on the first check or when the service reports a status
        // other than last time's, such as one reached while the activity was paused.
        if (lastStatus == null || !lastStatus.equalsIgnoreCase(OpenVPNService.getStatus())) {
            lastStatus = OpenVPNService.getStatus();
            setStatus(OpenVPNService.getStatus());
        }
    }

    /**
     * 处理 VPN 是否授权
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code; code 1, from prepareVpn's consent intent, falls to the final
        // else.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ERR_PAGE_REQUEST_CODE) {
            // Only an OK result with "reconnect" true restarts the flow through prepareVpn, which
            // repeats the network and country checks.
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("reconnect", false)) {
                prepareVpn();
            }
        } else if (requestCode == VPN_LIST_PAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK carries the "node" extra. selectNode stores it in VpnDataManager,
                // which updates the home views through the selectedNode observer.
                final VpnNode vpnNode = (VpnNode) data.getSerializableExtra("node");
                // save vpnNode to singleton
                VpnDataManager.getInstance().selectNode(vpnNode);
                parseSourceActivity(data);

                // Idle or failed: connect right away. Connecting or connected: flag the switch,
                // stop the current tunnel and show connecting; the new connection starts when
                // setStatus sees DISCONNECTED or NOPROCESS.
                if (VpnApplication.instance.connectionStatus != ConnectionStatus.CONNECTING && VpnApplication.instance.connectionStatus != ConnectionStatus.CONNECTED) {
                    // 如果vpn没有连接，连接新节点
                    startVpn();
                } else {
                    if (!checkCountryAvailable()) {
                        return;
                    }
                    // Example: connected to node A, node B chosen; the flag is set, stopVpn ends
                    // A, and the next DISCONNECTED state clears the flag and calls startVpn for B.
                    shouldAutoConnectAfterDisconnect = true;
                    stopVpn();
                    status("connecting");
                }
            } else {
                // A cancelled server list schedules the interstitial for the following onResume.
                showInterstitialAdOnResume = true;
            }
        } else if (requestCode == BaseActivityResultCode) {
            // Results from the order pages also read the source extra and schedule the
            // interstitial.
            parseSourceActivity(data);
            showInterstitialAdOnResume = true;
        } else {
            // Permission result for request code 1. A grant starts the connection; a refusal
            // resets the UI, so the next tap connects instead of cancelling.
            if (resultCode == RESULT_OK) {
                startVpn();
            } else {
                showToast("Permission Deny !! ");
                status("connect");
                connect_status = "";
            }
        }
    }

    @Override
    public void onPause() {
        // Status broadcasts stop while paused; onResume registers again and calls isServiceRunning
        // to pick up a state reached in between.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        showInterstitialAdOnResume = false;
        // unbindService does not trigger onServiceDisconnected, so vpnService keeps its reference
        // after this and isServiceRunning can still read the status in onResume.
        if (vpnStart && vpnService != null) {
            unbindService(mConnection);
        }
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showTopBannerAd("home_top_nat_96", "home_top_ban_97");
        // Registration matches the "connectionState" action whose extras the receiver reads.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
        IronSource.onResume(this);
        loadBannerIfNeeded();
        if (showInterstitialAdOnResume) {
            showInterstitialAdIfNeeded();
        }
        // On every resume the remove-ad button and banner follow VpnDataManager's ad flag, and the
        // ad container's visibility follows its hidden flag.
        if (VpnDataManager.getInstance().isAdEnabled()) {
            showRemoveAdButton();
        } else {
            hideRemoveAdButton();
            removeBanner();
        }
        if (VpnDataManager.getInstance().isAdContainerHidden()) {
            findViewById(R.id.adContainer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.adContainer).setVisibility(View.VISIBLE);
        }
        // Runs before the rebind below, using the service reference kept from an earlier bind.
        isServiceRunning();
        // 已连接时重新绑定VPN服务
        if (vpnStart) {
            // Rebinding while vpnStart is true pairs with the unbind in onPause.
            Intent intent = new Intent(this, OpenVPNService.class);
            intent.setAction(OpenVPNService.START_SERVICE);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void showInterstitialAdIfNeeded() {
        VpnDataManager.getInstance().isAdEnabled();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Wraps NetworkUtils.isNetworkAvailable; prepareVpn uses it to choose between connecting and
     * opening the error page.
     */
    public boolean getInternetStatus() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    private void initDrawer() {
        this.drawerLayout = findViewById(R.id.drawer_layout);
    }


    /**
     * The duration Timer runs on its own thread, so it is cancelled here to stop it posting to
     * this activity's handler after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
    }


    /**
     * 根据VPN状态更新界面
     */
    public void setStatus(final String status) {
        // runOnUiThread runs the block at once on the UI thread and posts it from other threads,
        // so setStatus may be called from either. A null status and states without a case change
        // nothing.
        runOnUiThread(new Runnable() {
            public void run() {
                if (status != null) {
                    switch (status) {
                        // No network: back to the idle look.
                        case "NONETWORK":
                            status("connect");
                            return;
                        // Reconnecting reuses the connecting look, which also starts a new
                        // 10-second countdown.
                        case "RECONNECTING":
                            status("connecting");
                            return;
                        case "DISCONNECTED":
                            // Disconnected clears vpnStart and the duration timer before the
                            // shared status becomes DISCONNECTED.
                            vpnStart = false;
                            if (durationTimer != null) {
                                durationTimer.cancel();
                                durationTimer = null;
                            }
                            if (vpnService != null) {
                                // setDefaultStatus is only called while a service reference is
                                // held.
                                OpenVPNService.setDefaultStatus();
                            }

                            VpnApplication.instance.connectionStatus = ConnectionStatus.DISCONNECTED;
                            // A pending node switch from onActivityResult starts here; otherwise
                            // the UI returns to idle.
                            if (shouldAutoConnectAfterDisconnect) {
                                shouldAutoConnectAfterDisconnect = false;
                                startVpn();
                                status("connecting");
                            } else {
                                status("connect");
                            }
                            return;
                        // NOPROCESS acts only on a pending node switch and otherwise leaves the UI
                        // as it is.
                        case "NOPROCESS":
                            if (shouldAutoConnectAfterDisconnect) {
                                shouldAutoConnectAfterDisconnect = false;
                                startVpn();
                                status("connecting");
                            }
                            return;
                        case "CONNECTED":
                            // CONNECTED sets vpnStart so later taps offer the stop dialog and
                            // onResume rebinds the service.
                            HomeActivity.this.vpnStart = true;
                            status("connected");
                            // Only one duration timer runs at a time. It is cancelled and nulled
                            // in stopVpnConnect, in the connect-button path, on DISCONNECTED and in
                            // onDestroy, so a later CONNECTED creates a new one.
                            if (durationTimer == null) {
                                // The Timer fires first at once and then every 1000 ms on its own
                                // thread; each run posts to handler so the text update happens on
                                // the UI thread.
                                durationTimer = new Timer();
                                durationTimer.schedule(new TimerTask() {

                                    public void run() {
                                        HomeActivity.this.handler.post(new Runnable() {

                                            public void run() {
                                                // Ticks without a service reference leave the text
                                                // as it was.
                                                if (HomeActivity.this.vpnService != null) {
                                                    // Update timer in seconds
                                                    Long startTime = VpnApplication.instance.connectionStartTime;
                                                    Long endTime = new Date().getTime();
                                                    // Elapsed whole seconds since connectionStartTime,
                                                    // split into hours, minutes and seconds; for example
                                                    // 3725 s gives 3725 / 3600 = 1, 3725 % 3600 / 60 =
                                                    // 125 / 60 = 2 and 3725 % 60 = 5, shown as 01:02:05.
                                                    Long diff = (endTime - startTime) / 1000;

                                                    long hours = diff / 3600;
                                                    long minutes = diff % 3600 / 60;
                                                    long seconds = diff % 60;

                                                    durationTextView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                                                }
                                            }
                                        });
                                    }
                                }, 0, 1000);
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();


    }

    /**
     * Shown when a connect tap finds no node. The banner ad is removed first; closing the dialog
     * goes through an interstitial placement only, and choosing goes through one and then to
     * clickServerNode with a null view.
     */
    public void showChooseNodeDialog() {
        removeBannerAd();

        VpnConnectionTipsDialog dialog = new VpnConnectionTipsDialog(this);

        dialog.setOnCloseClickListener(view -> {
            EventReportManager.reportEvent(Constants.EVENT_HOME_CHOOSE_NODE_CLOSE);
            showFullScreenAd("home_choose_link_tip_windows_close_int_22", null,
                    AnalyticsEvents.homeChooseLinkTipWindowsCloseEvent, () -> LogUtil.logInfo(TAG, "setCloseOnClickListener"));
        });

        dialog.setOnChooseClickListener(view -> {
            EventReportManager.reportEvent(Constants.EVENT_HOME_CHOOSE_NODE_TAP);

            showFullScreenAd("home_choose_link_tip_windows_choose_button_int_24",
                    null,
                    AnalyticsEvents.homeChooseLinkTipWindowsChooseButtonEvent,
                    () -> {
                        // The remove-ad dialog source is set before the server list flow so it
                        // records the choose-location entry.
                        REMOVE_AD_DIALOG_SOURCE = Constants.EVENT_REMOVE_AD_DIALOG_SOURCE_CHOOSE_LOCATION;
                        clickServerNode(null);
                    });
        });

        dialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home button opens the drawer; returning false leaves the item unconsumed.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.START);
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Layout click handler doing the same as the home menu item.
     */
    public void openDrawer(View view) {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Menu taps are de-duplicated and reported before the ad step; the menu page opens in its
     * callback.
     */
    public void showMenuPage(View view) {
        if (ClickHelper.isFastDoubleClick()) return;
        EventReportManager.reportEvent("home_menu_click_6");

        showFullScreenAd(
                "home_top_menu_icon_int_14",
                "home_top_menu_icon_rew_15",
                "home_top_nat_96",
                () -> {
                    Intent intent = new Intent(HomeActivity.this, MenuActivity.class);
                    // Uses ERR_PAGE_REQUEST_CODE; the menu's result asks for no reconnect, so
                    // that branch does nothing with it.
                    startActivityForResult(intent, ERR_PAGE_REQUEST_CODE);
                }
        );
    }

    @Override
    public void showNetStatusView(View view) {
        // Three entry paths: the ip container and the top-bar net icon each go through their own
        // ad placement, while any other view, including the null passed by the connection
        // broadcast, opens NetStatusActivity directly with the link-ok source.
        if (ClickHelper.isFastDoubleClick()) return;
        if (view != null && view.getId() == R.id.btn_topbar_ip)
            EventReportManager.reportEvent("home_net_icon_click_7");
        if (view != null && view.getId() == R.id.ip_container)
            EventReportManager.reportEvent("home_ip_click_10");

        if (view != null && view.getId() == R.id.ip_container) {
            showFullScreenAd("home_ip_show_button_int_8",
                    "home_ip_show_button_rew_9",
                    AnalyticsEvents.homeIpShowButtonEvent,
                    () -> {
                        REMOVE_AD_DIALOG_SOURCE = Constants.EVENT_REMOVE_AD_DIALOG_SOURCE_NET;
                        showActivity(NetStatusActivity.class);
                    });
        } else if (view != null && view.getId() == R.id.btn_topbar_ip) {
            showFullScreenAd("home_top_net_icon_int_16",
                    "home_top_net_icon_rew_17",
                    AnalyticsEvents.homeTopNetIconEvent,
                    () -> {
                        REMOVE_AD_DIALOG_SOURCE = Constants.EVENT_REMOVE_AD_DIALOG_SOURCE_NET;
                        showActivity(NetStatusActivity.class);
                    });
        } else {
            REMOVE_AD_DIALOG_SOURCE = Constants.EVENT_REMOVE_AD_DIALOG_SOURCE_LINK_OK;
            showActivity(NetStatusActivity.class);
        }
    }

    /**
     * 点击VIP监听
     */
    @Override
    public void showPurchaseView(View view) {
        // The top-bar VIP icon and the bottom order button each report their own event and go
        // through their own ad placement before gotoOrder; any other view opens the order page
        // directly.
        if (ClickHelper.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.btn_topbar_vip) {
            EventReportManager.reportEvent("home_vip_icon_click_8");
            showFullScreenAd("home_top_vip_icon_int_18",
                    "home_top_vip_icon_rew_19",
                    AnalyticsEvents.homeTopVipIconEvent,
                    () -> gotoOrder());
        } else if (id == R.id.btn_order) {
            EventReportManager.reportEvent("home_vip_button_click_16");
            showFullScreenAd("home_under_get_vip_int_12",
                    "home_under_get_vip_rew_13",
                    AnalyticsEvents.homeUnderGetVipNativeEvent,
                    () -> gotoOrder());
        } else {
            gotoOrder();
        }
    }

    /**
     * The detail page opens only while the tunnel is marked started.
     */
    public void showReportView(View view) {
        if (vpnStart) {
            showDetailPage();
        }
    }

    /**
     * Reports the stop event on every call, including internal ones from startVpn, timeouts and
     * node changes. It stops the tunnel through the bound service if present, reports a disconnect
     * for the selected node, then sets DISCONNECTED, the idle look and vpnStart false. It returns
     * false only when one of these steps threw.
     */
    public boolean stopVpn() {
        EventReportManager.reportEvent("home_stop_click_17");
        try {
            LogUtil.logInfo(TAG, "stop vpn");
            if (vpnService != null) {
                vpnService.stopVPN(true);
            }
            if (VpnDataManager.getInstance().selectedNode.getValue() != null) {
                EventReportManager.reportEvent(Constants.EVENT_VPN_DISCONNECT, VpnDataManager.getInstance().selectedNode.getValue().getId());
            }
            VpnApplication.instance.connectionStatus = ConnectionStatus.DISCONNECTED;
            status("connect");
            vpnStart = false;

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新连接状态
     */
    public void updateConnectionStatus(String duration, String lastPacketReceive, String byteIn, String byteOut) {
        // Only logs the traffic values and the current node's flow totals; no view is changed
        // here. The duration line shows its value in seconds via DateUtils.parseDurationSeconds.
        LogUtil.logInfo(TAG, "Duration: " + duration);
        LogUtil.logInfo(TAG, "Packet Received: " + lastPacketReceive + " second ago");
        LogUtil.logInfo(TAG, "Bytes In: " + byteIn);
        LogUtil.logInfo(TAG, "Bytes Out: " + byteOut);

        LogUtil.logDebug(TAG, "currentNodeInFlow: " + VpnApplication.instance.getCurrentNodeInFlow());
        LogUtil.logDebug(TAG, "currentNodeOutFlow: " + VpnApplication.instance.getCurrentNodeOutFlow());
        LogUtil.logDebug(TAG, "duration: " + DateUtils.parseDurationSeconds(duration));

        if (byteIn.contains("-")) {
            byteIn.indexOf("-");
        }

    }


}
