// Stand-in for IronSource's ISBannerSize: a banner size in dp.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    final int width, height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
