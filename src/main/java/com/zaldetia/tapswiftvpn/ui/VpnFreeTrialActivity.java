/*
 * Runs the free-trial screen where the user watches ads to earn temporary VIP on the VpnNode
 * passed as "vpn_node". A tap on the play area goes through playAd to showRewardVideo, which
 * starts a ten-second timeout and a rewarded-video load, and falls back to an interstitial if that
 * load fails. A reward or an interstitial impression calls getTemporaryVip, and updateUI applies
 * the server's reply. The isLoadAd flag, surplusTime and the countDownTimer field are shared by
 * the tap handler, the ButtonProgress cooldown callbacks and the ad listeners. Close and confirm
 * each post a VpnFreeTrialEvent on EventBus and finish.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.adlibrary.interstitial.InterstitialLoader;
import com.zaldetia.adlibrary.rewardvideoad.RewardAdListener;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdCache;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoLoader;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapbaselib.utils.StatusBarUtil;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.api.request.TemporaryVipRequest;
import com.zaldetia.tapswiftvpn.base.BaseActivity;
import com.zaldetia.tapswiftvpn.component.BannerContainerView;
import com.zaldetia.tapswiftvpn.component.ButtonProgress;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.TemporaryVip;
import com.zaldetia.tapswiftvpn.models.VpnFreeTrialEvent;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.ui.dialog.CommonDialog;
import com.zaldetia.tapswiftvpn.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;

public class VpnFreeTrialActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = VpnFreeTrialActivity.class.getSimpleName();
    public ButtonProgress playAdBtnProgress;
    /**
     * Seconds left in the current wait. Both the reward timeout ticks and ButtonProgress updates
     * write it, and the toast shows it when the play area is tapped while busy.
     */
    public int surplusTime = 0;
    /**
     * Set when a load starts or ButtonProgress starts, and cleared by its reset or end callbacks.
     * While it is set, taps on the play area only report surplusTime.
     */
    public boolean isLoadAd = false;
    /**
     * Milliseconds for the reward-ad load countdown and the banner loading tip, also passed to
     * ButtonProgress as overtime. 10000 gives a ten-second countdown.
     */
    public final int OVERTIME = 10000;
    /**
     * Reward-ad load timeout, kept in a field so the ad-load callbacks can cancel it once an ad
     * arrives. showBanner uses its own local timer instead.
     */
    private CountDownTimer countDownTimer;
    /**
     * A value of 1 shows a confirmation dialog before each ad, and any other value plays the ad
     * directly. It is read once from VpnDataManager in initView and stays 0 when unset.
     */
    public int playConfirm = 0;
    private TextView tvAdCount;
    private TextView tvAdCounts;
    private TextView playAdTipsText;
    private ImageView loadingImg;
    private LinearLayout playAdCountLayout;
    private ImageView closeBtn;
    private CardView playAdLayout;
    /**
     * Pending rewarded-video load. A new load marks the previous one expired first, and onStop and
     * the timeout also mark it expired.
     */
    public RewardVideoLoader loader;
    /**
     * Interstitial load, started only as the fallback when the rewarded video fails to load.
     */
    public InterstitialLoader interLoader;
    private AppCompatButton btnConfirm;
    private LinearLayout canFreeTrialLayout;
    private VpnNode selectedVpnNode;
    private TextView playAdWaitTimeText;
    private TextView play_count_try_text;
    private TextView ad_show_tips_text;
    /**
     * Cooldown setting from VpnDataManager, 60 when unset. ButtonProgress always receives it
     * multiplied by ten.
     */
    public int rewardedVideoInterval;
    private AppCompatTextView loadingBannerAdTipsText;
    private View loadingBannerAdTipsLine;

    /**
     * Both buttons post a VpnFreeTrialEvent and finish the screen. Type 0 marks a close and
     * carries only the node's temporary VIP flag. Type 1 marks a confirm and also carries the
     * remaining seconds and timestamp that updateUI copied into selectedVpnNode.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        VpnFreeTrialEvent remoteEvent;
        switch (v.getId()) {
            case R.id.btn_close:
                EventReportManager.reportEvent("free_trial_close_click_62");
                remoteEvent = new VpnFreeTrialEvent();
                remoteEvent.setType(0);
                remoteEvent.setTemporaryVip(selectedVpnNode.isTemporaryVip());
                EventBus.getDefault().post(remoteEvent);
                finish();
                break;
            case R.id.btn_confirm:
                EventReportManager.reportEvent("free_trial_confirm_click_65");
                remoteEvent = new VpnFreeTrialEvent();
                remoteEvent.setTemporaryVip(selectedVpnNode.isTemporaryVip());
                remoteEvent.setRemainingSeconds(selectedVpnNode.getRemainingSeconds());
                remoteEvent.setTemporaryVipTimestamp(selectedVpnNode.getTemporaryVipTimestamp());
                remoteEvent.setType(1);
                EventBus.getDefault().post(remoteEvent);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activity is set before super.onCreate, and the later toasts and ad loads pass it as
        // their context.
        activity = this;
        StatusBarUtil.makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_free_trial);
        // Nothing checks this for null, and every later step dereferences it, so callers must
        // supply a VpnNode under "vpn_node".
        selectedVpnNode = (VpnNode) getIntent().getSerializableExtra("vpn_node");
        initView();
        initEvent();
        EventReportManager.reportEvent("free_trial_no_button_show_61");

        // Shows progress as current over total, e.g. 1 / 3. updateUI rewrites it after each
        // granted ad.
        tvAdCount.setText(selectedVpnNode.getCurrentAdCount() + " / " + selectedVpnNode.getTotalAdCount());
        showBanner("link_trial_windows_top_ad_nat_82", "link_trial_windows_top_ad_ban_83");
        try {
            String format = getResources().getString(R.string.dialog_ad_target);
            int totalAdCount = selectedVpnNode.getTotalAdCount();
            // A total of 0 is shown as 2 in the target text only. The node's own count is
            // unchanged, so the counter above can still read 0 / 0.
            if (totalAdCount == 0) {
                totalAdCount = 2;
            }
            play_count_try_text.setText(String.format(format, totalAdCount));
        } catch (Exception ex) {
            // Used if the resource lookup or the formatting with the integer argument throws.
            play_count_try_text.setText(R.string.dialog_ad_target_err);
        }
    }


    /**
     * Wires the play area and the ButtonProgress callbacks. Only the reset and end callbacks clear
     * isLoadAd, so without them the play area would stay in its busy state.
     */
    private void initEvent() {
        playAdLayout.setOnClickListener(v -> {
            // During a load or cooldown the tap only toasts the remaining seconds; e.g. a
            // surplusTime of 7 fills the format with 7.
            if (isLoadAd) {
                try {
                    String format = getResources().getString(R.string.dialog_remove_ad_rewarded_time);
                    ToastUtils.showToast(activity, String.format(format, surplusTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (playConfirm == 1) {
                    showPlayConfirmDialog();
                } else {
                    playAd();
                }
            }
        });

        playAdBtnProgress.setAnimatorProgressListener(new ButtonProgress.AnimatorProgressListener() {
            @Override
            public void onProgressReset() {
                // Refills the progress to rewardedVideoInterval * 10, which is 600 for the default
                // of 60, and shows the play icon again.
                isLoadAd = false;
                playAdWaitTimeText.setText("");
                playAdBtnProgress.setProgress(rewardedVideoInterval * 10);
                loadingImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressEnd() {
                // Cooldown over: the play area becomes usable again and the title returns to the
                // play prompt.
                isLoadAd = false;
                playAdWaitTimeText.setText("");
                playAdTipsText.setText(R.string.dialog_play_ad_title);
                loadingImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressUpdate(int time,int overtime) {
                playAdWaitTimeText.setText("(" + time + "s)");
                surplusTime = time;
            }

            @Override
            public void onProgressStart() {
                isLoadAd = true;
            }
        });
    }

    private void playAd() {
        // The flag is set before loading so a second tap during the load cannot start another one.
        isLoadAd = true;
        playAdBtnProgress.setValues(rewardedVideoInterval * 10, OVERTIME);
        // This callback restores the play icon and title. It runs on timeout, when the fallback
        // interstitial fails, and when the rewarded ad is clicked or closed.
        showRewardVideo(() -> {
            loadingImg.clearAnimation();
            loadingImg.setImageResource(R.mipmap.ic_ad_play);
            loadingImg.invalidate();
            playAdTipsText.setText(R.string.dialog_play_ad_title);
        });
        EventReportManager.reportEvent("free_trial_play_a_ad_click_63");
    }


    /**
     * 显示自动刷新横幅广告
     */
    private void showAutoRefreshBannerAd(String nativePositionId, String bannerPositionId, AdEventListener adEventListener) {
        // If the layout has no banner container, the listener is never called and the loading tip
        // hides only when its own timer finishes.
        BannerContainerView bannerContainerView = findViewById(R.id.banner_container);
        if (bannerContainerView != null) {
            bannerContainerView.setVisibility(View.VISIBLE);
            bannerContainerView.setAutoRefresh(true);
            bannerContainerView.setRefreshTime(RuleManager.getInstance().getRefreshInterval());
            LogUtil.logDebug("showAutoRefreshBannerAd", "getRefreshInterval" + RuleManager.getInstance().getRefreshInterval());
            bannerContainerView.loadBannerAd(nativePositionId, bannerPositionId, adEventListener);
        }
    }

    /**
     * Shows a loading tip with a ten-second countdown while the banner loads. The tip disappears
     * when the ad loads, fails or is clicked, or when the countdown ends, whichever comes first.
     */
    private void showBanner(String nativePositionId, String bannerPositionId) {
        // Local timer, separate from the countDownTimer field, so the reward-ad callbacks never
        // cancel it.
        CountDownTimer countDownTimer = new CountDownTimer(OVERTIME, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                String text = getResources().getString(R.string.dialog_loading_ad_title);
                // Ticks arrive every second, and integer division turns 7400 ms left into
                // "(7)...".
                loadingBannerAdTipsText.setText(text + "(" + millisUntilFinished / 1000 + ")" + "...");
                loadingBannerAdTipsText.setVisibility(View.VISIBLE);
                loadingBannerAdTipsLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                loadingBannerAdTipsText.setVisibility(View.GONE);
                loadingBannerAdTipsLine.setVisibility(View.GONE);
            }
        };

        showAutoRefreshBannerAd(nativePositionId, bannerPositionId, new AdEventListener() {
            @Override
            public void onAdLoadFail(Error error) {
                countDownTimer.cancel();
                loadingBannerAdTipsText.setVisibility(View.GONE);
                loadingBannerAdTipsLine.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                countDownTimer.cancel();
                loadingBannerAdTipsText.setVisibility(View.GONE);
                loadingBannerAdTipsLine.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClick() {
                loadingBannerAdTipsText.setVisibility(View.GONE);
                loadingBannerAdTipsLine.setVisibility(View.GONE);
            }

            @Override
            public void onAdClose() {
            }
        });
        countDownTimer.start();
    }


    /**
     * Fallback when the rewarded video fails. A loaded interstitial cancels the shared timeout and
     * starts the cooldown, and its impression, not a reward, triggers getTemporaryVip. A failed
     * load stops the progress, restores the play button through callback and starts the cooldown
     * with OVERTIME.
     */
    private void showInterstitial(String nativePositionId, Runnable callback) {
        interLoader = InterstitialAdManager.getInstance(activity).loadAd(nativePositionId, activity, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                removeBanner();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                LogUtil.logDebug(TAG, "onAdLoaded()");
                startWaitAnim();
            }

            @Override
            public void onAdLoadFail(Error error) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                LogUtil.logDebug(TAG, "showInterstitialAd-->onAdFailedToLoad()");
                playAdBtnProgress.stopProgress();
                callback.run();
                ToastUtils.showToast(activity, getResources().getString(R.string.dialog_remove_ad_toast));
                startWaitAnim(OVERTIME);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdImpression() {
                LogUtil.logDebug(TAG, "onUserEarnedReward()");
                getTemporaryVip();
            }

            @Override
            public void onAdClose() {
            }
        }, 10);
    }

    /**
     * Used when playConfirm is 1; the ad starts only from the dialog's confirm button.
     */
    private void showPlayConfirmDialog() {
        CommonDialog dialog = new CommonDialog(activity, R.string.play_tips, R.string.play_msg, R.mipmap.ic_remove_ad);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        dialog.setOnConfirmClickListener(view -> playAd());
        dialog.show();
    }

    /**
     * Spins the view about its centre: 3600 degrees over 10000 ms is ten linear turns, one per
     * second, matching the ten-second OVERTIME. The callers clear it when they swap the icon, and
     * it also clears itself on end.
     */
    private void startAnimRoute(View view) {
        RotateAnimation anim = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(10000);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(10);
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Binds the views and reads the two settings from VpnDataManager. It must run before initEvent
     * and before anything uses the views or rewardedVideoInterval.
     */
    private void initView() {
        closeBtn = findViewById(R.id.btn_close);
        playAdCountLayout = findViewById(R.id.play_ad_count_layout);
        canFreeTrialLayout = findViewById(R.id.can_free_trial_layout);
        ad_show_tips_text = findViewById(R.id.ad_show_tips_text);
        loadingImg = findViewById(R.id.loading_img);
        playAdLayout = findViewById(R.id.play_ad_layout);
        playAdBtnProgress = findViewById(R.id.play_ad_btn_progress);
        tvAdCount = findViewById(R.id.tv_ad_count);
        tvAdCounts = findViewById(R.id.tv_ad_counts);
        playAdTipsText = findViewById(R.id.play_ad_tips_text);
        btnConfirm = findViewById(R.id.btn_confirm);
        playAdWaitTimeText = findViewById(R.id.play_ad_wait_time_text);
        play_count_try_text = findViewById(R.id.play_count_try_text);
        loadingBannerAdTipsText = findViewById(R.id.loading_banner_ad_tips_text);
        loadingBannerAdTipsLine = findViewById(R.id.loading_banner_ad_tips_line);

        closeBtn.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        if (VpnDataManager.getInstance().playConfirm.getValue() != null) {
            playConfirm = VpnDataManager.getInstance().playConfirm.getValue();
        }
        if (VpnDataManager.getInstance().rewardedVideoInterval.getValue() != null) {
            rewardedVideoInterval = VpnDataManager.getInstance().rewardedVideoInterval.getValue();
        } else {
            rewardedVideoInterval = 60;
        }
        // Max and current progress both start full, e.g. 600 for the default interval of 60.
        playAdBtnProgress.setMax(rewardedVideoInterval * 10);
        playAdBtnProgress.setProgress(rewardedVideoInterval * 10);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the spinner and marks any pending rewarded or interstitial load expired when the
        // screen leaves the foreground.
        loadingImg.clearAnimation();
        if (loader != null) {
            loader.markExpired();
        }
        if (interLoader != null) {
            interLoader.markExpired();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reward-ad timeout is cancelled with the screen, so it neither holds it nor touches
        // its views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs a spinner and a ten-second timeout alongside the rewarded-video load. If the ad loads,
     * the timer is cancelled and the cooldown starts. If the timeout fires first, both loaders are
     * expired and the cooldown starts with OVERTIME. Earning the reward calls getTemporaryVip, and
     * a load failure hands over to showInterstitial with the same callback.
     */
    public void showRewardVideo(Runnable callback) {
        LogUtil.logDebug(TAG, "开始加载激励视频-》");
        if (loader != null) {
            loader.markExpired();
        }
        playAdTipsText.setText(R.string.dialog_loading_ad_title);
        loadingImg.setImageResource(R.mipmap.ic_loading);
        startAnimRoute(loadingImg);

        countDownTimer = new CountDownTimer(OVERTIME, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                playAdWaitTimeText.setText("(" + millisUntilFinished / 1000 + "s)");
                // With 9999 ms left, integer division gives 9 for both the label and surplusTime.
                surplusTime = (int) (millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (loader != null) {
                    loader.markExpired();
                }
                if (interLoader != null) {
                    interLoader.markExpired();
                }
                // On timeout, callback restores the play icon and title before the toast and the
                // cooldown.
                callback.run();
                ToastUtils.showToast(activity, getResources().getString(R.string.dialog_remove_ad_toast));
                playAdWaitTimeText.setText("");
                startWaitAnim(OVERTIME);
            }
        };
        countDownTimer.start();

       loader = RewardVideoAdCache.getInstance(activity).loadAd("link_trial_windows_play_button_rew_87", activity, new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                removeBanner();
                LogUtil.logDebug(TAG, "onAdLoaded");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The timeout label is cleared because the countdown it showed has been cancelled.
                playAdWaitTimeText.setText("");
                startWaitAnim();
            }

            @Override
            public void onRewarded() {
                getTemporaryVip();
                EventReportManager.reportEvent("free_trial_ad_loading_please_wait_click_64");
            }

            @Override
            public void onAdClick() {
                // Clicking or closing the ad restores the play icon and title through callback.
                callback.run();
            }

            @Override
            public void onAdClose() {
                callback.run();
            }

            @Override
            public void onAdLoadFail(Error error) {
                LogUtil.logDebug(TAG, "onAdFailedToLoad");
                // 激励视频加载失败时改用插屏广告
                showInterstitial("link_trial_windows_play_button_int_86",callback);
            }

            @Override
            public void onAdImpression() {
            }
        }, 10);
    }

    /**
     * Cooldown after an ad loaded: sets the busy flag, shows the waiting text, and stops and hides
     * the spinner. ButtonProgress's reset or end callbacks later clear isLoadAd.
     */
    private void startWaitAnim() {
        isLoadAd = true;
        playAdTipsText.setText(R.string.dialog_remove_ad_next_please_wait);
        playAdBtnProgress.setValues(rewardedVideoInterval * 10);
        loadingImg.clearAnimation();
        loadingImg.setImageResource(R.mipmap.ic_ad_play);
        loadingImg.invalidate();
        loadingImg.setVisibility(View.GONE);
    }

    /**
     * Same cooldown as startWaitAnim(), used after a timeout or failed load. Here the progress is
     * set through setRemainingTime with the overtime value instead of setValues.
     */
    private void startWaitAnim(int overtime) {
        isLoadAd = true;
        playAdTipsText.setText(R.string.dialog_remove_ad_next_please_wait);
        playAdBtnProgress.setRemainingTime(rewardedVideoInterval * 10, overtime);
        loadingImg.clearAnimation();
        loadingImg.setImageResource(R.mipmap.ic_ad_play);
        loadingImg.invalidate();
        loadingImg.setVisibility(View.GONE);
    }

    /**
     * Asks the server for temporary VIP on the selected node after an ad counted. Only an HTTP 200
     * reply with non-null data reaches updateUI. A null body throws into the catch, and a network
     * failure is ignored, so the counters stay unchanged in both cases.
     */
    private void getTemporaryVip() {
        playAdLayout.setEnabled(true);
        TemporaryVipRequest request = new TemporaryVipRequest();
        request.setNodeId(selectedVpnNode.getId());
        VpnApiClient.getInstance().getVpnApi().temporaryVip(request.toRequestBody()).enqueue(new Callback<Response<TemporaryVip>>() {
            @Override
            public void onResponse(Call<Response<TemporaryVip>> call, retrofit2.Response<Response<TemporaryVip>> responseResponse) {
                try {
                    if (responseResponse.code() == HttpURLConnection.HTTP_OK) {
                        TemporaryVip vip = responseResponse.body().getData();
                        LogUtil.logInfo(TAG, "temporaryVip");
                        if (vip != null) {
                            updateUI(vip);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logInfo(TAG, "Exception");
                }
            }

            @Override
            public void onFailure(Call<Response<TemporaryVip>> call, Throwable t) {
            }
        });
    }

    /**
     * Counts the granted ad, capped at the total; e.g. 2 of 3 becomes 3 of 3 and stays there on
     * later calls. When the server grants VIP, the ad controls give way to the confirm button.
     */
    private void updateUI(TemporaryVip temporaryVip) {
        if (selectedVpnNode.getCurrentAdCount() < selectedVpnNode.getTotalAdCount()) {
            selectedVpnNode.setCurrentAdCount(selectedVpnNode.getCurrentAdCount() + 1);
        }
        tvAdCount.setText(selectedVpnNode.getCurrentAdCount() + " / " + selectedVpnNode.getTotalAdCount());
        tvAdCounts.setText(selectedVpnNode.getCurrentAdCount() + " / " + selectedVpnNode.getTotalAdCount());
        if (temporaryVip.isTemporaryVip()) {
            canFreeTrialLayout.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.VISIBLE);
            playAdCountLayout.setVisibility(View.GONE);
            ad_show_tips_text.setVisibility(View.GONE);
            playAdLayout.setVisibility(View.GONE);
            // The VIP state is copied into selectedVpnNode so the confirm branch of onClick can
            // post it.
            selectedVpnNode.setTemporaryVip(temporaryVip.isTemporaryVip());
            selectedVpnNode.setTemporaryVipTimestamp(temporaryVip.getTemporaryVipTimestamp());
            selectedVpnNode.setRemainingSeconds(temporaryVip.getRemainingSeconds());
        } else {
            playAdCountLayout.setVisibility(View.VISIBLE);
            ad_show_tips_text.setVisibility(View.VISIBLE);
            playAdLayout.setVisibility(View.VISIBLE);
            canFreeTrialLayout.setVisibility(View.GONE);
        }
        // showBannerAd is called with the same top positions after every update.
        showBannerAd("link_trial_windows_top_ad_nat_82", "link_trial_windows_top_ad_ban_83");
    }

}
