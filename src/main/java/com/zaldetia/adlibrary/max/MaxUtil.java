package com.zaldetia.adlibrary.max;

import com.applovin.mediation.MaxAd;
import com.zaldetia.adlibrary.BaseAd;

import java.util.HashMap;
import java.util.Map;

public class MaxUtil {
    /**
     * Copies the SDK ad fields into a map and reports them under behaviorType. A null maxAd, or a
     * null format or size, throws inside the try and nothing is reported.
     */
    public static void reportAdDetail(BaseAd baseAd, MaxAd maxAd, int behaviorType) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("format", maxAd.getFormat().getLabel());
            map.put("size", maxAd.getSize().toString());
            map.put("networkName", maxAd.getNetworkName());
            map.put("networkPlacement", maxAd.getNetworkPlacement());
            map.put("adUnitId", maxAd.getAdUnitId());
            map.put("placement", maxAd.getPlacement());
            map.put("creativeId", maxAd.getCreativeId());
            // Revenue is passed on as the SDK's raw double, with no rounding.
            map.put("revenue", maxAd.getRevenue());
            map.put("revenuePrecision", maxAd.getRevenuePrecision());
            baseAd.reportAdDetail(map, behaviorType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // behavior type 1: bidding
    public static void reportBiddingAdDetail(BaseAd baseAd, MaxAd maxAd) {
        reportAdDetail(baseAd, maxAd, 1);
    }

    // behavior type 2: impression
    public static void reportImpressionAdDetail(BaseAd baseAd, MaxAd maxAd) {
        reportAdDetail(baseAd, maxAd, 2);
    }

    // behavior type 3: click
    public static void reportClickAdDetail(BaseAd baseAd, MaxAd maxAd) {
        reportAdDetail(baseAd, maxAd, 3);
    }
}
