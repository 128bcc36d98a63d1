// Stand-in for Google Mobile Ads' AdListener: a class whose callbacks do nothing until overridden (the app calls super).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
