/*
 * Two status bar helpers: one reads the system status_bar_height dimension in pixels, the other
 * lets an activity draw behind a transparent status bar with dark icons.
 */
package com.zaldetia.tapbaselib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

//状态栏工具类

public class StatusBarUtil {
    /**
     * Returns 0 when the system resource is missing but 70 if the lookup throws; the value is raw
     * pixels, not dp.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            @SuppressLint("InternalInsetResource")
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            return 70;
        }
        return result;
    }
    //设置Activity状态栏为透明
    public static void makeStatusBarTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content extend under the bar, so top content may need padding
        // such as getStatusBarHeight; LIGHT_STATUS_BAR makes the icons dark.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Translucent status must be cleared, otherwise the system draws its own scrim and the
        // transparent color has no visible effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

}
