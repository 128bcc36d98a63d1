/*
 * Activity that only inflates the splash ad layout. Subclasses call super.onCreate first so the ad
 * container exists before they show into it.
 */
package com.zaldetia.adlibrary.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldetia.adlibrary.R;

public class TapSplashAdActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_splash_ad);
    }
}
