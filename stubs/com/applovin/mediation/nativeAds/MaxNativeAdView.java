// Stand-in for AppLovin MAX's MaxNativeAdView: a FrameLayout holding the binder's template layout; a loaded ad fills the
// title with "Ad" and the call-to-action with "Open" and makes the view and the call-to-action clickable.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    /**
     * Only the title and call-to-action are filled here; MAX also fills the body, advertiser,
     * icon, media and options views.
     */
    void render(View.OnClickListener onClick) {
        View title = findViewById(binder.titleTextViewId);
        if (title instanceof TextView) ((TextView) title).setText("Ad");
        View callToAction = findViewById(binder.callToActionButtonId);
        if (callToAction instanceof TextView) ((TextView) callToAction).setText("Open");
        if (callToAction != null) callToAction.setOnClickListener(onClick);
        setOnClickListener(onClick);
    }
}
