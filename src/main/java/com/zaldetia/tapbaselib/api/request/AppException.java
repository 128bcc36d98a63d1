package com.zaldetia.tapbaselib.api.request;

/**
 * Body of an exception or log upload: a plain request, not a Throwable.
 */
public class AppException extends BaseRequest {
    private String message;
    private String stackTrace;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
