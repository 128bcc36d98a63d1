/*
 * Appends app and device metadata as query parameters to every outgoing request, then logs the
 * request and its response. Values come partly from AppGlobals directly and partly from the
 * Configuration singleton, so both must be ready before the first request. The request body is
 * copied into a separate buffer for logging. The response body is read from a clone of its source
 * buffer, so the caller can still consume it. Each message is logged twice, at info and at debug
 * level.
 */
package com.zaldetia.tapmobilib.api.interceptor;

import com.zaldetia.tapmobilib.AppGlobals;
import com.zaldetia.tapmobilib.api.Configuration;
import com.zaldetia.tapmobilib.util.DateUtil;
import com.zaldetia.tapmobilib.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // addQueryParameter appends, so a parameter with the same name already on the URL is kept
        // and duplicated; deviceId comes from AppGlobals.headerDeviceId rather than Configuration,
        // and clientTime is stamped per request.
        Request request = chain.request().newBuilder()
                .url(chain.request().url()
                        .newBuilder()
                        .addQueryParameter("appId", AppGlobals.appId)
                        .addQueryParameter("userId", AppGlobals.userId)
                        .addQueryParameter("deviceId", AppGlobals.headerDeviceId)
                        .addQueryParameter("gaid", Configuration.getInstance().getGaid())
                        .addQueryParameter("os", Configuration.getInstance().getOs())
                        .addQueryParameter("osVersion", Configuration.getInstance().getOsVersion())
                        .addQueryParameter("appVersion", Configuration.getInstance().getAppVersion())
                        .addQueryParameter("width", String.valueOf(Configuration.getInstance().getWidth()))
                        .addQueryParameter("height", String.valueOf(Configuration.getInstance().getHeight()))
                        .addQueryParameter("country", Configuration.getInstance().getCountry())
                        .addQueryParameter("brand", Configuration.getInstance().getBrand())
                        .addQueryParameter("clientTime", DateUtil.formatDate(new Date()))
                        .build())
                .build();

        RequestBody requestBody = request.body();
        String responseString = null;
        String contentString = null;

        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // writeTo serializes the body into a separate buffer only for logging; the body itself
            // is still what proceed sends.
            requestBody.writeTo(buffer);

            Charset charset = UTF8;
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                // The declared charset is used, falling back to UTF-8 when the media type names
                // none.
                charset = mediaType.charset(UTF8);
            }
            contentString = buffer.readString(charset);
        }
        Log.logInfo(TAG, String.format(
                "发送请求\nmethod：%s\nurl：%s\nheaders: %sbody：%s", request.method(), request.url(), request.headers(), contentString));
        Log.logDebug(TAG, String.format(
                "发送请求\nmethod：%s\nurl：%s\nheaders: %sbody：%s", request.method(), request.url(), request.headers(), contentString));

        //请求开始时间  使用的是 System.nanoTime() 更精准
        long startNs = System.nanoTime();

        //请求
        Response response = chain.proceed(request);

        // A response without a body leaves responseString null, and String.format prints it as
        // "null", as it does for a missing request body.
        ResponseBody responseBody = response.body();
        //获取响应body
        if (responseBody != null) {
            BufferedSource source = responseBody.source();

            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            // request(Long.MAX_VALUE) above loads the whole body into this buffer; reading from a
            // clone leaves it intact for the caller, at the cost of holding the full body in
            // memory.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // An unsupported declared charset is caught and UTF-8 is kept, so logging does
                    // not fail the call.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            responseString = buffer.clone().readString(charset);
        }

        // The logged URL comes from response.request(), which carries the added query parameters.
        Log.logInfo(TAG,
                String.format("收到响应 %s%s \n请求url：%s\n请求body：%s\n", response.code(), response.message(), response.request().url(), contentString));
        Log.logInfo(TAG,
                String.format("响应body：%s", responseString));

        Log.logDebug(TAG,
                String.format("收到响应 %s%s \n请求url：%s\n请求body：%s\n", response.code(), response.message(), response.request().url(), contentString));
        Log.logDebug(TAG,
                String.format("响应body：%s", responseString));

        // The response is returned unchanged; its body was only peeked.
        return response;
    }
}
