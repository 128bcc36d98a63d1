// Stand-in for MPAndroidChart's line data set (com.github.mikephil.charting.data.LineDataSet); compiles the dead
// chart code in NetStatusActivity, does nothing.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    /**
     * Keeps neither the values nor the label, and every setter does nothing, where the library
     * stores them to draw the line.
     */
    public LineDataSet(List<Entry> values, String label) {
    }

    public void setValues(List<Entry> values) { }

    public void notifyDataSetChanged() { }

    public void setColor(int color) { }

    public void setDrawIcons(boolean enabled) { }

    public void setDrawValues(boolean enabled) { }

    public void setValueTextSize(float size) { }

    public void setDrawHighlightIndicators(boolean enabled) { }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { }

    public void setDrawVerticalHighlightIndicator(boolean enabled) { }

    public void setDrawFilled(boolean filled) { }

    public void setFillColor(int color) { }

    public void setFillDrawable(Drawable drawable) { }

    public void setLineWidth(float width) { }

    public void setCircleColor(int color) { }

    public void setDrawCircleHole(boolean enabled) { }

    public void setDrawCircles(boolean enabled) { }

    public void setFillFormatter(IFillFormatter formatter) { }
}
