/*
 * Holds a singleton snapshot of app and device values used as request metadata. In the private
 * constructor, loadConfiguration copies identifiers from AppGlobals and derives OS, versions,
 * country and screen size. getInstance therefore needs AppGlobals, including its context,
 * populated before the first call. Later changes to AppGlobals are not seen until
 * loadConfiguration runs again. Setters overwrite single values in the shared instance, and
 * LogInterceptor reads the getters on every request.
 */
package com.zaldetia.tapmobilib.api;

import android.os.Build;

import com.zaldetia.tapmobilib.AppGlobals;
import com.zaldetia.tapmobilib.util.DeviceInfo;
import com.zaldetia.tapmobilib.util.LocaleUtil;

public class Configuration {

    private static final String TAG = "Configuration";

    /**
     * volatile is required for the double-checked locking in getInstance.
     */
    private static volatile Configuration instance = null;

    private String appId;
    private String appVersion;
    private String brand;
    private String country;
    private String deviceId;
    private String gaid;
    private long height;
    private String os;
    private String osVersion;
    private String token;
    private String userId;
    private long width;

    private Configuration() {
        loadConfiguration();
    }

    /**
     * Only the first call constructs and loads; later calls return the same object even if
     * AppGlobals has changed since.
     */
    public static Configuration getInstance() {
        if (instance == null) {
            synchronized (Configuration.class) {
                if (instance == null) {
                    instance = new Configuration();
                }
            }
        }
        return instance;
    }

    /**
     * Public so callers can refresh the snapshot; each call overwrites every field, discarding
     * values set through the setters.
     */
    public void loadConfiguration() {
        this.appId = AppGlobals.appId;
        this.deviceId = AppGlobals.deviceId;
        this.gaid = AppGlobals.gaid;
        this.token = AppGlobals.token;
        this.userId = AppGlobals.userId;
        this.os = "Android";
        // Combines model and release, e.g. model X1 on release 13 gives "X1/13".
        this.osVersion = Build.MODEL + "/" + Build.VERSION.RELEASE;
        this.appVersion = LocaleUtil.getAppVersion(AppGlobals.context);
        this.country = LocaleUtil.getCountry(AppGlobals.context);
        // Screen size is read once, so a rotation or resize after loading is not reflected until
        // loadConfiguration runs again.
        this.width = DeviceInfo.getScreenWidth(AppGlobals.context);
        this.height = DeviceInfo.getScreenHeight(AppGlobals.context);
        this.brand = Build.BRAND;
    }

    public static String getTAG() {
        return TAG;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGaid() {
        return gaid;
    }

    public long getHeight() {
        return height;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public long getWidth() {
        return width;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Leaves out appId, country and brand.
        return "Configuration{" +
                "width=" + width +
                ", height=" + height +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", gaid='" + gaid + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
