// Stand-in for com.github.mikephil.charting.interfaces.datasets.IBarDataSet (MPAndroidChart 3.1, not served): what
// a bar chart reads from one set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour of the index-th part of a stacked bar (colours repeat). */
    int getColor(int index);

    String[] getStackLabels();

    String getLabel();

    boolean isStacked();
}
