/*
 * Keeps ad caches filled by running a check on a single-thread scheduled executor, once at start
 * and then every 7 seconds. Each run preloads native ads when their cache count is below
 * AdConfig.nativeCacheLimit. It preloads interstitial and inner-app ads when their cache is empty,
 * and reward video too when it is enabled. The static instance owns the executor and the current
 * future, and start and stop go through it. Starting again cancels the previous schedule first, so
 * repeated starts do not stack runs.
 */
package com.zaldetia.adlibrary.task;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.cache.AdCache;
import com.zaldetia.adlibrary.innerapp.InnerAppAdLoader;
import com.zaldetia.adlibrary.interstitial.InterstitialAdManager;
import com.zaldetia.adlibrary.nativead.NativeAdCache;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdCache;
import com.zaldetia.adlibrary.util.AdLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OrderTask {

    public static OrderTask instance=new OrderTask();

    public ScheduledExecutorService executor;

    public ScheduledFuture future;

    /**
     * The executor is created lazily with double-checked locking on the class. stopTask keeps it
     * alive, so a later start reuses the same thread.
     */
    public final ScheduledExecutorService getExecutor(){
        if(executor==null) {
            synchronized (OrderTask.class) {
                if(executor==null) {
                    executor = Executors.newScheduledThreadPool(1);
                }
            }
        }
        return executor;
    }

    public void startTask(){
        AdLogger.log("OrderTask","start");
        // cancel(true) also interrupts a run that is in progress.
        if(future!=null){
            future.cancel(true);
            future=null;
        }
        // Initial delay 0 and period 7 seconds give checks at 0, 7, 14 seconds and so on. A run
        // that takes longer delays the next run rather than overlapping it.
        future=getExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                AdLogger.log("OrderTask","开始检测广告缓存");
                // Every exception is caught here because an exception escaping a
                // scheduleAtFixedRate task stops all of its later runs.
                try {
                    // Native ads use a threshold, not an empty check. With a limit of 3, a count
                    // of 2 preloads and a count of 3 skips.
                    if(AdCache.getNativeCacheCount()< AdConfig.nativeCacheLimit) {
                        AdLogger.log("OrderTask","准备缓存native cache:"+AdCache.getNativeCacheCount());
                        NativeAdCache nativeAdCache=NativeAdCache.getInstance(AdConfig.context);
                        nativeAdCache.preloadAd();
                    }else{
                        AdLogger.log("OrderTask","已有缓存，不需缓存native cache:"+AdCache.getNativeCacheCount());
                    }
                    if(AdCache.getInterstitialCacheCount()==0){
                        AdLogger.log("OrderTask","准备缓存interstitial");
                        InterstitialAdManager interstitialAdManager=InterstitialAdManager.getInstance(AdConfig.context);
                        interstitialAdManager.preloadAd();
                    }else{
                        AdLogger.log("OrderTask","已有缓存，不需缓存interstitial");
                    }
                    // When reward video is disabled this block is skipped entirely and nothing is
                    // logged.
                    if(AdConfig.rewardVideoEnabled) {
                        if (AdCache.getRewardVideoCacheCount() == 0) {
                            AdLogger.log("OrderTask", "准备缓存RewardVideo");
                            RewardVideoAdCache rewardVideoAdCache = RewardVideoAdCache.getInstance(AdConfig.context);
                            rewardVideoAdCache.preloadAd();
                        }else{
                            AdLogger.log("OrderTask","已有缓存，不需缓存RewardVideo");
                        }
                    }
                    if(AdCache.getInnerAppCacheCount()==0) {
                        AdLogger.log("OrderTask", "准备缓存InnerApp");
                        InnerAppAdLoader innerAppAdLoader = InnerAppAdLoader.getInstance(AdConfig.context);
                        innerAppAdLoader.preloadAd();
                    }else{
                        AdLogger.log("OrderTask","已有缓存，不需缓存InnerApp");
                    }
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }
        }, 0, 7, TimeUnit.SECONDS);
    }

    public void stopTask(){
        AdLogger.log("OrderTask","stop");
        if(future!=null){
            future.cancel(true);
            future=null;
        }
    }

    public static void start(){
        instance.startTask();
    }

    public static void stop(){
        instance.stopTask();
    }

}
