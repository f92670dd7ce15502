/*
 * Each build call wraps the current source in a fresh options object, so later changes to source
 * leave options that are already built unchanged. The option setters return that same object for
 * chaining and replace its RequestOptions. into starts the Glide load with those options into the
 * view.
 */
package com.obraren.tool.image.api

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.obraren.tool.image.transformation.BaseTransformation

/**
 * 图片加载的构造器：设置要加载的图片（地址、Uri、文件或资源 id）后，由 [build] 得到加载选项，用 Glide 加载
 */
class ImageApiBuilder {

    var source: Any? = null

    fun build(): ImageOptions = GlideImageOptions(source)

    private class GlideImageOptions(private val source: Any?) : ImageOptions {

        private var options = RequestOptions()

        override fun into(view: ImageView) {
            // Glide.with(view) ties the load to the lifecycle of the view's host, and the
            // accumulated options are applied before loading.
            Glide.with(view).load(source).apply(options).into(view)
        }

        // The result of override is stored back, so the change is kept whether Glide returns the
        // same options or new ones.
        override fun size(width: Int, height: Int): ImageOptions = apply { options = options.override(width, height) }

        // Only a Drawable or a Bitmap takes effect; anything else, including null or a resource
        // id, leaves the options unchanged.
        override fun placeholder(drawableOrBitmap: Any?): ImageOptions =
            apply { options = drawable(drawableOrBitmap)?.let { options.placeholder(it) } ?: options }

        override fun error(drawableOrBitmap: Any?): ImageOptions =
            apply { options = drawable(drawableOrBitmap)?.let { options.error(it) } ?: options }

        override fun fallback(drawableOrBitmap: Any?): ImageOptions =
            apply { options = drawable(drawableOrBitmap)?.let { options.fallback(it) } ?: options }

        /** 0 最高，数字越大越低 */
        override fun priority(priority: Int): ImageOptions =
            apply { options = options.priority(Priority.values()[priority.coerceIn(0, Priority.values().size - 1)]) }

        override fun transform(transformation: BaseTransformation): ImageOptions = this

        // A Bitmap is wrapped in a BitmapDrawable with no Resources.
        private fun drawable(drawableOrBitmap: Any?): Drawable? = when (drawableOrBitmap) {
            is Drawable -> drawableOrBitmap
            is Bitmap -> BitmapDrawable(null, drawableOrBitmap)
            else -> null
        }
    }
}
