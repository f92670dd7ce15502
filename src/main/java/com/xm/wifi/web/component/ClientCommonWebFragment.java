/*
 * Fragment that hosts a scene web view for the htmlUrl route argument, gives page scripts a
 * BaseWebInterface and passes lifecycle events to the view. When the window is not full screen and
 * the URL matches, initView reserves space the height of the status bar at the top. setupWebView
 * installs the script interfaces and loads the page. Scripts come in from bus events, which run at
 * once, or from the pendingScripts queue, which onResume drains. Pause and resume follow both the
 * fragment lifecycle and whether the user can see the fragment.
 */
package com.xm.wifi.web.component;

import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.WebViewHelper;
import com.xm.wifi.R;
import com.xm.wifi.fragment.BaseFragment;
import com.xm.wifi.web.BaseWebInterface;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.EventBus;
import com.obraren.tool.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsBridgeUtils;
import unnamed.StringHolder;

/**
 * 自建加载页面
 */
@Route(path = "/wifi/CommonWebViewFragment")
public class ClientCommonWebFragment extends BaseFragment {
    
    private SceneSdkWebView webView;
    
    /**
     * Route argument set by Autowired injection. The empty default gives initView's contains check
     * and loadUrl a non-null value when nothing is injected.
     */
    @Autowired(name = "htmlUrl")
    protected String htmlUrl = "";
    
    private BaseWebInterface jsInterface;
    
    /**
     * Scripts waiting for the next onResume, which runs each in order and then clears the list.
     */
    private final List<String> pendingScripts = new ArrayList<>();
    
    @Override
    protected void initData() {
    
    }
    private void registerJsEvents() {
        // Subscribes this fragment to the bus, so each StringHolder posted under the decoded key
        // reaches handleScriptEvent.
        EventBus.register(StringDecoder.decode(""), this,
            StringHolder.class, this::handleScriptEvent);
    }
    
    private void handleScriptEvent(StringHolder holder) {
        // Events that arrive before initView or after onDestroy are dropped, because the view is
        // null then.
        if (webView == null) return;
        String script = holder.getValue();
        StringDecoder.decode("");
        String jsTemplate = StringDecoder.decode("");
        // Puts the event's script into a decoded template before the page evaluates it.
        String fixedScript = WebViewHelper.fillPlaceholders(jsTemplate, script);
        JsBridgeUtils.evaluateJs(webView.getWebView(), fixedScript);
    }
    
    
    @Override
    protected void initView() {
        String url = StringDecoder.decode("") + htmlUrl;
        
        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
        View topSpace = findViewById(R.id.top_space);
        if (getActivity() != null) {
            int flag = getActivity().getWindow().getAttributes().flags;
            // The spacer is shown only when the window lacks the full-screen flag and the URL
            // contains the decoded substring, so page content starts below the status bar.
            if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN
                //不是全屏
                && htmlUrl.contains(StringDecoder.decode(""))) {
                topSpace.setVisibility(View.VISIBLE);
                topSpace.getLayoutParams().height = DeviceInfo.getStatusBarHeight(getContext());
            }
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.override_sceneadsdk_sign_fuli_fragment;
    }
    
    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            // The web view decides whether it consumed the back press. The base behaviour runs
            // only when there is no view.
            return webView.onBackPressed();
        }
        return super.onBackPressed();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Tears down the view before the script interface and nulls both references, so later
            // callbacks find null and do nothing.
            webView.onDestroy();
            webView = null;
        }
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The view resumes only while the fragment is visible to the user, so a hidden fragment
        // keeps its page paused.
        if (getUserVisibleHint()) {
            if (webView != null) {
                webView.onResume();
            }
        }
        
        if (pendingScripts.size() > 0) {
            for (String callback : pendingScripts) {
                String jsTemplate = StringDecoder.decode("");
                String fixedScript = jsTemplate + callback;
                JsBridgeUtils.evaluateJs(webView.getWebView(), callback);
            }
            pendingScripts.clear();
        }
    }
    
    @Override
    protected void initEvents() {
        registerJsEvents();
    }
    
    
    @Override
    public void setupWebView() {
        if (webView != null) {
            // Adds the default interfaces, then the custom BaseWebInterface, and loads the URL
            // only after both, so the page's scripts can call them from the start.
            webView.initDefaultJsInterface();
            jsInterface = new BaseWebInterface(webView.getWebView());
            webView.addJsInterface(jsInterface);
            webView.loadUrl(htmlUrl, true);
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes before the view exists are ignored. A later onResume resumes the view
        // if it is visible then.
        if (isViewInitialized) {
            if (webView != null) {
                if (isVisibleToUser) {
                    webView.onResume();
                } else {
                    webView.onPause();
                }
            }
        }
    }
}
