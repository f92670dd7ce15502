/*
 * Base for JavaScript bridge objects of H5 pages. It holds the context strongly but the WebView
 * and page container only weakly, so subclasses must null-check what the references return.
 * destroy clears all three when the page goes away.
 */
package com.xm.ark.base.common;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * H5 页面的 JS 接口基类：持有上下文、WebView 与页面容器
 */
public class BaseWebInterface {

    protected Context mContext;
    protected WeakReference<WebView> webViewReference;
    protected WeakReference<IBaseWebViewContainer> containerReference;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(container);
    }

    /**
     * 页面销毁时释放引用
     */
    public void destroy() {
        webViewReference.clear();
        containerReference.clear();
        mContext = null;
    }
}
