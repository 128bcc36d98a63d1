/*
 * A plain Serializable bean pairing one platform id with its request count limit. It has no
 * validation, so any int the JSON holds, including negatives, is kept as it is.
 */
package com.zaldetia.tapbaselib.models;

import java.io.Serializable;

/**
 * 平台广告请求上限：登录返回的 User.adLimit 每个平台一项。requestLimit 为 0 时不限制。
 */
public class AdLimit implements Serializable {
    private int platform;
    private int requestLimit;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getRequestLimit() {
        return requestLimit;
    }

    public void setRequestLimit(int requestLimit) {
        this.requestLimit = requestLimit;
    }

    @Override
    public String toString() {
        return "AdLimit{" + "platform=" + platform + ", requestLimit=" + requestLimit + '}';
    }
}
