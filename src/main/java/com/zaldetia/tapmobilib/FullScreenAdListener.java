/*
 * Full-screen ad event callbacks with empty defaults, so subclasses override only what they need;
 * impression has two overloads.
 */
package com.zaldetia.tapmobilib;

public abstract class FullScreenAdListener {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(Error error) {
    }

    public void onAdImpression() {
    }

    public void onAdImpression(int showId) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdClicked() {
    }
}
