// Stand-in for TopOn (AnyThink) ATBannerView: a FrameLayout; loadAd answers on the main thread with onAdSourceAttempt,
// onAdSourceLoadFilled, onBannerLoaded and a grey "Ad" placeholder (or onBannerFailed for an empty placement id);
// onBannerShow follows once the view is attached to a window; a tap calls onBannerClicked.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATAdSourceStatusListener sourceListener;
    private ATAdInfo info;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener sourceListener) {
        this.sourceListener = sourceListener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    public void loadAd() {
        // Nothing is fetched, unlike TopOn, whose load requests an ad from its networks and can
        // fail for reasons other than the placement id; here any non-empty id fills at once.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (placementId == null || placementId.isEmpty()) {
                listener.onBannerFailed(new AdError("-1", "placement id is empty"));
                return;
            }
            ATAdInfo loaded = new ATAdInfo(placementId, "Banner");
            if (sourceListener != null) {
                sourceListener.onAdSourceAttempt(loaded);
                sourceListener.onAdSourceLoadFilled(loaded);
            }
            info = loaded;
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setBackgroundColor(Color.LTGRAY);
            setOnClickListener(v -> {
                if (listener != null && info == loaded) listener.onBannerClicked(loaded);
            });
            listener.onBannerLoaded();
            post(() -> {
                if (listener != null && info == loaded) listener.onBannerShow(loaded);
            });
        });
    }

    public void destroy() {
        listener = null;
        info = null;
        removeAllViews();
    }
}
