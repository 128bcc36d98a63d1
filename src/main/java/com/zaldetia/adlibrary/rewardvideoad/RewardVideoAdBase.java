/*
 * Common base for reward video ads. It holds the context and a RewardAdListener, and returns that
 * listener from getAdListener so that event code in BaseAd reaches it. load and show do nothing
 * here and readyToShow answers false; platform subclasses override them with real behaviour.
 */
package com.zaldetia.adlibrary.rewardvideoad;

import android.app.Activity;
import android.content.Context;

import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.BaseAd;

public abstract class RewardVideoAdBase extends BaseAd {
    private RewardAdListener rewardAdListener;

    private Context context;

    public RewardVideoAdBase(Context context){
        this.context=context;
    }

    /**
     * The listener stays null until setRewardAdListener is called.
     */
    @Override
    public AdEventListener getAdListener() {
        return rewardAdListener;
    }

    public abstract void loadAndShowAd(Activity activity);


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public RewardAdListener getRewardAdListener() {
        return rewardAdListener;
    }

    public void setRewardAdListener(RewardAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    /**
     * 加载广告
     */
    public void load() {}

    /**
     * 是否准备好
     */
    public boolean readyToShow(){
        // A subclass that does not track its own loaded ad is reported as never ready.
        return false;
    }

    /**
     * 展示广告
     * @param activity
     */
    public void show(Activity activity){}
}
