/*
 * In-app ad that fetches its AppAdInfo with an asynchronous Retrofit call and shows itself by
 * handing itself to InnerAppAdActivity. A load succeeds only on an HTTP success whose body has
 * code 200 and non-null data; it then stores the info, sets an order number and reports
 * onAdLoaded. Other outcomes, including a thrown exception or a network failure, report
 * onAdLoadFail with the same message.
 */
package com.zaldetia.adlibrary.innerapp;

import android.app.Activity;
import android.content.Intent;

import com.zaldetia.adlibrary.api.AdApiClient;
import com.zaldetia.adlibrary.api.Response;
import com.zaldetia.tapbaselib.models.AppAdInfo;
import com.zaldetia.tapbaselib.utils.LogUtil;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;

public class JingleInnerAppAd extends InnerAppAd {

    @Override
    public void loadAd() {
        LogUtil.logInfo("JingleInnerAppAd", "loadAd");
        AdApiClient.getInstance()
                .getAdApi()
                .ensureAd()
                .enqueue(new Callback<Response<AppAdInfo>>() {
                    @Override
                    public void onResponse(Call<Response<AppAdInfo>> call, retrofit2.Response<Response<AppAdInfo>> response) {
                        try {
                            if (response.isSuccessful() && response.body().getCode() == 200 && response.body().getData() != null) {
                                setAppAdInfo(response.body().getData());
                                if (getAppAdInfo().getPackageName() != null) {
                                    // The order number is the package name, an underscore and the
                                    // current epoch milliseconds, so package p at 1234 ms gives
                                    // p_1234. It is skipped when the package name is null.
                                    getAdModel().setOrderNum(getAppAdInfo().getPackageName() + "_" + new Date().getTime());
                                }
                                LogUtil.logInfo("JingleInnerAppAd", "onAdLoaded");
                                onAdLoaded();
                            } else {
                                LogUtil.logInfo("JingleInnerAppAd", "api call onfailure");
                                onAdLoadFail(new Error("api call onfailure"));
                            }
                        } catch (Exception e) {
                            // A null body, or an exception thrown inside onAdLoaded, also ends up
                            // here, so onAdLoadFail can follow an onAdLoaded.
                            e.printStackTrace();
                            LogUtil.logInfo("JingleInnerAppAd", "api call onfailure");
                            onAdLoadFail(new Error("api call onfailure"));
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<AppAdInfo>> call, Throwable t) {
                        t.printStackTrace();
                        try {
                            LogUtil.logInfo("JingleInnerAppAd", "api call onfailure");
                            onAdLoadFail(new Error("api call onfailure"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void show(Activity activity) {
        if (getAppAdInfo() == null) {
            return;
        }
        // Fills the activity's static hand-off slot before starting it; without ad info nothing is
        // shown and no callback fires.
        InnerAppAdActivity.innerAppAd = this;
        activity.startActivity(new Intent(activity, InnerAppAdActivity.class));
    }
}
