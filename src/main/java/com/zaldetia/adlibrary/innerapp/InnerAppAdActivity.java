/*
 * Full-screen activity that shows the ad handed over through the static innerAppAd field. In
 * onCreate it fills icon and name, moves the ad into mInnerAppAd, clears the static and reports an
 * impression. It then slides the container in, and after 300 ms pulses the content and starts a
 * 3-second countdown. The install button reports a click and opens the store details page for the
 * app's package, and the close button acts only after the countdown ends and only once, reporting
 * close and finishing. onDestroy cancels the timer and pending callbacks.
 */
package com.zaldetia.adlibrary.innerapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.zaldetia.adlibrary.R;
import com.zaldetia.tapbaselib.utils.LogUtil;

public class InnerAppAdActivity extends AppCompatActivity {
    private static final String TAG = "InnerAppAdActivity";
    /**
     * Static hand-off slot: the launcher sets it before starting this activity, and onCreate takes
     * it and resets it to null, so each launch needs a fresh ad.
     */
    public static InnerAppAd innerAppAd;
    private CountDownTimer countDownTimer;
    private Handler handler;
    /**
     * Set by the countdown's onFinish; until then the close button ignores taps.
     */
    private boolean isFinished = false;
    /**
     * Keeps a second close tap from reporting onAdClose twice.
     */
    private boolean hasClickFinish = false;

    private InnerAppAd mInnerAppAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_app_ad);

        try {
            // With nothing handed over, the activity closes at once without reporting anything.
            if (innerAppAd == null || innerAppAd.getAppAdInfo() == null) {
                finish();
                return;
            }

            AppCompatImageView iconView = findViewById(R.id.native_ad_content_image_area);
            TextView nameView = findViewById(R.id.native_ad_title);
            TextView descView = findViewById(R.id.native_ad_desc);

            View closeButton = findViewById(R.id.native_close_button);
            View contentView = findViewById(R.id.image_container);

            View installButton = findViewById(R.id.native_ad_install_btn);
            // The icon is loaded only for values starting with "http"; otherwise the image view
            // keeps what the layout gives it.
            if (iconView != null && innerAppAd.getAppAdInfo().getIcon() != null
                    && innerAppAd.getAppAdInfo().getIcon().startsWith("http")) {
                LogUtil.logInfo(TAG, "url " + innerAppAd.getAppAdInfo().getIcon());
                Glide.with(iconView).load(innerAppAd.getAppAdInfo().getIcon()).into(iconView);
            }
            // The description is left blank; only the name comes from the ad info.
            descView.setText("");
            if (innerAppAd.getAppAdInfo().getAppName() != null) {
                nameView.setText(innerAppAd.getAppAdInfo().getAppName());
            }

            try {
                // Because the static is cleared here, a recreated activity finds null and finishes
                // instead of reporting a second impression.
                mInnerAppAd = innerAppAd;
                innerAppAd = null;

                mInnerAppAd.onAdImpression();

                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);


                // Slides the container up from one parent height below into place over 300 ms, the
                // same span as the delay before the countdown.
                final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_PARENT, 1f,
                        Animation.RELATIVE_TO_SELF, 0.f);

                animation.setDuration(300);
                View root = findViewById(R.id.ad_container);
                root.startAnimation(animation);

                installButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The click is reported before the store intent, so it counts even if
                            // starting the intent fails.
                            mInnerAppAd.onAdClick();

                            Intent viewIntent =
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + mInnerAppAd.getAppAdInfo().getPackageName()));
                            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(viewIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFinished) {
                            return;
                        }
                        if (hasClickFinish) {
                            return;
                        }
                        try {
                            hasClickFinish = true;
                            LogUtil.logInfo(TAG, "click close");
                            mInnerAppAd.onAdClose();
                            InnerAppAdActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                TextView countdownView = findViewById(R.id.native_countdown);
                View lineView = findViewById(R.id.native_close_line);
                // Runs 3 s with 1 s ticks; integer division truncates the remaining time, so 2999
                // ms shows as 2s.
                countDownTimer = new CountDownTimer(3 * 1000, 1000) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTick(long millisUntilFinished) {
                        try {
                            countdownView.setText((int) (millisUntilFinished / 1000) + "s");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Set before the UI work, so close becomes usable even if hiding the
                        // countdown or animating fails.
                        InnerAppAdActivity.this.isFinished = true;
                        try {
                            countdownView.setVisibility(View.GONE);
                            lineView.setVisibility(View.GONE);
                            final AnimationSet animationSet = new AnimationSet(true);

                            // Grows the close button to 120% around its centre over 1 s; with
                            // fill-after off it returns to normal size, and the end listener
                            // clears the animation.
                            final ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnim.setDuration(1000);
                            animationSet.addAnimation(scaleAnim);
                            animationSet.setFillAfter(false);
                            closeButton.startAnimation(animationSet);

                            animationSet.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    closeButton.clearAnimation();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                handler = new Handler();
                // The 300 ms delay matches the slide-in, so the pulse and countdown begin once the
                // container is in place.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final AnimationSet animationSet = new AnimationSet(true);

                        final ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnim.setDuration(1000);
                        animationSet.addAnimation(scaleAnim);
                        animationSet.setFillAfter(false);
                        contentView.startAnimation(animationSet);
                        countDownTimer.start();
                    }
                }, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The countdown and the delayed start end with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both stay null if onCreate returned early, hence the checks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
