// Stand-in for TopOn (AnyThink) ATAdInfo: the placement and format of a stand-in ad; no mediated network (firm id 0).
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId, format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    public int getNetworkFirmId() {
        // Always 0 in this stub; TopOn returns the firm id of the network that filled the ad.
        return 0;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", format=" + format + ", networkFirmId=0}";
    }
}
