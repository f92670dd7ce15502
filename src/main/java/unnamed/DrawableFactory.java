/*
 * Builds a GradientDrawable rectangle with equal corner radii that is either filled with the given
 * color or outlined with it, never both.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class DrawableFactory {

    /**
     * 动态设置 圆角 + 颜色 + 背景色 的矩形
     *
     * @param radius       半径
     * @param strokeColor  线条或填充的颜色
     * @param isBackground 是否填充
     * @param strokeWidth  线条宽度
     */
    public static GradientDrawable createRoundRectDrawable(int radius, int strokeColor, boolean isBackground, int strokeWidth){
        // GradientDrawable takes an x and a y radius for each of four corners, so eight equal
        // values round every corner alike.
        float[] outRadius = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(outRadius);
        // In fill mode the stroke width is forced to 0; in outline mode the fill color is 0, which
        // is fully transparent.
        int backgroundColor = isBackground ? strokeColor : 0;
        drawable.setColor(backgroundColor);
        int realStrokeWidth = isBackground ? 0 : strokeWidth;
        drawable.setStroke(realStrokeWidth,strokeColor);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return drawable;
    }
}
