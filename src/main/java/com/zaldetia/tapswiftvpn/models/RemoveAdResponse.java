/*
 * Holds a removed-ad flag and a seen-ad count. The count is a boxed Integer, so it stays null when
 * never set, while the flag defaults to false.
 */
package com.zaldetia.tapswiftvpn.models;

public class RemoveAdResponse {
    private boolean removedAd;
    private Integer seenAdCount;

    public Integer getSeenAdCount() {
        return seenAdCount;
    }

    public boolean isRemovedAd() {
        return removedAd;
    }

    public void setRemovedAd(boolean removedAd) {
        this.removedAd = removedAd;
    }

    public void setSeenAdCount(Integer seenAdCount) {
        this.seenAdCount = seenAdCount;
    }
}
