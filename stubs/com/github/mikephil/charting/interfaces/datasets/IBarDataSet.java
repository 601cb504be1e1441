// Stand-in for MPAndroidChart (not served by any registry here): a set of bars as BarData and
// BarChart read it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour of the bar at this index; the colours repeat when there are fewer. */
    int getColor(int index);
}
