// Stand-in for AppLovin MAX's MaxAd: the ad a stand-in load hands its listener (no mediated network, no revenue).
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

import java.util.UUID;

public class MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final String creativeId = UUID.randomUUID().toString();

    public MaxAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public AppLovinSdkUtils.Size getSize() {
        return format.size;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return null;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /**
     * Always 0 here; MAX reports the impression's estimated revenue.
     */
    public double getRevenue() {
        return 0;
    }

    public String getRevenuePrecision() {
        return "undefined";
    }
}
