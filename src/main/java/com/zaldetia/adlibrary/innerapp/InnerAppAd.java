/*
 * Abstract base for in-app promotion ads: it holds the fetched AppAdInfo and reports its ad type
 * and platform as fixed constants, while subclasses supply loading and showing.
 */
package com.zaldetia.adlibrary.innerapp;

import android.app.Activity;

import com.zaldetia.adlibrary.BaseAd;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.tapbaselib.models.AppAdInfo;

public abstract class InnerAppAd extends BaseAd {
    public AppAdInfo appAdInfo;

    public AppAdInfo getAppAdInfo() {
        return appAdInfo;
    }

    public void setAppAdInfo(AppAdInfo appAdInfo) {
        this.appAdInfo = appAdInfo;
    }

    public abstract void loadAd();

    public abstract void show(Activity activity);

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_INNER_APP;
    }

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_JINGLE;
    }
}
