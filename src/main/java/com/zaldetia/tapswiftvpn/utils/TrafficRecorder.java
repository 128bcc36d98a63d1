/*
 * Keeps an in-memory list of traffic samples through a shared instance. Each sample is a one-entry
 * map from timestamp to total bytes.
 */
package com.zaldetia.tapswiftvpn.utils;

import com.zaldetia.tapbaselib.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流量记录
 */
public class TrafficRecorder {

    public static TrafficRecorder INSTANCE = new TrafficRecorder();

    public long lastRecordTime = 0L;

    // 记录流量 key是时间戳 value是当前流量
    public List<Map<Long, Long>> samples = new ArrayList<>();


    /**
     * 记录流量采样数据
     */
    public void recordTraffic(long currTimestamp, long totalBytes) {
        LogUtil.logInfo("TrafficUtil", "" + currTimestamp + " " + totalBytes);

        // Records at most one sample per minute. Because lastRecordTime starts at 0, the first
        // call records as soon as the timestamp exceeds 60000.
        if (currTimestamp - lastRecordTime > 60 * 1000) {
            synchronized (this) {
                lastRecordTime = currTimestamp;
                Map<Long, Long> sample = new HashMap<>();
                sample.put(currTimestamp, totalBytes);
                samples.add(sample);
            }
        }
    }

    public static TrafficRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list itself, so callers see every sample added later.
     */
    public List<Map<Long, Long>> getSamples() {
        return samples;
    }

}
