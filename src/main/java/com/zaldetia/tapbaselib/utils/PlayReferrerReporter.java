/*
 * Reports the Play install referrer to the backend until one upload succeeds, using a persisted
 * MMKV flag to skip later calls. Otherwise it registers a callback with the referrer manager
 * through init, then calls start. On success, the referrer params are serialized to JSON and
 * posted asynchronously. Only a server reply with code 200 sets the flag, so any failed or
 * rejected attempt leaves it false and the next call runs the whole flow again.
 */
package com.zaldetia.tapbaselib.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.zaldetia.playreferrer.InstallReferrerManager;
import com.zaldetia.playreferrer.ReferrerCallback;
import com.zaldetia.tapbaselib.TapBaseLib;
import com.zaldetia.tapbaselib.api.ApiClient;
import com.zaldetia.tapbaselib.api.Constants;
import com.zaldetia.tapbaselib.api.Response;
import com.tencent.mmkv.MMKV;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class PlayReferrerReporter {

    private static final String TAG = "PlayReferrerUtil";

    public static void reportInstallReferrer(Context context) {
        // The flag is written only after a 200 reply, so a device that never got one repeats the
        // flow on every call.
        if (MMKV.defaultMMKV().getBoolean("reportPlayReferrer", false)) {
            return;
        }

        InstallReferrerManager.getInstance().init(TapBaseLib.getChannel(), new ReferrerCallback() {
            @Override
            public void onSuccess(Map<String, Object> params) {
                try {
                    LogUtil.logWarn(TAG, "获取归因成功\n" + params.toString());

                    // 上报到服务器
                    RequestBody body = RequestBody.create(MediaType.parse(Constants.MediaTypeJson), new Gson().toJson(params));

                    // The upload is enqueued, so this callback returns before the server answers.
                    ApiClient.getCleanApi().installReferrer(body).enqueue(new Callback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            try {
                                // Retrofit's body() is null for non-2xx HTTP replies; the
                                // resulting exception is caught below, so an HTTP error, like a
                                // non-200 code, leaves the flag unset.
                                if (response.body().getCode() == 200) {
                                    MMKV.defaultMMKV().encode("reportPlayReferrer", true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Network failures are ignored; because the flag stays false, the next
                        // reportInstallReferrer call retries.
                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors are only logged and nothing is persisted, so a later call tries again.
            @Override
            public void onError(Error e) {
                LogUtil.logWarn(TAG, "获取归因失败\n" + e.getMessage());
            }
        });
        // start comes after init so the callback is already registered; an exception here is
        // printed and swallowed, leaving the flag unset.
        try {
            InstallReferrerManager.getInstance().start(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
