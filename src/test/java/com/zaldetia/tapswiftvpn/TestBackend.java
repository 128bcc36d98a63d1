/*
 * Holds one BackendServer for the whole sandbox and points the three API clients' static
 * BASE_API_URL fields at it. waitFor pumps the main looper until a condition holds, since answers
 * from background threads are delivered there.
 */
package com.zaldetia.tapswiftvpn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaldetia.adlibrary.api.AdApiClient;
import com.zaldetia.tapbaselib.api.ApiClient;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The backend stand-in on a free local port, started once per sandbox, and the app's base-URL settings pointed at it. */
public final class TestBackend {
    /**
     * Guarded by the class lock through the synchronized get(); it is null until the first call.
     */
    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = new BackendServer(0);
                server.start();
            } catch (Exception e) {
                // The error is wrapped in an unchecked one, so callers such as field initialisers
                // need no throws clause.
                throw new IllegalStateException(e);
            }
            String url = "http://127.0.0.1:" + server.getPort() + "/";
            VpnApiClient.BASE_API_URL = url;
            ApiClient.BASE_API_URL = url;
            AdApiClient.BASE_API_URL = url;
        }
        return server;
    }

    /** Runs the main looper until the condition holds (background answers arrive on it), or fails after the time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The limit is 15000 ms of wall-clock time. The condition is tested before each idle, so
        // one that already holds returns at once without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
