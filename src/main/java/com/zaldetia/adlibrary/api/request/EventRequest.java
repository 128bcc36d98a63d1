/*
 * Mutable holder for an event report: an event name, two free-form string fields and a long
 * timestamp, each with a plain getter and setter, on top of whatever BaseRequest carries.
 */
package com.zaldetia.adlibrary.api.request;

public class EventRequest extends BaseRequest {
    private String eventName;
    private String ext;
    private String params;
    /**
     * Stays 0 until setTimestamp is called; no unit is fixed by this class.
     */
    private long timestamp;

    public EventRequest() {

    }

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
