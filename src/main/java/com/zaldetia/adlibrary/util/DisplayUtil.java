/*
 * Converts dp to pixels with the density of the system resources.
 */
package com.zaldetia.adlibrary.util;

import android.content.res.Resources;

public class DisplayUtil {
    /**
     * Rounded to the nearest pixel with the system display density.
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
