package com.zaldetia.adlibrary.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.BaseAd;

/**
 * Base for full-screen ads. Subclasses supply loadAd and show, and readyToShow returns false
 * unless a subclass overrides it.
 */
public abstract class InterstitialAdBase extends BaseAd {
    /**
     * Stays zero until setHttpTimeout is called.
     */
    private int httpTimeout = 0;

    private Context context = null;
    private AdEventListener listenser;

    /**
     * A listener from getAdListener takes precedence. The one given to setListenser is returned
     * only when getAdListener is null.
     */
    public AdEventListener getListenser() {
        if (getAdListener() != null) {
            return getAdListener();
        }
        return listenser;
    }

    public void setListenser(AdEventListener listenser) {
        this.listenser = listenser;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public int getHttpTimeout() {
        return httpTimeout;
    }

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

    public InterstitialAdBase(Context c) {
        this.context = c;
    }

    public boolean readyToShow() {
        return false;
    }

    public abstract void loadAd();

    public abstract void show(Activity activity);
}
