/*
 * Shows details of the connected VPN node: its flag and name, a banner ad when ads are enabled,
 * the traffic received and a running connection time. While the activity is resumed it binds
 * OpenVPNService, listens for local connectionState broadcasts and runs a one-second Timer;
 * onPause undoes all three, so the view updates only while visible. The Timer posts to a
 * main-thread Handler that redraws the duration from the bound service, and the receiver feeds
 * updateConnectionStatus.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapswiftvpn.VpnApplication;
import com.zaldetia.tapswiftvpn.api.Constants;
import com.zaldetia.tapswiftvpn.base.BaseActivity;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.utils.CountryFlagUtils;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class VpnDetailActivity extends BaseActivity {

  private static final String TAG = "VpnDetailActivity";

  /**
   * Read from the launching intent's vpnNode extra in onCreate; initView uses it for the flag and
   * name.
   */
  private VpnNode vpnNode;

  private ImageView vpnImageView;

  private TextView vpnNameTextView;

  private TextView downloadedTextView;

  private TextView durationTextView;

  private long connectionStartTime = 0;

  /**
   * Non-null only while the one-second ticker runs; startTimer and stopTimer use it as the running
   * flag.
   */
  private Timer durationTimer;

  private void loadBannerAd() {
    final AdView adView = findViewById(R.id.adView);
    // The banner is hidden when ads are disabled; otherwise click and impression events are
    // reported with the ad unit id.
    if (VpnDataManager.getInstance().isAdEnabled()) {
      adView.setVisibility(View.VISIBLE);
      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);
      adView.setAdListener(new AdListener() {
        @Override public void onAdClicked() {
          super.onAdClicked();
          EventReportManager.reportEvent(Constants.EVENT_AD_CLICK, adView.getAdUnitId());
        }

        @Override public void onAdImpression() {
          super.onAdImpression();
          EventReportManager.reportEvent(Constants.EVENT_AD_IMPRESSION, adView.getAdUnitId());
        }
      });
    } else {
      adView.setVisibility(View.GONE);
    }
  }

  private void initView() {
    vpnImageView = findViewById(R.id.img_vpn_image);
    vpnNameTextView = findViewById(R.id.tv_vpn_name);
    downloadedTextView = findViewById(R.id.tv_vpn_downloaded);
    durationTextView = findViewById(R.id.tv_vpn_duration);
    // Node data is read inside a try, so a missing node or geo code leaves the default image and
    // text instead of crashing. A flag id of 0 means no flag, so the image is left unchanged.
    try {
      int id = CountryFlagUtils.getFlagResId(vpnNode.getGeo());
      if (id != 0) {
        vpnImageView.setImageResource(id);
      }
      vpnNameTextView.setText(vpnNode.getName());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initData() {

  }

  /**
   * Passes the node as a Serializable extra and the start time as a long extra; these keys must
   * match the ones read in onCreate.
   */
  public static void showFromActivity(Activity context, VpnNode vpnNode, long connectionStartTime) {
    Intent intent = new Intent(context, VpnDetailActivity.class);
    intent.putExtra("vpnNode", vpnNode);
    intent.putExtra("connectionStartTime", connectionStartTime);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vpn_detail);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    vpnNode = (VpnNode) getIntent().getSerializableExtra("vpnNode");
    // A missing extra gives 0.
    connectionStartTime = getIntent().getLongExtra("connectionStartTime", 0);

    loadBannerAd();

    initView();

    initData();

    EventReportManager.reportEvent("link_success_no_button_show_25");
  }


  /**
   * Created on the main thread together with the activity, so runnables posted from the Timer
   * thread run on the UI thread, where the TextView may be changed.
   */
  private Handler handler = new Handler();

  @Override
  public void onPause() {
    super.onPause();
    stopTimer();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    try {
      // Wrapped in try because unbindService throws if the connection was never bound, for example
      // when bindService in onResume failed.
      unbindService(mConnection);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @SuppressLint("DefaultLocale")
  private void startTimer() {
    // Guard so that a second start without a stopTimer in between does not create another Timer.
    if (durationTimer != null) {
      return;
    }
    durationTimer = new Timer();
    durationTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (vpnService != null) {
              // The difference from vpnService.b0() is in milliseconds and is turned into whole
              // seconds. For 3725 s the format gives 01:02:05 (3725/3600 = 1, 125/60 = 2, 3725%60
              // = 5). Nothing is drawn until the service is bound.
              long duration = (new Date().getTime() - vpnService.b0()) / 1000;
              durationTextView.setText(String.format("%02d:%02d:%02d", duration / 3600, duration % 3600 / 60, duration % 60));
            }
          }
        });
      }
    }, 0L, 1000L);
  }

  private void stopTimer() {
    if (durationTimer != null) {
      durationTimer.cancel();
      durationTimer = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The ticker, receiver and binding are started here and torn down in onPause, so each resume
    // is matched by one pause.
    startTimer();
    LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
    try {
      Intent intent = new Intent(VpnDetailActivity.this, OpenVPNService.class);
      intent.setAction(OpenVPNService.START_SERVICE);
      // BIND_AUTO_CREATE creates the service if it is not running; mConnection stores the service
      // once connected.
      bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void updateConnectionStatus(String duration, String lastPacketReceive, String
      byteIn, String byteOut) {
    // Shows the text between the first character and the first '-': for " 12KB-3KB/s" it shows
    // "12KB". Input with no '-', including the single-space default from the receiver, shows 0KB.
    if (byteIn.contains("-")) {
      int index = byteIn.indexOf("-");
      downloadedTextView.setText(byteIn.substring(1, index));
    } else {
      downloadedTextView.setText("0KB");
    }
  }

  public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      try {
        String duration = intent.getStringExtra("duration");
        String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
        String byteIn = intent.getStringExtra("byteIn");
        String byteOut = intent.getStringExtra("byteOut");

        // Missing extras get defaults, so updateConnectionStatus never receives null.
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

  private ServiceConnection mConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName className,
                                   IBinder service) {

      OpenVPNService.LocalBinder binder = (OpenVPNService.LocalBinder) service;
      vpnService = binder.getService();
      // Also copies the service's b0() value into the application-wide connectionStartTime field.
      VpnApplication.instance.connectionStartTime = vpnService.b0();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      vpnService = null;
    }

  };

  private OpenVPNService vpnService = null;
}
