/*
 * Fills an ImageCropView in one call, setting the bitmap as its drawable and then applying a mask
 * color and an initial crop rectangle.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.ColorInt
import com.image.scanner.widget.imagecrop.view.ImageCropView

object CropViewUpdater {

    fun updateCropView(
        context: Context,
        currentBitmap: Bitmap,
        rect: Rect,
        @ColorInt maskColor: Int?,
        cropView: ImageCropView
    ) {
        cropView.apply {
            setImageDrawable(BitmapDrawable(context.resources, currentBitmap))
            // The mask color may be null and is passed on unchanged.
            setMaskColor(maskColor)
            setInitRect(rect)
        }
    }
}
