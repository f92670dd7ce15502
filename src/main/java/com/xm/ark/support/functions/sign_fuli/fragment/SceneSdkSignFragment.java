/*
 * Shows the sign-in page in a SceneSdkWebView and ties the web view to the fragment's lifecycle. A
 * caller creates it with newInstance and sets the ad path and start-from value before data setup.
 * initView takes the web view from the layout, and initData then wires it and loads a URL built
 * from startFrom. Resume, pause and visibility changes are passed to the web view, back presses go
 * to it first, and onDestroy releases it. Once the web view is set to null in onDestroy, every
 * later callback skips it.
 */
package com.xm.ark.support.functions.sign_fuli.fragment;

import android.graphics.Rect;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.view.JudgeNestedScrollView;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

public class SceneSdkSignFragment extends BaseFragment {

    private static final String logTag = StringDecoder.decode("");

    public static final String KEY_START_FROM = StringDecoder.decode("");

    /**
     * Read only by buildWebUrl, so a value set after initData has run does not reach the loaded
     * page.
     */
    private String startFrom = StringDecoder.decode("");

    private SceneAdPath adPath;

    private boolean hideStatusBar = true;

    private Rect visibleRect = new Rect();

    private SceneSdkWebView webView;

    private JudgeNestedScrollView scrollView;

    public static SceneSdkSignFragment newInstance() {
        SceneSdkSignFragment fragment = new SceneSdkSignFragment();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return fragment;
    }

    /**
     * URL-encodes startFrom so it can sit in the URL, appends it to a fixed suffix and lets
     * NetSeverUtils.getWebUrl build the full address. If encoding throws, for example when
     * startFrom is null (URLEncoder.encode throws NullPointerException), the catch keeps the empty
     * local, so the URL is still built but without the source value.
     */
    private String buildWebUrl() {
        String startFrom = "";
        try {
            startFrom = URLEncoder.encode(this.startFrom, StringDecoder.decode(""));
        } catch (Exception e) {
        }

        String webUrl = NetSeverUtils.getWebUrl(StringDecoder.decode("") + startFrom);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("code to eat roast chicken");
         }
        return webUrl;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain sign_fuli_webview, because initView casts and uses that view
        // without a null check.
        int layoutId = R.layout.sceneadsdk_sign_fuli_fragment;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return layoutId;
    }

    @Override
    protected void initData() {
        // webview 配置
        if (webView != null) {

            // The JS interface and ad path are set before loadWebUrl so both are in place when the
            // page starts loading. adPath is passed only here, so setAdPath must be called before
            // this runs.
            webView.initWebViewInterface();
            webView.setAdPath(adPath);
            webView.loadWebUrl(buildWebUrl(),true);
        }
    }

    @Override
    protected void initView() {
        // Throws ClassCastException if the view is not a SceneSdkWebView, and the next line throws
        // NullPointerException if the id is missing.
        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
        webView.enablePullToRefresh(true);
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            // While a web view exists, its own back handling decides the result and super is not
            // asked. The false || part does not change the value.
            boolean onBackPress = false || webView.onBackPress();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return onBackPress;
        } else {
            boolean onBackPressed = super.onBackPressed();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return onBackPressed;
        }
    }

    @Override
    public void onDestroy() {
        // After destroy the field is nulled, so onPause, onResume, setUserVisibleHint and
        // onBackPressed fall back to their no-web-view paths.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        if (scrollView != null) {
            scrollView.removeCallbacks(null);
            // Removes the scroll listener so the view keeps no callback into this fragment after
            // destruction.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            scrollView = null;
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view only when the fragment is marked visible, so an off-screen page
        // stays paused. setUserVisibleHint resumes it later when it becomes visible.
        if (getUserVisibleHint()) {
            if (webView != null) {
                webView.onResume();
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("code to eat roast chicken");
         }
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setIsHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
        for (int i = 0; i < 10; i++) {}
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are ignored until the inherited mIsInitData flag is true. Before
        // that, the web view is resumed only through onResume.
        if (mIsInitData) {
            if (webView != null) {
                if (isVisibleToUser) {
                    webView.onResume();
                } else {
                    webView.onPause();
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("code to eat roast chicken");
         }
    }
}
