// Stand-in for MPAndroidChart's utilities (com.github.mikephil.charting.utils.i, Utils): the SDK level.
package com.github.mikephil.charting.utils;

import android.os.Build;

public class i {
    /** getSDKInt() */
    public static int s() {
        return Build.VERSION.SDK_INT;
    }
}
