/*
 * Runs a five-second start screen that shows a shared native ad and then continues to HomeActivity
 * after a full-screen ad. A Timer ticks every second, counting limitCount down on the start label
 * through runOnUiThread. When the count reaches 0, it posts to the main-thread handler to cancel
 * the timer and call showAd. A tap on start goes straight to showAd only once the screen has been
 * up for at least 3 seconds; an earlier tap just swaps the label for a spinning loading view.
 * Setting timer to null marks that the screen has moved on.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldetia.adlibrary.nativead.NativeAdBase;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.AnalyticsEvents;
import com.zaldetia.tapswiftvpn.api.Constants;
import com.zaldetia.tapswiftvpn.base.BaseActivity;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class OpenAdActivity extends BaseActivity {
    /**
     * Static, so it is supplied from outside this activity; onCreate attaches its view, and
     * onPause destroys it and clears the container.
     */
    public static NativeAdBase nativeAd;

    private String TAG = "OpenAdActivity";
    private FrameLayout openAdContainer;
    private TextView startTextView;
    private View loadingContent;
    private Timer timer;
    private Handler handler;
    /**
     * Seconds left on the countdown. It is decremented on the Timer thread, and the label shows
     * the value after each decrement: 4, 3, 2, 1, 0.
     */
    private int limitCount = 5;
    /**
     * Milliseconds since the epoch when onCreate ran, used by start for the 3-second minimum.
     */
    private long adStartShowingTime = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventReportManager.reportEvent(Constants.EVENT_OPEN_AD_START_END);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ad);
        openAdContainer = findViewById(R.id.open_ad_container);
        startTextView = findViewById(R.id.tv_start_title);
        loadingContent = findViewById(R.id.loading_content);
        handler = new Handler();
        adStartShowingTime = new Date().getTime();
        timer = new Timer();
        // The first tick comes 1 second after creation, so the count reaches 0 at about 5 seconds.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                limitCount--;

                runOnUiThread(() -> startTextView.setText(getResources().getString(R.string.start) + "( " + limitCount + "s )"));
                LogUtil.logDebug(TAG, "limitCount==" + limitCount);
                // If the posted runnable has not yet cancelled the timer, a further tick can also
                // land here and post again.
                if (limitCount <= 0) {
                    runOnUiThread(() -> startTextView.setText(R.string.start));
                    // The handler was created in onCreate, so this runs on the main thread, where
                    // the timer's null check and showAd can't race with a tap on start.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null timer means a tap on start or an earlier tick already went on.
                            if (timer == null) {
                                return;
                            }
                            timer.cancel();
                            timer = null;
                            EventReportManager.reportEvent(Constants.EVENT_OPEN_AD_START_AUTO);//自动启动
                            showAd();
                        }
                    });
                }
            }
        }, 1000, 1000);

        try {
            // An IllegalStateException from attaching or inflating the ad view is caught, leaving
            // the container without an ad instead of failing onCreate.
            if (nativeAd != null) {
                nativeAd.setActivity(this);
                openAdContainer.removeAllViews();
                View adView = nativeAd.getView(this);
                if (adView != null)
                    openAdContainer.addView(adView);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            openAdContainer.removeAllViews();
        }
    }

    public void start(View view) {
        EventReportManager.reportEvent(Constants.EVENT_OPEN_AD_START_BTN);
        // 页面显示满 3 秒后才能跳转
        long nowTime = new Date().getTime();
        // For example, a tap 2.5 seconds in takes the else branch and only shows the spinner; the
        // timer still runs, and showAd happens when the countdown ends.
        if (nowTime - adStartShowingTime >= 3000) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            showAd();

        } else {
            startTextView.setVisibility(View.GONE);
            loadingContent.setVisibility(View.VISIBLE);
            // 执行动画
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_forever);
            loadingContent.findViewById(R.id.img_loading).setAnimation(animation);
        }
    }

    private void showAd() {
        // Finishing after starting HomeActivity removes this screen from the back stack, so
        // pressing back from home does not return to it.
        showFullScreenAd("loading_end_int_2", "loading_end_rew_3", AnalyticsEvents.loadingEndNativeEvent, () -> {
            Intent intent = new Intent(OpenAdActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
