// Stand-in for MPAndroidChart's line data set (com.github.mikephil.charting.data.LineDataSet); compiles the dead
// chart code in NetStatusActivity, does nothing. Members keep the obfuscated names the caller uses.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public LineDataSet(List<Entry> values, String label) {
    }

    public void c1(List<Entry> values) { }      // setValues

    public void S0() { }                        // notifyDataSetChanged

    public void U0(int color) { }               // setColor

    public void V0(boolean enabled) { }         // setDrawIcons

    public void W0(boolean enabled) { }         // setDrawValues

    public void X0(float size) { }              // setValueTextSize

    public void e1(boolean enabled) { }         // setDrawHighlightIndicators

    public void f1(boolean enabled) { }         // setDrawHorizontalHighlightIndicator

    public void g1(boolean enabled) { }         // setDrawVerticalHighlightIndicator

    public void h1(boolean filled) { }          // setDrawFilled

    public void i1(int color) { }               // setFillColor

    public void j1(Drawable drawable) { }       // setFillDrawable

    public void k1(float width) { }             // setLineWidth

    public void m1(int color) { }               // setCircleColor

    public void n1(boolean enabled) { }         // setDrawCircleHole

    public void o1(boolean enabled) { }         // setDrawCircles

    public void p1(IFillFormatter formatter) { } // setFillFormatter
}
