// Stand-in for Pangle's TTNativeAd: a self-rendered ad with a title, no images and a browser interaction type;
// registerViewForInteraction calls onAdShow once the container is attached to a window and onAdClicked on a tap.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /**
     * These are fixed values; the real ad returns the loaded creative's title, icon, images and
     * interaction type.
     */
    public String getTitle() {
        return "Ad";
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        container.post(() -> listener.onAdShow(this));
    }
}
