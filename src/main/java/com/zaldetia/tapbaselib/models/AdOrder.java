/*
 * Carries only an order id, boxed so that an absent id stays null rather than 0.
 */
package com.zaldetia.tapbaselib.models;

/**
 * 广告订单：id 即 updateOrderState 上报时带回的订单 id。
 */
public class AdOrder {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
