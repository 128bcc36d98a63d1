/*
 * Pairs an integer package id with an integer installed value. The constructor sets both and
 * setters can change them. installed is an int rather than a boolean, so any integer passes
 * through unchecked.
 */
package com.zaldetia.tapbaselib.models;

public class DetectPackageInfo {
    private int packageId;
    private int installed;

    public DetectPackageInfo(int packageId, int installed) {
        this.packageId = packageId;
        this.installed = installed;
    }

    public int getInstalled() {
        return installed;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setInstalled(int installed) {
        this.installed = installed;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }
}
