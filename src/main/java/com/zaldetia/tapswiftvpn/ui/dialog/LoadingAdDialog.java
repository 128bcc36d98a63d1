/*
 * Pairs a show that starts the spin and a one-second countdown with a dismiss that stops both, so
 * every way out (the close icon or a caller's dismiss) ends the timer. The countdown only updates
 * the label: reaching zero neither closes the dialog nor calls the listener, so the caller must
 * dismiss it when its own timeout ends or the ad appears.
 */
package com.zaldetia.tapswiftvpn.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.animation.AnimationUtils;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.databinding.AdLoadingBinding;

/**
 * Shown while a full-screen ad loads: a spinning image and the seconds left of the 10 s load
 * timeout. The close icon dismisses it and calls the close listener, which gives up on the ad.
 */
public class LoadingAdDialog extends Dialog {

    public interface OnCloseListener {
        void onClose();
    }

    private static final int TIMEOUT_SECONDS = 10;
    private final AdLoadingBinding binding;
    private OnCloseListener onCloseListener;
    private CountDownTimer countDownTimer;

    public LoadingAdDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = AdLoadingBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        // A transparent window background, so the default dialog frame isn't drawn behind the
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the close icon leaves this dialog, so the caller always hears about it.
        setCancelable(false);
        binding.imgClose.setOnClickListener(v -> {
            dismiss();
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        });
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    @Override
    public void show() {
        super.show();
        binding.imgGifLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_forever));
        binding.downTimeText.setText(TIMEOUT_SECONDS + "s");
        countDownTimer = new CountDownTimer(TIMEOUT_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the first tick near 10,000 ms shows 10s and 8,990 ms shows 9s. The
                // label reaches 1s on the last tick, and onFinish writes 0s.
                binding.downTimeText.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                binding.downTimeText.setText("0s");
            }
        }.start();
    }

    @Override
    public void dismiss() {
        // Cleared after cancel, so a later show starts a fresh timer and a repeated dismiss skips
        // this step.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        binding.imgGifLoading.clearAnimation();
        super.dismiss();
    }
}
