/*
 * Sends fire-and-forget GET requests through one shared OkHttp client, with the User-Agent set
 * from DeviceInfo. Requests are queued asynchronously, so sendRequest returns before any response
 * arrives. Results are only passed to Log and printed stack traces, and nothing is returned to the
 * caller.
 */
package com.zaldetia.tapmobilib.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {

    /**
     * One client is shared by every request, so connection pooling and dispatcher threads are
     * reused across calls.
     */
    public  static OkHttpClient  client=new OkHttpClient.Builder().build();

    public static void sendRequest(String requestUrl) {
        try {
            Log.logInfo("HttpUtil","requestUrl " +requestUrl);
            // Building the request throws on a malformed URL. The outer catch then prints the
            // stack trace and no call is sent.
            Request request = new Request.Builder().url(requestUrl)
                                    .removeHeader("User-Agent")
                                    .addHeader("User-Agent", DeviceInfo.getUserAgent())
                                    .build();
            // enqueue runs the callbacks later on OkHttp's worker threads, not on the caller's
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.logInfo("HttpUtil","onFailure ");
                    e.printStackTrace();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // string() reads and closes the body. It may throw on a read error, and
                        // the inner catch handles that.
                        Log.logInfo("HttpUtil","onResponse " +response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
