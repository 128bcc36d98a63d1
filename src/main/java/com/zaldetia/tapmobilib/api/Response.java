package com.zaldetia.tapmobilib.api;

/**
 * JSON envelope of the ad server's answers, the same as the base library's: code 200 means success, data holds the
 * payload.
 */
public class Response<T> extends com.zaldetia.tapbaselib.api.Response<T> {
}
