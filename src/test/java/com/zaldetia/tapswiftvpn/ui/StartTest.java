package com.zaldetia.tapswiftvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.TestVpnApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashLogsInAndRoutesOn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TestVpnApplication);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.waitFor("next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("next: " + next.getComponent());
        assertEquals(1, TestBackend.get().userCount());
    }
}
