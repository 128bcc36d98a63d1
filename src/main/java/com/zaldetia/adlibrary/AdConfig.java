/*
 * Holds the ad library's global settings and the table of ad positions that every ad lookup reads.
 * init runs once with the Application: it registers activity tracking, starts the TopOn, MAX and
 * IronSource SDKs and starts the OrderTask refill loop. Only refreshConfig rebuilds the positions,
 * from the User stored by updateUser, so updateUser must be called first. The lookup methods read
 * a map that is replaced as a whole and never edited in place. The activity callbacks keep
 * TapAdLifeCycle's current activity up to date, and runOnMain with getMainHandler gives every
 * class one shared main-thread Handler.
 */
package com.zaldetia.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.ironsource.IronSourceHelper;
import com.zaldetia.adlibrary.lifecycle.TapAdLifeCycle;
import com.zaldetia.adlibrary.max.MaxHelper;
import com.zaldetia.adlibrary.task.OrderTask;
import com.zaldetia.adlibrary.topon.TopOnHelper;
import com.zaldetia.adlibrary.util.AdLogger;
import com.zaldetia.tapbaselib.models.AdStrategy;
import com.zaldetia.tapbaselib.models.User;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ad library settings. init starts the SDKs, activity tracking and the refill loop; the positions
 * come from the login User's ad strategy (updateUser, then refreshConfig). A position that the
 * strategy does not name shows no ad.
 */
public class AdConfig {
    private static final String TAG = "AdConfig";

    /**
     * The Application passed to init. It stays null until init runs, and refreshConfig checks it
     * to decide whether the refill loop may be restarted.
     */
    public static Context context;
    public static Context appContext;
    /**
     * Natives the refill loop keeps cached.
     */
    public static int nativeCacheLimit = 2;
    /**
     * Set by refreshConfig when the strategy has a reward video position.
     */
    public static boolean rewardVideoEnabled = false;
    /**
     * Ad log output and IronSource integration checks.
     */
    public static boolean debug = false;
    /**
     * TopOn test placements and network log.
     */
    public static boolean debugMode = false;
    /**
     * MAX test ad units.
     */
    public static boolean testMode = false;
    public static boolean outsideAdEnabled = true;
    /**
     * SDK keys; set them before init.
     */
    public static TopOnKeys topOnKeys = new TopOnKeys("YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
    public static IronSourceConfig ironSourceConfig = new IronSourceConfig("YOUR_IRONSOURCE_APP_KEY");

    /**
     * The last User passed to updateUser. Only refreshConfig reads it, so a new user changes
     * nothing until refreshConfig runs.
     */
    private static User user;
    /**
     * Maps a position name to its placement. It is volatile and replaced by a new map on each
     * refresh, so readers on any thread see either the whole old table or the whole new one. It
     * starts empty, so before the first refresh every lookup finds nothing.
     */
    private static volatile Map<String, AdStrategy.AdPlacement> positions = Collections.emptyMap();
    /**
     * Makes IronSourceHelper.initActivity run for the first created activity only. It is never
     * reset, not even when activities are destroyed.
     */
    private static boolean ironSourceActivityInit = false;
    /**
     * Created lazily by getMainHandler under the class lock.
     */
    private static Handler mainHandler;

    /**
     * Called once from the Application's onCreate.
     */
    public static void init(Application application) {
        AdLogger.log(TAG, "init");
        context = application;
        appContext = application.getApplicationContext();
        TapAdLifeCycle.getInstance().register(application);
        TopOnHelper.initialize(application);
        MaxHelper.initialize(application);
        IronSourceHelper.initialize(application);
        // Starts the refill loop while the positions may still be empty. refreshConfig starts it
        // again once they are filled.
        OrderTask.start();
    }

    public static void updateUser(User u) {
        user = u;
    }

    /**
     * Rebuilds the positions from the user's strategy, applies its rules and restarts the refill
     * loop.
     */
    public static void refreshConfig() {
        // A LinkedHashMap keeps the strategy's order, and getDefaultAdModel relies on that order
        // to pick the first position of a type. When two placements share a position, the later
        // one replaces the earlier but keeps the earlier one's place in the order.
        Map<String, AdStrategy.AdPlacement> map = new LinkedHashMap<>();
        // With no user, no strategy or no placement list the map stays empty, which turns every
        // position off. Null placements and placements without a position are skipped.
        AdStrategy strategy = user == null ? null : user.getAdData();
        if (strategy != null && strategy.getPlacements() != null) {
            for (AdStrategy.AdPlacement placement : strategy.getPlacements()) {
                if (placement != null && placement.getPosition() != null) {
                    map.put(placement.getPosition(), placement);
                }
            }
        }
        // The map is published in one assignment after it is complete, so no lookup ever sees a
        // half-built table.
        positions = map;
        // Example: a strategy with one placement of type 4 (AD_TYPE_VIDEO) sets this to true. A
        // later strategy with none sets it back to false.
        rewardVideoEnabled = getDefaultAdModel(Constants.AD_TYPE_VIDEO) != null;
        // The rules come from the same user, so they change together with the positions.
        RuleManager.getInstance().update(user);
        AdLogger.log(TAG, "refreshConfig " + map.size() + " positions");
        // Skipped before init, so OrderTask is only restarted after the SDKs have been started.
        if (context != null) {
            OrderTask.start();
        }
    }

    public static boolean hasAdPosition(String position) {
        return position != null && positions.containsKey(position);
    }

    /**
     * A new model of the position's configuration (each ad keeps its own), or null when it has none.
     */
    public static AdModel getAdModel(String position) {
        AdStrategy.AdPlacement placement = position == null ? null : positions.get(position);
        return placement == null ? null : new AdModel(placement);
    }

    /**
     * The position's platform, or null when it has none.
     */
    public static Integer getPlatform(String position) {
        AdStrategy.AdPlacement placement = position == null ? null : positions.get(position);
        return placement == null ? null : placement.getPlatform();
    }

    /**
     * A model of the first position of the type: the ad unit the refill loop preloads for it.
     */
    public static AdModel getDefaultAdModel(int adType) {
        // Walks the positions in strategy order and returns on the first match. When several
        // positions share a type, the unit of the one listed first is preloaded. No match, or an
        // empty table, gives null.
        for (AdStrategy.AdPlacement placement : positions.values()) {
            if (placement.getAdType() == adType) {
                return new AdModel(placement);
            }
        }
        return null;
    }

    /**
     * True when the strategy names any position.
     */
    public static boolean hasAnyPosition() {
        return !positions.isEmpty();
    }

    public static void onActivityCreate(Activity activity) {
        TapAdLifeCycle.getInstance().setCurrentActivity(activity);
        // IronSource starts with the first activity.
        if (!ironSourceActivityInit) {
            ironSourceActivityInit = true;
            IronSourceHelper.initActivity(activity);
        }
    }

    public static void onActivityPause(Activity activity) {
        AdLogger.log(TAG, "onActivityPause " + activity.getClass().getSimpleName());
    }

    public static void onActivityDestroy(Activity activity) {
        TapAdLifeCycle.getInstance().clearActivity(activity);
    }

    /**
     * onCreate and onPause forward to the onActivity* methods. onResume only sets the current
     * activity and never starts IronSource.
     */
    public static void onCreate(Activity activity) {
        onActivityCreate(activity);
    }

    public static void onResume(Activity activity) {
        TapAdLifeCycle.getInstance().setCurrentActivity(activity);
    }

    public static void onPause(Activity activity) {
        onActivityPause(activity);
    }

    /**
     * Synchronized so that two threads calling at once still share one Handler bound to the main
     * looper.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnMain(Runnable runnable) {
        // Comparing the loopers tells whether the caller is on the main thread. Running inline
        // there keeps the call order, while a call from another thread is queued behind pending
        // main-thread work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * Immutable pair of TopOn credentials, kept in topOnKeys.
     */
    public static class TopOnKeys {
        private final String appId;
        private final String appKey;

        public TopOnKeys(String appId, String appKey) {
            this.appId = appId;
            this.appKey = appKey;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }
    }

    /**
     * Immutable holder of the IronSource key, stored in appId.
     */
    public static class IronSourceConfig {
        private final String appId;

        public IronSourceConfig(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }
    }
}
