/*
 * Configures and starts the AppLovin SDK: it selects MAX as the mediation provider, sets the
 * privacy flags (age-restricted user, do-not-sell off, no user consent) and then calls
 * initializeSdk, whose callback only logs the returned configuration.
 */
package com.zaldetia.adlibrary.max;

import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zaldetia.tapbaselib.utils.LogUtil;

public class MaxHelper {

    private static final String TAG = "MaxHelper1";
    public static void initialize(Context context) {
        try {
            LogUtil.logInfo(TAG,"MaxHelper");
            // Privacy flags are set before initializeSdk so the SDK starts with them.
            AppLovinSdk.getInstance( context ).setMediationProvider( "max" );
            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, context);
            AppLovinPrivacySettings.setDoNotSell(false, context);
            AppLovinPrivacySettings.setHasUserConsent(false, context);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, context);
            AppLovinSdk.initializeSdk( context, new AppLovinSdk.SdkInitializationListener()
            {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                {
                    LogUtil.logInfo(TAG,"onSdkInitialized "+configuration);
                }
            } );
        }catch (Exception e){
            // Any exception is printed and initialization is simply abandoned.
            e.printStackTrace();
        }
    }


}
