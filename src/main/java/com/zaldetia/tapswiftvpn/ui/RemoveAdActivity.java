/*
 * Runs a screen where the user watches ads one at a time to earn ad removal. A tap starts a
 * rewarded video load with a 10-second timeout, and an interstitial is tried if the rewarded video
 * fails to load. A reward, or an interstitial impression, sends a removal request to the server,
 * and the reply is shown by updateUI. isLoadAd is shared by the play button, the load callbacks
 * and the progress-button listener, and it blocks new taps while an ad is loading or the cooldown
 * runs. Counts and settings come from VpnDataManager's observable values, which may still be null.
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

import androidx.annotation.NonNull;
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
import com.zaldetia.tapbaselib.api.request.BaseRequest;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapbaselib.utils.StatusBarUtil;
import com.zaldetia.tapswiftvpn.AnalyticsEvents;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.base.BaseActivity;
import com.zaldetia.tapswiftvpn.component.BannerContainerView;
import com.zaldetia.tapswiftvpn.component.ButtonProgress;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.RemoveAdResponse;
import com.zaldetia.tapswiftvpn.ui.dialog.CommonDialog;
import com.zaldetia.tapswiftvpn.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;

public class RemoveAdActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RemoveAdActivity";
    private ImageView closeBtn;
    private LinearLayout playAdCountLayout;
    private LinearLayout completeLayout;
    private TextView ad_show_tips_text;

    private ImageView loadingImg;
    private CardView playAdLayout;
    /**
     * Its max and progress use the scale rewardedVideoInterval * 10. For example, an interval of
     * 60 gives a scale of 600, and setting progress to 600 shows a full bar.
     */
    public ButtonProgress playAdBtnProgress;
    private TextView tvAdCount;
    private View loadingBannerAdTipsLine;
    private AppCompatTextView  loadingBannerAdTipsText;
    private TextView playAdTipsText;
    private TextView play_count_try_text;

    private AppCompatButton btnConfirm;
    private TextView playAdWaitTimeText;
    /**
     * Handles returned by the most recent show calls. They are kept so that the pending request
     * can be marked expired when the screen stops, when the load times out, and before a new
     * rewarded load starts.
     */
    public RewardVideoLoader loader;
    public InterstitialLoader interLoader;
    /**
     * Load timeout for the current rewarded attempt. Each showRewardVideo call replaces it. It is
     * cancelled when either ad type loads, when the interstitial fails, or when the screen is
     * destroyed.
     */
    private CountDownTimer countDownTimer;



    /**
     * Cooldown length taken from VpnDataManager, or 60 when that value is unset. Multiplied by 10,
     * it becomes the progress button's scale.
     */
    public int rewardedVideoInterval;


    /**
     * Written both by the load-timeout ticks and by the progress-button updates. A tap blocked by
     * isLoadAd shows this value in its toast.
     */
    public int surplusTime = 0;//剩余时间
    /**
     * Set by playAd and by both startWaitAnim versions. Only the progress listener's end and
     * cancel callbacks clear it.
     */
    public boolean isLoadAd = false; //正在播放广告
    /**
     * Used for three things: the rewarded load timeout, the banner-tip countdown, and the short
     * cooldown after a timeout or a failed load.
     */
    public final int OVERTIME = 10 * 1000;//广告加载超时时间 10 s
    /**
     * A value of 1 routes taps through the confirmation dialog, and any other value plays at once.
     * It stays 0 when the setting is unset.
     */
    public int playConfirm = 0; //play ad时是否需要二次提示弹窗

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ad);
        // activity is not declared in this class. It is set to this screen here, and the toasts,
        // the ad managers and getDialogSource use it.
        activity = this;

        // initView must come before initEvent and setUpView because both of those use the views it
        // looks up.
        initView();
        initEvent();
        EventReportManager.reportEvent("remove_ad_no_button_show_56");
        showBanner("removead_windows_top_ads_nat_76","removead_windows_top_ads_ban_77");

        setUpView();
    }



    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen removes the banner and expires both ad requests. The load timeout is
        // not cancelled here, so it can still fire until onDestroy.
        removeBanner();
        if (loader != null){
            loader.markExpired();
        }
        if (interLoader !=null){
            interLoader.markExpired();
        }


    }

    /**
     * The load timeout is cancelled with the screen, so it neither holds it nor touches its views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initEvent() {
        playAdLayout.setOnClickListener(v -> {
            // While an ad is loading or the cooldown is running, a tap only shows the remaining
            // seconds and does not start another load.
            if (isLoadAd) {
                try {
                    String format = getResources().getString(R.string.dialog_remove_ad_rewarded_time);
                    ToastUtils.showToast(activity,String.format(format,surplusTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (playConfirm == 1) {
                showPlayConfirmDialog();
            } else {
                playAd();
            }

        });
        playAdBtnProgress.setAnimatorProgressListener(new ButtonProgress.AnimatorProgressListener() {

            @Override
            public void onProgressUpdate(int remaining, int totalTime) {
                playAdWaitTimeText.setText("( " + remaining + "s )");
                surplusTime = remaining;
            }

            @Override
            public void onAnimationEnd() {
                // The cooldown is over: taps are unlocked, the bar is refilled to the full scale,
                // and the play icon that startWaitAnim hid is shown again.
                isLoadAd = false;
                playAdWaitTimeText.setText("");
                playAdBtnProgress.setProgress(rewardedVideoInterval * 10);
                loadingImg.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationStart() {
                isLoadAd = true;
            }

            @Override
            public void onAnimationCancel() {
                // Unlike onAnimationEnd, this restores the play title but does not refill the bar.
                isLoadAd = false;
                playAdWaitTimeText.setText("");
                playAdTipsText.setText(R.string.dialog_play_ad_title);
                loadingImg.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView() {
        closeBtn = findViewById(R.id.btn_close);
        playAdCountLayout = findViewById(R.id.play_ad_count_layout);
        completeLayout = findViewById(R.id.complete_layout);
        ad_show_tips_text = findViewById(R.id.ad_show_tips_text);
        loadingImg = findViewById(R.id.loading_img);
        playAdLayout = findViewById(R.id.play_ad_layout);
        playAdBtnProgress = findViewById(R.id.play_ad_btn_progress);
        tvAdCount = findViewById(R.id.tv_ad_count);
        playAdTipsText = findViewById(R.id.play_ad_tips_text);
        btnConfirm = findViewById(R.id.btn_confirm);
        playAdWaitTimeText = findViewById(R.id.play_ad_wait_time_text);
        play_count_try_text = findViewById(R.id.play_count_try_text);
        loadingBannerAdTipsText = findViewById(R.id.loading_banner_ad_tips_text);
        loadingBannerAdTipsLine = findViewById(R.id.loading_banner_ad_tips_line);

        closeBtn.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // Both values may be null before the settings arrive. In that case playConfirm keeps 0 and
        // the interval falls back to 60.
        if (VpnDataManager.getInstance().playConfirm.getValue() != null) {
            playConfirm = VpnDataManager.getInstance().playConfirm.getValue();
        }
        if (VpnDataManager.getInstance().rewardedVideoInterval.getValue() != null) {
            rewardedVideoInterval = VpnDataManager.getInstance().rewardedVideoInterval.getValue();
        } else {
            rewardedVideoInterval = 60;
        }

        // Max and progress are equal, so the bar starts full. With the default of 60, both are
        // 600.
        playAdBtnProgress.setMax(rewardedVideoInterval * 10);
        playAdBtnProgress.setProgress(rewardedVideoInterval * 10);

    }



    /**
     * Resets the view to the play state. It runs at creation and again when the rewarded load
     * times out.
     */
    public void setUpView() {

        btnConfirm.setVisibility(View.GONE);
        completeLayout.setVisibility(View.GONE);
        playAdCountLayout.setVisibility(View.VISIBLE);
        playAdLayout.setVisibility(View.VISIBLE);
        playAdTipsText.setVisibility(View.VISIBLE);
        ad_show_tips_text.setVisibility(View.VISIBLE);

        if (VpnDataManager.getInstance().removeAdConfig.getValue() != null) {
            tvAdCount.setText(String.valueOf(VpnDataManager.getInstance().seenAdCount.getValue()) + "/" + VpnDataManager.getInstance().removeAdConfig.getValue().getAdRemoveCount());
        }

        // If removeAdConfig has no value, the getAdRemoveCount call throws, and the catch shows
        // the fallback text. A configured count of 0 is shown as 5.
        try {
            String format = getResources().getString(R.string.dialog_ad_target);
            int adRemoveCount = VpnDataManager.getInstance().removeAdConfig.getValue().getAdRemoveCount();
            if (adRemoveCount == 0){
                adRemoveCount = 5;
            }
            play_count_try_text.setText(String.format(format,adRemoveCount));
        }catch (Exception e){
            play_count_try_text.setText(R.string.dialog_ad_target_err);
        }
    }

    /**
     * Locks taps before loading starts. The callback restores the play icon and title, and it is
     * run by the load timeout or by an interstitial load failure.
     */
    private void playAd() {
        isLoadAd = true;
        //设置播放超时进度
        playAdBtnProgress.setValues(rewardedVideoInterval*10,OVERTIME);
        showRewardVideo(() -> {
            loadingImg.clearAnimation();
            loadingImg.setImageResource(R.mipmap.ic_ad_play);
            loadingImg.invalidate();
            playAdTipsText.setText(R.string.dialog_play_ad_title);

        });
        EventReportManager.reportEvent("remove_ad_play_a_ad_click_58");

    }

    /**
     * 展示全屏广告
     */
    public void showInterstitial(String adId,Runnable callback) {


        // Fallback reached from the rewarded listener's onAdLoadFail. It receives that caller's
        // callback and shares the same countDownTimer.
        interLoader = InterstitialAdManager.getInstance(activity)
                .show(adId, activity, new AdEventListener() {
                    @Override
                    public void onAdImpression() {
                        LogUtil.logDebug(TAG, "onUserEarnedReward()");
                        // On this path an impression counts as a finished view: the success event
                        // is reported and removal is requested right away, while the rewarded path
                        // waits for onRewarded.
                        EventReportManager.reportEvent(getDialogSource() + "_play_suc");
                        removeAd();
                    }

                    @Override
                    public void onAdLoaded() {
                        // The load timeout is stopped so that its onFinish cannot reset the
                        // screen, and then the full cooldown begins.
                        removeBanner();
                        if (countDownTimer != null){
                            countDownTimer.cancel();
                        }
                        LogUtil.logDebug(TAG, "onAdLoaded()");
                        startWaitAnim();
                    }

                    @Override
                    public void onAdLoadFail(Error error) {
                        // Stops the timeout and the bar, restores the icon through the callback,
                        // shows a toast, and then starts the shorter OVERTIME cooldown.
                        countDownTimer.cancel();
                        LogUtil.logDebug(TAG, "showInterstitialAd-->onAdFailedToLoad()");
                        playAdBtnProgress.stopProgress();
                        callback.run();
                        ToastUtils.showToast(activity,getResources().getString(R.string.dialog_remove_ad_toast));
                        startWaitAnim(OVERTIME); //加载超时显示波纹动画
                    }

                    @Override
                    public void onAdClick() {
                        //广告被点击的回调
                    }

                    @Override
                    public void onAdClose() {
                    }
                },10);

    }

    /**
     * 展示激励视频广告
     */
    public void showRewardVideo(Runnable callback) {


        // The previous rewarded request is expired before a new one is started.
        if (loader != null) {
            loader.markExpired();
        }
        loadingImg.setImageResource(R.mipmap.ic_loading);
        playAdTipsText.setText(R.string.dialog_loading_ad_title);
        startAnimRoute(loadingImg);
        EventReportManager.reportEvent("remove_ad_ad_loading_please_wait_click_59");

        // Ticks once per second. For example, 7400 ms remaining shows "(7s)" because of integer
        // division. If no load callback cancels it within OVERTIME, onFinish expires both
        // requests, resets the view and starts the short cooldown.
        countDownTimer = new CountDownTimer(OVERTIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                playAdWaitTimeText.setText("(" + millisUntilFinished / 1000 + "s)");
                surplusTime = (int) (millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                LogUtil.logDebug(TAG, "showRewardVideoAd -> onFinish()");
                if (loader != null) {
                    loader.markExpired();
                }
                if (interLoader != null){
                    interLoader.markExpired();
                }
                callback.run();

                ToastUtils.showToast(activity,getResources().getString(R.string.dialog_remove_ad_toast));
                setUpView();
                startWaitAnim(OVERTIME); //加载超时显示波纹动画
            }
        }.start();

        loader = RewardVideoAdCache.getInstance(activity).show(

                "removead_windows_play_button_rew_81", activity, new RewardAdListener() {
                    //若广告加载成功，可以展示广告
                    @Override
                    public void onAdLoaded() {
                        LogUtil.logDebug(TAG,"加载激励视频onAdLoaded-》");
                        LogUtil.logDebug(TAG, "onAdLoaded");
                        if (countDownTimer != null){
                            countDownTimer.cancel();
                        }
                        // The rewarded ad loaded: the timeout is cancelled and the full
                        // rewardedVideoInterval cooldown starts.
                        startWaitAnim();
                    }

                    //若广告加载失败，则改为展示插页广告
                    @Override
                    public void onAdLoadFail(Error error) {
                        LogUtil.logDebug(TAG, "onAdFailedToLoad");
                        // The timeout is not cancelled here. It keeps running until the
                        // interstitial's own load or fail callback cancels it.
                        showInterstitial("removead_windows_play_button_int_80",callback);
                    }

                    //广告被点击的回调
                    @Override
                    public void onAdClick() {

                    }

                    //广告播放结束的回调
                    @Override
                    public void onAdClose() {

                    }

                    //广告展示
                    @Override
                    public void onAdImpression() {

                    }

                    //视频看完后获取的奖励
                    @Override
                    public void onRewarded() {
                        // The event name is the class name followed by "_play_suc", giving
                        // "RemoveAdActivity_play_suc".
                        EventReportManager.reportEvent(getDialogSource() + "_play_suc");
                        removeAd();

                    }
                },10);

    }

    /**
     * Sends an empty base request. Only an HTTP 200 reply with non-null data reaches updateUI. An
     * exception such as a null body is caught and logged, and a network failure is ignored.
     */
    private void removeAd() {

        VpnApiClient.getInstance().getVpnApi()
                .removeAd(new BaseRequest().toRequestBody())
                .enqueue(new Callback<Response<RemoveAdResponse>>() {

                    @Override
                    public void onResponse(@NonNull Call<Response<RemoveAdResponse>> call, @NonNull retrofit2.Response<Response<RemoveAdResponse>> response) {
                        try {
                            if (response.code() == 200) {

                                RemoveAdResponse removeAdResponse;

                                removeAdResponse = response.body().getData();

                                LogUtil.logInfo(TAG,"removeAdResponse");
                                if (removeAdResponse != null) {
                                    updateUI(removeAdResponse);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.logInfo(TAG,"Exception");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Response<RemoveAdResponse>> call, @NonNull Throwable t) {
                    }
                });

    }


    @SuppressLint("SetTextI18n")
    public void updateUI(RemoveAdResponse removeAdResponse) {
        // The server's seen count is stored first, so the "seen/required" label (for example
        // "3/5") shows the new value.
        VpnDataManager.getInstance().seenAdCount.setValue(removeAdResponse.getSeenAdCount());
        if (VpnDataManager.getInstance().removeAdConfig.getValue() != null) {
            tvAdCount.setText(String.valueOf(VpnDataManager.getInstance().seenAdCount.getValue()) + "/" + VpnDataManager.getInstance().removeAdConfig.getValue().getAdRemoveCount());
        }
        // When the server reports removal, the play controls are replaced by the confirm button
        // and the completion view. adRemoved is posted, so observers receive it asynchronously.
        if (removeAdResponse.isRemovedAd()) {
            btnConfirm.setVisibility(View.VISIBLE);
            completeLayout.setVisibility(View.VISIBLE);
            playAdCountLayout.setVisibility(View.GONE);
            playAdLayout.setVisibility(View.GONE);
            ad_show_tips_text.setVisibility(View.GONE);
            VpnDataManager.getInstance().adRemoved.postValue(Boolean.TRUE);
        } else {
            btnConfirm.setVisibility(View.GONE);
            completeLayout.setVisibility(View.GONE);
            playAdCountLayout.setVisibility(View.VISIBLE);
            playAdLayout.setVisibility(View.VISIBLE);
            ad_show_tips_text.setVisibility(View.VISIBLE);
        }
        // The banner is requested again after every server reply.
        showBanner("removead_windows_top_ads_nat_76","removead_windows_top_ads_ban_77");
    }


    /**
     * The dialog's confirm button starts playAd. No other path through the dialog starts loading.
     */
    private void showPlayConfirmDialog() {
        CommonDialog commonDialog = new CommonDialog(activity, R.string.play_tips,
                R.string.play_msg, R.mipmap.ic_remove_ad);
        commonDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        commonDialog.setOnConfirmClickListener(view -> {
            playAd();
        });
        commonDialog.show();
    }

    private void startAnimRoute(View view) {
        // Turns 3600 degrees in 10 s, which is ten full turns at constant speed. A repeat count of
        // 10 gives 11 runs in total, and onAnimationEnd then clears it.
        Animation rotateAnimation = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(10 * 1000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(10);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        view.startAnimation(rotateAnimation);

        // 动画结束后，清除动画
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
     * Cooldown after a timeout or failed load. time is passed to setRemainingTime, and every caller here
     * passes OVERTIME.
     */
    private void startWaitAnim(int time) {
        isLoadAd = true;
        playAdTipsText.setText(R.string.dialog_remove_ad_next_please_wait);
        playAdBtnProgress.setRemainingTime(rewardedVideoInterval * 10,time);
        loadingImg.clearAnimation();
        loadingImg.setImageResource(R.mipmap.ic_ad_play);
        loadingImg.invalidate();
        // The icon stays hidden during the cooldown until the progress listener's end or cancel
        // callback shows it again.
        loadingImg.setVisibility(View.GONE);
    }
    /**
     * The full cooldown used after an ad loads. Only the scale is passed, so no time is given.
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
     * 展示广告
     *
     * @param nativeId native广告位id
     * @param bannerId banner广告位id
     */
    private void showAutoRefreshBannerAd(String nativeId, String bannerId,AdEventListener adEventListener) {
        // If the layout has no banner_container, nothing loads and the listener is never called,
        // so the banner tip stays up until its countdown finishes.
        BannerContainerView bannerContainer = findViewById(R.id.banner_container);
        if (null != bannerContainer) {
            bannerContainer.setVisibility(View.VISIBLE);
            bannerContainer.setAutoRefresh(true);
            bannerContainer.setRefreshTime(RuleManager.getInstance().getRefreshInterval());
            LogUtil.logDebug("showAutoRefreshBannerAd", "getRefreshInterval" + RuleManager.getInstance().getRefreshInterval());

            bannerContainer.loadBannerAd(nativeId, bannerId, adEventListener);
        }
    }

    /**
     * Shows a "loading (n)..." tip that counts down from OVERTIME. The tip is hidden when the
     * banner loads, fails, makes an impression or is clicked, or after 10 s.
     */
    private void showBanner(String nativeId, String bannerId) {
        // 创建倒计时器
         CountDownTimer timer = new CountDownTimer(OVERTIME, 1000) { // 10秒，每秒回调一次
             @SuppressLint("SetTextI18n")
             @Override
             public void onTick(long millisUntilFinished) {
                 // 每秒回调此方法
                 String format = getResources().getString(R.string.dialog_loading_ad_title);
                 loadingBannerAdTipsText.setText(format+"("+millisUntilFinished/1000+")...");
                 loadingBannerAdTipsText.setVisibility(View.VISIBLE);
                 loadingBannerAdTipsLine.setVisibility(View.VISIBLE);
             }

             @Override
             public void onFinish() {
                 loadingBannerAdTipsText.setVisibility(View.GONE);
                 loadingBannerAdTipsLine.setVisibility(View.GONE);
                 // 倒计时结束回调此方法
             }
         };

        showAutoRefreshBannerAd(nativeId,bannerId,new AdEventListener() {


            @Override
            public void onAdLoaded() {
                timer.cancel();
                loadingBannerAdTipsText.setVisibility(View.GONE);
                loadingBannerAdTipsLine.setVisibility(View.GONE);
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClick() {
                loadingBannerAdTipsText.setVisibility(View.GONE);
                loadingBannerAdTipsLine.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoadFail(Error error) {
                timer.cancel();
                loadingBannerAdTipsText.setVisibility(View.GONE);
                loadingBannerAdTipsLine.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
                timer.cancel();
                loadingBannerAdTipsText.setVisibility(View.GONE);
                loadingBannerAdTipsLine.setVisibility(View.GONE);
            }
        });
        // The countdown starts only after the banner load has been requested.
        timer.start();

    }

    @Override
    public String getDialogSource() {
        return activity.getClass().getSimpleName();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Close shows a full-screen ad and finishes from its callback. Confirm reports two events
        // and finishes at once.
        switch (view.getId()) {
            case R.id.btn_close:
                EventReportManager.reportEvent("remove_ad_close_click_57");
                showFullScreenAd("removead_windows_close_button_int_78",null, AnalyticsEvents.removeAdWindowsCloseButtonEvent,()->{
                    LogUtil.logDebug(TAG,"关闭广告");
                    finish();
                });

                break;
            case R.id.btn_confirm:
                EventReportManager.reportEvent("remove_ad_ok_click_60");
                EventReportManager.reportEvent(getDialogSource() + "_close");
                finish();
                break;

        }
    }

}
