// Stand-in for MPAndroidChart's X axis (com.github.mikephil.charting.components.XAxis); compiles the dead chart
// code in NetStatusActivity, does nothing.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
