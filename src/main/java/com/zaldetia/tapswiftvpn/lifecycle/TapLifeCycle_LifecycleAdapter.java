/*
 * Routes process lifecycle events to TapLifeCycle: ON_START calls onStart, ON_STOP calls onStop,
 * and every other event is ignored.
 */
package com.zaldetia.tapswiftvpn.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TapLifeCycle_LifecycleAdapter implements GeneratedAdapter {
    public final TapLifeCycle mReceiver;

    public TapLifeCycle_LifecycleAdapter(TapLifeCycle receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no ON_ANY handler, so these passes return at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present it approves each method name once per dispatch, so a
            // handler reached by more than one route runs only once.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
            return;
        }
    }

}
