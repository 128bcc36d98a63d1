/*
 * Shows the live status of the current VPN connection: server flag, IP, display name, a simulated
 * ping, bytes received and sent, connection duration and current speeds. onCreate fixes the ping
 * once, fills the views through initData, then starts a background thread that posts initData to
 * the UI thread about once a second until the activity is finishing or destroyed. Each pass
 * re-reads every value except the ping from VpnDataManager and VpnApplication. The back, VIP and
 * net-icon buttons report analytics events and run the parent class's navigation only from the
 * callback handed to showFullScreenAd. initChart and showHistoryTraffic configure and fill a line
 * chart from the traffic samples that onResume takes from TrafficRecorder.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.AnalyticsEvents;
import com.zaldetia.tapswiftvpn.VpnApplication;
import com.zaldetia.tapswiftvpn.base.BaseActivity;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.databinding.ActivityNetStatusBinding;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.utils.CountryFlagUtils;
import com.zaldetia.tapswiftvpn.utils.NodeDisplayUtils;
import com.zaldetia.tapswiftvpn.utils.TrafficRecorder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NetStatusActivity extends BaseActivity {

    private final static String TAG = "NetStatusActivity";
    //VPN连接的时间
    private long connectTime = 0;
    //模拟的Ping值
    private int ping = 0;
    //Connection Status底部折线图
    private LineChart chart;
    /**
     * One traffic sample per element, each a map from timestamp to a download value; onResume
     * replaces the whole list, and showHistoryTraffic uses an element's list index as its x
     * position.
     */
    private List<Map<Long, Long>> historyTraffic = new ArrayList<>();
    private TextView locationTextView, addressTextView, ipTextView, downloadedTextView;
    private ImageView nodeImageView, nodeTypeImageView;
    private ActivityNetStatusBinding binding;

    /**
     * The parent's back navigation is deferred into the ad callback, while the click event is
     * reported at once, without waiting for the ad.
     */
    @Override
    public void goBack(View view) {
        showFullScreenAd("link_suc_page_back_button_int_44", "link_suc_page_back_button_rew_45", AnalyticsEvents.linkSucPageBackButtonEvent, () -> {
            super.goBack(view);
        });
        EventReportManager.reportEvent("net_back_click_49");
    }

    /**
     * The view argument is replaced by the top-bar reload button, so the spin animation always
     * plays on that button whichever view was tapped; initData then refreshes the fields at once
     * instead of waiting for the next tick of the refresh thread.
     */
    @Override
    public void reload(View view) {
        LogUtil.logInfo(TAG, "reload");
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        view = findViewById(R.id.btn_topbar_reload);
        view.startAnimation(animation);
        initData();
        EventReportManager.reportEvent("net_reload_click_51");
    }

    @Override
    public void showPurchaseView(View view) {
        EventReportManager.reportEvent("net_vip_button_click_52");
        //点击VIP时先展示广告
        showFullScreenAd("link_suc_page_under_get_vip_button_int_50", "link_suc_page_under_get_vip_button_rew_51", AnalyticsEvents.linkTrialWindowsSuccessOkButtonEvent, () -> {
            super.showPurchaseView(view);
        });

    }

    /**
     * Opening the net status view goes through the same ad-then-callback path as back and VIP.
     */
    @Override
    public void showNetStatusView(View view) {
        showFullScreenAd("link_suc_page_top_net_icon_int_46", "link_suc_page_top_net_icon_rew_47", AnalyticsEvents.linkSucPageTopNetIconEvent, () -> {
            super.showNetStatusView(view);
        });
        EventReportManager.reportEvent("net_net_icon_click_50");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView((binding = ActivityNetStatusBinding.inflate(getLayoutInflater())).getRoot());
        showBackButton();
        hideVipButton();
        showReloadButton();
        setTitle(getString(R.string.page_net));
        //加载横幅广告
        loadBannerIfNeeded();
        // nextInt(100) returns 0 to 99, so the ping is 10 to 109 ms. It is set only here, so every
        // refresh shows the same value for the life of this activity.
        ping = new Random(new Date().getTime()).nextInt(100) + 10;
        initUI();
        initData();
        showRemoveAdDialog();
        showBannerAd("link_suc_page_under_ad_nat_52", "link_suc_page_under_ad_ban_53");
        EventReportManager.reportEvent("net_no_button_show_48");//打开页面
        // 循环刷新界面数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends only through the finishing or destroyed check. Any exception,
                // including an interrupted sleep, is printed and the loop carries on.
                while (true) {
                    try {
                        // Checked before posting, so no refresh is queued once the activity is
                        // going away; a refresh posted just before that can still run.
                        if (isFinishing() || isDestroyed()) break;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                reloadData();
                            }
                        });
                        // The pause comes after the post, so the first refresh is queued
                        // immediately and later ones follow at roughly one-second intervals.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void reloadData() {
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first

        // Taken on each resume, so the chart data reflects samples recorded while the activity was
        // in the background.
        historyTraffic = TrafficRecorder.getInstance().getSamples();
    }

    private void initUI() {
    }

    private void initChart() {
        // 背景颜色
        chart.setBackgroundColor(Color.TRANSPARENT);
        // 不显示图表的说明
        chart.getDescription().setEnabled(false);
        // 允许触摸
        chart.setTouchEnabled(true);
        // 设置边框颜色
        chart.setBorderColor(Color.TRANSPARENT);
        // 是否显示网格背景
        chart.setDrawGridBackground(false);
        chart.setLeft(0);
        // 设置是否能缩放
        chart.setScaleEnabled(true);
        // 开启双指缩放
        chart.setPinchZoom(true);
        // 将 X 轴移动到图表底部
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Both axes start at 0, and the fill formatter in showHistoryTraffic fills down to the
        // left axis minimum, so the filled area reaches the bottom of the chart.
        xAxis.setAxisMinimum(0);
        xAxis.setDrawLabels(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setAxisMinimum(0);
        yAxis.setDrawLabels(false);
        YAxis rightYAxis = chart.getAxisRight();
        //右侧Y轴隐藏
        rightYAxis.setEnabled(false);
        // Plays a 1.5-second left-to-right reveal animation.
        chart.animateX(1500);
    }

    /**
     * Fills every status view from the current node and the application's counters. It returns
     * without touching the views when there is no node or the node has no IP, so the previous text
     * stays on screen. A null Integer from the flow getters would throw on unboxing; reloadData
     * catches that, but the first call from onCreate is not wrapped.
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        VpnNode vpnNode = VpnDataManager.getInstance().currentNode.getValue();
        if (vpnNode == null || vpnNode.getIp() == null) return;
        binding.serverImageview.setImageResource(CountryFlagUtils.getFlagResource(vpnNode.getGeo()));
        binding.ipTextview.setText(vpnNode.getIp());
        binding.serverNameTextView.setText(NodeDisplayUtils.getDisplayName(vpnNode, this));
        binding.pingTextview.setText(ping + "ms");
        Integer nodeInFlow = VpnApplication.instance.getCurrentNodeInFlow();
        // Bytes are scaled by 1024. For example, 1536 gives "1.50 kb", 1048576 gives "1.00 mb" and
        // 1073741824 gives "1.00 gb".
        if (nodeInFlow < 1024)
            binding.allDownloadedTextview.setText(nodeInFlow + " b");
        else if (nodeInFlow < 1024 * 1024)
            binding.allDownloadedTextview.setText(String.format("%.2f", nodeInFlow / 1024f) + " kb");
        else if (nodeInFlow < 1024 * 1024 * 1024)
            binding.allDownloadedTextview.setText(String.format("%.2f", nodeInFlow / (1024f * 1024)) + " mb");
        else
            binding.allDownloadedTextview.setText(String.format("%.2f", nodeInFlow / (1024f * 1024 * 1024)) + " gb");

        // Upload uses the same 1024-based thresholds and suffixes as download.
        Integer nodeOutFlow = VpnApplication.instance.getCurrentNodeOutFlow();
        if (nodeOutFlow < 1024)
            binding.allUploadTextview.setText(nodeOutFlow + " b");
        else if (nodeOutFlow < 1024 * 1024)
            binding.allUploadTextview.setText(String.format("%.2f", nodeOutFlow / 1024f) + " kb");
        else if (nodeOutFlow < 1024 * 1024 * 1024)
            binding.allUploadTextview.setText(String.format("%.2f", nodeOutFlow / (1024f * 1024)) + " mb");
        else
            binding.allUploadTextview.setText(String.format("%.2f", nodeOutFlow / (1024f * 1024 * 1024)) + " gb");

        // The application's count of seconds since the connection started, so a reload adds none.
        connectTime = VpnApplication.instance.connectTime;
        // For example, 3725 seconds gives 5 seconds, 125 / 60 = 2 minutes and 1 hour, which shows
        // as "01:02:05". %02d is only a minimum width, so 100 hours shows as "100:00:00".
        long second = connectTime % 60;
        long minute = connectTime % 3600 / 60;
        long hour = connectTime / 3600;
        String dateString = String.format("%02d:%02d:%02d", hour, minute, second);
        binding.durationTextview.setText(dateString);
        // Each speed line is updated only when the application has a value, so a null speed leaves
        // the previous text in place.
        if (VpnApplication.instance.getCurrentUploadSpeed() != null)
            binding.uploadTextview.setText(getString(R.string.uploaded) + "\n" + VpnApplication.instance.getCurrentUploadSpeed());
        if (VpnApplication.instance.getCurrentDownloadSpeed() != null)
            binding.downloadTextview.setText(getString(R.string.downloaded) + "\n" + VpnApplication.instance.getCurrentDownloadSpeed());
    }


    /**
     * Turns historyTraffic into chart points. It updates the first data set if the chart already
     * has one; otherwise it builds and styles a new data set.
     */
    private void showHistoryTraffic() {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < historyTraffic.size(); i++) {
            Map<Long, Long> timeStampAndDownload = historyTraffic.get(i);
            for (Long timeStamp : timeStampAndDownload.keySet()) {
                // The x value is the sample's list index and the y value is the map value. A map
                // with two keys therefore gives two points at the same x.
                Entry entry = new Entry((float) i, timeStampAndDownload.get(timeStamp), null);
                values.add(entry);
            }
        }

        // The notify calls on the set, the data and the chart are all needed for the chart to
        // recompute its bounds and redraw with the new values.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "DataSet 1");

            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            set1.setDrawFilled(false);
            set1.setDrawHighlightIndicators(false);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);

            // A color of 0 has zero alpha, so the line itself is invisible and only the fill below
            // it shows.
            set1.setColor(0);
            set1.setCircleColor(0);
            set1.setLineWidth(1f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // Fills down to the left axis minimum, which initChart sets to 0.
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            // API 18 及以上用 drawable 填充，否则用纯色
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.color_history_traffic));
            else set1.setFillColor(Color.WHITE);

            // There is a single data set, which is why the update branch above reads index 0.
            dataSets.add(set1); // add the datasets
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // set data
            chart.setData(data);
            chart.getLegend().setEnabled(false);
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setDrawLabels(false);
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setDrawLabels(false);
            XAxis xAxis = chart.getXAxis();
            xAxis.setDrawLabels(false);
        }
    }
}
