// Stand-in for IronSource's ImpressionData: what the stand-in knows of a shown ad (its ad unit, an auction id, the
// network, no revenue); fields it can't know are null.
package com.ironsource.mediationsdk.impressionData;

import java.util.UUID;

public class ImpressionData {
    private final String auctionId = UUID.randomUUID().toString();
    private final String adUnit, placement;

    public ImpressionData(String adUnit, String placement) {
        this.adUnit = adUnit;
        this.placement = placement;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAb() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getSegmentName() {
        return null;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdNetwork() {
        // Always "ironsource" here, while the real SDK names the network that served the ad.
        return "ironsource";
    }

    public String getInstanceName() {
        return null;
    }

    public Double getRevenue() {
        // Always 0.0 here, while the real SDK reports the impression's revenue.
        return 0.0;
    }

    public String getPrecision() {
        return null;
    }

    public Double getLifetimeRevenue() {
        return 0.0;
    }

    public String getEncryptedCPM() {
        return null;
    }

    @Override
    public String toString() {
        return "ImpressionData{auctionId=" + auctionId + ", adUnit=" + adUnit + ", placement=" + placement + ", adNetwork=ironsource, revenue=0.0}";
    }
}
