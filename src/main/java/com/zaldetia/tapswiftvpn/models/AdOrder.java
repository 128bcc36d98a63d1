/*
 * Read-only holder of one ad order. id is a boxed Long and can be null, while the three int fields
 * stay 0 when unset.
 */
package com.zaldetia.tapswiftvpn.models;

/**
 * Answer of POST /api/ads-order/getNewOrder; id goes back in AdOrderStatusRequest.
 */
public class AdOrder {
    private Long id;
    private int adPlatform;
    private int adType;
    private int status;

    public Long getId() {
        return id;
    }

    public int getAdPlatform() {
        return adPlatform;
    }

    public int getAdType() {
        return adType;
    }

    public int getStatus() {
        return status;
    }
}
