/*
 * Expands a report URL template by replacing __name__ placeholders with ad, device and app values.
 * fillUrlMacros draws its event ID, campaign ID, token and package from an Ad and may append a
 * trigger_item parameter from the static rtaConfig. fillEventUrlMacros takes the IDs as arguments
 * and reads the token from the AdHelper singleton. Both read AppGlobals context, gaid and channel
 * at call time. A placeholder whose value is null is left in the URL unchanged.
 */
package com.zaldetia.tapmobilib.util;

import android.net.Uri;
import android.os.Build;

import com.zaldetia.tapbaselib.models.RTAConfig;
import com.zaldetia.tapmobilib.AdHelper;
import com.zaldetia.tapmobilib.AppGlobals;
import com.zaldetia.tapmobilib.models.Ad;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RtaUrlMacros {
    /**
     * Read only by fillUrlMacros. When it is null or has an empty goods ID, no trigger_item is
     * appended.
     */
    public static RTAConfig rtaConfig;

    /**
     * Returns an empty string for a null template. The ad must be non-null, because getEventId is
     * called outside any try block.
     */
    public static String fillUrlMacros(String insertReportUrl, Ad ad) {
        if (insertReportUrl == null) {
            return "";
        }
        String device_model = Build.MODEL;
        try {
            // Spaces in the model become '+', so a model "A B" gives "A+B". If encoding throws,
            // the raw model is kept.
            device_model = URLEncoder.encode(device_model, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String eventId = ad.getEventId();
        if (eventId == null) {
            eventId = "";
        }
        String campaignId = ad.getCampaignId();
        if (campaignId == null) {
            campaignId = "";
        }

        String android_id = DeviceInfo.getAndroidId(AppGlobals.context);

        // A null and an empty ID both end up as an empty string, so __android_id__ is always
        // replaced, possibly with nothing.
        if ("".equals(android_id)) {
            android_id = null;
        }

        if (null == android_id) {
            android_id = "";
        }

        String url = insertReportUrl;
        // The event ID is replaced before the try block. If a later step throws, the URL is
        // returned with whatever replacements were done up to that point.
        url = url.replace("__rta_event_id__", eventId);
        try {

            if (ad.getRtaToken() != null) {
                url = url.replace("__rta_token__", ad.getRtaToken());
            }
            url = url.replace("__os__", "Android");

            if (AppGlobals.gaid != null) {
                url = url.replace("__gaid__", AppGlobals.gaid);
            }

            url = url.replace("__android_id__", android_id);
            // The IDFA, IDFV, IMEI and IP placeholders are always blanked.
            url = url.replace("__idfa__", "");
            url = url.replace("__idfv__", "");
            url = url.replace("__imei__", "");

            try {
                // The ad's package is used when it is non-empty, otherwise the app's own package.
                // If that lookup throws, __bundle_id__ stays in the URL.
                if (ad.getPackageName() != null && ad.getPackageName().length() > 0) {
                    url = url.replace("__bundle_id__", ad.getPackageName());
                } else {
                    url = url.replace("__bundle_id__", LocaleUtil.getPackageName(AppGlobals.context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            url = url.replace("__device_model__", device_model);
            url = url.replace("__device_make__", Build.BRAND);
            url = url.replace("__ip__", "");

            // sub_id1 carries the same GAID as __gaid__.
            if (AppGlobals.gaid != null) {
                url = url.replace("__sub_id1__", AppGlobals.gaid);
            }

            // With no channel, __sub_id2__ stays in the URL.
            if (AppGlobals.channel != null) {
                url = url.replace("__sub_id2__", AppGlobals.channel);
            }
            url = url.replace("__sub_id3__", campaignId);
            url = url.replace("__sub_id4__", "event");
            try {
                // The parts are joined with no separators and a 14-digit local timestamp, for
                // example "makeXmodelA Bver9date" plus digits plus "chY". A null channel is
                // written as the text "null". Uri.encode turns the space into %20.
                String subId5 = Uri.encode("make" + Build.BRAND + "model" + Build.MODEL + "ver" + Build.VERSION.RELEASE + "date" + (new SimpleDateFormat(
                        "yyyyMMddHHmmss")).format(new Date()) + "ch" + AppGlobals.channel);
                url = url.replace("__sub_id5__", subId5);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (rtaConfig != null && rtaConfig.getGoodsId() != null && rtaConfig.getGoodsId().length() > 0) {
                    // The parameter goes after all replacements with a leading '&' and the goods
                    // ID unencoded, so goods ID 123 adds "&trigger_item=123".
                    url = url + "&trigger_item=" + rtaConfig.getGoodsId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Applies the same substitutions as fillUrlMacros, except that sub_id2 holds the app package,
     * sub_id5 has a different layout and no trigger_item is added. Null IDs become empty strings.
     */
    public static String fillEventUrlMacros(String insertReportUrl, String eventId, String campaignId) {
        if (insertReportUrl == null) {
            return "";
        }
        String device_model = Build.MODEL;
        try {
            device_model = URLEncoder.encode(device_model, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (eventId == null) {
            eventId = "";
        }
        if (campaignId == null) {
            campaignId = "";
        }
        String android_id = DeviceInfo.getAndroidId(AppGlobals.context);
        if ("".equals(android_id)) {
            android_id = null;
        }

        if (null == android_id) {
            android_id = "";
        }
        String url = insertReportUrl;
        url = url.replace("__rta_event_id__", eventId);
        try {
            // The token is fetched from the AdHelper singleton twice. A null token leaves
            // __rta_token__ in place.
            if (AdHelper.getInstance().getRtaToken() != null) {
                url = url.replace("__rta_token__", AdHelper.getInstance().getRtaToken());
            }
            url = url.replace("__os__", "Android");

            if (AppGlobals.gaid != null) {
                url = url.replace("__gaid__", AppGlobals.gaid);
            }

            url = url.replace("__android_id__", android_id);
            url = url.replace("__idfa__", "");
            url = url.replace("__idfv__", "");
            url = url.replace("__imei__", "");
            // The bundle ID here is always the app's own package name.
            url = url.replace("__bundle_id__", LocaleUtil.getPackageName(AppGlobals.context));
            url = url.replace("__device_model__", device_model);
            url = url.replace("__device_make__", Build.BRAND);
            url = url.replace("__ip__", "");

            if (AppGlobals.gaid != null) {
                url = url.replace("__sub_id1__", AppGlobals.gaid);
            }

            // Unlike fillUrlMacros, sub_id2 gets the package name rather than the channel.
            url = url.replace("__sub_id2__", LocaleUtil.getPackageName(AppGlobals.context));
            url = url.replace("__sub_id3__", campaignId);
            url = url.replace("__sub_id4__", "event");
            try {
                // The value is underscore-joined: channel, brand, model, OS release, app version
                // name and a 12-digit yyMMddHHmmss timestamp. A null channel shows as "null".
                String subId5 = AppGlobals.channel + "_" + Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + LocaleUtil.getVersionName(
                        AppGlobals.context) + "_" + (new SimpleDateFormat("yyMMddHHmmss")).format(new Date());
                // The whole string is percent-encoded before it is substituted, so spaces become
                // %20.
                subId5 = Uri.encode(subId5);
                url = url.replace("__sub_id5__", subId5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
