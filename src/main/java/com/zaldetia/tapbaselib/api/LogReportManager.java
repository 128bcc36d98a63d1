/*
 * Uploads exceptions and short log lines to the backend as AppException bodies, fire-and-forget
 * with empty callbacks. Exception uploads are throttled by a static timestamp; log uploads are
 * not.
 */
package com.zaldetia.tapbaselib.api;

import com.zaldetia.tapbaselib.api.request.AppException;
import com.zaldetia.tapbaselib.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import retrofit2.Call;
import retrofit2.Callback;

public class LogReportManager {
    private static final String TAG = "LogReportManager";
    /**
     * Starts at 0, so the first exception is always sent; it is updated only when an upload goes
     * ahead.
     */
    private static Long lastUploadTime = 0L;

    public static void uploadException(Throwable e) {
        try {
            LogUtil.logInfo(TAG, "uploadException " + e.getMessage());
            Long t1 = System.currentTimeMillis();
            Long t = t1 - lastUploadTime;
            // The 5-second window counts from the last upload, not the last call: after an upload
            // at 0 s, a call at 3 s is dropped and a call at 6 s is sent.
            if (t < 5000) {
                LogUtil.logInfo(TAG, "5秒内不能重复提交异常");
                return;
            }
            lastUploadTime = t1;
            StringWriter sw = new StringWriter();
            // The full stack trace text is sent along with the message.
            e.printStackTrace(new PrintWriter(sw));
            AppException appException = new AppException();
            appException.setMessage(e.getMessage());
            appException.setStackTrace(sw.toString());
            ApiClient.getCleanApi().uploadAppException(appException.toRequestBody())
                    .enqueue(new Callback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {

                        }
                    });


        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void uploadLog(String tag, String message) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            if (tag != null) {
                stringBuilder.append(tag);
                // Tag and message are joined by a tab; a null part is skipped.
                stringBuilder.append("\t");
            }
            if (message != null) {
                stringBuilder.append(message);
            }
            int maxLength = 1000;
            String messageStr = stringBuilder.toString();
            // Overlong text is cut to 999 characters, one below maxLength, since the end index is
            // exclusive; exactly 1000 characters pass unchanged.
            if (stringBuilder.length() > maxLength) {
                messageStr = stringBuilder.substring(0, maxLength - 1);
            }
            AppException appException = new AppException();
            appException.setMessage(messageStr);
            // Log lines carry an empty stack trace and go to the app_event endpoint, not the
            // exception one.
            appException.setStackTrace("");
            ApiClient.getCleanApi().reportAppEvent(appException.toRequestBody())
                    .enqueue(new Callback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
