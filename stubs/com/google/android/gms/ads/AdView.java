// Stand-in for Google Mobile Ads' AdView (banner, inflated from XML; the adUnitId attribute is read by name): loadAd
// shows a grey "Ad" placeholder on the main thread; onAdImpression follows once the view is attached to a window; a tap
// calls onAdClicked. The listener may be set after loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("adUnitId".equals(attrs.getAttributeName(i))) adUnitId = attrs.getAttributeValue(i);
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and checks neither the ad unit id nor the size, which the real view
     * requires before loadAd; it also never fails to load.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setBackgroundColor(Color.LTGRAY);
            setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked();
            });
            post(() -> {
                if (adListener != null) adListener.onAdImpression();
            });
        });
    }
}
