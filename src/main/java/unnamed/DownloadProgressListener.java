/*
 * Every callback receives the URL, so one listener can tell several downloads apart.
 */
package unnamed;

/**
 * 下载进度回调，url 为下载链接
 */
public interface DownloadProgressListener {

    void onStart(String url);

    void onProgress(String url, int progress, long downloadedSize);

    void onPause(String url);

    void onFinish(String url);

    void onFailed(String url);
}
