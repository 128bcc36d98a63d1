/*
 * Base for JSON request bodies. Subclasses add fields, and toRequestBody serializes the runtime
 * object with Gson into a UTF-8 JSON body.
 */
package com.zaldetia.adlibrary.api.request;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseRequest {
    /**
     * The subclass's fields as JSON; null fields are left out.
     */
    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(this));
    }
}
