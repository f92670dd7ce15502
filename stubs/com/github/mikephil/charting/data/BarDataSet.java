// Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart 3.1, not served): a labelled set of bars,
// with the colours of their stacked parts and the labels of those parts.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> mEntries;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private String[] mStackLabels = new String[0];
    /**
     * Stored only; no value text is drawn, unlike MPAndroidChart, which draws each bar's value
     * when this is true.
     */
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<>() : yVals;
        mLabel = label;
    }

    public void setValues(List<BarEntry> values) {
        mEntries = values == null ? new ArrayList<>() : values;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public boolean isStacked() {
        for (BarEntry entry : mEntries) {
            if (entry.isStacked() && entry.getYVals().length > 1) {
                return true;
            }
        }
        return false;
    }
}
