/*
 * Request body for the install call, filled through setters with the device id and two
 * epoch-millisecond times.
 */
package com.zaldetia.tapbaselib.api.request;

/**
 * Body of the install (login) call. Times are epoch milliseconds.
 */
public class LoginRequest extends BaseRequest {
    private String deviceId;
    /**
     * The times are boxed, so each stays null until its setter runs, even though the setters take
     * a primitive long.
     */
    private Long installTime;
    private Long lastUpdateTime;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
