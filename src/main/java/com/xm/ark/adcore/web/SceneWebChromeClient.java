/*
 * Forwards a page's file-picker requests to a callback owned by the container. The old path
 * through openFileChooser and the current onShowFileChooser path both end there.
 */
package com.xm.ark.adcore.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把页面的选择文件请求交给容器
 */
public class SceneWebChromeClient extends WebChromeClient {

    /**
     * When this is null, file inputs are left to the WebView.
     */
    private final FileChooserCallback callback;

    public SceneWebChromeClient(FileChooserCallback callback) {
        this.callback = callback;
    }

    /**
     * Android 5.0 以下由 WebView 反射调用
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (callback != null) {
            // The capture argument is not passed on.
            callback.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (callback == null) {
            return false;
        }
        // Returning true hands filePathCallback to the container. The container must then call
        // onReceiveValue, with null on cancel, or the page's file input stays blocked.
        callback.showFileChooserCallBack(filePathCallback);
        return true;
    }

    public interface FileChooserCallback {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }
}
