/*
 * Runs as the OkHttp interceptor for every CleanApi call. It rewrites the request from
 * Configuration, logs its method, URL and body, sends it on with chain.proceed, and then logs the
 * status, URL and body text of the answer. Both bodies are read into memory only for the log. The
 * answer is read through a clone of its buffer, so Retrofit still finds every byte. The rewrite
 * sits in a try block, and any failure there sends the original request on as it was.
 */
package com.zaldetia.tapbaselib.api.interceptor;

import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.utils.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Attaches the caller's identity and device values from Configuration to every request: the token
 * as a "token" header (kept out of the logged URL), the rest as query parameters (empty values are
 * left out). Then logs request and response. The response is returned as received.
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    /**
     * This is the fallback charset when a body's media type names none.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Configuration needs TapBaseLib.init; before that the request goes out unchanged.
        try {
            Configuration c = Configuration.getInstance();
            HttpUrl.Builder url = request.url().newBuilder();
            // Each pair is a name then a value. String.valueOf never gives an empty string, so
            // width, height, vpn and root are always added, e.g. width=1080.
            String[][] params = {
                    {"userId", c.getUserId()}, {"deviceId", c.getDeviceId()},
                    {"appId", c.getAppId()}, {"gaid", c.getGaid()}, {"os", c.getOs()},
                    {"osVersion", c.getOsVersion()}, {"appVersion", c.getAppVersion()},
                    {"country", c.getCountry()}, {"brand", c.getBrand()}, {"language", c.getLanguage()},
                    {"width", String.valueOf(c.getWidth())}, {"height", String.valueOf(c.getHeight())},
                    {"vpn", String.valueOf(c.getVpn())}, {"root", String.valueOf(c.getRoot())}};
            for (String[] p : params) {
                // For example, a gaid of "" adds no gaid parameter.
                if (p[1] != null && p[1].length() > 0) {
                    // addQueryParameter appends, so a name the caller already put in the URL
                    // appears twice.
                    url.addQueryParameter(p[0], p[1]);
                }
            }
            // The new URL is built from the original, so the caller's own path and parameters stay
            // in front of the added ones.
            Request.Builder builder = request.newBuilder().url(url.build());
            if (c.getToken() != null && c.getToken().length() > 0) {
                // header replaces any token header the caller set.
                builder.header("token", c.getToken());
            }
            request = builder.build();
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "no configuration " + e);
        }

        String contentString = null;
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // The body is written into a scratch buffer only to log it as text.
            requestBody.writeTo(buffer);
            MediaType mediaType = requestBody.contentType();
            // charset(UTF8) also falls back to UTF-8 when the media type names no charset.
            contentString = buffer.readString(mediaType != null ? mediaType.charset(UTF8) : UTF8);
        }
        LogUtil.logDebug(TAG, String.format("发送请求\nmethod：%s\nurl：%s\nbody：%s", request.method(), request.url(), contentString));

        Response response = chain.proceed(request);

        String responseString = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                BufferedSource source = responseBody.source();
                // Asks the source to buffer the whole body, so the clone below holds all of it; a
                // large body sits fully in memory.
                source.request(Long.MAX_VALUE);
                MediaType contentType = responseBody.contentType();
                // Reading a clone leaves the bytes for the caller.
                responseString = source.buffer().clone().readString(contentType != null ? contentType.charset(UTF8) : UTF8);
            } catch (Exception e) {
                // A read failure only loses the logged text, and the response is still returned.
                e.printStackTrace();
            }
        }
        LogUtil.logInfo(TAG, String.format("收到响应 %s %s\n请求url：%s\n响应body：%s", response.code(), response.message(), response.request().url(), responseString));
        return response;
    }
}
