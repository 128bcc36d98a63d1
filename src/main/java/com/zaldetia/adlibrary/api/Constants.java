/*
 * Integer codes for ad types and platforms, shared by the strategy placements, the factories that
 * pick an ad class and the cache categories.
 */
package com.zaldetia.adlibrary.api;

/**
 * Ad types and platforms of the ad library. The login ad strategy (tapbaselib AdStrategy placements)
 * names them by these values.
 */
public class Constants {
    /**
     * 广告类型 0: 横幅、1: 插屏、4: 激励视频、5: 原生、7: 自家 app 推广；8/9: 顶部/底部横幅容器
     */
    public static final int AD_TYPE_BANNER = 0;
    public static final int AD_TYPE_INTERSTITIAL = 1;
    public static final int AD_TYPE_VIDEO = 4;
    public static final int AD_TYPE_NATIVE = 5;
    public static final int AD_TYPE_INNER_APP = 7;
    public static final int AD_TYPE_TOP_BANNER = 8;
    public static final int AD_TYPE_BOTTOM_BANNER = 9;

    /**
     * 广告平台 3: IronSource、4: Pangle、7: AppLovin MAX、8: TopOn、9: 自家 app 推广 (Jingle)
     */
    public static final int AD_PLATFORM_IRONSOURCE = 3;
    public static final int AD_PLATFORM_PANGLE = 4;
    public static final int AD_PLATFORM_MAX = 7;
    public static final int AD_PLATFORM_TOP_ON = 8;
    /**
     * BannerAdRequest.createAd has no case for platform 9, so a banner position on it always fails
     * to load.
     */
    public static final int AD_PLATFORM_JINGLE = 9;
}
