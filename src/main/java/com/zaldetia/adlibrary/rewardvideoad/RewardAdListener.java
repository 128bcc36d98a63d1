package com.zaldetia.adlibrary.rewardvideoad;

import com.zaldetia.adlibrary.AdEventListener;

/**
 * 激励视频广告回调
 */
public abstract class RewardAdListener extends AdEventListener {
    /**
     * 奖励回调
     */
    public void onRewarded(){}
}
