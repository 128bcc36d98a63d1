// Stand-in for MPAndroidChart's data point (com.github.mikephil.charting.data.Entry); compiles the dead chart code
// in NetStatusActivity, does nothing.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    public Entry(float x, float y, Drawable icon) {
    }
}
