/*
 * Checks that the splash screen sends the launch link's attribution to the backend only once per
 * install. It resets the MMKV flags to a fresh-install state, opens the splash with a view intent
 * and waits for the "upload_branch" flag. It then checks the uploaded record and the referrer
 * type. Finally it forces a new session and restarts the activity, and the record count must not
 * move.
 */
package com.zaldetia.tapswiftvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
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
        MMKV.defaultMMKV().putInt("user_referrer_type", -1);
        // The count is taken before the launch so the check holds whatever earlier tests left on
        // the shared backend; get(before) then picks the record this launch added.
        int before = backend.count("branch_attribution");
        // opened from a Branch link: the link's data is uploaded and the user is marked as referred
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://swift.app.link/invite?campaign=winter"));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, link).setup();
        TestBackend.waitFor("attribution upload", () -> MMKV.defaultMMKV().getBoolean("upload_branch", false));
        assertEquals(before + 1, backend.count("branch_attribution"));
        JsonObject uploaded = backend.records("branch_attribution").get(before).body.getAsJsonObject();
        assertTrue(uploaded.get("+clicked_branch_link").getAsBoolean());
        assertEquals("winter", uploaded.get("campaign").getAsString());
        assertEquals(1, MMKV.defaultMMKV().getInt("user_referrer_type", -1));

        // a forced new session and the next start: the attribution was sent already
        splash.newIntent(new Intent().putExtra("branch_force_new_session", true));
        splash.pause().stop().restart().start();
        // No flag changes when nothing is sent, so thirty rounds of idling with short real sleeps
        // give a second upload time to arrive before the count is compared.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(before + 1, backend.count("branch_attribution"));
    }
}
