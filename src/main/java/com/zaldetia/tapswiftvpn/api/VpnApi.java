/*
 * Retrofit service interface for the app's HTTP endpoints: user install, status and info, products
 * and purchases, ads and ad orders, the VPN node list and node config, feedback, and reports of
 * events, traffic and heartbeats. Callers build each POST body themselves as an OkHttp
 * RequestBody, for example from a request object's toRequestBody, and get back a Call whose
 * Response wrapper Gson fills from the JSON reply. Every path starts with a slash, so Retrofit
 * resolves it against the root of the base URL set in VpnApiClient rather than appending it to any
 * path that URL has.
 */
package com.zaldetia.tapswiftvpn.api;

import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapbaselib.models.UserInfo;
import com.zaldetia.tapbaselib.models.UserStatus;
import com.zaldetia.tapswiftvpn.models.Ad;
import com.zaldetia.tapswiftvpn.models.AdOrder;
import com.zaldetia.tapswiftvpn.models.IapProduct;
import com.zaldetia.tapswiftvpn.models.RemoveAdResponse;
import com.zaldetia.tapswiftvpn.models.TemporaryVip;
import com.zaldetia.tapswiftvpn.models.VpnConfig;
import com.zaldetia.tapswiftvpn.models.VpnNode;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation from these annotations at run time; a returned Call sends
 * nothing until execute or enqueue is invoked, and each Call can run only once. getVpnConfig is
 * the only method that takes a query parameter, sent as ?id=.
 */
public interface VpnApi {

    /**
     * Posts the caller's body unchanged and yields a User inside the Response wrapper; here and in
     * the other POST methods, the body's own media type sets the Content-Type header.
     */
    @POST("/api/user/install")
    Call<Response<User>> install(@Body RequestBody requestBody);

    /**
     * 上报安装来源接口
     */
    @POST("/api/user/installReferrer")
    Call<Response> installReferrer(@Body RequestBody requestBody);

    /**
     * 获取商品列表
     */
    @GET("/api/order/productList")
    Call<Response<List<IapProduct>>> getProductList();

    /**
     * 临时VIP
     */
    @POST("/api/vpn/temporaryVip")
    Call<Response<TemporaryVip>> temporaryVip(@Body RequestBody requestBody);

    /**
     * 验证购买
     */
    @POST("/api/order/verify")
    Call<Response> verifyPurchase(@Body RequestBody requestBody);

    /**
     * 恢复购买
     */
    @POST("/api/order/restore")
    Call<Response> restorePurchase(@Body RequestBody requestBody);

    /**
     * 去广告
     */
    @POST("/api/user/removeAd")
    Call<Response<RemoveAdResponse>> removeAd(@Body RequestBody requestBody);

    /**
     * 上报用户在线状态接口
     */
    @POST("/api/user/status")
    Call<Response<UserStatus>> reportUserStatus(@Body RequestBody requestBody);

    /**
     * 获取用户信息
     */
    @POST("/api/user/info")
    Call<Response<UserInfo>> userInfo(@Body RequestBody requestBody);

    /**
     * 广告列表
     */
    @GET("/api/ad/list")
    Call<Response<List<Ad>>> getAdList();

    /**
     * 广告订单
     */
    @POST("/api/ads-order/getNewOrder")
    Call<Response<AdOrder>> getAdOrder(@Body RequestBody requestBody);

    /**
     * 上报广告订单状态
     */
    @POST("/api/ads-order/updateOrderState")
    Call<Response> reportAdOrder(@Body RequestBody requestBody);

    /**
     * 发送反馈
     */
    @POST("/api/user/feedback")
    Call<Response> sendFeedback(@Body RequestBody requestBody);

    // 线路
    /**
     * 获取线路列表
     */
    @GET("/api/vpn/list")
    Call<Response<List<VpnNode>>> getVpnList();

    /**
     * 获取线路配置
     */
    @GET("/api/vpn/config")
    Call<Response<VpnConfig>> getVpnConfig(@Query("id") String id);

    /**
     * 上报VPN事件
     */
    @POST("/api/vpn/event")
    Call<Response> eventVpn(@Body RequestBody requestBody);

    /**
     * 上报流量
     */
    @POST("/api/outflow/report")
    Call<Response> reportOutflow(@Body RequestBody requestBody);

    /**
     * 上报事件
     */
    @POST("/api/event/report")
    Call<Response> reportEvent(@Body RequestBody requestBody);


    /**
     * 上报心跳
     */
    @POST("/api/heartbeat/report")
    Call<Response> reportHeartbeat(@Body RequestBody requestBody);


}
