// Stand-in for TopOn (AnyThink) NativeAd: renderAdView has the app's renderer build and fill the ad view inside the
// ATNativeAdView; prepare adds an "Ad" mark at the logo position, makes the click views call onAdClicked, and calls
// onAdImpressed once the ATNativeAdView is attached to a window; destory ends its callbacks.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    final ATAdInfo info;
    private final CustomNativeAd ad = new CustomNativeAd();
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(ATAdInfo info) {
        this.info = info;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View adView = renderer.createView(view.getContext(), info.getNetworkFirmId());
        renderer.renderAdView(adView, ad);
        if (adView.getParent() == null) view.addView(adView);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams logoParams) {
        TextView logo = new TextView(view.getContext());
        logo.setText("Ad");
        view.addView(logo, logoParams);
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> {
                    if (eventListener != null) eventListener.onAdClicked(view, info);
                });
            }
        }
        // The impression is reported on the view's first post, with no visibility check; TopOn
        // reports it when the ad is actually shown.
        view.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, info);
        });
    }

    /**
     * Only drops the listeners here.
     */
    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
