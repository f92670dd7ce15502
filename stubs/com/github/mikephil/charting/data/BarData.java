// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart 3.1, not served): the sets of bars a bar
// chart draws, and their shared value settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> mDataSets;
    /**
     * Fixed at 0.85 with no setter here, unlike MPAndroidChart, whose setBarWidth changes it.
     */
    private final float mBarWidth = 0.85f;
    private ValueFormatter mValueFormatter;
    private int mValueTextColor;
    private boolean mHighlightEnabled = true;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    /** Works out the value ranges again after the sets' entries changed. */
    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        // Starting at 0 keeps zero in every y range, so entries all above 10 still give yMin 0.
        mYMin = 0f;
        mYMax = 0f;
        for (IBarDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, entry.getX());
                mXMax = Math.max(mXMax, entry.getX());
                mYMin = Math.min(mYMin, entry.getY());
                mYMax = Math.max(mYMax, entry.getY());
            }
        }
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }
}
