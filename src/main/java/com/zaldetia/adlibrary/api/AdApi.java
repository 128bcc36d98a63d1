/*
 * Retrofit interface to the ad backend. ensureAd fetches one house ad as an AppAdInfo inside the
 * shared response envelope.
 */
package com.zaldetia.adlibrary.api;

import com.zaldetia.tapbaselib.models.AppAdInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AdApi {
    /**
     * One inner-app (house) ad to show.
     */
    @GET("/api/ad/ensure")
    Call<Response<AppAdInfo>> ensureAd();
}
