/*
 * A hook that takes a bitmap and returns the bitmap to use in its place.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProcessor {

	Bitmap process(Bitmap bitmap);
}
