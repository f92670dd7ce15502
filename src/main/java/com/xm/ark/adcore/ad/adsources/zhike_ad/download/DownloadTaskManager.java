/*
 * Keeps one process-wide set of package names: addPackage records a name, cancelDownload drops it.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 记录由广告发起下载的应用
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    /**
     * CopyOnWriteArraySet allows adds and removes from any thread and ignores duplicate names.
     */
    private final Set<String> packages = new CopyOnWriteArraySet<>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void addPackage(String packageName) {
        // A null name is not added.
        if (packageName != null) {
            packages.add(packageName);
        }
    }

    public void cancelDownload(String packageName) {
        // Removing a name that is absent, or null, leaves the set unchanged.
        packages.remove(packageName);
    }
}
