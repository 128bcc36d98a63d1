// Stand-in for TopOn (AnyThink) DeviceInfoCallback: receives the test-device info string.
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
