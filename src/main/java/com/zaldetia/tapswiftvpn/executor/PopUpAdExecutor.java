/*
 * start has an empty body, so it holds no state and any number of calls has no effect.
 */
package com.zaldetia.tapswiftvpn.executor;

/**
 * Entry of the pop-up ads shown outside the app. Those ads are not part of this build, so starting
 * it shows nothing; it may be called on every login.
 */
public class PopUpAdExecutor {
    public static void start() {
    }
}
