/*
 * A plain mutable holder for a free-trial update: remaining seconds, a temporary-VIP flag with its
 * timestamp, and an integer type.
 */
package com.zaldetia.tapswiftvpn.models;

public class VpnFreeTrialEvent {
    private int remainingSeconds;
    private boolean temporaryVip;
    private long temporaryVipTimestamp;
    /**
     * The class gives no meaning to type values. It accepts any int and defaults to 0.
     */
    private int type;

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public long getTemporaryVipTimestamp() {
        return temporaryVipTimestamp;
    }

    public int getType() {
        return type;
    }

    public boolean isTemporaryVip() {
        return temporaryVip;
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public void setTemporaryVip(boolean temporaryVip) {
        this.temporaryVip = temporaryVip;
    }

    public void setTemporaryVipTimestamp(long temporaryVipTimestamp) {
        this.temporaryVipTimestamp = temporaryVipTimestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
