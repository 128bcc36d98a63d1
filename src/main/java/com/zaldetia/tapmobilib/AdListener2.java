package com.zaldetia.tapmobilib;

import com.zaldetia.tapmobilib.models.Ad;

/**
 * Every callback is a no-op, so subclasses override only the events they need.
 */
public abstract class AdListener2 {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(Error errror) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdOpened() {
    }
}
