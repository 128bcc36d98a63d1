// Stand-in for MPAndroidChart's axis base (com.github.mikephil.charting.components.AxisBase); compiles the dead
// chart code in NetStatusActivity, does nothing.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    /** setAxisMinimum(float) */
    public void D(float min) {
    }

    /** setDrawGridLines(boolean) */
    public void E(boolean enabled) {
    }

    /** setDrawLabels(boolean) */
    public void F(boolean enabled) {
    }

    /** getAxisMinimum() */
    public float l() {
        return 0;
    }
}
