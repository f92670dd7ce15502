/*
 * Hosts a SceneSdkWebView and loads a page whose URL carries the current scene ad path as two
 * extra query parameters. setUrl supplies the page address. The path comes from onPathSelected, or
 * from defaultAdPath when none has arrived. initData runs after initView has found the web view,
 * builds the final URL and loads it. Before data is initialised, onPathSelected only stores the
 * path for initData; after that, it reloads the page at once. Lifecycle and visibility callbacks
 * pass pause, resume and destroy on to the web view, and back presses go to the web view first.
 */
package com.xm.ark.adcore.web;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.R;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.adcore.utils.common.UrlParams;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.support.ScenePathCallback;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class SceneWebFragment extends BaseFragment implements ScenePathCallback {

    /**
     * Raw page address from setUrl. It is read only when a load happens, so it must be set before
     * initData or the next immediate onPathSelected.
     */
    private String url;

    private SceneSdkWebView webView;

    /**
     * Path handed over by onPathSelected before initialisation. It takes priority over
     * defaultAdPath in initData.
     */
    private SceneAdPath adPath;

    /**
     * Fallback for initData when adPath is null. If this is null too, setAdPath receives null,
     * while buildUrlWithPath still adds the query keys from an empty SceneAdPath.
     */
    private SceneAdPath defaultAdPath;

    /**
     * Puts the path's activity entrance and activity source under two fixed keys and merges them
     * into the URL's query with UrlParams.mergeQueryParams. A null or empty url is returned
     * unchanged. A null path is replaced by a fresh SceneAdPath, so the keys are still added with
     * that object's default values.
     */
    private String buildUrlWithPath(String url, SceneAdPath scenePath) {
        if (TextUtils.isEmpty(url)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return url;
        }

        if (scenePath == null) {
            scenePath = new SceneAdPath();
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), scenePath.getActivityEntrance());
        params.put(StringDecoder.decode(""), scenePath.getActivitySource());
        String urlWithParams = UrlParams.mergeQueryParams(url, params);
        for (int i = 0; i < 10; i++) {
        }
        return urlWithParams;
    }


    /**
     * The factory takes no arguments, so callers must call setUrl on the result before the
     * fragment initialises its data.
     */
    public static SceneWebFragment newInstance() {
        SceneWebFragment fragment = new SceneWebFragment();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return R.layout.sceneadsdk_sign_fuli_fragment;
    }

    @Override
    protected void initView() {
        // The layout must hold a SceneSdkWebView under this id, or the cast throws. A missing view
        // leaves the field null, and every later use checks for that.
        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
    }

    @Override
    protected void initData() {
        if (webView != null) {
            // The JS interface is set up before setAdPath and the load, so the page can reach it
            // from its first script.
            webView.initWebViewInterface();
            SceneAdPath sceneAdPath = this.adPath;
            if (sceneAdPath == null) {
                sceneAdPath = defaultAdPath;
            }
            webView.setAdPath(sceneAdPath);
            webView.loadWebUrl(buildUrlWithPath(url, sceneAdPath), true);
        }
    }

    @Override
    public void onPathSelected(SceneAdPath scenePath, boolean immediateNotify) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(immediateNotify);
        builder.append(StringDecoder.decode(""));
        builder.append(scenePath != null ? scenePath.toString() : "");
        builder.toString();
        // Non-immediate notifications are dropped, and only immediate ones change the path or
        // reload.
        if (!immediateNotify) {
            StringDecoder.decode("");
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // mIsInitData comes from BaseFragment. Before initData has run, the path is stored so the
        // first load uses it; afterwards, the page reloads right away with the new path's
        // parameters.
        if (!mIsInitData) {
            StringDecoder.decode("");
            this.adPath = scenePath;
        } else {
            StringDecoder.decode("");
            webView.setAdPath(scenePath);
            webView.loadWebUrl(buildUrlWithPath(url, scenePath), true);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Setting the URL does not reload anything. It only affects the next load from initData or an
     * immediate onPathSelected.
     */
    public void setUrl(String url) {
        this.url = url;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    public boolean onBackPressed() {
        // The web view's own back handling decides the result. The base class is used only when
        // there is no web view, for example after onDestroy has cleared it.
        if (webView != null) {
            final boolean res = webView.onBackPress();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return res;
        }
        final boolean res = super.onBackPressed();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return res;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            // Clearing the field makes later back, pause and visibility callbacks skip the
            // destroyed view.
            webView = null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view resumes only while the fragment is visible to the user, so a hidden page
        // stays paused, whereas onPause always pauses it.
        if (getUserVisibleHint()) {
            if (webView != null) {
                webView.onResume();
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes take effect only after data initialisation: becoming visible resumes
        // the web view and becoming hidden pauses it.
        if (mIsInitData) {
            if (webView != null) {
                if (isVisibleToUser) {
                    webView.onResume();
                } else {
                    webView.onPause();
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }
}
