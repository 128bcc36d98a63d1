/*
 * A plain mutable holder for a node id, a remaining-seconds count, and a temporary-VIP flag with
 * its timestamp, with no logic of its own.
 */
package com.zaldetia.tapswiftvpn.models;

public class TemporaryVip {
    private int nodeId;
    /**
     * Nothing in this class counts it down or ties it to temporaryVipTimestamp. It holds whatever
     * the last setter call stored.
     */
    private int remainingSeconds;
    private boolean temporaryVip;
    private long temporaryVipTimestamp;

    public int getNodeId() {
        return nodeId;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public long getTemporaryVipTimestamp() {
        return temporaryVipTimestamp;
    }

    public boolean isTemporaryVip() {
        return temporaryVip;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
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
}
