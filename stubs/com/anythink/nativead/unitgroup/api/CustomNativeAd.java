// Stand-in for TopOn (AnyThink) CustomNativeAd: the assets of a stand-in native ad (a title and a call to action; no images).
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {
    /**
     * Fixed values here; TopOn's ads carry the network's own assets.
     */
    public String getTitle() {
        return "Ad";
    }

    public String getDescriptionText() {
        return "";
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getCallToActionText() {
        return "Open";
    }
}
