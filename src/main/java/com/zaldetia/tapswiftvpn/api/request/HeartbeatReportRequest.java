/*
 * Holds a heartbeat report: the server IP it targets and its send time, both kept as strings with
 * no parsing or checks.
 */
package com.zaldetia.tapswiftvpn.api.request;

import com.zaldetia.tapbaselib.api.request.BaseRequest;

public class HeartbeatReportRequest extends BaseRequest {

    private String toServerIp;
    private String sendTime;


    public String getSendTime() {
        return sendTime;
    }

    public String getToServerIp() {
        return toServerIp;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setToServerIp(String toServerIp) {
        this.toServerIp = toServerIp;
    }
}
