/*
 * Builds the JSON body for an ad request from two integer codes and a debug flag. toRequestBody
 * picks one of two payloads based on that flag and reads the fields at call time, so the setters
 * must run before conversion.
 */
package com.zaldetia.tapbaselib.api.request;

import com.google.gson.Gson;
import com.zaldetia.tapbaselib.api.Constants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AdOrderRequest extends BaseRequest {
    private int adPlatform;
    private int adType;
    private boolean debug; // 是否是调试状态


    @Override
    public RequestBody toRequestBody() {
        // With debug on, Gson serializes the whole object, so the body also carries "debug": true
        // next to the two codes; the inherited toRequestBodyTrim always includes debug as well.
        if (debug) {
            return RequestBody.create(MediaType.parse(Constants.MediaTypeJson), new Gson().toJson(this));
        }
        // Otherwise only the two codes go out. For example, adPlatform=2 and adType=1 give
        // {"adPlatform":2,"adType":1}, with key order left to the HashMap.
        Map<String, Object> map = new HashMap<>();
        map.put("adPlatform", adPlatform);
        map.put("adType", adType);
        return RequestBody.create(MediaType.parse(Constants.MediaTypeJson), new Gson().toJson(map));
    }

    public int getAdPlatform() {
        return adPlatform;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setAdPlatform(int adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
