/*
 * Abstract banner ad whose load, destroy, show and view methods are empty defaults; getView
 * returns null unless a subclass overrides it.
 */
package com.zaldetia.adlibrary.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaldetia.adlibrary.BaseAd;

public abstract class BannerAd extends BaseAd {
    public void loadAd(Activity activity) {
    }

    public void destroy() {
    }

    public View getView(Context context) {
        return null;
    }

    public void show() {
    }
}
