/*
 * Abstract splash ad contract: loadAd preloads, show displays after a successful load, and
 * readyToShow is false unless a subclass overrides it.
 */
package com.zaldetia.adlibrary.splash;

import android.app.Activity;

import com.zaldetia.adlibrary.BaseAd;

public abstract class SplashAdBase extends BaseAd {
    /**
     * 是否已加载好
     */
    public boolean readyToShow() {
        return false;
    }

    /**
     * 预先加载广告
     */
    public abstract void loadAd();

    /**
     * 展示广告，在loadAd成功之后调用。
     */
    public abstract void show(Activity activity);
}
