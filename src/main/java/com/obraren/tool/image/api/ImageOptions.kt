package com.obraren.tool.image.api

import android.widget.ImageView
import com.obraren.tool.image.transformation.BaseTransformation

/**
 * 图片加载时的可选项
 *
 */
interface ImageOptions {
    /**
     * 加载完成，将图片加载到指定[view]中
     */
    fun into(view: ImageView): Unit

    /**
     * 设置结果图的尺寸
     */
    fun size(width: Int, height: Int): ImageOptions

    /**
     * 给view设置一个占位图标
     */
    fun placeholder(drawableOrBitmap: Any?): ImageOptions

    /**
     * 设置加载错误的图标
     */
    fun error(drawableOrBitmap: Any?): ImageOptions

    /**
     * 设置fallback图标
     */
    fun fallback(drawableOrBitmap: Any?): ImageOptions

    /**
     * 优先级
     */
    fun priority(priority: Int): ImageOptions

    /**
     * 对图形进行改造
     */
    fun transform(transformation: BaseTransformation): ImageOptions
}
