/*
 * Declares the four notifications a page load can report to a listener: progress, a new title, a
 * failure with its URL, and completion.
 */
package com.xm.ark.adcore.web;

public interface WebViewCallback {

    /**
     * 进度更新
     */
    void onProgress(int progress);

    /**
     * 标题更新
     */
    void onTitleChanged(String title);

    /**
     * 加载失败
     */
    void onError(String url);

    /**
     * 加载完成
     */
    void onComplete();
}
