// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: what initializeSdk was set up with (provider and privacy flags).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final String mediationProvider;

    AppLovinSdkConfiguration(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{mediationProvider=" + mediationProvider + ", ageRestricted=" + AppLovinPrivacySettings.ageRestricted
                + ", doNotSell=" + AppLovinPrivacySettings.doNotSell + ", hasUserConsent=" + AppLovinPrivacySettings.hasUserConsent + "}";
    }
}
