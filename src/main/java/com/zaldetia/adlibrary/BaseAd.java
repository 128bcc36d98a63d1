/*
 * Common state and event reporting for every ad: the listener, location id, AdModel, activity and
 * network name. Platform subclasses call reportAdRequest when a load starts and the onAd* methods
 * as the SDK answers. Each onAd* method sends an event through report, then hands the callback to
 * the listener on the main thread. Every report combines the same identifying fields with values
 * for that step into JSON for EventReportManager. A failure while reporting is printed and
 * swallowed.
 */
package com.zaldetia.adlibrary;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.zaldetia.adlibrary.cache.LocalCache;
import com.zaldetia.adlibrary.util.AdLogger;
import com.zaldetia.tapbaselib.api.EventReportManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Root of every ad. The onAd* methods report the step and pass it to the listener on the main
 * thread; subclasses that call getAdListener() themselves send the matching report* next to it.
 */
public abstract class BaseAd {
    private static final String TAG = "BaseAd";
    private Context context;
    private Activity activity;
    private AdEventListener adListener;
    private String locationId;
    /**
     * Never null: a fresh ad carries an empty model until the manager sets the position's one.
     */
    private AdModel adModel = new AdModel();
    private String networkSource;
    /**
     * Time of the last reportAdRequest in milliseconds. reportAdLoaded measures the load time from
     * it.
     */
    private long loadTime;
    /**
     * Cleared by reportAdRequest and set by reportAdRewardSuccess, so it only describes the latest
     * load.
     */
    private boolean userEarnedReward;

    public BaseAd() {
    }

    /**
     * 广告类型，具体定义在Constants里
     */
    public abstract int getAdType();

    /**
     * 广告平台，具体定义在Constants里
     */
    public abstract int getPlatform();

    /**
     * The ad unit of the ad's model.
     */
    public String getCurrentAdId() {
        return adModel.getAdId();
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    /**
     * A null model is ignored, so adModel is never null and report can read orderNum without a
     * check.
     */
    public void setAdModel(AdModel adModel) {
        if (adModel != null) {
            this.adModel = adModel;
        }
    }

    public long getLoadTime() {
        return loadTime;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public AdEventListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public String getNetworkSource() {
        return networkSource;
    }

    public void setNetworkSource(String networkSource) {
        this.networkSource = networkSource;
    }

    public boolean isUserEarnedReward() {
        return userEarnedReward;
    }

    public void onAdLoaded() {
        reportAdLoaded();
        // The report is sent on the calling thread first. The listener is read inside the posted
        // task, so if it was replaced before the task runs, the new listener gets the call.
        AdConfig.runOnMain(() -> {
            AdEventListener l = getAdListener();
            if (l != null) {
                // onAdReceived comes before onAdLoaded, so the listener already has the ad object
                // when its load callback fires.
                l.onAdReceived(this);
                l.onAdLoaded();
            }
        });
    }

    public void onAdLoadFail(Error error) {
        // A null error is reported with a null message instead of throwing.
        reportAdLoadFailed(error == null ? null : error.getMessage());
        AdConfig.runOnMain(() -> {
            AdEventListener l = getAdListener();
            if (l != null) l.onAdLoadFail(error);
        });
    }

    public void onAdImpression() {
        reportAdImpression();
        AdConfig.runOnMain(() -> {
            AdEventListener l = getAdListener();
            if (l != null) l.onAdImpression();
        });
    }

    public void onAdClick() {
        reportAdClick();
        AdConfig.runOnMain(() -> {
            AdEventListener l = getAdListener();
            if (l != null) l.onAdClick();
        });
    }

    public void onAdClose() {
        // The close event has no report* method of its own, so its name is given here directly.
        report("ad_close", null);
        AdConfig.runOnMain(() -> {
            AdEventListener l = getAdListener();
            if (l != null) l.onAdClose();
        });
    }

    /**
     * Starts a request: the load clock restarts, the reward flag clears and the platform's stored
     * request count goes up (RuleManager checks it against the platform's limit).
     */
    public void reportAdRequest() {
        // Example: a request at 1000 ms and an onAdLoaded at 1800 ms report a loadTime of "800".
        loadTime = System.currentTimeMillis();
        userEarnedReward = false;
        // The count is kept per platform, not per position, so every position on the same platform
        // uses up the same limit.
        LocalCache.getInstance().increaseRequestCount(getPlatform());
        report("ad_request", null);
    }

    public void reportAdLoaded() {
        reportAdLoaded(String.valueOf(System.currentTimeMillis() - loadTime));
    }

    /**
     * loadMs: milliseconds since the request.
     */
    public void reportAdLoaded(String loadMs) {
        report("ad_loaded", one("loadTime", loadMs));
    }

    public void reportAdLoadFailed() {
        reportAdLoadFailed(null);
    }

    public void reportAdLoadFailed(String message) {
        report("ad_load_failed", one("message", message));
    }

    public void reportAddView() {
        report("ad_add_view", null);
    }

    public void reportAdImpression() {
        report("ad_impression", null);
    }

    /**
     * Stores the network name first, so this impression event and every later event carry it.
     */
    public void reportAdImpression(String networkName) {
        setNetworkSource(networkName);
        reportAdImpression();
    }

    public void reportAdImpressionFailed() {
        report("ad_impression_failed", null);
    }

    public void reportAdClick() {
        report("ad_click", null);
    }

    public void reportDestroy() {
        report("ad_destroy", null);
    }

    public void reportAdVideoStart() {
        report("ad_video_start", null);
    }

    public void reportAdVideoEnd() {
        report("ad_video_end", null);
    }

    /**
     * The flag is set before the event is sent, so it is already true when report runs.
     */
    public void reportAdRewardSuccess() {
        userEarnedReward = true;
        report("ad_reward_success", null);
    }

    public void reportAdRewardCancel() {
        report("ad_reward_cancel", null);
    }

    public void reportAdDetail(Map<String, Object> detail) {
        report("ad_detail", detail);
    }

    /**
     * behaviorType 1: bidding, 2: impression, 3: click.
     */
    public void reportAdDetail(Map<String, Object> detail, int behaviorType) {
        // The detail is copied into a new map, so the caller's map is left unchanged. behaviorType
        // is put last and replaces any key of that name in detail.
        Map<String, Object> map = new LinkedHashMap<>();
        if (detail != null) map.putAll(detail);
        map.put("behaviorType", behaviorType);
        report("ad_detail", map);
    }

    /**
     * A null value stays in the map, and Gson's default settings leave null entries out of the
     * JSON.
     */
    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * ext carries the ad's position, platform, type, unit, network and order number plus the
     * step's own values, as JSON.
     */
    private void report(String eventName, Map<String, Object> extra) {
        try {
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("location", getLocationId());
            ext.put("platform", getPlatform());
            ext.put("adType", getAdType());
            ext.put("adId", getCurrentAdId());
            ext.put("networkSource", networkSource);
            ext.put("orderNum", adModel.getOrderNum());
            // The step values are added after the common fields, so a step key with the same name
            // replaces the common value.
            if (extra != null) ext.putAll(extra);
            // A new Gson with default settings is built for each event, so null fields such as a
            // missing networkSource are left out of the JSON.
            String json = new Gson().toJson(ext);
            AdLogger.log(TAG, eventName + " " + json);
            // The activity is used as the context when set, otherwise the stored context. Both may
            // be null.
            EventReportManager.reportAdEvent(eventName, json, activity != null ? activity : getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
