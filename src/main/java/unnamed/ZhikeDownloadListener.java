/*
 * Turns download callbacks into the manager's notification calls: start, progress and pause
 * refresh a URL's notification, and finish and failure remove it. On finish it looks up the URL's
 * stored bean and calls the manager's startDownload with the bean's app name and package and a
 * false flag.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;

/**
 * 知客下载的进度通知；下载完成后交给下载管理安装
 */
public class ZhikeDownloadListener implements DownloadProgressListener {

    private final ZhikeDownloadManager manager;

    public ZhikeDownloadListener(ZhikeDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(String url) {
        manager.showDownloadNotification(url);
    }

    @Override
    public void onProgress(String url, int progress, long downloadedSize) {
        manager.showDownloadNotification(url);
    }

    @Override
    public void onPause(String url) {
        manager.showDownloadNotification(url);
    }

    @Override
    public void onFinish(String url) {
        manager.cancelNotification(url);
        ZhikeDownloadBean bean;
        // The map is read while holding its own lock, and startDownload is called after the lock
        // is released.
        synchronized (manager.downloadBeans) {
            bean = manager.downloadBeans.get(url);
        }
        // A URL with no stored bean only loses its notification.
        if (bean != null) {
            manager.startDownload(url, bean.getAppName(), bean.getPackageName(), false);
        }
    }

    @Override
    public void onFailed(String url) {
        manager.cancelNotification(url);
    }
}
