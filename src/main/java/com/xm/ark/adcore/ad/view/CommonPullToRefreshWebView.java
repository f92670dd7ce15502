package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.EntryItem;
import unnamed.PullRefreshListener;

/**
 * 下拉刷新的 WebView 容器：在页面顶部下拉（或代码调用 autoRefresh）时回调刷新，直到 finishRefresh
 */
public class CommonPullToRefreshWebView extends FrameLayout implements EntryItem {

    private final ObservableWebView webView;
    private final int pullDistance;
    private PullRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private float downY = -1;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new ObservableWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
    }

    public ObservableWebView getRefreshableView() {
        return webView;
    }

    public void setOnRefreshListener(PullRefreshListener listener) {
        refreshListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setPullEnabled(boolean enable) {
        setEnableRefresh(enable);
    }

    /**
     * 页面不分页，没有上拉加载
     */
    public void setEnableLoadMore(boolean enable) {
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void stopRefresh() {
        finishRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableRefresh || refreshing) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = webView.getScrollY() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && event.getY() - downY > pullDistance) {
                    downY = -1;
                    autoRefresh();
                }
                break;
            default:
                downY = -1;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
