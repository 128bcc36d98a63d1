/*
 * Receives either the install referrer map or an error.
 */
package com.zaldetia.playreferrer;

import java.util.Map;

public interface ReferrerCallback {
    void onSuccess(Map<String, Object> referrerInfo);
    void onError(Error error);
}
