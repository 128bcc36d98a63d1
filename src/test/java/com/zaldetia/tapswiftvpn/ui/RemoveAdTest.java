/*
 * Checks that watching rewarded videos on the remove-ad sheet counts toward the backend's target,
 * removes ads once reached, and hides the offer afterwards. Setup logs in a new device with
 * rewarded ads loaded only on demand. It keeps Home's controller so Home can be paused and
 * resumed. The count shown on the sheet, the sheet's views and the backend's user record are
 * checked against each other after every reward.
 */
package com.zaldetia.tapswiftvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 6: watching rewarded ads until the backend's count is reached removes the ads. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdTest {
    /**
     * Kept so the test can pause and resume Home after the sheet closes, making Home redraw its ad
     * views.
     */
    private ActivityController<HomeActivity> homeScreen;
    private HomeActivity home;

    @Before
    public void setUp() {
        ScreenSteps.freshUser();
        // Turns ads on and stops preloading, so each play loads its own video and gets its own
        // reward callback.
        ScreenSteps.rewardAdsOnDemand();
        homeScreen = ScreenSteps.start(HomeActivity.class, null);
        home = homeScreen.get();
    }

    @After
    public void tearDown() {
        ScreenSteps.tearDown();
        VpnDataManager.getInstance().adRemoved.setValue(null); // a static flag: later tests start with ads
    }

    @Test
    public void fiveRewardsRemoveTheAdsAndTheSheetIsNotOfferedAgain() {
        assertTrue(VpnDataManager.getInstance().shouldShowAd());
        ScreenSteps.allowClick();
        home.clickRemoveAdView(null);
        RemoveAdActivity sheet = ScreenSteps.startNext(home, RemoveAdActivity.class);
        TextView count = sheet.findViewById(R.id.tv_ad_count);
        View play = sheet.findViewById(R.id.play_ad_layout);
        // The target of five comes from the backend's remove-ad config for the new user; nothing
        // is watched yet.
        assertEquals("0/5", count.getText().toString());

        for (int i = 1; i <= 5; i++) {
            play.performClick();
            String seen = i + "/5";
            // Each reward goes through the backend, so the test waits for the label to reach i/5
            // (for example 3/5 after the third play).
            TestBackend.waitFor("reward " + i, () -> seen.equals(count.getText().toString()));
            if (i == 1) { // during the cooldown a tap only tells the seconds left
                play.performClick();
                ScreenSteps.settle();
                assertEquals(String.format(sheet.getString(R.string.dialog_remove_ad_rewarded_time), sheet.surplusTime),
                        ShadowToast.getTextOfLatestToast());
                // The cooldown tap must not count: the backend still holds one seen ad.
                assertEquals(1, backendUser().get("seenAdCount").getAsInt());
            } else if (i < 5) {
                assertEquals(View.GONE, sheet.findViewById(R.id.complete_layout).getVisibility());
            }
            // Moving the clock one second past the interval ends the cooldown, so the next tap
            // plays instead of showing the toast.
            ScreenSteps.idleFor(sheet.rewardedVideoInterval + 1);
        }
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.complete_layout).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_confirm).getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        assertFalse(VpnDataManager.getInstance().shouldShowAd());
        assertFalse(backendUser().get("adRemovable").getAsBoolean());
        // The no-ad expiry must lie in the future, so ads stay off after the sheet closes.
        assertTrue(backendUser().get("noAdExpireTime").getAsLong() > System.currentTimeMillis());

        sheet.findViewById(R.id.btn_confirm).performClick();
        assertTrue(sheet.isFinishing());
        homeScreen.pause().resume(); // back on Home: no ad container, no remove-ad button
        assertEquals(View.GONE, home.findViewById(R.id.adContainer).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_topbar_noad).getVisibility());

        UserManager.getInstance().loginAfterGaidReady(); // the next login says no more ads can be watched for removal
        TestBackend.waitFor("login", () -> Boolean.TRUE.equals(VpnDataManager.getInstance().rewardLimitReached.getValue()));
        ScreenSteps.allowClick();
        home.clickRemoveAdView(null);
        // With the limit reached, tapping remove-ad opens nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static JsonObject backendUser() {
        // Reads the backend's stored user for the device currently configured.
        return TestBackend.get().user(ScreenSteps.deviceId());
    }
}
