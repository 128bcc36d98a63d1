package com.zaldetia.tapswiftvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.zaldetia.tapswiftvpn.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BranchAttributionTest {
    @Test
    public void splashUploadsBranchAttributionOncePerInstall() throws Exception {
        BackendServer backend = TestBackend.get();
        MMKV.defaultMMKV().putBoolean("upload_branch", false); // a fresh install
        int before = backend.count("branch_attribution");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestBackend.waitFor("attribution upload", () -> MMKV.defaultMMKV().getBoolean("upload_branch", false));
        assertEquals(before + 1, backend.count("branch_attribution"));

        // a forced new session and the next start: the attribution was sent already
        splash.newIntent(new Intent().putExtra("branch_force_new_session", true));
        splash.pause().stop().restart().start();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(before + 1, backend.count("branch_attribution"));
    }
}
