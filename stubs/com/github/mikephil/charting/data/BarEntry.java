// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart 3.1, not served): one bar at x; a stacked
// bar holds its parts, and its value is their sum.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float[] vals, Object data) {
        super(x, 0f, data);
        this.yVals = vals;
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        setY(sum);
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }
}
