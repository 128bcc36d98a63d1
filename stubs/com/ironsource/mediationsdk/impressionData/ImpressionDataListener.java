// Stand-in for IronSource's ImpressionDataListener: told of every ad the stand-in shows.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
