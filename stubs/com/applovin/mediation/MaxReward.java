// Stand-in for AppLovin MAX's MaxReward: the reward handed to onUserRewarded (the app reads nothing from it).
package com.applovin.mediation;

public class MaxReward {
}
