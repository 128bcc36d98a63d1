/*
 * Plain mutable static fields with no synchronization, so they should be written on one thread
 * before ad code reads them. Until they are set, every field is null or false.
 */
package com.zaldetia.tapmobilib;

import android.content.Context;

/**
 * App-wide values the RTA ad client reads; the host app fills them in before the first
 * tapmobilib Configuration.getInstance().
 */
public class AppGlobals {
    public static Context context;
    public static String appId;
    public static String channel;
    public static String userId;
    public static String token;
    public static String deviceId;
    /**
     * Device id sent with each ad request.
     */
    public static String headerDeviceId;
    /**
     * Null when no advertising id is available.
     */
    public static String gaid;
    public static boolean debug;
}
