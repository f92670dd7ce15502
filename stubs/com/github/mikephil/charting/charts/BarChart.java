// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart 3.1, not served by Maven Central): a view
// that draws the bars of its data, plain: stacked parts in their sets' colours, from the left axis's lowest value up
// to the highest bar, with the x labels, left-axis labels, grid lines and legend that its settings ask for. No
// zooming, touch, highlighting or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
    private static final int LEFT_AXIS_LABELS = 5;

    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private BarData mData;
    /**
     * Only borders and fit bars among these settings are read; the rest are stored and never used,
     * unlike MPAndroidChart, where they drive value labels, zoom, touch, shadows, markers,
     * highlighting and the grid background.
     */
    private int mMaxVisibleCount = 100;
    private boolean mDrawBorders;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground = true;
    private boolean mDrawBarShadow;
    private boolean mScaleEnabled = true;
    private boolean mTouchEnabled = true;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawMarkers = true;
    private boolean mHighlightFullBarEnabled;
    private boolean mFitBars;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10f * mDensity);
    }

    /**
     * The description is never drawn here, unlike MPAndroidChart, which draws its text in a corner
     * unless disabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * The right axis is never drawn here, though MPAndroidChart draws it unless it is disabled.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Reads the data again after it changed, and draws it anew. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0 || mData.getXMin() > mData.getXMax()) {
            return;
        }
        // No value text is drawn over or on the bars, unlike MPAndroidChart, which draws each
        // bar's value by default.
        float textHeight = mPaint.getTextSize() * 1.4f;
        float pad = 4f * mDensity;
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : mData.getYMin();
        float yMax = Math.max(mData.getYMax(), yMin + 1f);
        float left = getPaddingLeft() + pad;
        if (mAxisLeft.isEnabled()) {
            left += Math.max(mPaint.measureText(mAxisLeft.getFormattedLabel(yMin)),
                    mPaint.measureText(mAxisLeft.getFormattedLabel(yMax))) + pad;
        }
        boolean labelsBelow = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = getPaddingTop() + pad + (mXAxis.isEnabled() && !labelsBelow ? textHeight : textHeight / 2);
        float right = getWidth() - getPaddingRight() - pad;
        float bottom = getHeight() - getPaddingBottom() - pad - (mXAxis.isEnabled() && labelsBelow ? textHeight : 0);
        boolean legendOutside = mLegend.isEnabled();
        if (legendOutside && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            bottom -= textHeight;
        } else if (legendOutside) {
            top += textHeight;
        }
        if (right <= left || bottom <= top) {
            return;
        }
        float halfBar = mData.getBarWidth() / 2f;
        float xFrom = mData.getXMin() - (mFitBars ? halfBar : 0.5f);
        float xTo = mData.getXMax() + (mFitBars ? halfBar : 0.5f);
        float xScale = (right - left) / (xTo - xFrom);
        float yScale = (bottom - top) / (yMax - yMin);

        drawLeftAxis(canvas, left, top, right, bottom, yMin, yMax, yScale, pad);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float barLeft = left + (entry.getX() - halfBar - xFrom) * xScale;
                float barRight = left + (entry.getX() + halfBar - xFrom) * xScale;
                float[] parts = entry.isStacked() ? entry.getYVals() : new float[]{entry.getY()};
                float base = 0f;
                for (int p = 0; p < parts.length; p++) {
                    mPaint.setColor(set.getColor(p));
                    mPaint.setStyle(Paint.Style.FILL);
                    float from = Math.max(base, yMin);
                    float to = Math.max(base + parts[p], yMin);
                    canvas.drawRect(barLeft, bottom - (to - yMin) * yScale, barRight, bottom - (from - yMin) * yScale,
                            mPaint);
                    base += parts[p];
                }
                if (mXAxis.isEnabled()) {
                    drawCenteredText(canvas, mXAxis.getFormattedLabel(entry.getX()), (barLeft + barRight) / 2,
                            labelsBelow ? bottom + textHeight : top - pad);
                }
            }
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
        if (mDrawBorders) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        if (legendOutside) {
            drawLegend(canvas, getHeight() - getPaddingBottom() - pad, top - textHeight, textHeight);
        }
    }

    private void drawLeftAxis(Canvas canvas, float left, float top, float right, float bottom, float yMin, float yMax,
                              float yScale, float pad) {
        // Always draws six labels at equal steps from yMin to yMax, whereas MPAndroidChart chooses
        // the label count and rounds the step.
        for (int i = 0; i <= LEFT_AXIS_LABELS; i++) {
            float value = yMin + (yMax - yMin) * i / LEFT_AXIS_LABELS;
            float y = bottom - (value - yMin) * yScale;
            if (mAxisLeft.isDrawGridLinesEnabled() && mAxisLeft.isEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
                canvas.drawLine(left, y, right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            if (mAxisLeft.isEnabled()) {
                mPaint.setColor(Color.DKGRAY);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getFormattedLabel(value), left - pad, y + mPaint.getTextSize() / 3, mPaint);
                mPaint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    private void drawLegend(Canvas canvas, float bottomLine, float topLine, float textHeight) {
        float form = mLegend.getFormSize() * mDensity;
        float gap = mLegend.getFormToTextSpace() * mDensity;
        float entryGap = mLegend.getXEntrySpace() * mDensity;
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float width = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (String label : labelsOf(set)) {
                width += form + gap + mPaint.measureText(label) + entryGap;
            }
        }
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT && horizontal
                ? getWidth() - getPaddingRight() - width : getPaddingLeft();
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? bottomLine : topLine;
        float startX = x;
        for (IBarDataSet set : mData.getDataSets()) {
            String[] labels = labelsOf(set);
            for (int i = 0; i < labels.length; i++) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x, y - form, x + form, y, mPaint);
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(labels[i], x + form + gap, y, mPaint);
                if (horizontal) {
                    x += form + gap + mPaint.measureText(labels[i]) + entryGap;
                } else {
                    x = startX;
                    y += textHeight;
                }
            }
        }
    }

    private static String[] labelsOf(IBarDataSet set) {
        return set.isStacked() && set.getStackLabels().length > 0 ? set.getStackLabels() : new String[]{set.getLabel()};
    }

    private void drawCenteredText(Canvas canvas, String text, float x, float y) {
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }
}
