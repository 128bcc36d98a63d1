// Stand-in for TopOn (AnyThink) ATNativeDislikeListener: the ad's own close button (stand-in ads have none).
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info);
}
