package com.zaldetia.adlibrary.api;

/**
 * JSON envelope of a backend answer, the same as the base library's: code 200 means success, data holds the payload.
 */
public class Response<T> extends com.zaldetia.tapbaselib.api.Response<T> {
}
