/*
 * Clips an image view's drawing to either a centered circle or a rounded rectangle with its own
 * radius per corner. The setters store the shape choice and the radii, then call invalidate.
 * onDraw rebuilds the clip path from the current width and height on every draw, so a size change
 * is picked up without any extra call.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角（或圆形）图片
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private boolean autoCircle;
    /**
     * Holds eight values, an x and a y radius for each corner, in the clockwise order top-left,
     * top-right, bottom-right, bottom-left that Path.addRoundRect expects. All eight are zero
     * until a corner setter runs, which gives square corners.
     */
    private final float[] radii = new float[8];

    public RoundImageView(Context context) {
        super(context);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int corner) {
        setPartCorner(corner, corner, corner, corner);
    }

    public void setPartCorner(int leftTop, int leftBottom, int rightTop, int rightBottom) {
        // The argument order differs from the array order: leftBottom is the second argument but
        // fills the last pair. For example, setPartCorner(8, 0, 4, 2) gives {8,8,4,4,2,2,0,0}.
        float[] corners = {leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        System.arraycopy(corners, 0, radii, 0, radii.length);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (autoCircle) {
            // The radius is half the shorter side so the circle fits inside the view. For example,
            // a 200x120 view gets radius 60, centered at (100, 60).
            float r = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // The canvas is saved before clipping and restored after the image is drawn, so the clip
        // does not carry over to later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
