package com.zaldetia.tapswiftvpn;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric's test version of the manifest's VpnApplication (found by its name): it points the base-URL
 * settings at the backend stand-in, then starts the app as it is.
 */
public class TestVpnApplication extends VpnApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        TestBackend.get();
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        de.blinkt.openvpn.core.OpenVPNService.w0();
    }
}
