package com.zaldetia.tapswiftvpn.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.adlibrary.interstitial.InterstitialLoader;
import com.zaldetia.adlibrary.rewardvideoad.RewardAdListener;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdCache;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoLoader;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.component.BannerContainerView;
import com.zaldetia.tapswiftvpn.component.ButtonProgress;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.utils.ToastUtils;

/**
 * The "watch ads" flow shared by the dialog forms of RemoveAdActivity and VpnFreeTrialActivity:
 * a tap plays a rewarded ad (an interstitial when none loads) within a 10 s timeout, a reward or
 * an interstitial impression calls onAdRewarded, and the progress button then runs the cooldown.
 */
abstract class AdPlayDialog extends Dialog {

    private static final int OVERTIME = 10 * 1000;
    protected final Activity activity;
    private View playAdLayout;
    private ButtonProgress progress;
    private ImageView loadingImg;
    private TextView playAdTipsText;
    private TextView playAdWaitTimeText;
    private BannerContainerView bannerContainer;
    private View loadingBannerAdTipsText;
    private View loadingBannerAdTipsLine;
    private String rewardId, interstitialId;
    private int rewardedVideoInterval = 60;
    private int playConfirm = 0;
    private int surplusTime = 0;
    private boolean isLoadAd = false;
    private CountDownTimer countDownTimer;
    private CountDownTimer bannerTimer;
    private RewardVideoLoader loader;
    private InterstitialLoader interLoader;

    AdPlayDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    void initPlay(View playAdLayout, ButtonProgress progress, ImageView loadingImg, TextView playAdTipsText,
                  TextView playAdWaitTimeText, String rewardId, String interstitialId) {
        this.playAdLayout = playAdLayout;
        this.progress = progress;
        this.loadingImg = loadingImg;
        this.playAdTipsText = playAdTipsText;
        this.playAdWaitTimeText = playAdWaitTimeText;
        this.rewardId = rewardId;
        this.interstitialId = interstitialId;
        VpnDataManager dataManager = VpnDataManager.getInstance();
        if (dataManager.playConfirm.getValue() != null) {
            playConfirm = dataManager.playConfirm.getValue();
        }
        if (dataManager.rewardedVideoInterval.getValue() != null) {
            rewardedVideoInterval = dataManager.rewardedVideoInterval.getValue();
        }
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
                playAdWaitTimeText.setText("");
                progress.setProgress(rewardedVideoInterval * 10);
                loadingImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressEnd() {
                isLoadAd = false;
                playAdWaitTimeText.setText("");
                playAdTipsText.setText(R.string.dialog_play_ad_title);
                loadingImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressUpdate(int remaining, int total) {
                playAdWaitTimeText.setText("(" + remaining + "s)");
                surplusTime = remaining;
            }
        });
        playAdLayout.setOnClickListener(v -> {
            if (isLoadAd) {
                ToastUtils.showToast(activity, String.format(activity.getString(R.string.dialog_remove_ad_rewarded_time), surplusTime));
            } else if (playConfirm == 1) {
                CommonDialog dialog = new CommonDialog(activity, R.string.play_tips, R.string.play_msg, R.mipmap.ic_remove_ad);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                dialog.setOnConfirmClickListener(view -> playAd());
                dialog.show();
            } else {
                playAd();
            }
        });
    }

    /**
     * The banner above the play button, with a 10 s "loading" label that any banner callback but
     * close ends early.
     */
    void showBanner(BannerContainerView bannerContainer, View tipsText, View tipsLine, String nativeId, String bannerId) {
        this.bannerContainer = bannerContainer;
        this.loadingBannerAdTipsText = tipsText;
        this.loadingBannerAdTipsLine = tipsLine;
        bannerTimer = new CountDownTimer(OVERTIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ((TextView) tipsText).setText(activity.getString(R.string.dialog_loading_ad_title) + "(" + millisUntilFinished / 1000 + ")...");
                tipsText.setVisibility(View.VISIBLE);
                tipsLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                hideBannerTips();
            }
        };
        bannerContainer.setVisibility(View.VISIBLE);
        bannerContainer.setAutoRefresh(true);
        bannerContainer.setRefreshTime(RuleManager.getInstance().getRefreshInterval());
        bannerContainer.loadBannerAd(nativeId, bannerId, new AdEventListener() {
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
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        loadingBannerAdTipsText.setVisibility(View.GONE);
        loadingBannerAdTipsLine.setVisibility(View.GONE);
    }

    /**
     * Called when a rewarded ad grants its reward or an interstitial is shown.
     */
    abstract void onAdRewarded();

    void onPlayClick() {
    }

    private void playAd() {
        isLoadAd = true;
        onPlayClick();
        progress.setValues(rewardedVideoInterval * 10, OVERTIME);
        if (loader != null) {
            loader.markExpired();
        }
        playAdTipsText.setText(R.string.dialog_loading_ad_title);
        loadingImg.setImageResource(R.mipmap.ic_loading);
        loadingImg.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_rotate_forever));
        countDownTimer = new CountDownTimer(OVERTIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                playAdWaitTimeText.setText("(" + millisUntilFinished / 1000 + "s)");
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
        loader = RewardVideoAdCache.getInstance(activity).showAd(rewardId, activity, new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                cancelTimeout();
                startWait(0);
            }

            @Override
            public void onAdLoadFail(Error error) {
                showInterstitial();
            }

            @Override
            public void onRewarded() {
                onAdRewarded();
            }
        }, 10);
    }

    private void showInterstitial() {
        interLoader = InterstitialAdManager.getInstance(activity).showAd(interstitialId, activity, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                cancelTimeout();
                startWait(0);
            }

            @Override
            public void onAdLoadFail(Error error) {
                cancelTimeout();
                progress.stopProgress();
                resetPlayButton();
                ToastUtils.showToast(activity, activity.getString(R.string.dialog_remove_ad_toast));
                startWait(OVERTIME);
            }

            @Override
            public void onAdImpression() {
                onAdRewarded();
            }
        }, 10);
    }

    private void resetPlayButton() {
        loadingImg.clearAnimation();
        loadingImg.setImageResource(R.mipmap.ic_ad_play);
        playAdTipsText.setText(R.string.dialog_play_ad_title);
    }

    /**
     * Cooldown: the full interval after an ad loaded (time 0), or time ms after a failure.
     */
    private void startWait(int time) {
        isLoadAd = true;
        playAdTipsText.setText(R.string.dialog_remove_ad_next_please_wait);
        if (time > 0) {
            progress.setValues2(rewardedVideoInterval * 10, time);
        } else {
            progress.setValues(rewardedVideoInterval * 10);
        }
        loadingImg.clearAnimation();
        loadingImg.setImageResource(R.mipmap.ic_ad_play);
        loadingImg.setVisibility(View.GONE);
    }

    private void cancelTimeout() {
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

    @Override
    public void dismiss() {
        cancelTimeout();
        expireLoaders();
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        if (bannerContainer != null) {
            bannerContainer.stopRefresh();
            bannerContainer.pauseAd();
        }
        super.dismiss();
    }
}
