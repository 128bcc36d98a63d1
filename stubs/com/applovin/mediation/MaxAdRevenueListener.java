// Stand-in for AppLovin MAX's MaxAdRevenueListener: called when an ad is shown (its revenue event).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
