// Stand-in for Pangle's TTFeedAd: the feed (native) ad a feed load hands its listener.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd() {
    }
}
