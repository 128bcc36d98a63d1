/*
 * Carries one reported event: its name, free-form params and ext strings, and a timestamp, each
 * stored exactly as set.
 */
package com.zaldetia.tapswiftvpn.api.request;

import com.zaldetia.tapbaselib.api.request.BaseRequest;

public class EventRequest extends BaseRequest {

    private String params;
    private String ext;
    private String eventName;
    /**
     * The primitive timestamp is 0 if setTimestamp is never called, whereas the String fields stay
     * null.
     */
    private long timestamp;

    public String getEventName() {
        return eventName;
    }

    public String getExt() {
        return ext;
    }

    public String getParams() {
        return params;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
