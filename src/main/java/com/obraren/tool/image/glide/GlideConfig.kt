/*
 * Glide-side marker for the image API that keeps cache limits as companion fields.
 */
package com.obraren.tool.image.glide

import com.obraren.tool.image.api.ImageApiTag

/**
 * Glide的一些配置
 */
class GlideConfig : ImageApiTag {


    companion object {

        /**
         * 缓存的大小
         */
        @JvmStatic
        var maxCacheSize: Long = 200L * 1024 * 1024
            /**
             * Readable from Java as a static, but only this class can change it.
             */
            private set
        /**
         * 缓存的数量
         */
        private var maxCount: Int = 250
    }
}
