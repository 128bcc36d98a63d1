/*
 * Extends BaseAd with display options for native ads. The options are whether it is an open ad, a
 * small layout, a custom view height and a resource id, all plain fields read back through
 * getters. NativeAdCache drives loadAd(Context), and TapBannerView calls getView and destroy.
 * Platform subclasses give these methods their behaviour.
 */
package com.zaldetia.adlibrary.nativead;

import android.content.Context;
import android.view.View;

import com.zaldetia.adlibrary.BaseAd;

/**
 * Base for native ads, holding display options the caller sets before getView. Here getView
 * returns null and loadAd and destroy do nothing; subclasses replace them.
 */
public abstract class NativeAdBase extends BaseAd {
    private boolean nativeOpenAd = false;
    /**
     * 0 means no custom height has been set.
     */
    private int customAdViewHeight = 0;
    private boolean smallNative = false;
    /**
     * Stays 0 until setResId is called.
     */
    private int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getCustomAdViewHeight() {
        return customAdViewHeight;
    }

    public void setCustomAdViewHeight(int customAdViewHeight) {
        this.customAdViewHeight = customAdViewHeight;
    }

    public void setNativeOpenAd(boolean nativeOpenAd) {
        this.nativeOpenAd = nativeOpenAd;
    }

    public boolean isNativeOpenAd() {
        return nativeOpenAd;
    }

    public boolean isSmallNative() {
        return smallNative;
    }

    public void setSmallNative(boolean smallNative) {
        this.smallNative = smallNative;
    }

    /**
     * TapBannerView.show accepts a null view and then leaves its slot empty.
     */
    public View getView(Context context) {
        return null;
    }

    public void loadAd(Context context) {

    }

    public void destroy() {

    }

}
