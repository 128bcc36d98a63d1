/*
 * Pairs one event name with five numeric measurements and an optional node id and message.
 * BaseRequest serializes them as a flat JSON object using the field names as keys, and the setters
 * must run before conversion.
 */
package com.zaldetia.tapbaselib.api.request;

public class EventVpnRequest extends BaseRequest {

    private String event;
    /**
     * ping, timeSpent, useFlowDown, useFlowUp and useTime are primitive longs, so each is always
     * present and reads 0 when not set. A real 0 therefore looks the same as a value never filled
     * in, and no unit is fixed here.
     */
    private long ping;
    private long timeSpent;
    private long useFlowDown;
    private long useFlowUp;
    private long useTime;
    /**
     * nodeId and message are optional: toRequestBody drops them when null, while toRequestBodyTrim
     * sends them as null.
     */
    private String nodeId;
    private String message;

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public String getNodeId() {
        return nodeId;
    }

    public long getPing() {
        return ping;
    }

    public long getTimeSpent() {
        return timeSpent;
    }

    public long getUseFlowDown() {
        return useFlowDown;
    }

    public long getUseFlowUp() {
        return useFlowUp;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPing(long ping) {
        this.ping = ping;
    }

    public void setTimeSpent(long timeSpent) {
        this.timeSpent = timeSpent;
    }

    public void setUseFlowDown(long useFlowDown) {
        this.useFlowDown = useFlowDown;
    }

    public void setUseFlowUp(long useFlowUp) {
        this.useFlowUp = useFlowUp;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
