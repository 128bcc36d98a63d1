/*
 * Tracks one show request under the object's lock, so a main-thread timeout and ad callbacks from
 * other threads cannot both win. markShown and markFailed return true only for the first end state
 * reached, so the caller acts on exactly one outcome. startTimeout arms a main-thread task that
 * tries markFailed when the time runs out.
 */
package com.zaldetia.adlibrary;

/**
 * State of one show request: it waits until an ad is shown for it, it fails (no ad, or the timeout
 * ran out) or the caller expires it. Expiring a request that has been shown changes nothing, so
 * the shown ad's callbacks still arrive.
 */
public class AdShowRecord {
    /**
     * All three false means the request is waiting. Once any of them is set, isWaiting stays false
     * for good.
     */
    private boolean expired, shown, failed;
    private Runnable timeoutTask;

    public AdShowRecord() {
    }

    public synchronized boolean isWaiting() {
        return !expired && !shown && !failed;
    }

    /**
     * Cancels the request if no ad has been shown for it yet: a later ad goes to the cache.
     */
    public synchronized void markExpired() {
        if (shown) {
            return;
        }
        expired = true;
        cancelTimeout();
    }

    /**
     * True if the request was waiting; it is shown from now on.
     */
    public synchronized boolean markShown() {
        if (!isWaiting()) {
            return false;
        }
        shown = true;
        cancelTimeout();
        return true;
    }

    /**
     * True if the request was waiting; it has failed from now on.
     */
    public synchronized boolean markFailed() {
        if (!isWaiting()) {
            return false;
        }
        failed = true;
        cancelTimeout();
        return true;
    }

    /**
     * After the given seconds a request still waiting fails and onTimeout runs (on the main thread).
     */
    public synchronized void startTimeout(int seconds, Runnable onTimeout) {
        // A second call replaces the earlier timer rather than adding another one.
        cancelTimeout();
        // The task goes through markFailed, so it does nothing if the ad was shown or the request
        // expired first. onTimeout runs only when the timeout is the outcome that wins.
        timeoutTask = () -> {
            if (markFailed()) {
                onTimeout.run();
            }
        };
        // Negative seconds are clamped to 0, which posts the task at once. For example, 5 gives a
        // 5000 ms delay.
        AdConfig.getMainHandler().postDelayed(timeoutTask, Math.max(0, seconds) * 1000L);
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            AdConfig.getMainHandler().removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }
}
