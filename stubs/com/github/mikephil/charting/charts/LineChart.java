// Stand-in for MPAndroidChart's line chart (com.github.mikephil.charting.charts.LineChart). Only dead code in
// NetStatusActivity calls it: the members as called, doing nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(int color) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /**
     * These getters return null; the library always returns the chart's own description, legend
     * and axis objects, so calls on them would throw here.
     */
    public ComponentBase getDescription() {
        return null;
    }

    public ComponentBase getLegend() {
        return null;
    }

    public XAxis getXAxis() {
        return null;
    }

    public YAxis getAxisLeft() {
        return null;
    }

    public YAxis getAxisRight() {
        return null;
    }

    public LineData getData() {
        return null;
    }

    public void setData(LineData data) {
    }

    public void animateX(int durationMillis) {
    }

    public void notifyDataSetChanged() {
    }
}
