/*
 * Holds one named event with its batch, page, parameters and time. BaseRequest serializes these
 * fields as a flat JSON object keyed by field name.
 */
package com.zaldetia.tapbaselib.api.request;

public class EventRequest extends BaseRequest {
    private String batchId;
    /**
     * dwellTime is a String here, unlike the long of the same name in AppEventRequest, so it goes
     * out as a JSON string such as "1500", not as the number 1500.
     */
    private String dwellTime;
    private String eventName;
    /**
     * ext and params are plain Strings, so JSON text put into them is sent as an escaped string
     * value, not as a nested object.
     */
    private String ext;
    private String pageId;
    private String params;
    /**
     * timestamp is a primitive long and is always sent, as 0 if never set; the code fixes no unit
     * for it.
     */
    private long timestamp;


    public String getBatchId() {
        return batchId;
    }

    public String getDwellTime() {
        return dwellTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getExt() {
        return ext;
    }

    public String getPageId() {
        return pageId;
    }

    public String getParams() {
        return params;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setDwellTime(String dwellTime) {
        this.dwellTime = dwellTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
