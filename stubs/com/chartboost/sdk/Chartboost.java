// Stand-in for the Chartboost SDK (8.x): it never shows an ad of its own, so a back press is never its to consume.
package com.chartboost.sdk;

public class Chartboost {
    public static boolean onBackPressed() {
        return false;
    }
}
