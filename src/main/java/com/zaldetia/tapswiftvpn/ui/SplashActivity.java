/*
 * Runs the launch screen: it gathers device identifiers, logs the user in, then routes to a
 * forced-update dialog, an open-screen native ad or the home screen. Login starts in
 * startLoginTask, which first runs DeviceInfoTask when the device id or CPU string is missing; the
 * task calls startLoginTask again from its onPostExecute. The login result comes back later as a
 * LoginEvent over EventBus on the main thread. The isLogin flag and mCountDownTimer are shared by
 * startLoginTask and onLoginEvent, so only one login is in flight and the 10 s timeout tip is
 * cancelled on success. Branch session callbacks separately record the referrer type and upload
 * link attribution.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.nativead.NativeAdBase;
import com.zaldetia.adlibrary.nativead.NativeAdCache;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.ApiClient;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.api.Constants;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapbaselib.event.LoginEvent;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.utils.DeviceUtil;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.VpnApplication;
import com.zaldetia.tapswiftvpn.base.BaseActivity;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.service.NotificationService;
import com.zaldetia.tapswiftvpn.ui.dialog.ForceUpdateDialog;
import com.zaldetia.tapswiftvpn.utils.ReferrerPrefs;
import com.tencent.mmkv.MMKV;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class SplashActivity extends BaseActivity {

  private static final String TAG = "SplashActivity";

  /**
   * Hidden tip, made visible by the countdown's onFinish when login takes longer than 10 s.
   */
  private AppCompatTextView outTimeTip;

  private CountDownTimer mCountDownTimer;

  /**
   * True from the moment a login request is sent until a failed LoginEvent clears it;
   * startLoginTask returns early while it is set, so calls from onCreate, onActivityResult or a
   * retry cannot send a second request.
   */
  private boolean isLogin = false;

  private void initCountDownTimer() {
    // 10 s total with 1 s ticks. Only onFinish matters: if login hasn't succeeded and cancelled
    // the timer by then, the timeout tip is shown. A retry's timer replaces the earlier one.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
    mCountDownTimer = new CountDownTimer(10000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        outTimeTip.setVisibility(View.VISIBLE);
        EventReportManager.reportEvent("api_login_timelong_71");
      }
    }.start();
  }

  private void showForceUpdateDialog() {
    ForceUpdateDialog forceUpdateDialog = new ForceUpdateDialog(this);
    forceUpdateDialog.show();
  }

  private void startLoginTask() {
    LogUtil.logDebug(TAG, "startLoginTask " + isLogin);
    if (isLogin) {
      return;
    }
    // Login needs both the device id and the CPU string in Configuration. If either is null or
    // empty, the background task fills them and calls this method again, so the flag is not set on
    // this pass.
    if (Configuration.getInstance().getDeviceId() == null || Configuration.getInstance().getDeviceId().isEmpty()
        || Configuration.getInstance().getCpu() == null || Configuration.getInstance().getCpu().isEmpty()) {
      new DeviceInfoTask(this).execute();
      return;
    }
    EventReportManager.reportEvent("loading_no_button_show_1");
    EventReportManager.reportEvent("api_open_success_66");
    // Set before the request is sent, so a re-entry from DeviceInfoTask or onActivityResult while
    // the response is pending is ignored.
    isLogin = true;
    UserManager.getInstance().loginAfterGaidReady();
    initCountDownTimer();
    EventReportManager.reportEvent("api_login_request_69 ");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 1 re-enters the login path; startLoginTask's isLogin guard makes this a no-op
    // if a login is already pending or done.
    if (requestCode == 1) {
      requestPermission();
    }
  }

  /**
   * Collects identifiers off the main thread and stores them in the shared Configuration
   * singleton, then resumes login on the main thread in onPostExecute.
   */
  public static class DeviceInfoTask extends AsyncTask<Integer, Integer, Integer> {
    public SplashActivity activity;

    public DeviceInfoTask(SplashActivity activity) {
      this.activity = activity;
    }

    @Override
    public Integer doInBackground(Integer... integers) {
      // The advertising id is fetched in its own try, so a failure there still lets the Android id
      // and CPU info be stored.
      try {
        String gaid = DeviceUtil.getGaid(activity);
        LogUtil.logDebug(TAG, "gaid " + gaid);
        Configuration.getInstance().setGaid(gaid);
      } catch (Exception e) {
        e.printStackTrace();
      }
      String androidID = DeviceUtil.getAndroidId(activity);
      LogUtil.logDebug(TAG, "androidid " + androidID);
      Configuration.getInstance().setDeviceId(androidID);
      String cpuInfo = DeviceUtil.getCpuInfo();
      Configuration.getInstance().setCpu(cpuInfo);
      LogUtil.logDebug(TAG, "cpu=" + cpuInfo);
      // Fall back to a stored random id when no Android id is available
      if (androidID == null || androidID.isEmpty()) {
        String deviceId = MMKV.defaultMMKV().decodeString("deviceId");
        // The UUID is generated only once and persisted under deviceId in MMKV, so later launches
        // without an Android id reuse the same value.
        if (deviceId == null || "".equals(deviceId)) {
          deviceId = UUID.randomUUID().toString();
          MMKV.defaultMMKV().encode("deviceId", deviceId);
        }
        Configuration.getInstance().setDeviceId(deviceId);
      }
      return null;
    }

    @Override public void onPostExecute(Integer result) {
      super.onPostExecute(result);
      // Runs on the main thread and re-enters startLoginTask, which rechecks both values before
      // sending the login.
      activity.startLoginTask();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    // Registered before requestPermission starts the login, so the LoginEvent for this request has
    // a subscriber; onDestroy unregisters.
    EventBus.getDefault().register(this);

    LogUtil.logDebug(TAG, "onCreate");
    outTimeTip = findViewById(R.id.out_time_tip);
    //启动通知栏
    final String notificationMsg = getString(R.string.notification_msg);
    LogUtil.logDebug(TAG, "notification 1" + notificationMsg);
    // Starts NotificationService with the localized message as its title extra before login
    // begins.
    Intent intent = new Intent(this, NotificationService.class);
    intent.putExtra("title", notificationMsg);
    startService(intent);
    // requestPermission only forwards to startLoginTask, so login starts on every creation.
    requestPermission();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(LoginEvent loginEvent) {
    // Ad configuration is updated in its own try, so an exception there does not stop the success
    // and failure routing below.
    try {
      AdConfig.updateUser(loginEvent.getUser());
      AdConfig.refreshConfig();
      // 更新早广告状态
      if (loginEvent.getUser().getPopUpAd() == 1) {
        MMKV.defaultMMKV().putInt("outside_attribution", loginEvent.getUser().getOutsideAttribution());
        if (loginEvent.getUser().getOutsideAttribution() == 2) {
          AdConfig.outsideAdEnabled = false;
        }
        com.zaldetia.tapswiftvpn.executor.PopUpAdExecutor.start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (loginEvent.isSuccess()) {
      isLogin = true;
      // Cancelling stops the 10 s countdown, so the timeout tip is not shown after a successful
      // login.
      if (mCountDownTimer != null) {
        mCountDownTimer.cancel();
      }
      LogUtil.logDebug(TAG, "登录成功");
      EventReportManager.reportEvent("api_login_success_67");
      // Routing order: a forced update takes precedence; otherwise an open ad when ads are
      // enabled; otherwise straight to HomeActivity. Only the last branch finishes this activity
      // here.
      if (VpnDataManager.getInstance().isForceUpdate()) {
        showForceUpdateDialog();
      } else if (VpnDataManager.getInstance().isAdEnabled()) {
        showOpenAdView();
      } else {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
      }
    } else {
      // The dialog is shown before isLogin is cleared, but the retry click can only happen later,
      // by which time the flag is false and startLoginTask proceeds.
      showLoginErrorDialog();
      isLogin = false;
      EventReportManager.reportEvent("api_login_fail_68");
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so later getIntent calls, including the one in onStart, see the
    // new intent's data.
    this.setIntent(intent);
    // Branch initialization
    try {
      // A new Branch session is forced only when the intent carries branch_force_new_session set
      // to true.
      if (VpnApplication.instance.isBranchEnable() && intent != null
          && intent.hasExtra("branch_force_new_session")
          && intent.getBooleanExtra("branch_force_new_session", false)) {
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Branch initialization
    try {
      if (VpnApplication.instance.isBranchEnable()) {
        // The session is built with the launching intent's data URI, or null when there is no
        // intent, and reports to branchReferralInitListener.
        Branch.sessionBuilder(this)
            .withCallback(branchReferralInitListener)
            .withData(this.getIntent() != null ? this.getIntent().getData() : null)
            .init();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Handles the Branch result in two independent steps. First it sets the referrer type to 1 when
   * the link was clicked. Then it uploads the link properties unless a server response to an
   * earlier upload has already been recorded.
   */
  private Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
    @Override public void onInitFinished(JSONObject linkProperties, BranchError error) {
      try {
        if (linkProperties != null) {
          if (linkProperties.has("+clicked_branch_link")) {
            Object object = linkProperties.get("+clicked_branch_link");
            // The +clicked_branch_link flag may arrive as a number, where non-zero means clicked,
            // or as a boolean; any other type leaves the referrer type unchanged.
            if (object instanceof Number) {
              if (((Number) object).intValue() != 0) {
                ReferrerPrefs.saveReferrerType(1);
              }
            } else if (object instanceof Boolean) {
              if ((Boolean) object) {
                ReferrerPrefs.saveReferrerType(1);
              }
            }
          }
        }
      } catch (Exception e) {
        try {
          e.printStackTrace();
        } catch (Exception e1) {
          e1.printStackTrace();
          return;
        }
      }
      try {
        LogUtil.logInfo(TAG, "onInitFinished linkProperties:" + linkProperties + "\nerror:" + error);
        // upload_branch is set once any HTTP response arrives, whatever its status, so later
        // sessions skip the upload. A network failure leaves it unset, and a later callback tries
        // again.
        if (MMKV.defaultMMKV().getBoolean("upload_branch", false)) {
          return;
        }
        RequestBody body = RequestBody.create(MediaType.parse(Constants.MediaTypeJson), linkProperties.toString());
        ApiClient.getCleanApi().uploadBranchClientAttribution(body).enqueue(new Callback<Response>() {
          @Override
          public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
            MMKV.defaultMMKV().putBoolean("upload_branch", true);
          }

          @Override
          public void onFailure(Call<Response> call, Throwable t) {

          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public void showLoginErrorDialog() {
    View view = View.inflate(this, R.layout.dialog_login_retry, null);
    // Non-cancelable, so the retry button is the only way for the user to dismiss it.
    AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
    Window window = alertDialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setBackgroundDrawableResource(R.drawable.bg_bottom_dialog);
    alertDialog.show();
    // Retry cancels the dialog and re-enters the login path, which also restarts the 10 s
    // countdown.
    view.findViewById(R.id.btn_retry).setOnClickListener(retryButton -> {
      alertDialog.cancel();
      startLoginTask();
      EventReportManager.reportEvent("loading_retry_click_3");
    });
    EventReportManager.reportEvent("loading_retry_show_2");
  }

  /**
   * Only forwards to startLoginTask; both onCreate and onActivityResult enter login through here.
   */
  private void requestPermission() {
    startLoginTask();
  }

  /**
   * Loads the native ad for the open screen. On success the ad goes to OpenAdActivity and on
   * failure the user goes to HomeActivity; in both cases this activity finishes.
   */
  private void showOpenAdView() {
    NativeAdCache.getInstance(this).loadAd("loading_open_ad_nat_1", new
        NativeAdCache.NativeAdLoadListener() {
          @Override
          public void onAdImpression() {

          }

          @Override
          public void onAdLoaded(NativeAdBase nativeAd) {
            nativeAd.setNativeOpenAd(true);
            // Set before startActivity so OpenAdActivity finds the ad in its static field when it
            // is created.
            OpenAdActivity.nativeAd = nativeAd;
            startActivity(new Intent(SplashActivity.this, OpenAdActivity.class));
            finish();
          }

          @Override
          public void onAdClicked() {

          }

          @Override
          public void onAdFailed(Error error) {
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
          }
        }, 10);
  }
}
