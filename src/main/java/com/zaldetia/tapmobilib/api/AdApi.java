/*
 * Retrofit interface for the ad network endpoints; every method posts a caller-built request body
 * and returns a Call for the caller to execute or enqueue.
 */
package com.zaldetia.tapmobilib.api;

import com.zaldetia.tapmobilib.api.response.InitResponseData;
import com.zaldetia.tapmobilib.api.response.RTAResponseData;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdApi {
    /**
     * Absolute URLs override the client's base URL, so initReqNew reaches a different host than
     * the other methods.
     */
    @POST("https://api.adnetwork.example/initreq.do")
    Call<Response<InitResponseData>> initReq(@Body RequestBody body);

    @POST("https://rta.adnetwork.example/initreq.do")
    Call<Response<InitResponseData>> initReqNew(@Body RequestBody body);

    @POST("https://api.adnetwork.example/rtarequest.do")
    Call<Response<RTAResponseData>> rtaRequest(@Body RequestBody body);

    @POST("https://api.adnetwork.example/rtareport.do")
    Call<Response> report(@Body RequestBody body);
}
