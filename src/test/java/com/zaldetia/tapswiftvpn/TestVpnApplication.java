package com.zaldetia.tapswiftvpn;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric's test version of the manifest's VpnApplication (found by its name): it does the host's part that
 * Robolectric leaves out (the manifest's lifecycle-process provider, which Android starts before the Application),
 * points the base-URL settings at the backend stand-in, then starts the app as it is.
 */
public class TestVpnApplication extends VpnApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, getPackageName() + ".lifecycle-process");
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
