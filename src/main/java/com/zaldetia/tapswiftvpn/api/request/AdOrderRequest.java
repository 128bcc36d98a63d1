/*
 * Builds the JSON body for an ad order request, choosing one of two shapes by the debug flag.
 */
package com.zaldetia.tapswiftvpn.api.request;

import com.google.gson.Gson;
import com.zaldetia.tapbaselib.api.request.BaseRequest;
import com.zaldetia.tapswiftvpn.api.Constants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AdOrderRequest extends BaseRequest {

    private int adPlatform;
    private int adType;

    private boolean debug;

    @Override
    public RequestBody toRequestBody() {
        // With debug set, Gson serializes the whole object, so the debug flag and any
        // non-transient fields inherited from BaseRequest are sent as well.
        if(this.debug){
            return RequestBody.create(
                    MediaType.parse(Constants.MediaTypeJson),
                    new Gson().toJson(this)
            );
        }
        // Otherwise only the two codes are sent: platform 0 (AdMob) and type 1 (interstitial) give
        // {"adPlatform":0,"adType":1}, in no fixed key order because of HashMap, and a code that
        // was never set is sent as 0.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("adPlatform", this.adPlatform);
        requestMap.put("adType", this.adType);

        return RequestBody.create(MediaType.parse(Constants.MediaTypeJson), new Gson().toJson(requestMap));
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
