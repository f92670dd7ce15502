package com.obraren.tool.image.api

/**
 * 图片API构造器的底层实现接入标记
 *
 * @see com.obraren.tool.image.glide.GlideConfig
 */
interface ImageApiTag
