// Stand-in for TopOn (AnyThink) ATSplashAd: show puts a grey "Ad" placeholder into the container.
package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ATSplashAd {
    /**
     * A placeholder only, with no load and no listener callbacks.
     */
    public void show(Activity activity, ViewGroup container) {
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        container.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
