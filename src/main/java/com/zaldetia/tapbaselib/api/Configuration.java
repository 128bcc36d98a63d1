/*
 * Holds the device and user identity sent with API requests as a lazily created process-wide
 * singleton. The private constructor fills the fields once from the Android build, system
 * properties, the library context and MMKV. After that the values change only through the setters
 * or another loadConfiguration call. Only token, deviceId, userId and gaid are written back to
 * MMKV, and only when save is called.
 */
package com.zaldetia.tapbaselib.api;

import android.os.Build;

import com.zaldetia.tapbaselib.TapBaseLib;
import com.zaldetia.tapbaselib.utils.AppUtils;
import com.zaldetia.tapbaselib.utils.DeviceUtil;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.tencent.mmkv.MMKV;

import java.util.Locale;

public class Configuration {
    private static final String TAG = "Configuration";
    /**
     * volatile keeps another thread from seeing the reference before the constructor, and so
     * loadConfiguration, has finished, which the double-checked lookup in getInstance relies on.
     */
    private static volatile Configuration instance;
    private long width;
    private long height;
    private String appId;
    private String userId;
    private String token;
    private String deviceId;
    private String os;

    private String cpu;


    private String country;
    private String ua;
    private String brand;
    private String osVersion;
    private String gaid;
    private String appVersion;
    private String language;
    /**
     * Stored as 1 or 0 rather than boolean; loadConfiguration sets both from DeviceUtil checks.
     */
    private int vpn = 0;
    private int root = 0;

    private Configuration() {
        loadConfiguration();
    }

    public static Configuration getInstance() {
        // 双重检查锁定模式实现单例模式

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
     * Public, so it can be called again to refresh values. Each call reads the device afresh and
     * overwrites anything set through a setter, including token, userId and gaid, which come back
     * from MMKV with an empty string as default.
     */
    public void loadConfiguration() {
        long t1 = System.currentTimeMillis();
        LogUtil.logInfo(TAG, "begin load configuration " + toString());
        appId = TapBaseLib.getChannel();

        MMKV mmkv = MMKV.defaultMMKV();
        // The device id is always taken from the Android ID here, not from the deviceId value that
        // save writes to MMKV.
        deviceId = DeviceUtil.getAndroidId(TapBaseLib.getContext());
        gaid = mmkv.getString("gaid", "");
        token = mmkv.getString("token", "");
        userId = mmkv.getString("userId", "");
        os = "Android";
        // Model and release are joined with a slash, e.g. model SM-G991B and release 13 give
        // SM-G991B/13.
        osVersion = Build.MODEL + "/" + Build.VERSION.RELEASE;
        appVersion = AppUtils.getAppVersion(TapBaseLib.getContext());
        country = AppUtils.getCountry(TapBaseLib.getContext());
        // The http.agent system property may be absent, in which case ua stays null.
        ua = System.getProperty("http.agent");
        brand = Build.BRAND;
        width = DeviceUtil.getScreenWidth(TapBaseLib.getContext());
        height = DeviceUtil.getScreenHeight(TapBaseLib.getContext());
        vpn = DeviceUtil.isVpnOpened() ? 1 : 0;
        root = DeviceUtil.isRooted() ? 1 : 0;
        // Guarded so that a failure reading the locale leaves language unset instead of aborting
        // the rest of the load.
        try {
            Locale locale = Locale.getDefault();
            // 获取语言代码
            language = locale.getLanguage();
        }catch (Exception e){
            e.printStackTrace();
        }
        long t2 = System.currentTimeMillis();
        LogUtil.logInfo(TAG, "end load configuration " + toString() + " cost " + (t2 - t1));
    }

    /**
     * Setters change only memory, so call this after changing the token, user id or gaid so that
     * the next loadConfiguration reads them back; deviceId is stored too but is recomputed on
     * load.
     */
    public void save() {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.putString("token", token);
        mmkv.putString("deviceId", deviceId);
        mmkv.putString("userId", userId);
        mmkv.putString("gaid", gaid);
        LogUtil.logInfo(TAG, "save uid " + userId);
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

    /**
     * cpu is not filled by loadConfiguration, so it is null until setCpu is called.
     */
    public String getCpu() {
        return cpu;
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

    public String getLanguage() {
        return language;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getRoot() {
        return root;
    }

    public String getToken() {
        return token;
    }

    public String getUa() {
        return ua;
    }

    public String getUserId() {
        return userId;
    }

    public int getVpn() {
        return vpn;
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

    public void setCpu(String cpu) {
        this.cpu = cpu;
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

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVpn(int vpn) {
        this.vpn = vpn;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    /**
     * Empty or null tokens print as they are, e.g. token=''. Country, language, brand, ua, cpu and
     * the vpn and root flags are left out of this text.
     */
    @Override
    public String toString() {
        // the token is masked because this text is written to the log
        return "Configuration{" +
                "width=" + width +
                ", height=" + height +
                ", userId='" + userId + '\'' +
                ", token='" + (token == null || token.isEmpty() ? token : "***") + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", gaid='" + gaid + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
