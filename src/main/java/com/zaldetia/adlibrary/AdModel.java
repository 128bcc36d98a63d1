/*
 * Per-ad copy of one strategy placement, which BaseAd carries and reports from. The placement
 * constructor copies position, type, platform, unit and size once, so later strategy refreshes
 * leave existing ads unchanged. After construction only orderNum can change.
 */
package com.zaldetia.adlibrary;

import com.zaldetia.tapbaselib.models.AdStrategy;

/**
 * One ad's configuration: the position it serves, its type, platform and ad unit, the native size
 * (0: default layout) and the order number of the shown ad.
 */
public class AdModel {
    private String position;
    private int adType;
    private int platform;
    private String adId;
    private int size;
    private String orderNum;

    /**
     * Empty model with a null position and unit and zeros elsewhere. BaseAd holds it until a real
     * model is set.
     */
    public AdModel() {
    }

    public AdModel(AdStrategy.AdPlacement placement) {
        position = placement.getPosition();
        adType = placement.getAdType();
        platform = placement.getPlatform();
        adId = placement.getAdId();
        size = placement.getSize();
    }

    public String getPosition() {
        return position;
    }

    public int getAdType() {
        return adType;
    }

    public int getPlatform() {
        return platform;
    }

    public String getAdId() {
        return adId;
    }

    public int getSize() {
        return size;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
