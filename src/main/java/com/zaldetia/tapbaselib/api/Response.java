/*
 * Gson fills the private fields straight from the JSON, and there are no setters. A missing code
 * reads as 0, which never matches 200.
 */
package com.zaldetia.tapbaselib.api;

/**
 * JSON envelope of every backend answer: code 200 means success, data holds the payload.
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

    @Override
    public String toString() {
        // data prints through its own toString.
        return "Response{" + "code=" + code + ", msg='" + msg + '\'' + ", data=" + data + '}';
    }
}
