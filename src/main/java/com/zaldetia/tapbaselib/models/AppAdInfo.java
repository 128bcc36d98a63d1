/*
 * A plain bean with the package name, display name and icon address of a promoted app. No field is
 * checked, and any of them may stay null.
 */
package com.zaldetia.tapbaselib.models;

/**
 * 自家 app 推广广告（inner-app ad）的内容。
 */
public class AppAdInfo {
    private String packageName;
    private String appName;
    /**
     * 图标 http(s) 地址
     */
    private String icon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
