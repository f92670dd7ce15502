/*
 * A disk-backed file cache that passes its primary directory, reserve directory and generator
 * straight to BaseFileCache and adds no behaviour.
 */
package unnamed;

import java.io.File;

/**
 * 基于磁盘文件的缓存实现类
 */
public class DiskFileCache extends BaseFileCache {

    public DiskFileCache(File cacheDir, File reserveCacheDir, StringGenerator StringGenerator) {
        super(cacheDir, reserveCacheDir, StringGenerator);

    }

}
