/*
 * Turns the mediation SDK's ATAdInfo into a detail map and hands it to BaseAd.reportAdDetail. The
 * bidding, impression and click paths add a behavior type number, and reportAdEvent sends the map
 * without one. The map holds the network id, a name looked up in a fixed static table, and the
 * info's text form.
 */
package com.zaldetia.adlibrary.util;

import com.anythink.core.api.ATAdInfo;
import com.zaldetia.adlibrary.BaseAd;

import java.util.HashMap;
import java.util.Map;

/**
 * TopOn mediation details: the network behind a TopOn ad and the ad's info, reported through
 * BaseAd.reportAdDetail like MaxUtil does for MAX.
 */
public class AdEventReporter {
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<Integer, String> NETWORKS = new HashMap<>();

    static {
        NETWORKS.put(1, "Facebook");
        NETWORKS.put(2, "AdMob");
        NETWORKS.put(5, "AppLovin");
        NETWORKS.put(6, "Mintegral");
        NETWORKS.put(11, "IronSource");
        NETWORKS.put(12, "UnityAds");
        NETWORKS.put(13, "Vungle");
        NETWORKS.put(15, "Pangle");
    }

    /**
     * The network's name; an unknown id gives the id itself.
     */
    public static String getNetworkName(int networkFirmId) {
        String name = NETWORKS.get(networkFirmId);
        // An id missing from the table passes through as its number, e.g. 99 gives "99".
        return name != null ? name : String.valueOf(networkFirmId);
    }

    /**
     * Gives the same answer as getNetworkName.
     */
    public static String getNetworkSource(int networkFirmId) {
        return getNetworkName(networkFirmId);
    }

    public static void reportBiddingFilled(BaseAd ad, ATAdInfo info) {
        report(ad, info, 1);
    }

    public static void reportImpression(BaseAd ad, ATAdInfo info) {
        report(ad, info, 2);
    }

    public static void reportClick(BaseAd ad, ATAdInfo info) {
        report(ad, info, 3);
    }

    /**
     * Calls the one-argument reportAdDetail, so no behavior type is attached.
     */
    public static void reportAdEvent(BaseAd ad, ATAdInfo info) {
        Map<String, Object> detail = detail(info);
        if (detail != null) {
            ad.reportAdDetail(detail);
        }
    }

    /**
     * behaviorType 1: bidding, 2: impression, 3: click. A null info reports nothing.
     */
    private static void report(BaseAd ad, ATAdInfo info, int behaviorType) {
        Map<String, Object> detail = detail(info);
        if (detail != null) {
            ad.reportAdDetail(detail, behaviorType);
        }
    }

    /**
     * Returns null for a null info, which both report paths treat as nothing to send.
     */
    private static Map<String, Object> detail(ATAdInfo info) {
        if (info == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("networkFirmId", info.getNetworkFirmId());
        // The id is kept both raw and as its table name, so a reader gets a name even for ids
        // outside the table.
        map.put("networkName", getNetworkName(info.getNetworkFirmId()));
        // adInfo holds whatever ATAdInfo.toString renders.
        map.put("adInfo", info.toString());
        return map;
    }
}
