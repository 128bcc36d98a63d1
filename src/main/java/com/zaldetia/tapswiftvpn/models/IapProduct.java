/*
 * Read-only holder of one subscription as the VIP carousel shows it. price and pricePerDays are
 * boxed and may be null, which VIPProductAdapter shows as empty text; days stays 0 when unset.
 */
package com.zaldetia.tapswiftvpn.models;

/**
 * One subscription of GET /api/order/productList; productId is the Play SKU.
 */
public class IapProduct {
    private String productId;
    private String name;
    private int days;
    private Float price;
    private Float pricePerDays;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
    }

    public Float getPrice() {
        return price;
    }

    public Float getPricePerDays() {
        return pricePerDays;
    }
}
