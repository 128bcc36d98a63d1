/*
 * Shows a TopOn splash ad passed in through the static gSplashAd field. On create it takes the ad
 * and clears the field so the same ad is not shown twice, then shows it in the layout's splash
 * container. If no ad was set, or showing throws, the activity finishes at once.
 */
package com.zaldetia.adlibrary.topon;

import android.os.Bundle;
import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashAd;
import com.zaldetia.adlibrary.R;
import com.zaldetia.adlibrary.splash.TapSplashAdActivity;

public class TapTopOnSplashAdActivity extends TapSplashAdActivity {
    public static ATSplashAd gSplashAd;
    private ATSplashAd mSplashAd=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if(gSplashAd==null){
                finish();
                return;
            }
            mSplashAd=gSplashAd;
            gSplashAd=null;

            ViewGroup splashAdContainer = findViewById(R.id.splash_ad_container);
            mSplashAd.show(TapTopOnSplashAdActivity.this,splashAdContainer);

        }catch (Exception exception){
            exception.printStackTrace();
            finish();
        }
    }
}
