/*
 * Turns any subclass instance into a JSON request body by Gson reflection, so every non-transient
 * field of the subclass becomes a key.
 */
package com.zaldetia.tapbaselib.api.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaldetia.tapbaselib.api.Constants;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseRequest {
    public RequestBody toRequestBodyTrim() {
        // serializeNulls makes unset object fields appear as null instead of being dropped.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        return RequestBody.create(MediaType.parse(Constants.MediaTypeJson), gson.toJson(this));
    }
    public RequestBody toRequestBody() {
        // Plain Gson omits null fields entirely.
        return RequestBody.create(MediaType.parse(Constants.MediaTypeJson), new Gson().toJson(this));
    }
}
