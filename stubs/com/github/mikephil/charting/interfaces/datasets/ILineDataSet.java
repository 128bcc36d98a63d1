// Stand-in for MPAndroidChart's line data set interface (com.github.mikephil.charting.interfaces.datasets.ILineDataSet).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
