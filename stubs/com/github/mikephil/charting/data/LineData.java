// Stand-in for MPAndroidChart's line chart data (com.github.mikephil.charting.data.LineData); compiles the dead
// chart code in NetStatusActivity, does nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    public LineData(List<ILineDataSet> dataSets) {
    }

    /** getDataSetCount() */
    public int e() {
        return 0;
    }

    /** getDataSetByIndex(int) */
    public ILineDataSet d(int index) {
        return null;
    }

    /** notifyDataChanged() */
    public void r() {
    }
}
