/*
 * Reuses NativeAdViewBinder's layout and binding unchanged, giving the native interstitial a
 * renderer type of its own.
 */
package com.zaldetia.adlibrary.component;

import android.content.Context;

/**
 * Renderer of the TopOn native interstitial; it binds like the native one.
 */
public class InterstitialAdViewBinder extends NativeAdViewBinder {
    public InterstitialAdViewBinder(Context context) {
        super(context);
    }
}
