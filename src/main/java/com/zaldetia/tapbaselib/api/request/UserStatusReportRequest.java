/*
 * Sends a background int and a cycleId string through the BaseRequest serializers.
 */
package com.zaldetia.tapbaselib.api.request;

public class UserStatusReportRequest extends BaseRequest {
    /**
     * It is an int, so it is always sent, as 0 when never set.
     */
    private int background;
    private String cycleId;


    public int getBackground() {
        return background;
    }

    public String getCycleId() {
        return cycleId;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }
}
