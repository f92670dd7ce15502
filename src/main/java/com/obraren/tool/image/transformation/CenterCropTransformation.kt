/*
 * Glide bitmap transformation whose disk cache key is built only from constant bytes, so every
 * instance gives the same cache identity for its output.
 */
package com.obraren.tool.image.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.obraren.step_obraren.StringDecoder
import java.security.MessageDigest

/**
 * bitmap的基础裁剪
 *
 */
class CenterCropTransformation: ImageTransformation() {

    /**
     * Both values are created once, when the class loads, and shared by all instances.
     */
    companion object {
        /**
         * 該單型標識
         */
        private val ID = StringDecoder.decode("")

        /**
         * 获取Hash签名的byteArray
         */
        private val keyBytes = StringDecoder.decode("").toByteArray(Key.CHARSET)
    }

    /**
     * Only the constant bytes go into the digest, so cached results depend on this class and not
     * on instance state.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(keyBytes)
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        throw AbstractMethodError()
    }
}
