/*
 * Holds the fields of one app event. The inherited BaseRequest methods turn these fields into
 * JSON, using each field name as its key.
 */
package com.zaldetia.tapbaselib.api.request;

public class AppEventRequest extends BaseRequest {
    private String cycleId;
    /**
     * dwellTime and number are primitive longs, so they are always sent, as 0 when never set.
     */
    private long dwellTime;
    private String eventName;
    /**
     * installTime and lastUpdateTime are boxed Longs and can stay null: toRequestBody then leaves
     * them out, while toRequestBodyTrim writes them as null.
     */
    private Long installTime;
    private Long lastUpdateTime;
    private long number;

    public String getCycleId() {
        return cycleId;
    }

    public long getDwellTime() {
        return dwellTime;
    }

    public String getEventName() {
        return eventName;
    }

    public Long getInstallTime() {
        return installTime;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public long getNumber() {
        return number;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public void setDwellTime(long dwellTime) {
        this.dwellTime = dwellTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setInstallTime(Long installTime) {
        this.installTime = installTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setNumber(long number) {
        this.number = number;
    }
}
