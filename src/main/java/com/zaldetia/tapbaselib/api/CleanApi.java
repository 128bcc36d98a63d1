/*
 * Declares the backend endpoints as Retrofit POST calls that each take an already-serialized
 * RequestBody, so callers build the JSON themselves and the interface fixes only the path and the
 * reply type. Calls typed Response<T> have the payload parsed into the named model, such as an ad
 * order, user or user status, while raw Response calls leave the payload type unspecified. Callers
 * get an instance through ApiClient.getCleanApi() and enqueue the returned Call.
 */
package com.zaldetia.tapbaselib.api;

import com.zaldetia.tapbaselib.models.AdOrder;
import com.zaldetia.tapbaselib.models.AppDrainage;
import com.zaldetia.tapbaselib.models.RemoveAdResponse;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapbaselib.models.UserInfo;
import com.zaldetia.tapbaselib.models.UserStatus;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CleanApi {

    @POST("/api/ads-order/getNewOrder")
    Call<Response<AdOrder>> getAdOrder(@Body RequestBody request);

    @POST("/api/ads-order/updateOrderState")
    Call<Response> reportAdOrder(@Body RequestBody request);

    @POST("/api/event/report")
    Call<Response> reportEvent(@Body RequestBody request);

    /**
     * 批量上传事件
     *
     * @param request BatchEventRequest
     */
    @POST("/api/event/report_batch")
    Call<Response> batchReportEvent(@Body RequestBody request);

    @POST("/api/event/app_event")
    Call<Response> reportAppEvent(@Body RequestBody request);


    @POST("/api/user/status")
    Call<Response<UserStatus>> reportUserStatus(@Body RequestBody request);

    @POST("/api/user/info")
    Call<Response<UserInfo>> userInfo(@Body RequestBody request);

    /**
     * 反馈
     */
    @POST("/api/user/feedback")
    Call<Response> sendFeedback(@Body RequestBody request);

    @POST("/api/user/install")
    Call<Response<User>> install(@Body RequestBody request);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root; the same holds for the other slash-less paths below.
     */
    @POST("api/v2/user/install")
    Call<Response<User>> installV2(@Body RequestBody request);

    @POST("/api/user/installReferrer")
    Call<Response> installReferrer(@Body RequestBody request);

    @POST("api/app/drainage_list")
    Call<Response<List<AppDrainage>>> appDrainageList(@Body RequestBody request);

    @POST("/api/vpn/event")
    Call<Response> eventVpn(@Body RequestBody request);

    @POST("/api/user/removeAd")
    Call<Response<RemoveAdResponse>> removeAd(@Body RequestBody request);

    @POST("api/event/ai_pop")
    Call<Response> aiPopEvent(@Body RequestBody request);

    @POST("api/event/device_info")
    Call<Response> uploadDeviceInfo(@Body RequestBody request);

    @POST("api/callback/branch/client_attribution")
    Call<Response> uploadBranchClientAttribution(@Body RequestBody request);

    @POST("api/user/basicInfo")
    Call<Response> updateBasicInfo(@Body RequestBody request);

    /**
     * LogReportManager sends thrown exceptions here, while its plain log lines go to the app_event
     * path above.
     */
    @POST("api/event/app_exception")
    Call<Response> uploadAppException(@Body RequestBody request);

    @POST("api/callback/adjust/client_attribution")
    Call<Response> uploadAdjustClientAttribution(@Body RequestBody request);

    @POST("api/user/packageInfo")
    Call<Response> postPackageInfo(@Body RequestBody requestBody);

}
