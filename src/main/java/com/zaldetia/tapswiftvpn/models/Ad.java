/*
 * Read-only holder with getters only; an int field that is never set stays 0.
 */
package com.zaldetia.tapswiftvpn.models;

/**
 * One entry of GET /api/ad/list: an ad platform and ad type (values in api/Constants).
 */
public class Ad {
    private int adPlatform;
    private int adType;

    public int getAdPlatform() {
        return adPlatform;
    }

    public int getAdType() {
        return adType;
    }
}
