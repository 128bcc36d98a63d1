/*
 * Drives a play button through three phases tracked by isLoadAd: idle, loading within a 10 s
 * timeout, and a cooldown run by the ButtonProgress, whose end callback makes it idle again.
 * Settings read once from VpnDataManager decide whether a confirm prompt comes first and how long
 * the cooldown lasts. show must follow setVpnNode, because it reads the node to fill the counter.
 * Grants from the server then flow through onAdRewarded and updateUI back into that node and the
 * layout. dismiss tears down the timers, the loaders and the banner refresh.
 */
package com.zaldetia.tapswiftvpn.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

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
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.api.request.TemporaryVipRequest;
import com.zaldetia.tapswiftvpn.component.ButtonProgress;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.databinding.DialogVpnFreeTrialBinding;
import com.zaldetia.tapswiftvpn.models.TemporaryVip;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.utils.ToastUtils;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Dialog form of VpnFreeTrialActivity: the user watches ads until the server grants temporary VIP
 * on the node. The grant is written into the node the caller passed, so the caller sees it. The
 * buttons only call back; the caller dismisses the dialog after its own ad.
 * A tap plays a rewarded ad (an interstitial when none loads) within a 10 s timeout; a reward or
 * an interstitial impression asks the server for the grant, and the progress button then runs the
 * cooldown.
 */
public class VpnFreeTrialDialog extends Dialog {

    /**
     * Close outcomes for the caller, chosen by whether the node holds temporary VIP at the moment
     * close is tapped.
     */
    public interface FreeTrialDialogListener {
        void onCloseClick();

        void onSuccessCloseClick();
    }

    /**
     * In milliseconds. It is used both for the ad load timeout and for the shorter cooldown after
     * a failed load.
     */
    private static final int OVERTIME = 10 * 1000;
    private final Activity activity;
    private final DialogVpnFreeTrialBinding binding;
    private VpnNode vpnNode;
    private View.OnClickListener onConfirmListener;
    private FreeTrialDialogListener freeTrialDialogListener;
    /**
     * The cooldown length, fed to the progress button as value × 10 (the default 60 gives 600). It
     * is replaced by the configured value when one is set.
     */
    private int rewardedVideoInterval = 60;
    /**
     * A value of 1 makes a tap show a CommonDialog before any ad plays; any other value plays at
     * once.
     */
    private int playConfirm = 0;
    /**
     * The last remaining-time figure, from the loading timer or from the progress, quoted in the
     * toast when the user taps while busy.
     */
    private int surplusTime = 0;
    /**
     * True from a tap until the cooldown ends; while it is true, taps only show the wait toast.
     */
    private boolean isLoadAd = false;
    private CountDownTimer countDownTimer;
    private CountDownTimer bannerTimer;
    /**
     * Kept so a timed-out, superseded or dismissed load can be marked expired.
     */
    private RewardVideoLoader loader;
    private InterstitialLoader interLoader;

    public VpnFreeTrialDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogVpnFreeTrialBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        initPlay();
        binding.btnClose.setOnClickListener(v -> {
            EventReportManager.reportEvent("free_trial_close_click_62");
            // With no listener the button does nothing, and since the dialog can't be cancelled it
            // stays open.
            if (freeTrialDialogListener == null) return;
            // A grant, whether the node already held it at show or updateUI wrote it, picks the
            // success path.
            if (vpnNode != null && vpnNode.isTemporaryVip()) {
                freeTrialDialogListener.onSuccessCloseClick();
            } else {
                freeTrialDialogListener.onCloseClick();
            }
        });
        binding.btnConfirm.setOnClickListener(v -> {
            EventReportManager.reportEvent("free_trial_confirm_click_65");
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
        });
    }

    public void setVpnNode(VpnNode vpnNode) {
        this.vpnNode = vpnNode;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
    }

    public void setFreeTrialDialogListener(FreeTrialDialogListener listener) {
        this.freeTrialDialogListener = listener;
    }

    private void initPlay() {
        VpnDataManager dataManager = VpnDataManager.getInstance();
        // Each setting keeps its field default while its value is still null.
        if (dataManager.playConfirm.getValue() != null) {
            playConfirm = dataManager.playConfirm.getValue();
        }
        if (dataManager.rewardedVideoInterval.getValue() != null) {
            rewardedVideoInterval = dataManager.rewardedVideoInterval.getValue();
        }
        ButtonProgress progress = binding.playAdBtnProgress;
        // The max and the starting progress are the same interval × 10 value.
        progress.setMax(rewardedVideoInterval * 10);
        progress.setProgress(rewardedVideoInterval * 10);
        progress.setAnimatorProgressListener(new ButtonProgress.AnimatorProgressListener() {
            @Override
            public void onProgressStart() {
                isLoadAd = true;
            }

            @Override
            public void onProgressReset() {
                isLoadAd = false;
                binding.playAdWaitTimeText.setText("");
                progress.setProgress(rewardedVideoInterval * 10);
                binding.loadingImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressEnd() {
                // The cooldown is over: the button takes taps again, and the play icon that
                // startWait hid comes back.
                isLoadAd = false;
                binding.playAdWaitTimeText.setText("");
                binding.playAdTipsText.setText(R.string.dialog_play_ad_title);
                binding.loadingImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressUpdate(int remaining, int total) {
                binding.playAdWaitTimeText.setText("(" + remaining + "s)");
                surplusTime = remaining;
            }
        });
        binding.playAdLayout.setOnClickListener(v -> {
            if (isLoadAd) {
                // Busy or cooling down: nothing plays, and the toast shows the last remaining-time
                // figure.
                ToastUtils.showToast(activity, String.format(activity.getString(R.string.dialog_remove_ad_rewarded_time), surplusTime));
            } else if (playConfirm == 1) {
                CommonDialog dialog = new CommonDialog(activity, R.string.play_tips, R.string.play_msg, R.mipmap.ic_remove_ad);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                // Confirming in the prompt starts the same playAd path as a direct tap.
                dialog.setOnConfirmClickListener(view -> playAd());
                dialog.show();
            } else {
                playAd();
            }
        });
    }

    @Override
    public void show() {
        EventReportManager.reportEvent("free_trial_no_button_show_61");
        // The node must be set first. Its counts fill the counter, so a node at 1 of 2 reads "1 /
        // 2".
        int total = vpnNode.getTotalAdCount();
        binding.tvAdCount.setText(vpnNode.getCurrentAdCount() + " / " + total);
        // A total of 0 would read as "0 ads"; the text shows 2, as the activity does.
        binding.playCountTryText.setText(String.format(activity.getString(R.string.dialog_ad_target), total == 0 ? 2 : total));
        // A node that already holds the trial opens straight on the confirm layout, while the
        // banner still loads.
        updateLayout(vpnNode.isTemporaryVip());
        showBanner();
        super.show();
    }

    /**
     * The banner above the play button, with a 10 s "loading" label that any banner callback but
     * close ends early.
     */
    private void showBanner() {
        bannerTimer = new CountDownTimer(OVERTIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, floored: 9,400 ms left shows (9).
                binding.loadingBannerAdTipsText.setText(activity.getString(R.string.dialog_loading_ad_title) + "(" + millisUntilFinished / 1000 + ")...");
                binding.loadingBannerAdTipsText.setVisibility(View.VISIBLE);
                binding.loadingBannerAdTipsLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                hideBannerTips();
            }
        };
        binding.bannerContainer.setVisibility(View.VISIBLE);
        // The refresh interval comes from RuleManager. dismiss stops the refresh only if this
        // method ran.
        binding.bannerContainer.setAutoRefresh(true);
        binding.bannerContainer.setRefreshTime(RuleManager.getInstance().getRefreshInterval());
        binding.bannerContainer.loadBannerAd("link_trial_windows_top_ad_nat_82", "link_trial_windows_top_ad_ban_83", new AdEventListener() {
            @Override
            public void onAdLoaded() {
                hideBannerTips();
            }

            @Override
            public void onAdLoadFail(Error error) {
                hideBannerTips();
            }

            @Override
            public void onAdImpression() {
                hideBannerTips();
            }

            @Override
            public void onAdClick() {
                hideBannerTips();
            }
        });
        bannerTimer.start();
    }

    private void hideBannerTips() {
        // Any of the four callbacks or the timer's end can land here, more than once; cancelling a
        // finished timer has no effect.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        binding.loadingBannerAdTipsText.setVisibility(View.GONE);
        binding.loadingBannerAdTipsLine.setVisibility(View.GONE);
    }

    private void playAd() {
        isLoadAd = true;
        EventReportManager.reportEvent("free_trial_play_a_ad_click_63");
        binding.playAdBtnProgress.setValues(rewardedVideoInterval * 10, OVERTIME);
        if (loader != null) {
            loader.markExpired();
        }
        binding.playAdTipsText.setText(R.string.dialog_loading_ad_title);
        binding.loadingImg.setImageResource(R.mipmap.ic_loading);
        binding.loadingImg.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_rotate_forever));
        // One timeout for the whole chain. It keeps running when the rewarded ad fails and the
        // interstitial is tried, so both together get 10 s.
        countDownTimer = new CountDownTimer(OVERTIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.playAdWaitTimeText.setText("(" + millisUntilFinished / 1000 + "s)");
                surplusTime = (int) (millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                expireLoaders();
                resetPlayButton();
                ToastUtils.showToast(activity, activity.getString(R.string.dialog_remove_ad_toast));
                startWait(OVERTIME);
            }
        }.start();
        loader = RewardVideoAdCache.getInstance(activity).showAd("link_trial_windows_play_button_rew_87", activity, new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                // Loaded in time: the timeout is cancelled and the full cooldown starts while the
                // ad plays.
                cancelTimeout();
                startWait(0);
            }

            @Override
            public void onAdLoadFail(Error error) {
                // Falls back to an interstitial without touching the running timeout.
                showInterstitial();
            }

            @Override
            public void onRewarded() {
                // Only the reward, not the load, asks the server for the grant.
                onAdRewarded();
            }
        }, 10);
    }

    private void showInterstitial() {
        interLoader = InterstitialAdManager.getInstance(activity).showAd("link_trial_windows_play_button_int_86", activity, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                cancelTimeout();
                startWait(0);
            }

            @Override
            public void onAdLoadFail(Error error) {
                // Unlike the rewarded path, a failed interstitial stops the progress and ends the
                // attempt at once with the short cooldown, before the timeout fires.
                cancelTimeout();
                binding.playAdBtnProgress.stopProgress();
                resetPlayButton();
                ToastUtils.showToast(activity, activity.getString(R.string.dialog_remove_ad_toast));
                startWait(OVERTIME);
            }

            @Override
            public void onAdImpression() {
                // For an interstitial, the impression stands in for the reward.
                onAdRewarded();
            }
        }, 10);
    }

    private void resetPlayButton() {
        binding.loadingImg.clearAnimation();
        binding.loadingImg.setImageResource(R.mipmap.ic_ad_play);
        binding.playAdTipsText.setText(R.string.dialog_play_ad_title);
    }

    /**
     * Cooldown: the full interval after an ad loaded (time 0), or time ms after a failure.
     */
    private void startWait(int time) {
        // Set again here because the timeout path arrives after resetPlayButton, and taps must
        // stay blocked until the progress reports its end.
        isLoadAd = true;
        binding.playAdTipsText.setText(R.string.dialog_remove_ad_next_please_wait);
        // After a failure, startWait gets OVERTIME (10,000) as the remaining time on the interval
        // × 10 scale. After a load it gets 0, and the whole interval is set.
        if (time > 0) {
            binding.playAdBtnProgress.setRemainingTime(rewardedVideoInterval * 10, time);
        } else {
            binding.playAdBtnProgress.setValues(rewardedVideoInterval * 10);
        }
        binding.loadingImg.clearAnimation();
        binding.loadingImg.setImageResource(R.mipmap.ic_ad_play);
        // Hidden for the cooldown; onProgressEnd and onProgressReset show it again.
        binding.loadingImg.setVisibility(View.GONE);
    }

    private void cancelTimeout() {
        // Cancels only the newest timeout, the one playAd stored last.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void expireLoaders() {
        if (loader != null) {
            loader.markExpired();
        }
        if (interLoader != null) {
            interLoader.markExpired();
        }
    }

    /**
     * Called when a rewarded ad grants its reward or an interstitial is shown.
     */
    private void onAdRewarded() {
        TemporaryVipRequest request = new TemporaryVipRequest();
        request.setNodeId(vpnNode.getId());
        VpnApiClient.getInstance().getVpnApi().temporaryVip(request.toRequestBody()).enqueue(new Callback<Response<TemporaryVip>>() {
            @Override
            public void onResponse(Call<Response<TemporaryVip>> call, retrofit2.Response<Response<TemporaryVip>> response) {
                // Only an HTTP 200 whose body carries data updates the screen; any other answer
                // leaves the counter and the layout as they were.
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null && response.body().getData() != null) {
                    updateUI(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<Response<TemporaryVip>> call, Throwable t) {
            }
        });
    }

    private void updateUI(TemporaryVip temporaryVip) {
        // Every grant answer adds one watched ad, capped at the total: 1 / 2 becomes 2 / 2, and 2
        // / 2 stays.
        if (vpnNode.getCurrentAdCount() < vpnNode.getTotalAdCount()) {
            vpnNode.setCurrentAdCount(vpnNode.getCurrentAdCount() + 1);
        }
        binding.tvAdCount.setText(vpnNode.getCurrentAdCount() + " / " + vpnNode.getTotalAdCount());
        if (temporaryVip.isTemporaryVip()) {
            // The three grant fields are copied only on a grant; a refused answer leaves the
            // node's earlier values.
            vpnNode.setTemporaryVip(true);
            vpnNode.setTemporaryVipTimestamp(temporaryVip.getTemporaryVipTimestamp());
            vpnNode.setRemainingSeconds(temporaryVip.getRemainingSeconds());
        }
        // Follows the server's answer each time, so a refused answer keeps the ad controls
        // visible.
        updateLayout(temporaryVip.isTemporaryVip());
    }

    /**
     * A granted trial swaps the ad controls for the confirm layout.
     */
    private void updateLayout(boolean granted) {
        int ads = granted ? View.GONE : View.VISIBLE;
        binding.canFreeTrialLayout.setVisibility(granted ? View.VISIBLE : View.GONE);
        binding.btnConfirm.setVisibility(granted ? View.VISIBLE : View.GONE);
        binding.playAdCountLayout.setVisibility(ads);
        binding.adShowTipsText.setVisibility(ads);
        binding.playAdLayout.setVisibility(ads);
    }

    @Override
    public void dismiss() {
        // Stops the load timeout, whose onFinish would otherwise toast and start a cooldown after
        // close, and marks both loaders expired.
        cancelTimeout();
        expireLoaders();
        // bannerTimer is set only by show, so the banner calls are skipped when the dialog was
        // never shown.
        if (bannerTimer != null) {
            bannerTimer.cancel();
            binding.bannerContainer.stopRefresh();
            binding.bannerContainer.pauseAd();
        }
        super.dismiss();
    }
}
