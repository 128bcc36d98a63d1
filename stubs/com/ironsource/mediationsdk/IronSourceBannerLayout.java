// Stand-in for IronSource's IronSourceBannerLayout: a FrameLayout at least the banner size; a load shows a grey "Ad" placeholder
// and calls onBannerAdLoaded on the main thread; once attached to a window it calls onBannerAdScreenPresented (and the
// impression-data listeners); a tap calls onBannerAdClicked.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener bannerListener;
    boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    void loaded() {
        if (destroyed || bannerListener == null) return;
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(v -> {
            if (!destroyed && bannerListener != null) bannerListener.onBannerAdClicked();
        });
        bannerListener.onBannerAdLoaded();
        post(() -> {
            if (destroyed || bannerListener == null) return;
            bannerListener.onBannerAdScreenPresented();
            IronSource.impression("banner", null);
        });
    }

    void destroy() {
        destroyed = true;
        bannerListener = null;
        removeAllViews();
    }
}
