/*
 * Holds two device identifier strings, deviceId and androidId, stored exactly as set and null
 * until set.
 */
package com.zaldetia.tapswiftvpn.api.request;

import com.zaldetia.tapbaselib.api.request.BaseRequest;

public class LoginRequest extends BaseRequest {

    private String deviceId;
    private String androidId;

    public String getAndroidId() {
        return androidId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
