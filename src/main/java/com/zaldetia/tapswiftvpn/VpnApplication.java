/*
 * Starts the base, ad, lifecycle, data, billing and attribution libraries in onCreate, and keeps
 * public connection state that screens reach through the static instance. A local broadcast
 * receiver parses the engine's byte strings into running totals and speed text. startReportThread
 * resets those counters and runs a one-second daemon loop. The loop derives connected seconds from
 * connectionStartTime and, while CONNECTED, records traffic and periodically posts a heartbeat and
 * usage to the backend. Callers set connectionStartTime and connectionStatus themselves, and
 * stopReportThread ends the loop.
 */
package com.zaldetia.tapswiftvpn;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.tapbaselib.TapBaseLib;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.api.Constants;
import com.zaldetia.tapswiftvpn.api.VpnApi;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.api.request.HeartbeatReportRequest;
import com.zaldetia.tapswiftvpn.billing.BillingClientLifecycle;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.lifecycle.TapLifeCycle;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.utils.AppsFlyerHelper;
import com.zaldetia.tapswiftvpn.utils.TrafficRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The app: starts the libraries, and holds the state of the VPN connection that the screens share,
 * with its traffic taken from the engine's "connectionState" broadcasts.
 */
public class VpnApplication extends Application {
    private static final String TAG = "VpnApplication";
    private static final String CHANNEL = "google";
    /**
     * Seconds between two heartbeat and outflow reports while connected.
     */
    private static final int REPORT_INTERVAL = 60;
    /**
     * Matches a number with an optional decimal part, optional spaces and an optional k, K, M, G
     * or T, then "B". For "1.2 MB" it captures "1.2" and "M".
     */
    private static final Pattern BYTES = Pattern.compile("([0-9]+(?:\\.[0-9]+)?)\\s*([kKMGT]?)B");

    /**
     * Set in onCreate and null before that.
     */
    public static VpnApplication instance;

    public ConnectionStatus connectionStatus = ConnectionStatus.DISCONNECTED;
    /**
     * Wall-clock ms of the connection start; null before the first connection.
     */
    public Long connectionStartTime;
    public VpnNode currentVpnNode;
    /**
     * Seconds connected, kept by the report thread.
     */
    public long connectTime;
    public boolean allowAllCountry = false;

    private boolean branchEnable = true;
    private BillingClientLifecycle billingClientLifecycle;

    /**
     * Volatile because the broadcast receiver writes these on the main thread and the report
     * thread reads them.
     */
    private volatile long inFlow;
    private volatile long outFlow;
    private volatile String downloadSpeed;
    private volatile String uploadSpeed;
    private Thread reportThread;

    private final BroadcastReceiver trafficReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "↓1.2 MB - 3.4 kB/s": the total, then the rate.
            String in = intent.getStringExtra("byteIn");
            String out = intent.getStringExtra("byteOut");
            // Requiring the dash at an index above 0 keeps substring(1, dash) valid; strings
            // without a dash are ignored and keep the old values.
            if (in != null && in.indexOf('-') > 0) {
                // Index 1 skips the leading arrow character; the rest, such as "1.2 MB ", still
                // matches because parseBytes uses find.
                inFlow = parseBytes(in.substring(1, in.indexOf('-')));
                // Keeps the rate text after the dash, such as "3.4 kB/s", as shown text and not as
                // a number.
                downloadSpeed = in.substring(in.indexOf('-') + 1).trim();
            }
            if (out != null && out.indexOf('-') > 0) {
                outFlow = parseBytes(out.substring(1, out.indexOf('-')));
                uploadSpeed = out.substring(out.indexOf('-') + 1).trim();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TapBaseLib.init(this, CHANNEL);
        AdConfig.init(this);
        new TapLifeCycle(this);
        // Created now so it takes the first login.
        VpnDataManager.getInstance();
        billingClientLifecycle = BillingClientLifecycle.getInstance(this);
        AppsFlyerHelper.startTracking(this);
        // Registered on the application for the whole process, so traffic is tracked whichever
        // screen is open.
        LocalBroadcastManager.getInstance(this).registerReceiver(trafficReceiver, new IntentFilter("connectionState"));
    }

    /**
     * Returns whole bytes with powers of 1024. "1.2 MB" gives prefix M, index 1 in "KMGT",
     * exponent 2, so 1.2 × 1048576 = 1258291 after truncation. A lowercase k is upper-cased first,
     * "512 B" gives 512, and text with no match gives 0.
     */
    static long parseBytes(String text) {
        Matcher m = BYTES.matcher(text);
        if (!m.find()) return 0;
        String prefix = m.group(2).toUpperCase();
        int exp = prefix.isEmpty() ? 0 : "KMGT".indexOf(prefix) + 1;
        return (long) (Double.parseDouble(m.group(1)) * Math.pow(1024, exp));
    }

    public Integer getCurrentNodeInFlow() {
        // Capped at Integer.MAX_VALUE (about 2 GiB) so the cast cannot wrap to a negative number.
        return (int) Math.min(Integer.MAX_VALUE, inFlow);
    }

    public Integer getCurrentNodeOutFlow() {
        return (int) Math.min(Integer.MAX_VALUE, outFlow);
    }

    public String getCurrentDownloadSpeed() {
        return downloadSpeed;
    }

    public String getCurrentUploadSpeed() {
        return uploadSpeed;
    }

    public boolean isBranchEnable() {
        return branchEnable;
    }

    public BillingClientLifecycle getBillingClientLifecycle() {
        return billingClientLifecycle;
    }

    /**
     * Starts counting a new connection: every second the time and traffic are kept, and while
     * connected a heartbeat and the outflow go to the backend every REPORT_INTERVAL seconds.
     */
    public synchronized void startReportThread() {
        // Any earlier loop is stopped first so only one runs; both methods are synchronized on
        // this instance, which guards reportThread.
        stopReportThread();
        // Totals and speeds start from zero and null until the next broadcast for the new
        // connection.
        inFlow = outFlow = 0;
        downloadSpeed = uploadSpeed = null;
        connectTime = 0;
        reportThread = new Thread(() -> {
            int connectedSeconds = 0;
            while (!Thread.currentThread().isInterrupted()) {
                // Read once into a local, since other threads may change the field between the
                // null check and its use.
                Long start = connectionStartTime;
                long now = System.currentTimeMillis();
                // Derived from the wall clock each tick: a start 10,000 ms ago gives 10 seconds.
                if (start != null) connectTime = (now - start) / 1000;
                if (connectionStatus == ConnectionStatus.CONNECTED) {
                    TrafficRecorder.getInstance().recordTraffic(now, inFlow + outFlow);
                    // The counter is post-incremented, so the first connected tick reports (0 % 60
                    // == 0), then ticks 60, 120 and so on. Seconds spent not connected do not
                    // count. report runs on this thread, so a slow request delays the next tick.
                    if (connectedSeconds++ % REPORT_INTERVAL == 0) report(now);
                }
                try {
                    // A stop during the sleep ends the loop through the InterruptedException; a
                    // stop at another moment is seen by the while check.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "vpn-report");
        // As a daemon, the thread does not keep the process alive.
        reportThread.setDaemon(true);
        reportThread.start();
    }

    public synchronized void stopReportThread() {
        if (reportThread != null) {
            // Interrupting only asks the loop to end, so a report already in progress may still
            // finish.
            reportThread.interrupt();
            reportThread = null;
        }
    }

    private void report(long now) {
        VpnNode node = currentVpnNode;
        // Nothing is reported without a node. The field is copied once so the heartbeat and the
        // outflow name the same node.
        if (node == null) return;
        VpnApi api = VpnApiClient.getInstance().getVpnApi();
        try {
            HeartbeatReportRequest heartbeat = new HeartbeatReportRequest();
            heartbeat.setToServerIp(node.getIp());
            heartbeat.setSendTime(String.valueOf(now));
            // The call is synchronous on the report thread and its HTTP result is ignored. An I/O
            // failure here throws and skips the outflow report for that round.
            api.reportHeartbeat(heartbeat.toRequestBody()).execute();
            Map<String, Object> outflow = new HashMap<>();
            outflow.put("nodeId", node.getId());
            // useTime is in seconds, and the two flows are bytes taken from the latest broadcasts.
            outflow.put("useTime", connectTime);
            outflow.put("useFlowDown", inFlow);
            outflow.put("useFlowUp", outFlow);
            api.reportOutflow(RequestBody.create(MediaType.parse(Constants.MediaTypeJson), new Gson().toJson(outflow))).execute();
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "report failed " + e);
        }
    }
}
