/*
 * Holds a user's id, ad-removal and VIP flags, and the two ad counters as a mutable bean. Getters
 * and setters read and write the fields with no checks.
 */
package com.zaldetia.tapbaselib.models;

public class UserInfo {
    private String userId;
    /**
     * These primitive booleans default to false, unlike User, whose VIP and ad-removable flags are
     * boxed and can be null.
     */
    private boolean adRemovable;
    private boolean vip;
    /**
     * Boxed with no defaults, so both counters stay null until set, unlike User, which starts them
     * at 5 and 0; unboxing an unset counter throws.
     */
    private Integer adRemoveCount;
    private Integer seenAdCount;

    public Integer getAdRemoveCount() {
        return adRemoveCount;
    }

    public Integer getSeenAdCount() {
        return seenAdCount;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAdRemovable() {
        return adRemovable;
    }

    public boolean isVip() {
        return vip;
    }

    public void setAdRemovable(boolean adRemovable) {
        this.adRemovable = adRemovable;
    }

    public void setAdRemoveCount(Integer adRemoveCount) {
        this.adRemoveCount = adRemoveCount;
    }

    public void setSeenAdCount(Integer seenAdCount) {
        this.seenAdCount = seenAdCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", adRemovable=" + adRemovable +
                ", vip=" + vip +
                ", adRemoveCount=" + adRemoveCount +
                ", seenAdCount=" + seenAdCount +
                '}';
    }
}
