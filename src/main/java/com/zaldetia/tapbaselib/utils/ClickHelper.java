/*
 * A process-wide debounce shared by all callers through one static timestamp under the class lock.
 */
package com.zaldetia.tapbaselib.utils;

/**
 * One shared debounce for the buttons: a click within CLICK_INTERVAL ms of the last accepted one
 * counts as a double click.
 */
public class ClickHelper {
    private static final long CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        // elapsedRealtime counts time since boot, so changing the wall clock can't stretch or
        // shrink the interval.
        long now = android.os.SystemClock.elapsedRealtime();
        // A rejected click does not move lastClickTime, so taps at t, t+300 and t+600 ms are
        // accepted, rejected, then accepted.
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
