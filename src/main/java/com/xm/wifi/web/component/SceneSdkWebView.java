/*
 * Hosts a pull-to-refresh WebView together with a loading page and an error view, and runs a page
 * load through them. After inflation, onFinishInflate registers with the event bus, finds the
 * child views and sets up the WebView's chrome client, web client and download listener. It then
 * creates the main-thread handler and the timeout runnable. loadPage resets the load flags, shows
 * the loading page, starts a 30-second timeout and sends its parameters by one of two loading
 * paths. Shared boolean flags let the chrome and web client callbacks decide when progress
 * reaching 100 shows the page or the error view, and make each statistics report fire only once
 * per load.
 */
package com.xm.wifi.web.component;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.view.CommonConfirmDialog;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.web.WebViewHelper;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;
import com.xm.ark.adcore.web.WebViewCallback;
import com.xm.ark.adcore.web.SceneWebChromeClient;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatisticsReporter;
import com.xm.wifi.R;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.DeviceInfo;
import unnamed.EntryItem;
import unnamed.PullRefreshListener;
import unnamed.KeyValuePair;
import unnamed.ConfigEvent;
import unnamed.CodeMessageEvent;
import unnamed.UserIdChangeEvent;

public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer, SceneWebChromeClient.FileChooserCallback {
    protected CommonPullToRefreshWebView pullToRefreshView;
    /**
     * Taken from pullToRefreshView in initWebView. It is null before initViews runs and after
     * onDestroy, which is why most methods check it first.
     */
    protected ObservableWebView webView;
    /**
     * Inflated from a ViewStub on the first showRewardView call and cached, because a ViewStub can
     * be inflated only once.
     */
    private DayRewardFloatView rewardFloatView;
    /**
     * When true, a UserIdChangeEvent whose what is 1 triggers a full loadPage.
     */
    protected boolean reloadOnLogin;
    // 下面属性可以在子类中设置.
    protected String firstUrl;
    protected SceneSdkBaseWebInterface jsInterface;
    /**
     * Passed to WebViewHelper.initWebView. A change only takes effect if it is made before
     * onFinishInflate calls initViews.
     */
    protected boolean cacheEnabled = SdkBootstrap.isDebugOrDebugMode();
    protected final String simpleClassName = getClass().getSimpleName();

    protected CommonErrorView errorView;
    protected Handler handler;
    /**
     * Built by initTimeoutTask and posted on handler by loadPage with a delay of loadTimeout.
     */
    protected Runnable timeoutTask;
    /**
     * Timeout in milliseconds: 30000 ms is 30 seconds from loadPage until the error view is
     * forced.
     */
    protected final long loadTimeout = 30000L;
    protected CommonPageLoading loadingView;
    protected boolean loadComplete; // 页面加载成功
    /**
     * Set by the no-network progress check, by main-frame errors and by the timeout. It is read
     * when progress reaches 100 to choose between the error view and the page.
     */
    protected boolean loadFailed = false;
    /**
     * Set only by the timeout task. The next progress-100 callback clears it and returns early, so
     * the error view that is already shown stays visible.
     */
    protected boolean timedOut = false;
    /**
     * When true, loadPage adds device info and the SDK request header to both the params and the
     * headers.
     */
    protected boolean sendDeviceInfo = true;
    /**
     * True selects WebViewHelper.postJsonToUrl. loadUrl(String, boolean) sets it to false and
     * nothing here sets it back.
     */
    private boolean useSdkLoader = true;
    /**
     * Makes the completion branch of onProgressChanged run once per load. It is reset by
     * onPageStarted, loadPage and shouldOverrideUrlLoading.
     */
    private boolean progressComplete = false;
    protected boolean resumeOnPauseEnabled = true;
    /**
     * Once-per-load guard for the elapsed-time report sent when progress reaches 100.
     */
    private boolean loadStatReported = false;
    /**
     * Once-per-load guard for reportLoadStat, so only the first finish or error callback of a load
     * is reported.
     */
    private boolean loadStatSent = false;
    /**
     * Looked up lazily by getNativeAdGroup and cached after the first lookup.
     */
    ViewGroup nativeAdGroup;
    /**
     * Kept so that a callback set before initWebView can be attached when the WebView is
     * configured.
     */
    private ObservableWebView.OnScrollChangedCallback scrollCallback;
    private SceneWebChromeClient.FileChooserCallback fileChooserCallback;
    private WebViewCallback cusWebLoadListener;
    private LoadListener loadListener;
    private boolean backPressEnabled;
    /**
     * Recomputed by onWebNotifyEvent. While false, onWebMessageEvent ignores ConfigEvents.
     */
    private boolean eventsEnabled = true;
    /**
     * Set at each load or navigation start. Both statistics reports subtract it from the current
     * time.
     */
    private long loadStartTime;
    private RefreshProxyListener refreshProxyListener;
    private ViewGroup bannerContainer;
    /**
     * JSON object text whose top-level keys loadPage copies into the request params. A key that is
     * already present is overwritten.
     */
    private String extraJson;
    /**
     * When set, loadPage sends its entrance and source both as a nested params object and as a
     * header.
     */
    private SceneAdPath adPath = null;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化webView
     */
    protected void initWebView() {
        // pullToRefreshView must already have been found by initViews; if it is null, this line
        // throws.
        webView = pullToRefreshView.getRefreshableView();
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        WebViewHelper.initWebView(getContext(), webView, cacheEnabled);

        webView.setWebChromeClient(new SceneWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The completion branch runs only on the first callback at 100 or more per load.
                // Lower progress values only check connectivity. For example, progress 40 with no
                // network sets loadFailed, so the later 100 shows the error view.
                if (!progressComplete && newProgress >= 100) {
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }
                    onRefreshComplete();
                    // If the timeout has already shown the error view, the flag is cleared and
                    // progressComplete stays false. That skips timeout removal, onComplete and the
                    // statistics, and a later callback at 100 would enter this branch again.
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }

                    progressComplete = true;
                    if (!loadFailed) {
                        loadComplete = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showRefreshView();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hideRefreshView();
                        loadFailed = false;
                    }

                    // Cancels the pending timeout so it cannot hide a page that has already
                    // finished loading.
                    if (handler != null && timeoutTask != null) handler.removeCallbacks(timeoutTask);
                    if (cusWebLoadListener != null) cusWebLoadListener.onComplete();

                    // Reports the time elapsed since loadStartTime and the current URL once per
                    // load.
                    if (!loadStatReported) {
                        Map<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decode(""), (System.currentTimeMillis() - loadStartTime));
                        map.put(StringDecoder.decode(""), view.getUrl());
                        StatisticsReporter.getInstance(getContext()).reportMap(StringDecoder.decode(""), map);
                        loadStatReported = true;
                    }
                } else {
                    // Runs on every callback outside the completion branch, including callbacks
                    // that arrive after the load has completed.
                    if (!Machine.isNetworkOK(getContext())) loadFailed = true;
                }

                // Progress is forwarded on every callback, including callbacks made after
                // completion or a timeout.
                if (cusWebLoadListener != null) cusWebLoadListener.onProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (cusWebLoadListener != null) cusWebLoadListener.onTitleChanged(title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Counts as a success only if no error callback for this load was reported first,
                // because loadStatSent admits only the first report.
                reportLoadStat(view, true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page start clears the outcome flags so that the next progress of 100 is
                // evaluated afresh.
                loadFailed = false;
                loadComplete = false;
                progressComplete = false;
                StringDecoder.decode("");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below API 23 this overload alone marks failure. From M on, the request-based
                // overload does it and filters for main-frame errors.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadFailed = true;
                    StringDecoder.decode("");
                }
                reportLoadStat(view, false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When WebViewHelper.openUrl reports that it handled the URL, the WebView does not
                // navigate.
                if (WebViewHelper.openUrl(getContext(), url)) return true;
                loadComplete = false;
                loadFailed = false;
                // The URL of the page being left is sent as an extra header on the new request.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put(StringDecoder.decode(""), view.getUrl());
                view.loadUrl(url, extraHeaders);
                SensorsDataAutoTrackHelper.loadUrl2(view, url, extraHeaders);

                // Resets the per-load statistics guards and the start time, so the new navigation
                // gets its own reports.
                loadStatReported = false;
                loadStatSent = false;
                progressComplete = false;
                loadStartTime = System.currentTimeMillis();

                if (cusWebLoadListener != null) cusWebLoadListener.onError(url);
                return true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView web, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(web, request, error);
                // Only main-frame failures mark the load as failed. Subresource errors are still
                // reported but do not bring up the error view.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                    StringDecoder.decode("");
                }
                reportLoadStat(web, false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                // Every SSL error cancels the request instead of proceeding with it.
                sslErrorHandler.cancel();
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Asks the user to confirm before downloading. The dialog names the URL's host
                // and, when a file name was found, that name.
                final CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity());
                String path = "";
                if (url != null) {
                    // The file name comes from the first non-empty URL segment that contains a
                    // marker string, cut just after the end of that marker.
                    String[] paramsArrays = url.split(StringDecoder.decode(""));
                    for (String paramsStr : paramsArrays) {
                        if (!TextUtils.isEmpty(paramsStr)) {
                            if (paramsStr.contains(StringDecoder.decode(""))) {
                                path = paramsStr.substring(0, paramsStr.indexOf(StringDecoder.decode("")) + StringDecoder.decode("").length());
                                break;
                            }
                        }
                    }
                }
                // Falls back to the Content-Disposition text and takes everything from 9
                // characters past the marker found there.
                if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(contentDisposition)) {
                    int start = contentDisposition.indexOf(StringDecoder.decode(""));
                    if (start >= 0) {
                        path = contentDisposition.substring(start + 9);
                    }
                }
                try {
                    // If decoding fails, the exception is swallowed and path keeps its undecoded
                    // value.
                    path = URLDecoder.decode(path, StringDecoder.decode(""));
                } catch (Exception e) {
                }
                String host = "";
                if (url != null) {
                    host = Uri.parse(url).getHost();
                }
                dialog.setTitleText(StringDecoder.decode(""));
                dialog.setMessageText(String.format(StringDecoder.decode(""), host, TextUtils.isEmpty(path) ? "" : (StringDecoder.decode("") + path + StringDecoder.decode(""))));
                dialog.setCancelText(StringDecoder.decode(""));
                dialog.setConfirmText(StringDecoder.decode(""));
                // A final copy, so the anonymous listener can capture the name.
                final String apkName = path;
                dialog.setOnButtonClickListener(new CommonConfirmDialog.OnButtonClickListener() {

                    @Override
                    public void onConfirm() {
                        try {
                            // Any exception, including one from a null jsInterface, is swallowed,
                            // and the dialog is still dismissed.
                            jsInterface.downloadFile(url, apkName);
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

        // Applies a scroll callback that setOnScrollChangedCallback may have stored before the
        // WebView existed.
        webView.setOnScrollChangedCallback(scrollCallback);

        pullToRefreshView.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh(@NonNull EntryItem EntryItem) {
                // A pull gesture either reloads the page after a failure or asks the page to
                // refresh itself; see refreshPage.
                if (webView != null) refreshPage();
            }
        });
    }

    public void setOnRefreshProxyListener(RefreshProxyListener refreshProxyListener) {
        this.refreshProxyListener = refreshProxyListener;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    @Override
    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void enableOnBackPressed(boolean enabled) {
        backPressEnabled = enabled;
    }

    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        resumeOnPauseEnabled = enabled;
    }

    @Override
    public void enablePullToRefresh(boolean enabled) {
        if (pullToRefreshView != null) pullToRefreshView.setEnableRefresh(enabled);
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        reloadOnLogin = enabled;
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        // Returns null when the view's context is not itself an Activity. close then does nothing,
        // and the dialogs receive a null Activity.
        return context instanceof Activity ? (Activity) context : null;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    public WebView getWebView() {
        return webView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event != null && webView != null) {
            // Only what == 1 reloads, and only when reloadOnLogin is set.
            if (event.getWhat() == 1 && reloadOnLogin) {
                loadPage();
            }
        }
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingView);
    }

    protected void hideRefreshView() {
        ViewUtils.hide(pullToRefreshView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    public void initDefaultJsInterface() {
        initJsInterface(null);
    }

    public void initJsInterface(IBaseWebViewContainer iBaseWebViewContainer) {
        // Returns without doing anything before initViews has created the WebView. A null
        // container makes this view the interface's container.
        if (webView == null) return;
        if (iBaseWebViewContainer == null) {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
        } else {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, iBaseWebViewContainer);
        }
        webView.setJavascriptInterface(jsInterface);
    }

    @Override
    public void setActionButtons(String data) {

    }

    public void addJsInterface(Object object) {
        webView.addJavascriptInterface(object);
    }

    protected JSONObject getPostData() {
        return null;
    }

    protected void loadPage() {
        // The statistics guards reset even if nothing is loaded, and the visit report at the end
        // still fires.
        loadStatReported = false;
        loadStatSent = false;
        progressComplete = false;
        loadStartTime = System.currentTimeMillis();
        // Nothing is loaded unless initJsInterface or initDefaultJsInterface has been called after
        // the views were initialised.
        if (webView != null && jsInterface != null) {
            loadComplete = false;
            loadFailed = false;
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            // Removing the task before posting it keeps only one timeout pending, so each call
            // restarts the full 30 seconds.
            if (handler != null && timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, loadTimeout);
            }

            // 获取请求内容
            try {
                JSONObject params = new JSONObject();
                Map<String, String> headers = new HashMap<>();
                // 场景参数
                if (adPath != null) {
                    JSONObject adPathJSONObject = new JSONObject();
                    adPathJSONObject.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                    adPathJSONObject.put(StringDecoder.decode(""), adPath.getActivitySource());
                    params.put(StringDecoder.decode(""), adPathJSONObject);
                    headers.put(StringDecoder.decode(""), adPathJSONObject.toString());
                }

                if (sendDeviceInfo) {
                    // Device info is built once, while buildRequestHeader is called separately for
                    // the params and for the headers.
                    JSONObject DeviceInfoJSON = DeviceInfo.buildDeviceInfo(getContext());
                    params.put(StringDecoder.decode(""), DeviceInfoJSON);
                    headers.put(StringDecoder.decode(""), DeviceInfoJSON.toString());
                    params.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader());
                    headers.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader().toString());
                }

                // Malformed extraJson throws inside this try. The exception is swallowed, so the
                // loading page stays until the timeout shows the error view.
                if (extraJson != null && !TextUtils.isEmpty(extraJson)) {
                    JSONObject paramJson = new JSONObject(extraJson);
                    Iterator<String> keys = paramJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        params.put(key, paramJson.get(key));
                    }
                }
                // The SDK path posts params as JSON. The direct path loads the URL with headers,
                // or without them when params serialises to empty or to the string returned by
                // StringDecoder.
                if (useSdkLoader) {
                    WebViewHelper.postJsonToUrl(webView, firstUrl, params);
                } else {
                    String dataStr = params.toString();
                    if (TextUtils.isEmpty(dataStr) || dataStr.equals(StringDecoder.decode(""))) {
                        webView.loadUrl(firstUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl);
                    } else {
                        webView.loadUrl(firstUrl, headers);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl, headers);
                    }
                }
            } catch (Exception ignored) {

            }
        }

        // The visit report depends only on firstUrl, not on whether a load was started or
        // succeeded.
        if (firstUrl != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), firstUrl);
            StatisticsReporter.getInstance(getContext()).reportMap(StringDecoder.decode(""), map);
        }
    }

    protected void initViews() {
        // All these ids must exist in the inflated layout; otherwise findViewById returns null and
        // the calls that follow throw.
        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(this::onRetryClick);
        loadingView = findViewById(R.id.page_loading);
        pullToRefreshView = findViewById(R.id.share_order_webView);
        pullToRefreshView.setEnableLoadMore(false);
        // Pull-to-refresh starts disabled. enablePullToRefresh turns it on.
        enablePullToRefresh(false);
        bannerContainer = findViewById(R.id.fl_ad_container);
        initWebView();
    }

    public void refreshPage() {
        if (webView != null) {
            // After a failed load the page is fully reloaded. Otherwise a script asks the loaded
            // page to refresh itself.
            if (loadFailed) loadPage();
            else WebViewHelper.evaluateJs(webView, StringDecoder.decode(""));
        }
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshView != null) pullToRefreshView.finishRefresh();
        // Ends the pull animation and then notifies any proxy listener. loadPage and the
        // completion branch both call it.
        if (refreshProxyListener != null) refreshProxyListener.onComplete();
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshView != null) pullToRefreshView.autoRefresh();
    }

    @Override
    public void reload() {
        loadPage();
    }

    protected void showRefreshView() {
        ViewUtils.show(pullToRefreshView);
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean model) {
        if (model != null) {
            new DayRewardExitTipDialog(getActivity()).show(model);
        }
    }

    public void setCusWebLoadListener(WebViewCallback cusWebLoadListener) {
        this.cusWebLoadListener = cusWebLoadListener;
    }

    public void setFileChooserCallBack(SceneWebChromeClient.FileChooserCallback fileChooserCallBack) {
        this.fileChooserCallback = fileChooserCallBack;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsgs) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooserCallBack(uploadMsgs);
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingView);
    }

    @Override
    public void showRewardView(AdModuleExcitationBean model) {
        if (rewardFloatView == null) {
            // The stub is replaced by the inflated view, so this lookup works only once. That is
            // why the result is cached.
            rewardFloatView = (DayRewardFloatView) ((ViewStub) findViewById(R.id.day_reward_container)).inflate();
        }
        rewardFloatView.setAuto(false);
        rewardFloatView.setData(model);
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    public void setOnScrollChangedCallback(final ObservableWebView.OnScrollChangedCallback callback) {
        scrollCallback = callback;
        // If the WebView does not exist yet, initWebView attaches the stored callback later.
        if (webView != null) webView.setOnScrollChangedCallback(callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(CodeMessageEvent event) {
        if (event != null && webView != null) {
            // With data and a JS interface, events stay enabled only when the data equals this
            // view's unique flag. Otherwise events are enabled unconditionally.
            if (event.getWhat() == 0) {
                String tag = "";
                if (jsInterface != null && event.getData() != null) {
                    tag = jsInterface.getUniqueFlag();
                    eventsEnabled = tag.equals(event.getData());
                } else {
                    eventsEnabled = true;
                }
                String message = StringDecoder.decode("") + tag + StringDecoder.decode("") + eventsEnabled;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(ConfigEvent event) {
        // Ignored while eventsEnabled is false. Otherwise the key and value are filled into a
        // script template and run in the page.
        if (eventsEnabled && event != null && webView != null) {
            if (event.getWhat() == 0) {
                KeyValuePair keyValuePair = event.getData();
                String message = StringDecoder.decode("") + keyValuePair.getValue();
                String script = WebViewHelper.fillPlaceholders(StringDecoder.decode(""), keyValuePair.getKey(), keyValuePair.getValue());
                WebViewHelper.evaluateJs(webView, script);
            }
        }
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        loadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onPause() {
        if (jsInterface != null) {
            // Posts event code 0 with this view's unique flag before the page's pause script runs.
            WebViewHelper.postEvent(0, jsInterface.getUniqueFlag());
        }

        // The pause and resume scripts run only while resumeOnPauseEnabled is true, which
        // enableOnResumeOnPause controls.
        if (resumeOnPauseEnabled) {
            WebViewHelper.evaluateJs(webView, StringDecoder.decode(""));
        }
    }

    public void onResume() {
        if (resumeOnPauseEnabled)
            WebViewHelper.evaluateJs(webView, StringDecoder.decode(""));
    }

    public boolean onBackPressed() {
        if (backPressEnabled)
            WebViewHelper.evaluateJs(webView, StringDecoder.decode(""));
        // Returns true when the page handles back itself, so the caller should not perform its own
        // back handling.
        return backPressEnabled;
    }

    private void reportLoadStat(WebView web, boolean loadSuccess) {
        // Only the first call per load sends a report, with the elapsed time, the URL and whether
        // the load succeeded.
        if (!loadStatSent) {
            loadStatSent = true;
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), (System.currentTimeMillis() - loadStartTime));
            map.put(StringDecoder.decode(""), web.getUrl());
            map.put(StringDecoder.decode(""), loadSuccess);
            StatisticsReporter.getInstance(getContext()).reportMap(StringDecoder.decode(""), map);
        }
    }

    public void loadUrl(String url, boolean sendDeviceInfo) {
        // Switches to direct loadUrl loading, which then also applies to later reloads and
        // retries.
        useSdkLoader = false;
        this.firstUrl = url;
        this.sendDeviceInfo = sendDeviceInfo;
        loadPage();
    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The order matters: initViews needs the inflated children, and the handler and timeout
        // exist only after initState. A loadPage call made before this point arms no timeout.
        EventBusUtil.register(this);
        initViews();
        initState();
    }

    public void onDestroy() {
        // Releases the views and listeners and sets them to null. Later calls that check for null
        // then do nothing.
        if (pullToRefreshView != null) {
            pullToRefreshView.finishRefresh();
            pullToRefreshView.clearAnimation();
            pullToRefreshView = null;
        }

        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }

        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }

        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView = null;
        }

        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }

        if (cusWebLoadListener != null) cusWebLoadListener = null;

        setLoadListener(null);
        setFileChooserCallBack(null);

        if (handler != null) {
            // Drops any pending timeout so it cannot run against views that have been released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutTask = null;
        EventBusUtil.unregister(this);
    }

    /**
     * 初始化一些事件
     */
    private void initState() {
        initHandler();
        initTimeoutTask();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    protected void initTimeoutTask() {
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Sets timedOut so the eventual progress-100 callback does not replace the error
                // view with the page.
                timedOut = true;
                loadFailed = true;
                if (pullToRefreshView != null) pullToRefreshView.finishRefresh();
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    /**
     * Notified from onRefreshComplete each time a refresh ends or a load starts.
     */
    public interface RefreshProxyListener {
        void onComplete();
    }

    /**
     * Called every time the progress-100 completion branch runs, including after a timeout.
     */
    public interface LoadListener {
        void onLoaded();
    }
}
