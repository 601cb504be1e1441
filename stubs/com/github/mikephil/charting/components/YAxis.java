// Stand-in for MPAndroidChart (not served by any registry here): a vertical (value) axis of BarChart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private int labelCount = 6;
    private float spaceTop = 10f;
    private Float axisMinimum;

    /** The number of labels drawn at most; the stand-in always spaces them evenly. */
    public void setLabelCount(int count, boolean force) {
        // Ignores force, which fixes the library's label count exactly.
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Room above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The fixed minimum, or null when the axis starts at the lowest value. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
