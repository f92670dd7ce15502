// Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart 3.1, not served): one value of a chart at x.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    protected void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }
}
