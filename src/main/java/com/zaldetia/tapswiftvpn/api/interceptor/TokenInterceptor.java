/*
 * Passes each request down the OkHttp chain unchanged and returns the chain's response, adding no
 * header or token.
 */
package com.zaldetia.tapswiftvpn.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        return chain.proceed(request);
    }
}
