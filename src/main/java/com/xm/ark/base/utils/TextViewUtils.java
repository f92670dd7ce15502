package com.xm.ark.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Draws a text view's text half bold, as a medium font weight.
 */
public class TextViewUtils {

    public static void setTextMedium(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(0.8f);
        textView.invalidate();
    }
}
