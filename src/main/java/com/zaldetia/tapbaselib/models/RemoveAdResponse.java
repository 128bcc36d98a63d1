/*
 * Holds whether ads were removed and how many ads were seen, as a settable pair.
 */
package com.zaldetia.tapbaselib.models;

public class RemoveAdResponse {
    private boolean removedAd;
    /**
     * Boxed Integer, so it stays null unless set; unboxing the result of getSeenAdCount() into an
     * int throws NullPointerException when it was never filled.
     */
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

    @Override
    public String toString() {
        return "RemoveAdResponse{" +
                "removedAd=" + removedAd +
                ", seenAdCount=" + seenAdCount +
                '}';
    }
}
