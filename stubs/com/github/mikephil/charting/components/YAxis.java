// Stand-in for MPAndroidChart's Y axis (com.github.mikephil.charting.components.YAxis); compiles the dead chart
// code in NetStatusActivity, does nothing.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
