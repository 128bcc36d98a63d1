// Stand-in for AppLovin MAX's MaxAdView (banner): a FrameLayout; loadAd answers onAdLoaded (or onAdLoadFailed for an empty
// ad unit id) on the main thread and shows a grey "Ad" placeholder; onAdDisplayed follows once the view is attached to a
// window; a tap calls onAdClicked.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /**
     * Loads once per call with no auto-refresh, and does nothing when no listener is set; MAX
     * banners refresh on their own and load without a listener.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "No ad unit id"));
                return;
            }
            MaxAd loaded = new MaxAd(MaxAdFormat.BANNER, adUnitId);
            ad = loaded;
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setBackgroundColor(Color.LTGRAY);
            setOnClickListener(v -> {
                if (listener != null && ad == loaded) listener.onAdClicked(loaded);
            });
            listener.onAdLoaded(loaded);
            post(() -> {
                if (listener != null && ad == loaded) listener.onAdDisplayed(loaded);
            });
        });
    }

    public void destroy() {
        listener = null;
        ad = null;
        removeAllViews();
    }
}
