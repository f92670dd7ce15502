package com.xm.ark.base.net.imageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader's options for the SDK's ad and reward images: cached in memory and on disk.
 */
public class ImageOptionUtils {

    public static DisplayImageOptions getDefaultOption() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
}
