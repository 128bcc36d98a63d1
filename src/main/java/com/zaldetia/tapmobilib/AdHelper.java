/*
 * Process-wide singleton, created eagerly, that exposes the RTA token. The field is volatile, so a
 * reader on any thread sees the latest write.
 */
package com.zaldetia.tapmobilib;

/**
 * Entry point of the RTA ad client; holds the RTA token (null until one is obtained).
 */
public class AdHelper {
    private static final AdHelper instance = new AdHelper();
    private volatile String rtaToken;

    public static AdHelper getInstance() {
        return instance;
    }

    public String getRtaToken() {
        return rtaToken;
    }
}
