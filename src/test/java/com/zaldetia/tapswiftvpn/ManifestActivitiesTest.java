/*
 * Opens every activity the manifest declares through Robolectric's full setup and fails if any one
 * throws while inflating its layout or starting. Before the loop it registers a bound
 * OpenVPNService for the START_SERVICE bind intent, so an activity that binds to it gets a binder.
 * Each activity is given a new VpnNode under both extra keys.
 */
package com.zaldetia.tapswiftvpn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.zaldetia.tapswiftvpn.models.VpnNode;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity the manifest declares opens with its layout: no resource or view is missing. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {
    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The lower bound of 21 makes the test fail if the package info reports too few
        // activities, which would otherwise let the loop pass while checking almost nothing.
        assertTrue(activities.length >= 21);
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
        // The binder comes from a service built by setupService, so the service's onCreate has run
        // before onBind hands the binder out.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, OpenVPNService.class),
                Robolectric.setupService(OpenVPNService.class).onBind(bind));
        for (ActivityInfo info : activities) {
            // the detail and free-trial pages are only opened for a node
            Intent intent = new Intent().setClassName(app, info.name).putExtra("vpnNode", new VpnNode()).putExtra("vpn_node", new VpnNode());
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
            // info.name is the failure message, so a failing run names the activity that broke.
            assertNotNull(info.name, activity.getWindow().getDecorView());
        }
    }
}
