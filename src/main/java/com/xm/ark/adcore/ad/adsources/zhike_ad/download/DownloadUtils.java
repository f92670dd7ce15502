/*
 * Keeps one process-wide FileDownloader client. download starts a task whose file path and id both
 * derive from the URL, so pause and the static queries for status, sizes, progress and file
 * existence find the same task from the URL alone. One shared FileDownloadListener passes each
 * task event to every registered DownloadProgressListener by URL, and on completion opens the
 * installer for URLs queued with autoInstall.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.device.AppUtils;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.DownloadProgressListener;

/**
 * 应用下载（filedownloader）：按下载链接存到固定路径，进度转给各 {@link DownloadProgressListener}
 */
public class DownloadUtils {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadUtils instance;

    private final Context context;
    private final List<DownloadProgressListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * URLs whose finished download should open the installer; an entry is removed when it fires.
     */
    private final Set<String> autoInstallUrls = new CopyOnWriteArraySet<>();

    private final FileDownloadListener taskListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void started(BaseDownloadTask task) {
            for (DownloadProgressListener l : listeners) l.onStart(task.getUrl());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Multiplies in long to avoid int overflow, since 30,000,000 bytes times 100 exceeds
            // the int range; 512 of 2048 bytes gives 25, and a total of 0 or less gives 0.
            int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
            for (DownloadProgressListener l : listeners) l.onProgress(task.getUrl(), percent, soFarBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // remove returns true only if the URL was queued, so the installer opens once per
            // autoInstall request; listeners hear of the finish either way.
            if (autoInstallUrls.remove(task.getUrl())) {
                AppUtils.gotoInstall(context, new File(task.getTargetFilePath()));
            }
            for (DownloadProgressListener l : listeners) l.onFinish(task.getUrl());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            for (DownloadProgressListener l : listeners) l.onPause(task.getUrl());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            for (DownloadProgressListener l : listeners) l.onFailed(task.getUrl());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    private DownloadUtils(Context context) {
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        // Runs only in the constructor, which getInstance calls once.
        FileDownloader.setup(this.context);
    }

    public static DownloadUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadUtils.class) {
                if (instance == null) {
                    instance = new DownloadUtils(context);
                }
            }
        }
        return instance;
    }

    public void addListener(DownloadProgressListener listener) {
        // The same listener object is added only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @param autoInstall 下载完成后直接安装
     */
    public void download(String url, String appName, boolean autoInstall) {
        if (autoInstall) {
            autoInstallUrls.add(url);
        }
        // The path and id come from the URL, so a repeat call for one URL targets the same file;
        // progress is reported up to 100 times and a failure is retried up to 3 times.
        FileDownloader.getImpl().create(url)
                .setPath(getFilePath(url))
                .setTag(appName)
                .setCallbackProgressTimes(100)
                .setAutoRetryTimes(3)
                .setListener(taskListener)
                .start();
    }

    public void pause(String url) {
        FileDownloader.getImpl().pause(getDownloadId(url));
    }

    public static String getFilePath(String url) {
        // Makes sure the singleton, and so FileDownloader.setup, exists before the library's path
        // helper runs, even for callers that never called getInstance.
        getInstance(SdkBootstrap.getApplication());
        // The path is the default save root, a separator, the MD5 of the URL, then .apk.
        return FileDownloadUtils.getDefaultSaveRootPath() + File.separator + FileDownloadUtils.md5(url) + ".apk";
    }

    public static int getDownloadId(String url) {
        return FileDownloadUtils.generateId(url, getFilePath(url));
    }

    public static int getStatus(String url) {
        return FileDownloader.getImpl().getStatus(url, getFilePath(url));
    }

    public static boolean isDownloaded(String url) {
        // Checks only that a regular file exists at the URL's path.
        return new File(getFilePath(url)).isFile();
    }

    public static boolean isDownloading(String url) {
        return FileDownloadStatus.isIng(getStatus(url));
    }

    public static long getTotalSize(String url) {
        return FileDownloader.getImpl().getTotal(getDownloadId(url));
    }

    public static long getDownloadedSize(String url) {
        return FileDownloader.getImpl().getSoFar(getDownloadId(url));
    }

    public static int getProgress(String url) {
        long total = getTotalSize(url);
        // Same rule as the listener's percent: 0 when the total is 0 or less, else downloaded
        // times 100 over total in long arithmetic.
        return total > 0 ? (int) (getDownloadedSize(url) * 100 / total) : 0;
    }
}
