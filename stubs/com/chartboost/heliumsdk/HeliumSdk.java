// Stand-in for the Chartboost Helium SDK (2.x): it never shows an ad of its own, so a back press is never its to consume.
package com.chartboost.heliumsdk;

public class HeliumSdk {
    public static boolean onBackPressed() {
        return false;
    }
}
