/*
 * Shows an image and, once a crop rectangle is set, paints the area outside it with the mask
 * color. Both setters store their value and invalidate, so onDraw repaints with the new state.
 */
package com.image.scanner.widget.imagecrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * 裁剪图片的视图：图片上裁剪框（initRect）以外的部分盖一层遮罩色
 */
public class ImageCropView extends ImageView {

    private final Paint maskPaint = new Paint();
    private Rect initRect;

    public ImageCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Starts transparent, so nothing visible is masked until setMaskColor gives a color.
        maskPaint.setColor(Color.TRANSPARENT);
    }

    public void setMaskColor(@ColorInt @Nullable Integer maskColor) {
        maskPaint.setColor(maskColor != null ? maskColor : Color.TRANSPARENT);
        invalidate();
    }

    public void setInitRect(Rect rect) {
        this.initRect = rect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (initRect == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The four strips cover the outside without overlap: full-width bands above and below the
        // rectangle, then left and right pieces between its top and bottom. For example, in a
        // 100x100 view with rect (20,30,80,70), the bands span y 0–30 and 70–100 and the side
        // pieces span x 0–20 and 80–100.
        canvas.drawRect(0, 0, width, initRect.top, maskPaint);
        canvas.drawRect(0, initRect.bottom, width, height, maskPaint);
        canvas.drawRect(0, initRect.top, initRect.left, initRect.bottom, maskPaint);
        canvas.drawRect(initRect.right, initRect.top, width, initRect.bottom, maskPaint);
    }
}
