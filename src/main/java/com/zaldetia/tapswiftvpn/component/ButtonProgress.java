/*
 * Draws a rounded track with a filled bar whose width is progress / max of the view, and counts
 * that bar down. The three public starters all go through run, which drops any running count-down
 * silently, sets max and the start value, tells the listener it started and runs the first tick at
 * once. Each tick reposts itself every 100 ms until the elapsed clock time reaches the duration. A
 * run also ends when stopProgress, a new run or leaving the window clears or replaces ticker.
 */
package com.zaldetia.tapswiftvpn.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress bar drawn behind the "play ad" button. Progress units are 0.1 s, so a cooldown of
 * rewardedVideoInterval seconds has max = rewardedVideoInterval * 10. A full bar means ready; a
 * run counts the bar down to 0 and reports the seconds left on every tick.
 */
public class ButtonProgress extends View {

    /**
     * Callers implement one of two shapes, so each event is fired under both names: start =
     * onAnimationStart/onProgressStart, natural end = onAnimationEnd/onProgressReset, cancel by
     * stopProgress = onAnimationCancel/onProgressEnd.
     */
    public interface AnimatorProgressListener {
        default void onAnimationStart() {}
        default void onAnimationEnd() {}
        default void onAnimationCancel() {}
        default void onProgressStart() {}
        default void onProgressReset() {}
        default void onProgressEnd() {}
        default void onProgressUpdate(int remainingSeconds, int totalSeconds) {}
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress = 100;
    /**
     * Handler on the main looper, so reposted ticks run on the UI thread; the first tick runs on
     * the thread that called run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The live tick, or null when idle; each tick compares it with itself to know it still belongs
     * to the current run.
     */
    private Runnable ticker;
    private AnimatorProgressListener listener;

    public ButtonProgress(Context context) {
        this(context, null);
    }

    public ButtonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFF2A3A5E);
        progressPaint.setColor(0xFF00A383);
    }

    public void setAnimatorProgressListener(AnimatorProgressListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        // Never below 1, so the division in onDraw and the clamp in setProgress always work with a
        // positive max.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Full cooldown: the whole bar counts down over max * 100 ms.
     */
    public void setValues(int max) {
        run(max, max, max * 100L);
    }

    /**
     * Load timeout: the whole bar counts down over timeoutMs.
     */
    public void setValues(int max, int timeoutMs) {
        run(max, max, timeoutMs);
    }

    /**
     * Shortened cooldown: only the last timeMs of the bar (timeMs / 100 units) counts down.
     */
    public void setRemainingTime(int max, int timeMs) {
        // E.g. max 300, timeMs 12000: from = min(300, 120) = 120, so the bar starts at 40% and
        // empties in 12 s.
        run(max, Math.min(max, timeMs / 100), timeMs);
    }

    /**
     * Cancels the running count-down and reports the cancel to the listener.
     */
    public void stopProgress() {
        if (ticker != null) {
            cancelSilently();
            if (listener != null) {
                listener.onAnimationCancel();
                listener.onProgressEnd();
            }
        }
    }

    /**
     * Counts progress from "from" down to 0 over durationMs in 100 ms ticks, timed by the clock
     * rather than by animator frames, so the cooldown holds even with animations turned off.
     */
    private void run(int max, int from, long durationMs) {
        cancelSilently();
        setMax(max);
        setProgress(from);
        final long start = SystemClock.uptimeMillis();
        final long duration = Math.max(1, durationMs);
        // Rounded up: 12000 ms gives 12, 1500 ms gives 2.
        final int totalSeconds = (int) ((duration + 999) / 1000);
        // A one-element array, because the anonymous Runnable can only capture effectively final
        // locals but must update the last reported second.
        final int[] lastSecond = {-1};
        ticker = new Runnable() {
            @Override
            public void run() {
                long elapsed = Math.min(duration, SystemClock.uptimeMillis() - start);
                // Long arithmetic since elapsed is long; e.g. from 120, elapsed 3000 of 12000
                // gives 120 - 30 = 90.
                setProgress((int) (from - from * elapsed / duration));
                int left = (int) ((duration - elapsed + 999) / 1000);
                // Reported only when the rounded-up seconds change, so about once a second, not on
                // every 100 ms tick.
                if (left != lastSecond[0] && listener != null) {
                    lastSecond[0] = left;
                    listener.onProgressUpdate(left, totalSeconds);
                }
                // A listener call above may have stopped or restarted the count-down; then this
                // stale tick ends without reposting or reporting an end.
                if (ticker != this) return;
                if (elapsed < duration) {
                    handler.postDelayed(this, 100);
                } else {
                    ticker = null;
                    if (listener != null) {
                        listener.onAnimationEnd();
                        listener.onProgressReset();
                    }
                }
            }
        };
        if (listener != null) {
            listener.onAnimationStart();
            listener.onProgressStart();
        }
        ticker.run();
    }

    /**
     * A new run replaces the old one without reporting the old one's end or cancel.
     */
    private void cancelSilently() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
            ticker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending ticks without listener calls, so nothing fires for a view that has left
        // the window.
        cancelSilently();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), r = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        rect.set(0, 0, w * progress / max, h);
        canvas.drawRoundRect(rect, r, r, progressPaint);
    }
}
