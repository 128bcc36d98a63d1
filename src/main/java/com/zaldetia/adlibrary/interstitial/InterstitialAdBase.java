/*
 * Interstitial base built on BaseAd that holds a context, an HTTP timeout and a fallback listener,
 * and leaves loading and showing to subclasses through loadAd and show. Unless a subclass
 * overrides them, getView yields no view and readyToShow reports not ready.
 */
package com.zaldetia.adlibrary.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.BaseAd;

public abstract class InterstitialAdBase extends BaseAd {
    /**
     * Starts at 0 and changes only through setHttpTimeout; nothing in this class reads it.
     */
    private int httpTimeout = 0;

    private Context context = null;
    private AdEventListener listener;

    /**
     * A listener from getAdListener takes precedence. The one given to setListener is returned
     * only when getAdListener is null.
     */
    public AdEventListener getListener() {
        if (getAdListener() != null) {
            return getAdListener();
        }
        return listener;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public int getHttpTimeout() {
        return httpTimeout;
    }

    /**
     * Always null here; a subclass must override this to supply a view.
     */
    public View getView(Context context) {
        return null;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public void setHttpTimeout(int httpTimeout) {
        this.httpTimeout = httpTimeout;
    }

    public InterstitialAdBase(Context context) {
        this.context = context;
    }

    /**
     * Always false here, so callers see the ad as not ready unless a subclass overrides this.
     */
    public boolean readyToShow() {
        return false;
    }

    public abstract void loadAd();

    public abstract void show(Activity activity);
}
