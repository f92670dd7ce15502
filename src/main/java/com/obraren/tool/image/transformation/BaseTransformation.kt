package com.obraren.tool.image.transformation

/**
 * 自定义的图形改造
 */
sealed class BaseTransformation private constructor() {
}
