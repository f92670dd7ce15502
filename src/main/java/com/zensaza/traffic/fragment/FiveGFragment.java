/*
 * Hosts a WebView that loads one configurable page and switches between a loading overlay, the
 * page and a network-error panel with a retry control. loadUrl resets the load flags, shows the
 * loading overlay, arms a 15-second timeout on the main-thread handler and starts the load. The
 * chrome client's progress callback makes the final choice: at 100% it shows the page or the error
 * panel, depending on whether the timeout or a failed network check flagged the load. The URL is
 * kept in the saved-instance bundle, so a recreated view reloads the same page.
 */
package com.zensaza.traffic.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.xm.ark.base.utils.device.Machine;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.LoadingView;
import com.obraren.step_obraren.StringDecoder;

@Route(path = "/traffic/FiveGFragment")
public class FiveGFragment extends BaseFragment {
    private WebView     webView;
    private LinearLayout errorNetRegion;
    private LoadingView loadingView; //本界面加载loadingview
    private  String url = "";
    private TextView retryTextView;

    protected Handler handler;
    protected Runnable timeoutRunnable;
    /**
     * 15 * 1000 = 15000 ms from the start of a load before the timeout runnable shows the error
     * panel.
     */
    protected final long timeoutMillis = 15 * 1000L;
    /**
     * Set by the timeout or by a failed network check during progress; read when progress reaches
     * 100 to show the error panel instead of the page.
     */
    protected boolean loadFailed = false;
    /**
     * Set by the timeout so that the next 100% progress callback is swallowed and cannot replace
     * the error panel with the page.
     */
    protected boolean ignoreNextProgress = false;


    protected boolean showingError = false;

    protected boolean loadOnStart = true;

    private boolean firstLoad = true;

    /**
     * Guards the 100% branch so the page-or-error decision is made once per load; loadUrl clears
     * it.
     */
    private boolean pageFinished = false;
    protected boolean retryEnabled = true;

    @Override
    public void onLazyLoad() {

    }


    private void showWebView() {
        loadingView.setVisibility(View.GONE);
        errorNetRegion.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

    }

    /**
     * The WebView stays visible under the loading overlay so the page can render while it loads.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorNetRegion.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void showError() {
        loadingView.setVisibility(View.GONE);
        errorNetRegion.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

    }

    private boolean paused = false;

    private boolean destroyed = false;

    /**
     * 重试加载页面
     */
    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        loadUrl();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Needs onCreateView to have run first, because it uses the views and the handler created
     * there.
     */
    public void loadUrl() {
        loadFailed = false;
        ignoreNextProgress = false;
        showingError = false;
        pageFinished = false;
        showLoading();

        // Removing before posting leaves a single pending timeout, even when retry is tapped while
        // a load is still running.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView,url);
    }

    protected void initTimeoutRunnable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // The loading view becomes INVISIBLE here rather than GONE as in showError, so it
                // keeps its layout space.
                ignoreNextProgress = true;
                loadFailed = true;
                loadingView.setVisibility(View.INVISIBLE);
                errorNetRegion.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        };
    }


    public void setUrl(String url) {
        this.url = url;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragment, container, false);
        webView = view.findViewById(R.id.operatorWebview);
        errorNetRegion = view.findViewById(R.id.error_net_region);
        loadingView = view.findViewById(R.id.netLoadingView);
        retryTextView = view.findViewById(R.id.retryTv);
        loadingView.setVisibility(View.VISIBLE);
        retryTextView.setOnClickListener(this::onRetryClick);

        // The runnable and handler are created before the automatic loadUrl below, so that first
        // load also gets a timeout.
        initTimeoutRunnable();
        initHandler();

        // A URL restored from the saved state replaces the current one, but only when it is
        // non-empty.
        if (savedInstanceState != null) {
            String serialized = savedInstanceState.getString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(serialized)) {
                url =  serialized;
            }
        }


        // 支持Js
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);// 设置是否支持数据库
        // Geolocation data is stored in an app-private directory under the application context.
        settings.setGeolocationDatabasePath(getActivity().getApplicationContext()
                .getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);// 设置是否支持DOM存储



        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
                // Location is granted only when the requesting origin has the same host as the
                // configured URL; the last argument false means the choice is not remembered.
                callback.invoke(s, TextUtils.equals(Uri.parse(s).getHost(), Uri.parse(url).getHost()), false);
                super.onGeolocationPermissionsShowPrompt(s, callback);

            }



            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the first callback at 100% or more for a load decides the outcome; earlier
                // callbacks and later ones go to the network check below.
                if (!pageFinished && newProgress >= 100) {

                    final String loadedUrl = StringDecoder.decode("");
                    String currentUrl = StringDecoder.decode("");
                    // A timed-out load consumes this one completion and returns with pageFinished
                    // still false, so a later 100% callback still reaches the decision, this time
                    // with loadFailed set.
                    if (ignoreNextProgress) {
                        ignoreNextProgress = false;
                        return;
                    }
                    pageFinished = true;
                    if (!loadFailed) {
                        showingError = true;
                        showWebView();
                    } else {
                        // loadFailed is cleared once the error is shown, so a later load starts
                        // from a clean state.
                        loadFailed = false;
                        showError();
                    }
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // Any progress update while the device reports no network marks the load as
                    // failed ahead of completion.
                    if (!Machine.isNetworkOK(getContext())) {
                        loadFailed = true;
                    }
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);

            }
        };
        webView.setWebChromeClient(webChromeClient);
        WebViewClient webViewClient = new WebViewClient() {

        };
        webView.setWebViewClient(webViewClient);

        // The page loads automatically only when the URL is not blank; if setUrl is called after
        // the view exists, the caller must call loadUrl.
        if (url.trim().length() !=0) {
            loadUrl();
        }

        return view;
    }



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the URL under the same key that onCreateView reads when the view is recreated.
        outState.putString(StringDecoder.decode(""), url);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
