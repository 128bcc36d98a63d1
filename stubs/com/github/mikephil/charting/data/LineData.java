// Stand-in for MPAndroidChart's line chart data (com.github.mikephil.charting.data.LineData); compiles the dead
// chart code in NetStatusActivity, does nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    public LineData(List<ILineDataSet> dataSets) {
    }

    /**
     * Always 0, though the library counts the sets it was given.
     */
    public int getDataSetCount() {
        return 0;
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return null;
    }

    public void notifyDataChanged() {
    }
}
