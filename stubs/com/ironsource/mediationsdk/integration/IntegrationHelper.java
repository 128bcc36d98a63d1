// Stand-in for IronSource's IntegrationHelper: logs that the stand-in SDK is in use (there are no adapters to check).
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "IronSource stand-in: no mediation adapters to validate");
    }
}
