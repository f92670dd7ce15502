/*
 * setData replaces both sample lists with copies and asks for a redraw. onDraw finds the largest
 * sample across both lists and hands it to drawLine, which maps each list into the padded area so
 * both lines share one vertical scale.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zensaza.traffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed test's chart: the download and the upload samples as two lines, on one scale from 0
 * to the highest sample, each sample one step to the right.
 */
public class SpeedChartView extends View {

    private final Paint downloadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint uploadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<Float> downloadSamples = new ArrayList<>();
    private List<Float> uploadSamples = new ArrayList<>();

    public SpeedChartView(Context context) {
        this(context, null);
    }

    public SpeedChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        downloadPaint.setStyle(Paint.Style.STROKE);
        downloadPaint.setStrokeWidth(stroke);
        downloadPaint.setColor(ContextCompat.getColor(context, R.color.color_27DDCB));
        uploadPaint.setStyle(Paint.Style.STROKE);
        uploadPaint.setStrokeWidth(stroke);
        uploadPaint.setColor(ContextCompat.getColor(context, R.color.color_7291F3));
    }

    public void setData(ArrayList<Float> downloadSamples, ArrayList<Float> uploadSamples) {
        // Copied, so later changes to the caller's lists show only after the next setData.
        this.downloadSamples = new ArrayList<>(downloadSamples);
        this.uploadSamples = new ArrayList<>(uploadSamples);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = 0f;
        for (Float sample : downloadSamples) {
            max = Math.max(max, sample);
        }
        for (Float sample : uploadSamples) {
            max = Math.max(max, sample);
        }
        // Empty lists, or samples all at or below zero, draw nothing; this also avoids dividing by
        // max.
        if (max <= 0f) {
            return;
        }
        drawLine(canvas, downloadSamples, max, downloadPaint);
        drawLine(canvas, uploadSamples, max, uploadPaint);
    }

    private void drawLine(Canvas canvas, List<Float> samples, float max, Paint paint) {
        // A single point makes no line and would make the step divide by zero.
        if (samples.size() < 2) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - getPaddingTop();
        // A width of 300 with 4 samples gives a step of 100, placing points at left, left+100,
        // left+200 and left+300.
        float step = width / (samples.size() - 1);
        // The one Path is reused for both lines, so it is cleared first.
        path.reset();
        for (int i = 0; i < samples.size(); i++) {
            float x = left + step * i;
            // A sample equal to max lands on the top padding and 0 on the bottom; with height 200
            // and max 20, a sample of 5 sits 50 px above bottom.
            float y = bottom - height * samples.get(i) / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
