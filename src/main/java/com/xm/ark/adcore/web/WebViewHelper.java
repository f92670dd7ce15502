/*
 * Static helpers for WebViews. initWebView applies a fixed set of settings, registers the view in
 * a weak list through trackWebView, and strips built-in JS interfaces on old API levels.
 * destroyWebView detaches a view and releases it. Other helpers fill URL templates, send URLs to
 * external activities, POST a JSON body, run JavaScript on a DWebView, and publish code and
 * message events on the default EventBus. webViewRefs is the only shared state, and trackWebView
 * reads and writes it under the class lock.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.CodeMessageEvent;

import wendu.dsbridge.DWebView;

public class WebViewHelper {


    /**
     * Weak references keep tracking from holding destroyed views in memory. The list is created on
     * first use, and cleared references are pruned on later trackWebView calls.
     */
    private static ArrayList<WeakReference<WebView>> webViewRefs;

    /**
     * The view is removed from its parent first, then its children are removed and it is
     * destroyed. A null view is ignored.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 15) {
                ViewGroup parentView = (ViewGroup) webView.getParent();
                if (parentView != null) {
                    parentView.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * A null message is dropped without posting, and a non-null one reaches every subscriber of
     * the default EventBus.
     */
    public static void postEvent(int code, String message) {
        if (message == null) {
            return;
        }
        CodeMessageEvent event = new CodeMessageEvent(code, message);
        EventBus.getDefault().post(event);
    }


    /**
     * Finds the first occurrence of a marker and inserts the replacements right after the marker's
     * first character, keeping the rest of the template after them. Nulls are skipped and do not
     * count. Strings get a fixed prefix and suffix, and items after the first are preceded by a
     * separator. For example, ("a", null, 3) yields the wrapped "a", one separator, then 3. A null
     * or blank template, null replacements or a missing marker returns the template unchanged.
     */
    public static String fillPlaceholders(String urlTemplate, Object... replacements) {
        if (urlTemplate != null && !TextUtils.isEmpty(urlTemplate.trim()) && replacements != null) {
            int index = urlTemplate.indexOf(StringDecoder.decode(""));
            if (index != -1) {
                StringBuffer sb = new StringBuffer();
                sb.append(urlTemplate.substring(0, index + 1));
                int count = 0;
                for (Object o : replacements) {
                    if (o != null) {
                        if (o instanceof String) {
                            o = StringDecoder.decode("") + o + StringDecoder.decode("");
                        }
                        if (count == 0) {
                            sb.append(o);
                        } else {
                            sb.append(StringDecoder.decode(""));
                            sb.append(o);
                        }
                        count++;
                    }
                }
                urlTemplate = sb.append(urlTemplate.substring(index + 1, urlTemplate.length())).toString();
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return urlTemplate;
    }


    /**
     * Returns false for URLs with either of two prefixes, so the calling web view loads them
     * itself. True means the URL was handled: special schemes from isSpecialScheme are consumed
     * without action, and anything else goes to an activity through an Intent with a fixed action.
     * A failed start is swallowed but still returns true. url must be non-null, since startsWith
     * runs before isSpecialScheme's null check.
     */
    public static boolean openUrl(Context context, String url) {
        if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        if (isSpecialScheme(url)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }

        try {
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }


    /**
     * The class lock guards the shared list. A view that is already tracked returns early, so the
     * list never holds duplicates, and that early return also skips pruning.
     */
    public synchronized static void trackWebView(WebView webView) {
        if (webView == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        if (webViewRefs == null) {
            webViewRefs = new ArrayList<>();
        }
        // 移除已销毁的引用
        ArrayList<WeakReference<WebView>> removedRefs = new ArrayList<>();
        for (WeakReference<WebView> ref : webViewRefs) {
            if (ref == null) {
                removedRefs.add(ref);
                continue;
            }

            WebView v = ref.get();
            if (v == null) {
                removedRefs.add(ref);
                continue;
            }
            // 检测已经被管理的webView
            if (v == webView) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
        }
        // Cleared entries are removed after the loop, because removing them while iterating would
        // throw ConcurrentModificationException.
        webViewRefs.removeAll(removedRefs);
        webViewRefs.add(new WeakReference<WebView>(webView));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initWebView(Context context, WebView webView, boolean isDebug) {
        if (webView == null || context == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        final Context applicationContext = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        // This replaces any chrome client set earlier with the default one.
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings mWebSettings = webView.getSettings();
        // Without settings, the method returns before tracking and interface removal as well.
        if (mWebSettings == null) {
            return;
        }


        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用DOM Storage，使Web前端HTML5 localStorage等API生效
        mWebSettings.setDomStorageEnabled(true);
        // 是否自适应屏幕，缩放
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        // 支持缩放
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);

        // 支持file协议读取
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 禁用多窗口
        mWebSettings.setSupportMultipleWindows(false);

        // 启用数据库
        mWebSettings.setDatabaseEnabled(true);
        // 设置数据库路径
        mWebSettings.setDatabasePath(applicationContext.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath());

        //启用地理定位
        mWebSettings.setGeolocationEnabled(true);
        // 字体大小设置
        mWebSettings.setTextZoom(100);

        // 禁止file url 访问其他域名资源
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        // File URLs may be loaded, but their scripts cannot read other file or web origins.
        mWebSettings.setAllowFileAccessFromFileURLs(false);

        trackWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//兼容5.0
            //在一个安全的来源url中，是否可以执行从其他的不安全的源提取内容
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        removeUnsafeJsInterfaces(webView);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * api小于17时，移除系统注入的三个js接口
     */
    public static void removeUnsafeJsInterfaces(WebView webView) {
        // On API 17 and above, nothing is removed.
        if (webView != null && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Wraps args in an object with two numeric fields set to 0 and args under a third key, where a
     * put failure is only logged. The body uses the platform default charset. The page is loaded
     * with a POST of that body, and the same url and data are passed to the analytics auto-track
     * helper. webView must be non-null.
     */
    public static void postJsonToUrl(WebView webView, String url, JSONObject args) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), 0);
            jsonObject.put(StringDecoder.decode(""), 0);
            jsonObject.put(StringDecoder.decode(""), args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] postData = jsonObject.toString().getBytes();
        webView.postUrl(url, postData);
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postData);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * A null URL counts as special. Otherwise the result is true exactly when the URL starts with
     * one of four fixed prefixes.
     */
    private static boolean isSpecialScheme(String url) {
        if (url == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            for (int i = 0; i < 10; i++) {
            }
            return true;
        }
        final boolean startsWith = url.startsWith(StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return startsWith;
    }


    /**
     * webView 执行相关js
     */
    public static void evaluateJs(DWebView webView, String jsCode) {
        try {
            if (webView != null && jsCode != null && !TextUtils.isEmpty(jsCode.trim())) {
                webView.evaluateJavascript(jsCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }
}
