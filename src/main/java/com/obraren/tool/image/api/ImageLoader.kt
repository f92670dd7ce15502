/*
 * Configures a new ImageApiBuilder through the caller's block, then builds it and loads into the
 * view.
 */
package com.obraren.tool.image.api

import android.widget.ImageView
import unnamed.Mapper

/**
 * 加载图片的方法
 */
fun load(view: ImageView, block: Mapper<in ImageApiBuilder, Unit>) {
    val builder = ImageApiBuilder()
    block.invoke(builder)
    builder.build().into(view)
}
