/*
 * Carries one group of settings as a mutable bean: an open type, a package name with a rate, a
 * goods id, an hour limit and a span of seconds. The fields are read and written through plain
 * getters and setters, with no check between them.
 */
package com.zaldetia.tapbaselib.models;

public class RTAConfig {
    private int rtaOpenType;
    private int packageNameRate;
    private String packageName;
    private String goodsId;
    /**
     * Defaults to 1 while every other int field starts at 0, so a source that never sets it leaves
     * the limit at 1.
     */
    private int limitHour = 1;
    /**
     * minSeconds and maxSeconds are separate fields with no check that min is at most max. Both
     * start at 0, so an unset span is 0 to 0.
     */
    private int minSeconds;
    private int maxSeconds;

    public String getGoodsId() {
        return goodsId;
    }

    public int getLimitHour() {
        return limitHour;
    }

    public int getMaxSeconds() {
        return maxSeconds;
    }

    public int getMinSeconds() {
        return minSeconds;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPackageNameRate() {
        return packageNameRate;
    }

    public int getRtaOpenType() {
        return rtaOpenType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setLimitHour(int limitHour) {
        this.limitHour = limitHour;
    }

    public void setMaxSeconds(int maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public void setMinSeconds(int minSeconds) {
        this.minSeconds = minSeconds;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageNameRate(int packageNameRate) {
        this.packageNameRate = packageNameRate;
    }

    public void setRtaOpenType(int rtaOpenType) {
        this.rtaOpenType = rtaOpenType;
    }

    /**
     * Prints every field except limitHour, so a changed hour limit does not show in any log built
     * from this string.
     */
    @Override
    public String toString() {
        return "RTAConfig{" +
                "rtaOpenType=" + rtaOpenType +
                ", packageNameRate=" + packageNameRate +
                ", minSeconds=" + minSeconds +
                ", maxSeconds=" + maxSeconds +
                ", packageName='" + packageName + '\'' +
                ", goodsId='" + goodsId + '\'' +
                '}';
    }
}
