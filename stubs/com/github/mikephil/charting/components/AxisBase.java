// Stand-in for MPAndroidChart's axis base (com.github.mikephil.charting.components.AxisBase); compiles the dead
// chart code in NetStatusActivity, does nothing.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    public void setAxisMinimum(float min) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    /**
     * Fixed 0; the library returns the axis minimum.
     */
    public float getAxisMinimum() {
        return 0;
    }
}
