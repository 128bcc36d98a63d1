/*
 * Shows a native ad full screen after it is handed over through a static field. onCreate moves the
 * ad into the instance and clears the static slot, puts the ad's view in the container and hides
 * the system bars. It then slides the container up from the bottom over 300 ms. After a further
 * 300 ms a handler pulses the image area and starts a three-second countdown. The close button
 * ignores taps until that countdown finishes; after that, one tap tells the ad's listener the ad
 * closed and finishes the activity. onDestroy stops the countdown and any pending handler work.
 */
package com.zaldetia.adlibrary.nativeInterstitial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldetia.adlibrary.R;
import com.zaldetia.adlibrary.nativead.NativeAdBase;
import com.zaldetia.tapbaselib.utils.LogUtil;

public class NativeFullScreenActivity extends AppCompatActivity {

    private static final String TAG = "NativeFullScreenActivity";

    /**
     * Set by the caller before the activity starts; onCreate reads it once and then clears it.
     */
    public static NativeAdBase nativeAd;

    private NativeAdBase mNativeAd;
    private FrameLayout adContainer;


    /**
     * isFinished turns true when the countdown ends and unlocks the close button; hasClickFinish
     * makes the close path run at most once, even if several taps arrive before the activity goes
     * away.
     */
    private boolean isFinished = false, hasClickFinish = false;

    private CountDownTimer countDownTimer;
    private Handler handler;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_full_screen);
        if (nativeAd == null) {
            finish();
        }
        try {
            // The ad moves into the instance field and the static slot is cleared, so a later
            // launch needs a newly handed-over ad.
            mNativeAd = nativeAd;
            nativeAd = null;

            this.adContainer = findViewById(R.id.ad_container);

            mNativeAd.setResId(R.layout.item_topon_native);
            mNativeAd.setCustomAdViewHeight(600);
            View view = mNativeAd.getView(NativeFullScreenActivity.this);
            adContainer.addView(view);


            // Hides the status and navigation bars. With IMMERSIVE set, the bars stay hidden while
            // the user touches the screen and come back only on an edge swipe.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );

            //动画从底部从下到上
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            // The container starts one parent height below its final place and slides up to it.
            // The 300 ms here matches the handler delay below.
            translateAnimation.setDuration(300);
            adContainer.startAnimation(translateAnimation);

            // Both views are looked up inside the ad's own layout, so that layout must contain
            // these ids; a missing close button throws at setOnClickListener and the rest of setup
            // is skipped.
            final View closeButton = view.findViewById(R.id.native_close_button);
            final View imageContainer = view.findViewById(R.id.image_container);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps during the countdown do nothing.
                    if (!isFinished) {
                        return;
                    }
                    // Blocks repeated taps while finish() is still in progress.
                    if (hasClickFinish) {
                        return;
                    }
                    hasClickFinish = true;

                    LogUtil.logInfo(TAG, "click close");
                    // The listener is optional; without one the activity simply closes.
                    if (mNativeAd.getAdListener() != null) {
                        mNativeAd.getAdListener().onAdClose();
                    }
                    finish();
                }
            });

            final TextView countdownText = view.findViewById(R.id.native_countdown);
            final View closeLine = view.findViewById(R.id.native_close_line);
            // 创建倒计时
            countDownTimer = new CountDownTimer(3 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Integer division shows whole seconds, e.g. 2980 ms left shows "2s".
                        countdownText.setText(millisUntilFinished / 1000 + "s");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    // Set before the view work so the close button unlocks even if hiding these
                    // views throws.
                    isFinished = true;
                    try {
                        countdownText.setVisibility(View.GONE);
                        closeLine.setVisibility(View.GONE);
                        // 执行缩放动画
                        AnimationSet animSet = new AnimationSet(true);
                        // Grows from 1.0 to 1.2 times its size around its own centre over 1000 ms;
                        // with fillAfter false, it returns to normal size when done.
                        ScaleAnimation scaleAnim = new ScaleAnimation(
                                1.0f,
                                1.2f,
                                1.0f,
                                1.2f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f);
                        scaleAnim.setDuration(1000);
                        animSet.addAnimation(scaleAnim);
                        animSet.setFillAfter(false);
                        closeButton.startAnimation(animSet);
                        animSet.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Removes the finished animation from the button so it draws
                                // without it afterwards.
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


            // Created in onCreate, so it posts to the main thread's looper. The 300 ms delay lets
            // the slide-in finish before the pulse and countdown begin.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 执行缩放动画
                    AnimationSet animSet = new AnimationSet(true);
                    ScaleAnimation scaleAnim = new ScaleAnimation(
                            1.0f,
                            1.2f,
                            1.0f,
                            1.2f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);
                    scaleAnim.setDuration(1000);
                    animSet.addAnimation(scaleAnim);
                    animSet.setFillAfter(false);
                    imageContainer.startAnimation(animSet);
                    // The countdown starts only here, so the close button unlocks about 3.3 s
                    // after onCreate.
                    countDownTimer.start();
                }
            }, 300);
        } catch (Exception e) {
            // Any failure stops the remaining setup steps; it is only printed, and the activity
            // stays on screen.
            e.printStackTrace();
        }
    }

    /**
     * The countdown and the delayed start end with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            // A null token removes everything posted to this handler, including the delayed start
            // if the activity is destroyed within 300 ms.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
