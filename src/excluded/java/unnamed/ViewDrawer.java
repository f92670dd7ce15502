/*
 * Contract for drawing an ad wrapper onto a canvas within a given width and height.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface ViewDrawer {

     void draw(Canvas canvas, CanvasUtil canvasUtil, AdWrapper adWrapper, float width, float height, Paint paint);
}
