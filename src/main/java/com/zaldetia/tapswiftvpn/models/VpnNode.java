/*
 * A Serializable description of one VPN node: its id, address, geo, name and per-key names, speed
 * and type, plus ad-count and temporary-VIP fields. It has only getters and setters.
 */
package com.zaldetia.tapswiftvpn.models;

import java.io.Serializable;
import java.util.Map;

/**
 * No serialVersionUID is declared, so the serialized version id is computed from the class shape
 * and changes when fields are added or removed. Serialization also fails at runtime if names holds
 * a Map implementation that is not Serializable.
 */
public class VpnNode implements Serializable {
    private String geo;
    private String id;
    private String ip;
    private String name;
    /**
     * Stored and returned as the same reference, so changes made through getNames show up in this
     * node.
     */
    private Map<String,String> names;
    private String speed;
    private int type;
    private int totalAdCount;
    /**
     * No method here compares currentAdCount with totalAdCount. Both default to 0 and accept any
     * int.
     */
    private int currentAdCount;
    private boolean temporaryVip;
    private long temporaryVipTimestamp;
    private int remainingSeconds;
    /**
     * Kept separately from temporaryVipTimestamp, and neither setter updates the other.
     */
    private long tempTime;
    public int getCurrentAdCount() {
        return currentAdCount;
    }

    public String getGeo() {
        return geo;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public Map<String,String> getNames() {
        return names;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public String getSpeed() {
        return speed;
    }

    public long getTempTime() {
        return tempTime;
    }

    public long getTemporaryVipTimestamp() {
        return temporaryVipTimestamp;
    }

    public int getTotalAdCount() {
        return totalAdCount;
    }

    public int getType() {
        return type;
    }

    public boolean isTemporaryVip() {
        return temporaryVip;
    }

    public void setCurrentAdCount(int currentAdCount) {
        this.currentAdCount = currentAdCount;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNames(Map<String,String> names) {
        this.names = names;
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    public void setTemporaryVip(boolean temporaryVip) {
        this.temporaryVip = temporaryVip;
    }

    public void setTemporaryVipTimestamp(long temporaryVipTimestamp) {
        this.temporaryVipTimestamp = temporaryVipTimestamp;
    }

    public void setTotalAdCount(int totalAdCount) {
        this.totalAdCount = totalAdCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
