/*
 * Base class for ad event callbacks. The loaded callback carries the Ad, and the failure callback
 * carries an Error that describes the failure.
 */
package com.zaldetia.tapmobilib;

import com.zaldetia.tapmobilib.models.Ad;

/**
 * Every callback is a no-op, so subclasses override only the events they need.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(Error error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdOpened() {
    }
}
