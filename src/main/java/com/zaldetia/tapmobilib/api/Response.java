package com.zaldetia.tapmobilib.api;

/**
 * JSON envelope of the ad server's answers: code 200 means success, data holds the payload.
 */
public class Response<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
