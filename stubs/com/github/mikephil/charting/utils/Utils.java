// Stand-in for MPAndroidChart's utilities (com.github.mikephil.charting.utils.Utils): the SDK level.
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
