/*
 * Frame view that inflates a fixed layout and forces itself to full width, with a height chosen by
 * adSizeType: 400 dp for types 1 and 2 and 125 dp otherwise. The size is applied both in
 * setAdSizeType and each time a child is added through addView(View), so a child added later picks
 * up the current type.
 */
package com.zaldetia.adlibrary.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldetia.adlibrary.R;

public class TopOnNativeBannerAdView extends FrameLayout {
    public static int sizeTypeLarge = 1;
    public static int sizeTypeLarger = 2;
    public static int defaultAdSizeType = 0;

    public int adSizeType = defaultAdSizeType;


    public TopOnNativeBannerAdView(@NonNull Context context) {
        this(context, null);
    }


    public TopOnNativeBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public String tag = "TopOnNativeBannerAdView";

    public TopOnNativeBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_top_on_native_banner_view, this);
    }

    /**
     * Needs layout params to be set already. When getLayoutParams returns null, the exception is
     * printed and the child is still added. Only this one-argument overload is overridden.
     */
    @Override
    public void addView(View child) {
        try {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (adSizeType == sizeTypeLarge) {
                // Density converts dp to pixels: at density 3.0, 400 dp becomes 1200 px and 125 dp
                // becomes 375 px.
                params.height = (int) (getContext().getResources().getDisplayMetrics().density * 400);
            } else if (adSizeType == sizeTypeLarger) {
                params.height = (int) (getContext().getResources().getDisplayMetrics().density * 400);
            } else {
                params.height = (int) (getContext().getResources().getDisplayMetrics().density * 125);
            }
            setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.addView(child);
    }

    public void setAdSizeType(int adSizeType) {
        // The field is updated before resizing, so a failed resize still leaves the new type in
        // place for the next addView.
        this.adSizeType = adSizeType;
        try {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (adSizeType == sizeTypeLarge) {
                params.height = (int) (getContext().getResources().getDisplayMetrics().density * 400);
            } else if (adSizeType == sizeTypeLarger) {
                params.height = (int) (getContext().getResources().getDisplayMetrics().density * 400);
            } else {
                params.height = (int) (getContext().getResources().getDisplayMetrics().density * 125);
            }
            setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAdSizeType() {
        return adSizeType;
    }
}
