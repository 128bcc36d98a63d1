// Stand-in for the AppLovin SDK's AppLovinPrivacySettings: keeps the flags the app sets (reported by AppLovinSdkConfiguration).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    static boolean ageRestricted, doNotSell, hasUserConsent;

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
        ageRestricted = value;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }

    public static void setHasUserConsent(boolean value, Context context) {
        hasUserConsent = value;
    }
}
