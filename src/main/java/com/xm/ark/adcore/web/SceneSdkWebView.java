/*
 * Hosts a web page inside a pull-to-refresh wrapper with a loading page and an error view, and
 * runs each page load for the SDK's web container. After XML inflation, onFinishInflate registers
 * for EventBus events, binds the child views, installs the web view clients, then creates the
 * main-thread handler and timeout task. initWebViewInterface must run before a load can start,
 * because loadUrl does nothing without mWebAppInterface. loadWebUrl and postWebUrl store the URL,
 * the GET or POST choice and the header choice, then loadUrl shows the loading page, arms a
 * 30-second timeout and sends a JSON body or header map. The chrome client settles the views when
 * progress first reaches 100, using the shared flags mHasError, mIsTimeout and
 * mHadHandleFinishRender, and shouldOverrideUrlLoading rebuilds every in-page navigation the same
 * way.
 */
package com.xm.ark.adcore.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonConfirmDialog;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.CodeMessageEvent;
import unnamed.ConfigEvent;
import unnamed.EntryItem;
import unnamed.KeyValuePair;
import unnamed.PullRefreshListener;
import unnamed.UserIdChangeEvent;

/**
 * 公共 webview 封装
 *
 */
public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer, SceneWebChromeClient.FileChooserCallback {

    /**
     * 日志输出标志*
     */
    protected boolean DEBUG = SdkBootstrap.isDebug();
    protected final String TAG = getClass().getSimpleName();
    protected ObservableWebView mContentWebView;
    protected CommonPullToRefreshWebView mPullToRefreshWebView;
    protected CommonErrorView mNodataView;
    protected CommonPageLoading mPageLoading;
    protected String mUrl;
    private ViewGroup mFlAdContainer;
    protected Handler mHandler;
    protected Runnable mTimeoutRunnable;
    /**
     * Delay in milliseconds before mTimeoutRunnable replaces a load that has not finished with the
     * error view.
     */
    protected final long LOAD_TIME_OUT = 30000;// 30s
    /**
     * 加载失败*
     */
    protected boolean mHasError = false;
    /**
     * 加载超时*
     */
    protected boolean mIsTimeout = false;
    /**
     * web 与 native 交互页面实例*
     */
    protected SceneSdkBaseWebInterface mWebAppInterface;

    private WebViewCallback mWebLoadListener;
    /**
     * JSON text set only by postWebUrl and parsed again on every load; text that is not valid JSON
     * throws inside the load's try block, which ends that load with nothing sent.
     */
    private String mPostData;
    /**
     * 加载成功*
     */
    protected boolean mLoadSuccess = false;
    /**
     * 是否携带头*
     */
    protected boolean mWithHead = true;
    /**
     * True by default; loadWebUrl switches to GET with headers and postWebUrl switches back to a
     * JSON POST body.
     */
    private boolean mUsePost = true;
    /**
     * Makes the progress-100 handling run once per load; onPageStarted, loadUrl and
     * shouldOverrideUrlLoading clear it for the next load.
     */
    private boolean mHadHandleFinishRender = false;
    ViewGroup mNativeAdGroup;
    protected boolean whenLoginReloadPage;
    protected boolean callbackWhenResumAndPause = true;
    private long mStartLoadTime;
    private boolean mHadUploadResponse = false;
    private boolean mHadUploadFinishEvent = false;
    private SceneAdPath mAdPath = null;
    /**
     * Set by onWebNotifyEvent; while it is false, onWebMessageEvent drops every ConfigEvent.
     */
    private boolean mOnNotify = true; // 是否接收通知
    /**
     * Read by onBackPress to decide whether the page handles the back key.
     */
    private boolean takeOverBackPressed;

    private DayRewardFloatView mDayRewardFloatView;

    private ObservableWebView.OnScrollChangedCallback mOnScrollChangedCallback;
    private RefreshListener mOnRefreshProxyListener;

    /**
     * Child views are bound only in onFinishInflate, so until XML inflation finishes the view
     * fields stay null; most methods check for null before using them.
     */
    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after initView in onFinishInflate. The handler is bound to the main looper, so the
     * timeout task changes views on the UI thread.
     */
    private void initData() {
        initHandler();
        initTimeoutRunable();
    }

    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Calls the single-argument overload on ObservableWebView without a null check, so it must not
     * be called before initView or after destroy.
     */
    public void addJavascriptInterface(Object jsObject) {
        mContentWebView.addJavascriptInterface(jsObject);
    }

    public boolean canGoBack() {
        if (mContentWebView != null && mContentWebView.canGoBack()) {
            return true;
        }
        return false;
    }

    /**
     * 结束容器以及容器内所有资源
     */
    @Override
    public void close() {
        // Only finishes when the view's context is itself an Activity; with any other context
        // getActivity returns null and nothing happens.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // 关闭刷新头
        if (mPullToRefreshWebView != null) {
            // Stops any running refresh animation before the reference is dropped.
            mPullToRefreshWebView.stopRefresh();
            mPullToRefreshWebView.clearAnimation();
            mPullToRefreshWebView = null;
        }
        // 关闭 webview
        if (mContentWebView != null) {
            WebViewHelper.destroyWebView(mContentWebView);
            mContentWebView = null;
        }

        // 关闭 js 交互接口
        if (mWebAppInterface != null) {
            mWebAppInterface.destroy();
            mWebAppInterface = null;
        }
        // 关闭加载动画
        if (mPageLoading != null) {
            mPageLoading.clearAnimation();
            mPageLoading = null;
        }
        //关闭无网络状态提示
        if (mNodataView != null) {
            mNodataView.setRefrshBtClickListner(null);
            mNodataView = null;
        }

        if (mWebLoadListener != null) {
            mWebLoadListener = null;
        }
        // Clears the load and file-chooser callbacks so the chrome client has nothing to forward
        // to after teardown.
        setLoadListener(null);
        setFileChooserCallBack(null);
        if (mHandler != null) {
            // Removes a pending timeout so it cannot run against the views nulled above. With
            // mHandler null, a later loadUrl arms no timeout.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mTimeoutRunnable = null;
        // After this, login, config and notify events stop arriving. The handlers would return
        // early anyway, because mContentWebView is now null.
        EventBusUtil.unregister(this);
    }

    /**
     * 是否接管返回事件
     *
     * @param enable
     */
    @Override
    public void enableOnBackPressed(boolean enable) {
        this.takeOverBackPressed = enable;
    }

    /**
     * 是否在 onResume()、onPause() 时回调 js
     *
     * @param enable
     */
    @Override
    public void enableOnResumeOnPause(boolean enable) {
        this.callbackWhenResumAndPause = enable;
    }

    /**
     * 是否开启下拉刷新
     *
     * @param enable
     */
    @Override
    public void enablePullToRefresh(boolean enable) {
        // Does nothing until initView has bound the wrapper.
        if (mPullToRefreshWebView != null) {
            mPullToRefreshWebView.setEnableRefresh(enable);
        }
    }

    /**
     * 登录时是否刷新页面
     *
     * @param enable
     */
    @Override
    public void enableReloadWhenLogin(boolean enable) {
        this.whenLoginReloadPage = enable;
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * 获取广告容器
     */
    @Override
    public ViewGroup getBannerContainer() {
        return mFlAdContainer;
    }

    public String getFirstUrl() {
        return mUrl;
    }

    /**
     * 获取原生广告容器
     */
    @Override
    public ViewGroup getNativeAdGroup() {
        // Looked up on first use and cached.
        if (mNativeAdGroup == null) {
            mNativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return mNativeAdGroup;
    }

    protected JSONObject getPostData() {
        return null;
    }

    public WebView getWebView() {
        return mContentWebView;
    }

    public void goBack() {
        if (mContentWebView != null) {
            mContentWebView.goBack();
        }
    }

    /**
     * 处理用户登录登出
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event == null || mContentWebView == null) {
            return;
        }
        // Only value 1 (login) is handled, and it reloads only when enableReloadWhenLogin turned
        // that on. Every other value is ignored.
        switch (event.getWhat()) {
            case 1:
                // 登录
                // 如果需要登录刷新页面
                if (whenLoginReloadPage) {
                    loadUrl();
                }
                break;
        }
    }

    protected void hideContentView() {
        ViewUtils.hide(mContentWebView);
    }

    /**
     * 隐藏加载中
     */
    @Override
    public void hideLoadingDialog() {
    }

    /**
     * 隐藏加载中
     */
    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(mPageLoading);
    }

    protected void hideNoDataView() {
        ViewUtils.hide(mNodataView);
    }

    protected void hideRefreshWebView() {
        ViewUtils.hide(mPullToRefreshWebView);
    }

    /**
     * 初始化加载超时处理
     */
    protected void initTimeoutRunable() {
        // Sets both flags. mHasError makes reFreshData do a full reload. mIsTimeout tells
        // onProgressChanged to skip the late 100% once. Example: a load reaches 100 at 35 s. At 30
        // s this shows the error view; at 35 s onProgressChanged sees mIsTimeout, clears it and
        // returns, so the error view stays.
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                mIsTimeout = true;
                mHasError = true;
                if (mPullToRefreshWebView != null) {
                    mPullToRefreshWebView.stopRefresh();
                }
                hideContentView();
                hideLoadingPage();
                showNoDataView();
            }
        };
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        // The layout must contain every id looked up here; the results are used without null
        // checks.
        mNodataView = findViewById(R.id.no_data_view);
        // The retry button on the error view runs a full loadUrl, with a new timeout and rebuilt
        // parameters.
        mNodataView.setRefrshBtClickListner(view -> {
            loadUrl();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mPageLoading = findViewById(R.id.page_loading);
        mPullToRefreshWebView = findViewById(R.id.share_order_webView);
        // Pulling is off by default; callers turn it on through enablePullToRefresh.
        mPullToRefreshWebView.setPullEnabled(false);
        enablePullToRefresh(false);
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        initWebView();
    }

    /**
     * 初始化 web 控件
     */
    protected void initWebView() {
        // The web view is the refreshable child of the wrapper, so hiding the wrapper also hides
        // the page.
        mContentWebView = ((ObservableWebView) mPullToRefreshWebView.getRefreshableView());
        mContentWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebViewHelper.initWebView(getContext(), mContentWebView, DEBUG);

        mContentWebView.setWebChromeClient(new SceneWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Handles only the first update of 100 or more after a reset; later updates skip
                // to the network check and the progress callback.
                if (!mHadHandleFinishRender && newProgress >= 100) {
                    // onLoaded and onRefreshComplete run before the timeout check, so they fire
                    // even for a load that already timed out.
                    if (mILoadListener != null) {
                        mILoadListener.onLoaded();
                    }
                    onRefreshComplete();
                    // 判断是否已经超时
                    if (mIsTimeout) {
                        mIsTimeout = false;
                        return;
                    }
                    // Marked handled only after the timeout check, so a timed-out load leaves the
                    // flag false.
                    mHadHandleFinishRender = true;
                    // Success shows the page. Failure shows the error view and clears mHasError,
                    // so the flag does not carry into the next load.
                    if (!mHasError) {
                        mLoadSuccess = true;
                        // 加载成功
                        hideLoadingPage();
                        hideNoDataView();
                        showContentView();
                        showRefreshWebView();
                    } else {

                        showNoDataView();
                        hideLoadingPage();
                        hideContentView();
                        hideRefreshWebView();
                        mHasError = false;

                    }
                    // The load has settled, so the pending timeout must not replace the result.
                    if (mHandler != null && mTimeoutRunnable != null) {
                        mHandler.removeCallbacks(mTimeoutRunnable);
                    }
                    // 回调 onComplete
                    if (mWebLoadListener != null) {
                        mWebLoadListener.onComplete();
                    }
                } else if (!Machine.isNetworkOK(getContext())) {
                    mHasError = true;
                }
                // Forwarded for every progress update, including those after the load has settled.
                if (mWebLoadListener != null) {
                    mWebLoadListener.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mWebLoadListener != null) {
                    mWebLoadListener.onTitleChanged(title);
                }
            }
        });

        mContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page starts with clean flags, so an error from the previous page does
                // not carry over.
                mHasError = false;
                mLoadSuccess = false;
                mHadHandleFinishRender = false;
                StringDecoder.decode("");

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older callback counts errors only below API 23. From 23 on, the
                // request-based overload below counts only main-frame failures, so failed
                // subresources do not mark the page failed.
                if (Build.VERSION.SDK_INT < 23) {
                    mHasError = true;
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When WebViewHelper.openUrl handles the URL itself, the navigation is consumed
                // and nothing is loaded here.
                if (WebViewHelper.openUrl(getContext(), url)) {
                    return true;
                }
                mLoadSuccess = false;
                mHasError = false;
                try {
                    JSONObject jsonObject = new JSONObject();
                    Map<String, String> headers = new HashMap<>();
                    if (mAdPath != null) {
                        JSONObject adPathJson = new JSONObject();
                        adPathJson.put(StringDecoder.decode(""), mAdPath.getActivityEntrance());
                        adPathJson.put(StringDecoder.decode(""), mAdPath.getActivitySource());
                        jsonObject.put(StringDecoder.decode(""), adPathJson);
                        headers.put(StringDecoder.decode(""), adPathJson.toString());
                    }

                    // Common headers are attached only when the target host matches the host of
                    // mUrl, so a link to the same host gets them and a link to another host does
                    // not. Any exception here, such as from parsing, falls into the catch below.
                    if (mWithHead && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                        JSONObject headData = NetSeverUtils.getPheadJson(getContext());
                        jsonObject.put(StringDecoder.decode(""), headData);
                        headers.put(StringDecoder.decode(""), headData.toString());
                        jsonObject.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader());
                        headers.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader().toString());
                    }
                    // 合并 post 数据
                    if (mPostData != null && !TextUtils.isEmpty(mPostData)) {
                        JSONObject post = new JSONObject(mPostData);
                        Iterator<String> itKey = post.keys();
                        while (itKey.hasNext()) {
                            String nextKey = itKey.next();
                            Object value = post.get(nextKey);
                            jsonObject.put(nextKey, value);
                        }
                    }

                    // The POST path sends the JSON object as the body. The GET path uses it only
                    // to choose whether to send the header map.
                    if (mUsePost) {
                        WebViewHelper.postJsonToUrl(view, url, jsonObject);
                    } else {

                        String jsonPost = jsonObject.toString();
                        // If the serialized object is empty or equals the decoded constant, the
                        // URL is loaded without the header map.
                        if (!TextUtils.isEmpty(jsonPost) && !jsonPost.equals(StringDecoder.decode(""))) {
                            view.loadUrl(url, headers);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url, headers);
                        } else {
                            view.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        }
                    }
                } catch (Exception e) {
                }


                // Resets the per-load bookkeeping as loadUrl does, but shows no loading page and
                // arms no timeout.
                mHadUploadResponse = false;
                mHadUploadFinishEvent = false;
                mHadHandleFinishRender = false;
                mStartLoadTime = System.currentTimeMillis();

                if (mWebLoadListener != null) {
                    // The listener gets the URL as a title until onReceivedTitle reports the real
                    // one.
                    mWebLoadListener.onTitleChanged(url);
                }

                // Always true, so the WebView never navigates by itself; every link goes through
                // the request building above.
                return true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只有在6.0以上版本，在 mainframe 加载异常才处理
                if (request.isForMainFrame()) {
                    mHasError = true;
                    StringDecoder.decode("");
                }
            }
        });

        mContentWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                final CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity());
                // 从链接或 Content-Disposition 中解析文件名
                String filename = "";
                if (url != null) {
                    String[] split = url.split(StringDecoder.decode(""));
                    for (String s : split) {
                        if (!TextUtils.isEmpty(s) && s.contains(StringDecoder.decode(""))) {
                            filename = s.substring(0, s.indexOf(StringDecoder.decode("")) + StringDecoder.decode("").length());
                            break;
                        }
                    }
                }

                // Falls back to Content-Disposition when the URL gives no name, taking the text
                // from 9 characters past the match.
                if (TextUtils.isEmpty(filename) && !TextUtils.isEmpty(contentDisposition)) {
                    int index = contentDisposition.indexOf(StringDecoder.decode(""));
                    if (index >= 0) {
                        filename = contentDisposition.substring(index + 9);
                    }
                }

                try {
                    // If decoding fails, the name is kept as it was.
                    filename = URLDecoder.decode(filename, StringDecoder.decode(""));
                } catch (Exception e) {
                }

                String domain = "";
                if (url != null) {
                    domain = Uri.parse(url).getHost();
                }

                dialog.setTitleText(StringDecoder.decode(""));

                // Fills the message with the host and the wrapped file name. An empty name leaves
                // that slot empty.
                dialog.setMessageText(String.format(StringDecoder.decode(""), domain, TextUtils.isEmpty(filename) ? "" : (StringDecoder.decode("") + filename + StringDecoder.decode(""))));
                dialog.setConfirmText(StringDecoder.decode(""));
                dialog.setCancelText(StringDecoder.decode(""));
                final String downloadFileName = filename;
                dialog.setOnButtonClickListener(new CommonConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            // Any exception, including a null mWebAppInterface when
                            // initWebViewInterface never ran, is swallowed, and the dialog is
                            // still dismissed.
                            mWebAppInterface.downloadFile(url, downloadFileName);
                        } catch (Exception e) {
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Applies a callback set before initWebView ran. Later changes go straight to the view
        // through setOnScrollChangedCallback.
        mContentWebView.setOnScrollChangedCallback(mOnScrollChangedCallback);
        //设置下拉刷新
        mPullToRefreshWebView.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh(@NonNull EntryItem refreshLayout) {
                if (mContentWebView != null) {
                    reFreshData();
                }
            }
        });

    }

    /**
     * 注册 webview 与 js 的交互接口
     */
    public void initWebViewInterface() {
        initWebViewInterface(null);
    }

    /**
     * The bookkeeping resets always run, even when the check below stops the load.
     */
    protected void loadUrl() {
        mHadUploadResponse = false;
        mHadUploadFinishEvent = false;
        mHadHandleFinishRender = false;
        mStartLoadTime = System.currentTimeMillis();

        // Nothing is shown or sent until both the web view and the JS interface exist.
        if (mContentWebView != null && mWebAppInterface != null) {
            mLoadSuccess = false;
            mHasError = false;
            // 显示加载中
            showLoadingPage();
            // Stops any pull-refresh animation that is still running, because a fresh load
            // replaces it with the loading page.
            onRefreshComplete();
            //隐藏无网络加载失败状态提示
            hideNoDataView();
            //隐藏网页内容页
            hideContentView();
            // 设置超时
            if (mHandler != null && mTimeoutRunnable != null) {
                // Removing before posting keeps back-to-back loads from stacking two timeouts.
                mHandler.removeCallbacks(mTimeoutRunnable);
                mHandler.postDelayed(mTimeoutRunnable, LOAD_TIME_OUT);
            }
            // 添加参数
            try {
                JSONObject jsonObject = new JSONObject();
                Map<String, String> headers = new HashMap<>();
                if (mAdPath != null) {
                    JSONObject adPathJson = new JSONObject();
                    adPathJson.put(StringDecoder.decode(""), mAdPath.getActivityEntrance());
                    adPathJson.put(StringDecoder.decode(""), mAdPath.getActivitySource());
                    jsonObject.put(StringDecoder.decode(""), adPathJson);
                    headers.put(StringDecoder.decode(""), adPathJson.toString());
                }

                // 添加公共头
                if (mWithHead) {
                    JSONObject headData = NetSeverUtils.getPheadJson(getContext());
                    jsonObject.put(StringDecoder.decode(""), headData);
                    headers.put(StringDecoder.decode(""), headData.toString());

                    jsonObject.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader());
                    headers.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader().toString());
                }

                // 合并 post 数据
                if (mPostData != null && !TextUtils.isEmpty(mPostData)) {
                    JSONObject post = new JSONObject(mPostData);
                    Iterator<String> itKey = post.keys();
                    while (itKey.hasNext()) {
                        String nextKey = itKey.next();
                        Object value = post.get(nextKey);
                        jsonObject.put(nextKey, value);
                    }
                }

                // POST goes to mUrl with the merged JSON as the body.
                if (mUsePost) {
                    WebViewHelper.postJsonToUrl(mContentWebView, mUrl, jsonObject);
                } else {
                    String jsonPost = jsonObject.toString();
                    if (!TextUtils.isEmpty(jsonPost) && !jsonPost.equals(StringDecoder.decode(""))) {
                        mContentWebView.loadUrl(mUrl, headers);
                        SensorsDataAutoTrackHelper.loadUrl2(mContentWebView, mUrl, headers);
                    } else {
                        mContentWebView.loadUrl(mUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(mContentWebView, mUrl);
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * mPostData from an earlier postWebUrl is kept. On this GET path its keys only affect whether
     * the header overload is chosen.
     */
    public void loadWebUrl(String webUrl, boolean canCommonHead) {
        mUsePost = false;
        mUrl = webUrl;
        mWithHead = canCommonHead;
        loadUrl();
    }

    /**
     * 处理返回事件
     *
     * @return
     */
    public boolean onBackPress() {
        // The caller should run its default back handling when this returns false.
        if (takeOverBackPressed) {
            WebViewHelper.evaluateJs(mContentWebView, StringDecoder.decode(""));
        }
        return takeOverBackPressed;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EventBusUtil.register(this);
        initView();
        initData();
    }

    /**
     * 用于页面生命周期监听后调用到 js
     */
    public void onPause() {
        // Evaluating the script is skipped when enableOnResumeOnPause turned callbacks off.
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateJs(mContentWebView, StringDecoder.decode(""));
        }
    }

    @Override
    public void onRefreshComplete() {
        // Called on every load start and settle, so the proxy listener hears each of them, not
        // only user pulls.
        if (mPullToRefreshWebView != null) {
            mPullToRefreshWebView.stopRefresh();
        }
        if (mOnRefreshProxyListener != null) {
            mOnRefreshProxyListener.onComplete();
        }
    }

    /**
     * 用于页面生命周期监听后调用到 js
     */
    public void onResume() {
        // Sends the interface's unique flag through WebViewHelper.postEvent before notifying the
        // page, whether or not page callbacks are enabled.
        if (mWebAppInterface != null) {
            WebViewHelper.postEvent(0, mWebAppInterface.getUniqueFlag());
        }
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateJs(mContentWebView, StringDecoder.decode(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(ConfigEvent event) {
        // Muted containers ignore config messages until a notify event selects them again.
        if (!mOnNotify) {
            return;
        }

        if (event == null || mContentWebView == null) {
            return;
        }
        switch (event.getWhat()) {
            case 0:
                KeyValuePair data = event.getData();
                String msg = StringDecoder.decode("") + data.getValue();
                // Fills the decoded script template with the event's key and value and runs it in
                // the page.
                WebViewHelper.evaluateJs(mContentWebView, WebViewHelper.fillPlaceholders(StringDecoder.decode(""), data.getKey(), data.getValue()));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(CodeMessageEvent event) {
        if (event == null || mContentWebView == null) {
            return;
        }
        switch (event.getWhat()) {
            case 0:
                String flag = "";
                // With both an interface and event data, this container listens only when the data
                // equals its own flag; in every other case it listens. Example: with two
                // containers, the one whose flag matches keeps getting ConfigEvents and the other
                // stops.
                if ((mWebAppInterface != null) && (event.getData() != null)) {
                    flag = mWebAppInterface.getUniqueFlag();
                    mOnNotify = flag.equals(event.getData());
                } else {
                    mOnNotify = true;
                }
                String msg = StringDecoder.decode("") + flag + StringDecoder.decode("") + mOnNotify;
                break;
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsgs, String acceptType) {
        // Dropped when no external chooser callback has been set.
        if (mOpenFileChooserCallBack != null) {
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsgs, acceptType);
        }
    }


    /**
     * Passing null or empty postData sends only the ad path and common headers.
     */
    public void postWebUrl(String webUrl, String postData, boolean canCommonHead) {
        mUrl = webUrl;
        mUsePost = true;
        mWithHead = canCommonHead;
        mPostData = postData;
        loadUrl();
    }

    @Override
    public void pullToRefresh() {
        if (mPullToRefreshWebView != null) {
            mPullToRefreshWebView.autoRefresh();
        }
    }

    /**
     * After an error this does a full reload. Otherwise it runs the refresh script so the page
     * updates its data without navigating.
     */
    public void reFreshData() {
        if (mContentWebView != null) {
            if (mHasError) {
                loadUrl();
            } else {
                // 刷新页面
                WebViewHelper.evaluateJs(mContentWebView, StringDecoder.decode(""));
            }
        }
    }


    public void reLoadUrl() {
        if (mContentWebView != null) {
            // Reloads in the WebView directly, without the flag resets, timeout, loading page or
            // rebuilt parameters.
            mContentWebView.reload();
        }
    }

    /**
     * 外部调用重新刷新 h5 界面
     */
    @Override
    public void reload() {
        loadUrl();
    }

    /**
     * 设置广告路径参数
     *
     * @param adPath
     */
    public void setAdPath(SceneAdPath adPath) {
        // Read on every load. Null leaves the ad-path entry out of both the body and the headers.
        mAdPath = adPath;
    }

    public void setCusWebLoadListener(WebViewCallback l) {
        this.mWebLoadListener = l;
    }

    public void setFileChooserCallBack(SceneWebChromeClient.FileChooserCallback openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    private SceneWebChromeClient.FileChooserCallback mOpenFileChooserCallBack;
    private LoadListener mILoadListener;

    public void setLoadListener(LoadListener l) {
        mILoadListener = l;
    }

    public void setOnRefreshProxyListener(RefreshListener listener) {
        this.mOnRefreshProxyListener = listener;
    }

    /**
     * Stored so initWebView can apply it if the view does not exist yet.
     */
    public void setOnScrollChangedCallback(ObservableWebView.OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
        if (mContentWebView != null) {
            mContentWebView.setOnScrollChangedCallback(onScrollChangedCallback);
        }
    }


    @Override
    public void setActionButtons(String btns) {

    }

    protected void showContentView() {
        ViewUtils.show(mContentWebView);
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean moduleExcitationBean) {
        // Nothing is shown for a null bean.
        if (moduleExcitationBean != null) {
            DayRewardExitTipDialog dialog = new DayRewardExitTipDialog(getActivity());
            dialog.show(moduleExcitationBean);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        if (mOpenFileChooserCallBack != null) {
            mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        }
    }

    /**
     * 显示加载中
     */
    @Override
    public void showLoadingDialog() {
    }

    /**
     * 显示加载中
     */
    @Override
    public void showLoadingPage() {
        ViewUtils.show(mPageLoading);
    }

    protected void showNoDataView() {
        ViewUtils.show(mNodataView);
    }

    protected void showRefreshWebView() {
        ViewUtils.show(mPullToRefreshWebView);
    }

    /**
     * 显示奖励状态
     *
     * @param moduleBean
     */
    @Override
    public void showRewardView(AdModuleExcitationBean moduleBean) {
        // The ViewStub is inflated once. findViewById would return null for the stub after
        // inflation, so caching the inflated view keeps later calls working.
        if (mDayRewardFloatView == null) {
            ViewStub dayEnvelopeViewStub = findViewById(R.id.day_reward_container);
            mDayRewardFloatView = (DayRewardFloatView) dayEnvelopeViewStub.inflate();
        }
        mDayRewardFloatView.setAuto(false);
        mDayRewardFloatView.setData(moduleBean);
    }

    @Override
    public void updateTipStatus(int uploadType) {

    }

    public interface LoadListener {
        void onLoaded();
    }

    public interface RefreshListener {
        void onComplete();
    }

    /**
     * 注册 webview 与 js 的交互接口
     */
    public void initWebViewInterface(IBaseWebViewContainer container) {
        // Needs initView to have run first. A null container makes this view the interface's
        // container.
        if (mContentWebView == null) {
            return;
        }
        if (container == null) {
            mWebAppInterface = new SceneSdkBaseWebInterface(getContext(), mContentWebView, this);
        } else {
            mWebAppInterface = new SceneSdkBaseWebInterface(getContext(), mContentWebView, container);
        }
        // 注册 web 与 native 交互接口
        mContentWebView.setJavascriptInterface(mWebAppInterface);
    }
}
