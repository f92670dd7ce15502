/*
 * Bridges an H5 page to native SDK features: each public @JavascriptInterface method reads its
 * arguments from a JSONObject and answers either by returning a string or through a dsbridge
 * CompletionHandler, and ad events are also pushed back by loading a URL that wraps a JSON result
 * into the WebView. The WebView and its container are held only through weak references, while the
 * Context is held strongly until destroy() nulls it. Three ad flows keep per-page state in maps:
 * loadAdSdk/showAd keyed by position id, loadAdView/showAdView/hideAdView keyed by position id
 * with a banner container, and loadNativeAdData/registerNativeAd/nativeAdClick keyed by a
 * generated config key. Work that touches views, the clipboard or the container is posted through
 * ThreadUtils.runInUIThread. destroy() sets a flag that posted runnables and ad callbacks check
 * before doing anything.
 */
package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.DownloadUtils;
import com.xm.ark.base.sdk.SceneStatusUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.AdLoadRouter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.base.web.CompletionHandlerWrapper;
import com.xm.ark.base.wx.DefaultWxLoginListener;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.deviceActivate.operation.ActivateOperationManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppDownloader;
import unnamed.LaunchPageGate;
import unnamed.NotificationUtils;
import unnamed.WebBridge;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * One instance serves one WebView container; the bridge methods can be invoked away from the main
 * thread, so the methods below post view, clipboard and container work to the UI thread instead of
 * touching it directly, and many of them re-check isDestory or a null mContext inside the runnable
 * because destroy() can run between posting and running.
 */
public class SceneSdkBaseWebInterface {
    private static final String TAG = StringDecoder.decode("");
    /**
     * 是否被销毁
     */
    protected boolean isDestory = false;

    /**
     * 由于可能同一个页面出现多个广告，因此定义此对象来存储
     */
    HashMap<String,AdWorker> mAdWorkers =new HashMap();

    /**
     * 广告是否加载
     */
    HashMap<String,Boolean> mAdLoaded=new HashMap<>();

    /**
     * 原生方式的广告 存储使用
     */
    private HashMap<String,AdWorker> mAdWorkersForNative =new HashMap();
    /**
     * Per position id flag for the banner-style ads: loadAdView resets it to false on every call
     * and its onAdLoaded sets it to true, and showAdView only moves the container on screen while
     * it is true.
     */
    private HashMap<String,Boolean> mAdLoadedForNative=new HashMap<>();

    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * webview弱引用
     */
    protected WeakReference<WebView> webViewReference;
    /**
     * WebView容器弱引用
     */
    protected WeakReference<IBaseWebViewContainer> containerReference;

    /**
     * 原生广告加载器
     */
    private Map<String, AdLoader> mAdLoaderMap = new HashMap<>();

    /**
     * Native ad data keyed by the string from createAdConfigKey; filled in loadNativeAdData's
     * onAdLoaded and read by registerNativeAd, so the H5 page must echo back the key it was sent
     * with the ad data.
     */
    private Map<String, NativeAd<?>> mNativeADDataMap = new HashMap<>();

    /**
     * One placeholder View per config key, created by registerNativeAd and used as the registered
     * click view; its presence marks the ad as already registered, and nativeAdClick clicks it to
     * simulate a tap.
     */
    private Map<String, View> mNativeAdRegViewMap = new HashMap<>();

    /**
     * JS 动作处理
     */
    private WebBridge mInterface;
    /**
     * 标签
     */
    private String mUniqueFlag;

    /**
     * The context is kept strongly and cast to Activity by several ad methods, so callers are
     * expected to pass an Activity; the WebView and container are weakly referenced so the bridge
     * does not keep a closed page alive.
     */
    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        // A fresh random UUID per instance, so two bridges on different pages never report the
        // same value from getUniqueFlag.
        mUniqueFlag = UUID.randomUUID().toString();
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(container);
    }

    /**
     * Joins platform, ad id and the current time in milliseconds with decoded separators; the
     * timestamp lets repeated loads of the same platform and ad id land under different keys in
     * mAdLoaderMap and mNativeADDataMap instead of replacing each other, e.g. two loads of
     * platform P, id 7 at times t1 and t2 give P+sep+7+sep+t1 and P+sep+7+sep+t2.
     */
    private static String createAdConfigKey(@NonNull PositionConfigBean.PositionConfigItem config) {
        return config.getAdPlatform() + StringDecoder.decode("") + config.getAdId() + StringDecoder.decode("") + System.currentTimeMillis();
    }

    /**
     * Starts the download through AppDownloader and then shows a long toast; a toast needs the
     * main looper, so the code shows it directly when already on the main thread and otherwise
     * posts it.
     */
    private void startDownloadFile(String url, String fileName) {
        AppDownloader.getInstance(mContext).download(fileName, url, null, false);

        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 处理 H5 的 App 动作
     */
    @JavascriptInterface
    public void appAction(JSONObject object) {
        // The WebBridge is created lazily on the first appAction or filterApp call, captures
        // whatever the weak references hold at that moment, and is then shared by both methods
        // until destroy() destroys and nulls it.
        if (mInterface == null) {
            mInterface = new WebBridge(mContext, webViewReference.get(), containerReference.get());
        }
        mInterface.dispatchAction(object);
    }

    /**
     * 隐私协议授权页返回处理
     *
     * @param object
     */
    @JavascriptInterface
    public void backPrivacyAgreementAuthorize(JSONObject object) {
        // The argument is ignored; the call only replays SdkBootstrap's activity-resume handling
        // for the container's activity, and nothing happens when the container or its activity is
        // gone.
        if (getActivity() != null) {
            SdkBootstrap.handleActivityResume(getActivity());
        }
    }

    /**
     * 三方绑定
     *
     * @param object
     * @param completionHandler
     * @throws Exception
     */
    @JavascriptInterface
    public void bind(JSONObject object, CompletionHandler completionHandler) throws Exception {
        // With no context or no argument the call ends at once with a WxLoginResult of code -1
        // serialized by fastjson, so the page always receives a reply in this case.
        if (mContext == null || object == null) {
            WxLoginResult resultDefault = new WxLoginResult();
            resultDefault.setResultCode(-1);
            resultDefault.setErrMsg(StringDecoder.decode(""));
            String json = JSON.toJSONString(resultDefault);
            String bindLog = StringDecoder.decode("") + json;
            completionHandler.complete(json);
            return;
        }
        // The bind name selects the branch: the first matches the WeChat flow (IWeChatService),
        // the second the Alipay flow (IAliLoginService); a name matching neither branch leaves the
        // completion handler uncalled.
        String bindName = object.optString(StringDecoder.decode(""));
        if (bindName.equals(StringDecoder.decode(""))) {  // 微信
            // The WeChat flow needs the app to be installed; when the package check fails the page
            // gets a message plus a status of 0 and no authorization is started.
            if (!AppUtils.isAppInstall(mContext, StringDecoder.decode(""))) {
                JSONObject returnBackJsonObject = new JSONObject();
                try {
                    returnBackJsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    returnBackJsonObject.put(StringDecoder.decode(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String json = returnBackJsonObject.toString();
                String bindLog = StringDecoder.decode("") + json;
                completionHandler.complete(json);
                return;
            }

            String authorizeLog = StringDecoder.decode("");
            // Only onWxLoginAuthorizeResult answers the page: a failed result sends status 0 with
            // the SDK's error message, a successful one sends status 1; loginCallback is left
            // empty, so a later login result produces no further reply.
            ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(mContext, 2, new IWxCallback() {
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    JSONObject returnBackJsonObject = new JSONObject();
                    String authorizeResultLog = StringDecoder.decode("") + result;
                    if (!result.isSuccess()) {
                        try {
                            returnBackJsonObject.put(StringDecoder.decode(""), 0);
                            returnBackJsonObject.put(StringDecoder.decode(""), result.getErrMsg());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            returnBackJsonObject.put(StringDecoder.decode(""), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String json = returnBackJsonObject.toString();
                    String resultLog = StringDecoder.decode("") + json;
                    completionHandler.complete(json);

                }

                @Override
                public void loginCallback(WxUserLoginResult loginResult) {

                }

            });
        } else if (bindName.equals(StringDecoder.decode(""))) {
            // Only a successful Alipay authorization answers the page, with status 1 and a fixed
            // message; onLoginFailure is empty, so on failure the page receives no reply.
            if (AppUtils.isInstallAlipay(mContext)) {
                String TAG_callAliLoginAuthorize = StringDecoder.decode("");
                ModuleService.getService(IAliLoginService.class)
                        .callAliLoginAuthorize(getActivity(), new IAliCallback() {
                            @Override
                            public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                                JSONObject returnBackJsonObject = new JSONObject();
                                String successLog = StringDecoder.decode("");
                                try {
                                    returnBackJsonObject.put(StringDecoder.decode(""), 1);
                                    returnBackJsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String json = returnBackJsonObject.toString();
                                String resultLog = StringDecoder.decode("") + json;
                                completionHandler.complete(json);
                            }

                            @Override
                            public void onLoginFailure(String s) {

                            }
                        });
            } else {
                // Alipay not installed: the reply mirrors the WeChat not-installed case, a message
                // plus status 0.
                JSONObject returnBackJsonObject = new JSONObject();
                try {
                    returnBackJsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    returnBackJsonObject.put(StringDecoder.decode(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String json = returnBackJsonObject.toString();
                String resultLog = StringDecoder.decode("") + json;
                completionHandler.complete(json);
            }
        }
    }

    /**
     * 微信登录验证
     *
     * @param object
     * @param handler
     * @throws Exception
     */
    @JavascriptInterface
    public void callWxAuthorize(JSONObject object, CompletionHandler handler) throws Exception {
        // When a WeChat login callback is registered, the login is delegated and every progress
        // and completion is forwarded through a CompletionHandlerWrapper that tolerates a null
        // handler; the early return stops the failure result below from also being sent.
        String TAG_callWxAuthorize = StringDecoder.decode("");
        if (mContext != null && SdkBootstrap.getWxLoginCallback() != null) {
            SdkBootstrap.getWxLoginCallback().startWxLogin(new DefaultWxLoginListener(new CompletionHandlerWrapper() {
                @Override
                public void setProgressData(String value) {
                    if (handler != null) {
                        handler.setProgressData(value);
                    }
                }

                @Override
                public void complete(String retValue) {
                    if (handler != null) {
                        handler.complete(retValue);
                    }
                }

                @Override
                public void complete() {
                    if (handler != null) {
                        handler.complete();
                    }
                }
            }));
            return;
        }

        // Without a context or a registered login callback the page gets a failed WxBindResult
        // with code -1, serialized with fastjson.
        WxBindResult result = new WxBindResult();
        result.setSuccess(false);
        result.setCode(-1);
        result.setMsg(StringDecoder.decode(""));
        if (handler != null) {
            handler.complete(JSON.toJSONString(result));
        }
    }

    /**
     * 更改用户的金币数量
     *
     * @param object
     */
    @JavascriptInterface
    public void changeGoldCoinsAmount(JSONObject object) {
        // The whole argument object is handed to the support service's coin dialog; nothing is
        // sent back to the page.
        if (object == null) {
            return;
        }
        ModuleService.getService(ISupportService.class).openAddCoinDialog(mContext, object);
    }

    /**
     * 查询H5的js桥接函数是否存在
     *
     * @param object
     * @param completionHandler
     * @throws Exception
     */
    @JavascriptInterface
    public void checkMethod(JSONObject object, CompletionHandler completionHandler) throws Exception {
        // Asks the DWebView whether a JS method of the given name is registered; when the WebView
        // has been collected or is not a DWebView the answer stays false, reported as 0.
        String name = object.optString(StringDecoder.decode(""));
        WebView webView = getWebView();
        boolean isExist = false;
        if (webView != null && webView instanceof DWebView) {
            DWebView dWebView = (DWebView) webView;
            isExist = dWebView.checkMethod(name);
        }

        JSONObject returnOuterObject = new JSONObject();
        try {
            returnOuterObject.put(StringDecoder.decode(""), isExist ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        completionHandler.complete(returnOuterObject.toString());
    }

    /**
     * 查询权限
     */
    @JavascriptInterface
    public void checkPermission(JSONObject object, CompletionHandler handler) throws JSONException {
        // A missing argument or an empty permission name returns without calling the handler;
        // otherwise the reply holds the permission name and 1 when granted or 0 when not.
        if (object == null) {
            return;
        }
        String permission = object.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        boolean isGranted = PermissionUtils.isGranted(permission);

        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), permission);
        result.put(StringDecoder.decode(""), isGranted ? 1 : 0);
        handler.complete(result.toString());
    }

    /**
     * 关闭WebView
     *
     * @param object
     */
    @JavascriptInterface
    public void close(JSONObject object) throws JSONException {
        // Closes the hosting container if it is still reachable; the argument is not read.
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    /**
     * 复制内容到剪切板
     *
     * @param object
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject object) throws JSONException {
        // Empty text is ignored; the clipboard write is posted to the UI thread and reads mContext
        // again inside the runnable because destroy() may have cleared it before the runnable
        // runs.
        if (object == null) {
            return;
        }
        final String text = object.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                if (context == null) {
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
                clipboardManager.setText(text);
            }
        }, false);
    }

    /**
     * 解密
     *
     * @param object
     * @param completionHandler
     */
    @JavascriptInterface
    public void decryptAes(JSONObject object, CompletionHandler completionHandler) throws Exception {
        // A missing handler, argument or data field returns without replying; an empty data value
        // is echoed back unchanged, so {data:""} completes with "", and only non-empty text goes
        // through EncodeUtils.decryptData.
        if (completionHandler == null || object == null) {
            return;
        }
        if (!object.has(StringDecoder.decode(""))) {
            return;
        }
        String data = object.optString(StringDecoder.decode(""));
        String result = data;
        if (!TextUtils.isEmpty(data)) {
            result = EncodeUtils.decryptData(data);
        }
        completionHandler.complete(result);
    }

    /**
     * 页面容器销毁需要释放内存
     */
    public void destroy() {
        // The flag is set first so that runnables and ad callbacks already queued see the page as
        // destroyed before any state is released.
        isDestory = true;
        if (webViewReference != null) {
            webViewReference.clear();
        }
        // After this, getWebView() returns null and every bridge method that re-reads mContext
        // stops early.
        webViewReference = null;
        mContext = null;

        // Each worker is destroyed asynchronously and the map itself is set to null, which is the
        // condition loadAdSdk and showAd test to refuse further work.
        if (mAdWorkers != null) {
            for (AdWorker adWorker : mAdWorkers.values()) {
                if (adWorker != null) {
                    adWorker.destroyAsync();
                }
            }
            mAdWorkers.clear();
            mAdWorkers = null;
        }
        // Banner-style workers are destroyed but the map is only cleared, not nulled; hideAdView
        // and showAdView rely on isDestory rather than on this map being null.
        if (mAdWorkersForNative != null) {
            for (AdWorker adWorker : mAdWorkersForNative.values()) {
                adWorker.destroyAsync();
            }
            mAdWorkersForNative.clear();
        }
        // The native-ad view and data maps are emptied so registerNativeAd and nativeAdClick find
        // nothing for old keys.
        if (mNativeAdRegViewMap != null) {
            mNativeAdRegViewMap.clear();
        }
        if (mNativeADDataMap != null) {
            mNativeADDataMap.clear();
        }
        // Every native loader created by loadNativeAdData is destroyed before the map is cleared.
        if (mAdLoaderMap != null) {
            for (AdLoader adLoader : mAdLoaderMap.values()) {
                if (adLoader != null) {
                    adLoader.destroy();
                }
            }
            mAdLoaderMap.clear();
        }
        // The lazily created WebBridge is destroyed and dropped so it no longer references the
        // page.
        if (mInterface != null) {
            mInterface.destroy();
            mInterface = null;
        }

    }

    /**
     * 文件下载
     *
     * @param url
     * @param fileName
     */
    @JavascriptInterface
    public void downloadFile(String url, final String fileName) {

        // Requires a live context and a file name that is not blank after trimming; other inputs
        // are ignored without feedback.
        if (mContext == null) {
            return;
        }
        if (fileName == null || TextUtils.isEmpty(fileName.trim())) {
            return;
        }
        // The download starts immediately only when the permission named by the decoded string is
        // already granted.
        boolean isGranted = ContextCompat.checkSelfPermission(mContext,
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
        if (isGranted) {
            startDownloadFile(url, fileName);
        } else {
            // Otherwise the permission is requested with a rationale that always asks again and a
            // full-screen theme; onGranted starts the download, while onDenied is empty, so a
            // refusal ends silently.
            PermissionUtils.permission(StringDecoder.decode(""))
                    .rationale((activity, shouldRequest) ->
                            shouldRequest.again(true)).callback(new PermissionUtils.FullCallback() {

                @Override
                public void onDenied(@NonNull List<String> deniedForever,
                                     @NonNull List<String> denied) {

                }

                @Override
                public void onGranted(@NonNull List<String> list) {
                    startDownloadFile(url, fileName);
                }
            }).theme(activity -> ScreenUtils.setFullScreen(activity)).request();
        }

    }

    /**
     * 开启或者关闭自定义 onBackPressed 监听
     *
     * @param object
     */
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        // optBoolean defaults to false, so a missing flag turns the custom back-press handling off
        // rather than leaving it unchanged.
        final boolean enable = object.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(enable);
                }
            }
        }, false);
    }


    /**
     * 控制是否注册 Resume、Pause 生命周期 H5 的状态
     *
     * @param object
     */
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        // Same default as the other toggles: an absent flag disables resume/pause notifications to
        // the page.
        final boolean enable = object.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(enable);
                }
            }
        }, false);
    }

    /**
     * 控制是否开启下拉刷新功能
     *
     * @param object
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        // The flag is applied on the UI thread because the container's pull-to-refresh view is
        // changed there; a missing flag disables it.
        final boolean enable = object.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(enable);
                }
            }
        }, false);
    }

    /**
     * 启用登录后自动刷新此页面功能
     *
     * @param object
     */
    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        // An absent flag is read as false, so the container stops reloading the page after login.
        final boolean enable = object.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(enable);
                }
            }
        }, false);
    }


    /**
     * 开启 H5 的广告点击、加载事件等数据埋点上报功能
     *
     * @param object
     */
    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        boolean enable = object.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                getContainer();
            }
        }, false);
    }

    /**
     * 加密
     *
     * @param object
     * @param completionHandler
     * @throws Exception
     */
    @JavascriptInterface
    public void encryptAes(JSONObject object, CompletionHandler completionHandler) throws Exception {
        // Mirror of decryptAes: no reply when the handler, argument or data field is missing,
        // empty data echoed back, non-empty data encrypted with EncodeUtils.encryptText.
        if (completionHandler == null || object == null) {
            return;
        }
        if (!object.has(StringDecoder.decode(""))) {
            return;
        }
        String data = object.optString(StringDecoder.decode(""));
        String result = data;
        if (!TextUtils.isEmpty(data)) {
            result = EncodeUtils.encryptText(data);
        }
        completionHandler.complete(result);
    }

    /**
     * 过滤App
     *
     * @param object
     */
    @JavascriptInterface
    public void filterApp(JSONObject object) {
        // Shares the lazily created WebBridge with appAction and passes it the argument through
        // loadItems.
        if (mInterface == null) {
            mInterface = new WebBridge(mContext, webViewReference.get(), containerReference.get());
        }
        mInterface.loadItems(object);
    }

    /**
     * 用于刷新BridgeWebView中的webView尺寸
     */
    @JavascriptInterface
    public void refreshWebViewSize(JSONObject object) {
    }

    /**
     * JS 获取 Activity
     *
     * @return
     */
    protected Activity getActivity() {
        // Resolves the Activity through the container's weak reference; it is null once the
        // container is collected, which is why ad code falls back to casting mContext.
        Activity activity = null;
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            activity = container.getActivity();
        }
        return activity;
    }

    /**
     * 提供给 H5 用于请求广告数据的 pHead 字段
     *
     * @return
     */
    @JavascriptInterface
    public String getAdheadString(JSONObject object) throws JSONException {
        // Returned synchronously to the page, built by NetSeverUtils from the current context; the
        // argument is not read.
        return NetSeverUtils.getPheadJson(mContext).toString();
    }


    /**
     * 获取粘贴板内容
     *
     * @param object
     * @param handler
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject object, CompletionHandler handler) throws JSONException {
        // Runs on the UI thread and replies only while the context exists; any exception is
        // printed and no reply is sent. org.json removes a key put with a null value, so an empty
        // clipboard yields "{}".
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                if (context == null) {
                    return;
                }
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
                    JSONObject result = new JSONObject();
                    result.put(StringDecoder.decode(""), clipboardManager.getText());
                    handler.complete(result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 获取容器
     *
     * @return
     */
    protected IBaseWebViewContainer getContainer() {
        // Null-safe accessor; every container call in this class goes through it so a collected
        // container is simply skipped.
        if (containerReference != null) {
            return containerReference.get();
        }
        return null;
    }

    /**
     * 获取当前步数
     */
    @JavascriptInterface
    public void getCurrentStep(JSONObject object, CompletionHandler handle) throws Exception {
        // Replies only when scene params and their current-step handle are both set; otherwise the
        // handler is never completed.
        if (SdkBootstrap.getSceneParams() != null && SdkBootstrap.getSceneParams().getCurrentStepHandle() != null) {
            String step = SdkBootstrap.getSceneParams().getCurrentStepHandle().get();
            JSONObject returnJsonObject = new JSONObject();
            returnJsonObject.put(StringDecoder.decode(""), step);
            handle.complete(returnJsonObject.toString());
        }
    }

    /**
     * 获取网络类型
     *
     * @param object
     * @param completionHandler
     */
    @JavascriptInterface
    public void getNetType(JSONObject object, CompletionHandler completionHandler) {
        // The network type is wrapped in a JSON object; if building it throws, the exception is
        // swallowed and the page still receives "{}".
        JSONObject result = new JSONObject();
        try {
            String netType = Machine.buildNetworkState(mContext);
            result.put(StringDecoder.decode(""), netType);
        } catch (Exception e) {
        }
        completionHandler.complete(result.toString());
    }

    /**
     * 获取当前网络状态
     *
     * @param object
     * @param completionHandler
     * @throws Exception
     */
    @JavascriptInterface
    public void getNetworkState(JSONObject object, CompletionHandler completionHandler) throws Exception {
        // Unlike getNetType, the raw string from Machine.buildNetworkState is sent without a JSON
        // wrapper.
        completionHandler.complete(Machine.buildNetworkState(mContext));
    }

    /**
     * 提供给 H5 用于请求广告数据的 pHead 字段
     *
     * @return
     */
    @JavascriptInterface
    public String getPheadString(JSONObject object) throws JSONException {
        // Synchronous reply built by SdkBootstrap.buildRequestHeader, a different source from
        // getAdheadString.
        return SdkBootstrap.buildRequestHeader().toString();
    }

    /**
     * 获取常用的状态
     *
     * @param object
     * @return
     * @throws JSONException
     */
    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject object) throws JSONException {
        // Synchronous reply with the common status JSON produced by SceneStatusUtils for the
        // current context.
        return SceneStatusUtils.getCommonStatusJson(mContext);
    }

    /**
     * 获取唯一标时
     *
     * @return
     */
    public String getUniqueFlag() {
        return mUniqueFlag;
    }

    /**
     * 获取弱引用WebView
     *
     * @return
     */
    protected WebView getWebView() {
        // Null once destroy() has dropped the reference or the WebView has been collected; callers
        // check before loading URLs.
        if (webViewReference != null) {
            return webViewReference.get();
        }
        return null;
    }

    /**
     * Banner 原生广告隐藏
     *
     * @param object
     */
    @JavascriptInterface
    public void hideAdView(final JSONObject object) throws JSONException {

        // Posted to the UI thread; after destroy it does nothing. It sets the position's banner
        // container to GONE, and showAdView sets it back to VISIBLE.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory || mAdWorkersForNative == null) {
                    return;
                }
                String posId = object.optString(StringDecoder.decode(""));
                AdWorker adWorker = mAdWorkersForNative.get(posId);
                if (adWorker != null) {
                    AdWorkerParams params = adWorker.getParams();
                    ViewGroup bannerContainer = params.getBannerContainer();
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
            }
        }, false);
    }

    /**
     * 关闭 loading 浮层
     *
     * @param object
     */
    @JavascriptInterface
    public void hideLoadingDialog(JSONObject object) throws JSONException {
        // Posted to the UI thread and skipped when the container is gone; the argument is not
        // read.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 关闭 loading 页
     *
     * @param object
     */
    @JavascriptInterface
    public void hideLoadingPage(JSONObject object) throws JSONException {
        // Same pattern as hideLoadingDialog, applied to the full loading page.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 关闭激励视频提示
     *
     * @param object
     */
    @JavascriptInterface
    public void hideVideoAdTip(JSONObject object) throws Exception {

    }

    /**
     * 检测应用是否已经安装
     *
     * @param object
     * @param completionHandler
     */
    @JavascriptInterface
    public void isAppInstall(JSONObject object, CompletionHandler completionHandler) throws JSONException {
        // A missing argument or empty package name returns with no reply; otherwise the reply
        // carries 1 if installed and 0 if not.
        if (object == null) {
            return;
        }
        String packageName = object.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        boolean isInstall = AppUtils.isAppInstall(mContext, packageName);
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), isInstall ? 1 : 0);
        completionHandler.complete(result.toString());
    }

    /**
     * 下载完成？
     *
     * @param object
     * @param completionHandler
     */
    @JavascriptInterface
    public void isDownloadFinish(JSONObject object, CompletionHandler completionHandler) throws JSONException {
        // Only the existence of the file at DownloadUtils' path for the given url or package is
        // tested, reported as 1 or 0.
        if (object == null) {
            return;
        }
        String downloadUrlOrPackage = object.optString(StringDecoder.decode(""));
        File file = new File(DownloadUtils.getFilePath(downloadUrlOrPackage));
        boolean isFinish = file.exists();
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), isFinish ? 1 : 0);
        completionHandler.complete(result.toString());
    }

    /**
     * 检查通知是否已开启
     *
     * @param object
     * @param completionHandler
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject object, CompletionHandler completionHandler) throws JSONException {
        // Reports 1 or 0 from NotificationUtils for the current context; the argument is not read.
        JSONObject result = new JSONObject();
        boolean isEnable = NotificationUtils.isNotificationEnabled(mContext);
        result.put(StringDecoder.decode(""), isEnable ? 1 : 0);
        completionHandler.complete(result.toString());
    }

    /**
     * 启动App
     *
     * @param object
     * @param completionHandler
     */
    @JavascriptInterface
    public void launchApp(JSONObject object, CompletionHandler completionHandler) {
        // Always replies: 0 for a missing argument or empty package name, otherwise 1 or 0 from
        // AppUtils.launchApp.
        JSONObject result = new JSONObject();
        if (object == null) {
            try {
                result.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(result.toString());
            return;
        }
        String packageName = object.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            try {
                result.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(result.toString());
            return;
        }
        boolean isSuccess = AppUtils.launchApp(mContext, packageName);
        try {
            result.put(StringDecoder.decode(""), isSuccess ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        completionHandler.complete(result.toString());

    }

    /**
     * 打开App的详情设置页
     *
     * @param object
     */
    @JavascriptInterface
    public void launchAppSetting(JSONObject object) {
        // The activity is only checked for presence; the utilcode call opens the details settings
        // of the current app without taking it as a parameter.
        Activity activity = getActivity();
        if (activity != null) {
            com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
        }
    }

    /**
     * 在H5 内部打开新的H5页面
     *
     * @param object
     */
    @JavascriptInterface
    public void launchH5(JSONObject object) {
        // Missing keys read as empty strings and are still spliced into the launch string.
        String routerUrl = object.optString(StringDecoder.decode(""));
        String needSkipLogin = object.optString(StringDecoder.decode(""));

        Activity activity = getActivity();
        if (activity != null) {
            // The launch string is a decoded prefix, the router URL, a decoded separator, the
            // skip-login value and a decoded suffix, dispatched from the current activity.
            LaunchDispatcher.dispatchLaunch(getActivity(), StringDecoder.decode("") + routerUrl + StringDecoder.decode("") + needSkipLogin + StringDecoder.decode(""));
        }
    }

    /**
     * 启动小程序
     *
     * @param object
     */
    @JavascriptInterface
    public void launchMini(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }

    }

    /**
     * 启动SDK页面
     *
     * @param object
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject object) throws JSONException {
        // The gate is consulted only when the event name matches the decoded value, because &&
        // short-circuits; if it returns true the method ends and opening is left to the callback
        // passed in; otherwise, or for any other event, the page opens at once with the raw
        // argument JSON.
        String eventName = object.optString(StringDecoder.decode(""));
        if(TextUtils.equals(eventName,StringDecoder.decode("")) && LaunchPageGate.checkLaunchPage(() -> {
            SdkBootstrap.openLaunchPage(mContext, object.toString());
        })) {
            return;
        }
        SdkBootstrap.openLaunchPage(mContext, object.toString());
    }

    /**
     * 加载广告到内存
     *
     * @param object
     * @param handler
     */
    @JavascriptInterface
    public void loadAdSdk(JSONObject object, final CompletionHandler handler) throws JSONException {
        // Returns without a reply when there is no argument or after destroy() has nulled
        // mAdWorkers.
        if (object == null || mAdWorkers ==null) {
            return;
        }
        final String posId = object.optString(StringDecoder.decode(""));
        String entrance = object.optString(StringDecoder.decode(""));
        String source = object.optString(StringDecoder.decode(""));
        // A single result object per call is shared by every callback below; each event overwrites
        // the same status field, so the JSON always carries the position id plus the latest status
        // code.
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), posId);
        AdWorker adWorker = mAdWorkers.get(posId);
        // The loaded flag is reset before every load, so showAd refuses this position until
        // onAdLoaded sets it again.
        mAdLoaded.put(posId,false);
        // A listener is attached only when the worker is first created, so later loadAdSdk calls
        // for the same position reuse it and its events still go to the first call's handler and
        // result object.
        if (adWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(posId);
            adRequest.setActivityEntrance(entrance);
            adRequest.setActivitySource(source);
            // The context is cast to Activity here, so this flow needs the bridge to have been
            // built with an Activity.
            adWorker = new AdWorker((Activity) mContext, adRequest, null, new IAdListener() {

                // Status codes in this listener are 1 loaded, 2 failed, 3 clicked, 4 showed, 5
                // show failed, 6 closed, 7 video finished, 8 stimulate success, 9 reward finished;
                // 2, 5 and 6 end the call with complete(), the rest use setProgressData so the
                // call stays open for more events.
                @Override
                public void onVideoFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 7);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        // Besides the handler, each event is pushed into the page by loading a URL
                        // made of a decoded prefix, the result JSON and a decoded suffix, and the
                        // same URL is passed to the Sensors Data tracking helper.
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onStimulateSuccess() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 8);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 9);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 6);
                        // Closing is terminal: complete() ends the bridge call, so no further
                        // progress data reaches the handler for this call.
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 3);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdFailed(String error) {
                    StringDecoder.decode("");
                    String TAG_onAdFailed = StringDecoder.decode("") + error;
                    try {
                        result.put(StringDecoder.decode(""), 2);
                        // Load failure also ends the call with complete(); the error text is only
                        // kept in a local string and is not sent to the page.
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdLoaded() {
                    // The flag is set before the page is told, so a showAd issued in response to
                    // status 1 passes the loaded check.
                    mAdLoaded.put(posId,true);
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                    try {
                        result.put(StringDecoder.decode(""), 1);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 5);
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 4);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
            // Only new workers are stored; an existing one was already in the map.
            mAdWorkers.put(posId,adWorker);
        }
        // Called for both new and cached workers, so each loadAdSdk call starts a new load cycle
        // for the position.
        adWorker.resetLoader();
    }

    /**
     * 加载广告至内存
     *
     * @param object
     */
    @JavascriptInterface
    public void loadAdView(JSONObject object) throws JSONException {
        // Returns silently without an argument or after destroy(); this flow answers only through
        // URLs loaded into the WebView, never through a CompletionHandler.
        if (object == null || mContext == null) {
            return;
        }
        final String posId = object.optString(StringDecoder.decode(""));
        String entrance = object.optString(StringDecoder.decode(""));
        String source = object.optString(StringDecoder.decode(""));
        // The requested width arrives in dp and is converted to pixels; zero or a negative value
        // means no fixed width, which later becomes -1 (MATCH_PARENT).
        final int width = PxUtils.dip2px((float) object.optDouble(StringDecoder.decode("")));
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), posId);
        // Workers are cached per position id, but unlike loadAdSdk the listener is replaced on
        // every call, so the latest call's result object and width are the ones used.
        AdWorker adWorker = mAdWorkersForNative.get(posId);
        mAdLoadedForNative.put(posId,false);
        if (adWorker == null) {
            // A new FrameLayout becomes the banner container; setLeft/setRight give it the
            // requested width before it has been laid out.
            FrameLayout layout = new FrameLayout(mContext);
            if (width > 0) {
                layout.setLeft(0);
                layout.setRight(width);
            }
            AdWorkerParams mBridgeBaseParams = new AdWorkerParams();
            mBridgeBaseParams.setBannerContainer(layout);
            SceneAdRequest adRequest = new SceneAdRequest(posId);
            adRequest.setActivityEntrance(entrance);
            adRequest.setActivitySource(source);
            adWorker = new AdWorker((Activity) mContext, adRequest, mBridgeBaseParams);
            mAdWorkersForNative.put(posId, adWorker);
        }
        adWorker.setListener(new AdListenerAdapter() {


            @Override
            public void onAdLoaded() {
                // Events arriving after destroy() are dropped.
                if (isDestory) {
                    return;
                }
                mAdLoadedForNative.put(posId,true);
                try {
                    // 1 加载完成 2 加载错误 3 点击 4 展示成功 5 展示错误 6 关闭广告
                    result.put(StringDecoder.decode(""), 1);
                } catch (JSONException e) {
                }

                StringDecoder.decode("");
                StringDecoder.decode("");
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }

                // The worker is looked up again rather than captured, so a worker removed or
                // replaced in the map is what decides whether the banner is attached.
                AdWorker adWorker = mAdWorkersForNative.get(posId);
                if (adWorker != null) {
                    AdWorkerParams params = adWorker.getParams();
                    IBaseWebViewContainer container = getContainer();
                    if (container == null) {
                        return;
                    }
                    ViewGroup parent = container.getBannerContainer();
                    if (parent == null) {
                        return;
                    }
                    if (params != null) {
                        ViewGroup bannerContainer = params.getBannerContainer();
                        if (bannerContainer != null) {
                            // The banner container is added to the host's banner parent only once;
                            // on later loads it already has a parent and is just emptied and
                            // resized.
                            if (bannerContainer.getParent() == null) {
                                parent.addView(bannerContainer, width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            bannerContainer.removeAllViews();
                            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
                            // A positive width is kept in pixels, otherwise -1 (MATCH_PARENT)
                            // fills the parent, e.g. width 0 gives a full-width banner.
                            layoutParams.width = width > 0 ? width : -1;
                            bannerContainer.setLayoutParams(layoutParams);

                            Activity activity = getActivity();
                            // The ad is shown into the container, then the container is made
                            // invisible and shifted right by the screen width plus 100 pixels
                            // (1180 on a 1080-pixel screen) so it can be laid out and measured
                            // without being seen; showAdView later moves it into place.
                            adWorker.showAd(activity != null ? activity : ((Activity) mContext));
                            bannerContainer.setVisibility(View.INVISIBLE);
                            bannerContainer.animate().translationX(ScreenUtils.getScreenWidth() + 100).setDuration(0).start();
                            // The post runs after the pending layout pass, when the container may
                            // have a real height; the result's status becomes 9 and it carries the
                            // width converted back to dp.
                            bannerContainer.post(() -> {
                                try {
                                    result.put(StringDecoder.decode(""), 9);
                                    result.put(StringDecoder.decode(""), PxUtils.px2dip(width));
                                    int height = bannerContainer.getHeight();
                                    // When no height is known yet, a layout-change listener waits
                                    // for it; any earlier listener kept in the container's tag is
                                    // removed first so only one is pending per container.
                                    if (height <= 0) {
                                        StringDecoder.decode("");

                                        // 高度未知时，等待布局完成后再获取高度
                                        StringDecoder.decode("");
                                        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
                                            @Override
                                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                                if (isDestory) {
                                                    return;
                                                }
                                                int h = v.getHeight();
                                                // The size is reported once the width is positive
                                                // and the height exceeds 50 pixels, e.g. 750 px at
                                                // density 3 is sent as 250; the listener then
                                                // removes itself and clears the tag. With a
                                                // non-positive width it never reports and stays
                                                // attached.
                                                if (width > 0 && h > 50) {
                                                    try {
                                                        result.put(StringDecoder.decode(""), PxUtils.px2dip(h));
                                                        String TAG_onLayoutChange_ = StringDecoder.decode("");
                                                        String sizeLog = StringDecoder.decode("") + posId + StringDecoder.decode("") + width + StringDecoder.decode("") + h;
                                                        // This uses the WebView read in onAdLoaded, not a
                                                        // fresh getWebView() call.
                                                        if (webView != null) {
                                                            String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                                            webView.loadUrl(url);
                                                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Object tag = bannerContainer.getTag();
                                                    if (tag instanceof View.OnLayoutChangeListener) {
                                                        bannerContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                                                        bannerContainer.setTag(null);
                                                    }
                                                }
                                            }
                                        };
                                        Object tag = bannerContainer.getTag();
                                        if (tag instanceof View.OnLayoutChangeListener) {
                                            bannerContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                                        }
                                        bannerContainer.setTag(listener);
                                        bannerContainer.addOnLayoutChangeListener(listener);
                                    } else {
                                        // The height is already known, so the size is reported at
                                        // once in dp with no listener registered.
                                        result.put(StringDecoder.decode(""), PxUtils.px2dip(height));
                                        String TAG_onLayoutChange_ = StringDecoder.decode("");
                                        String sizeLog = StringDecoder.decode("") + posId + StringDecoder.decode("") + width + StringDecoder.decode("") + height;
                                        if (webView != null) {
                                            String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                                            webView.loadUrl(url);
                                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                        }
                                    }
                                } catch (JSONException e) {

                                }
                            });
                        }

                    }
                }
            }

            @Override
            public void onAdFailed(String error) {
                // A failed load pushes status 2 to the page; the error text stays in a local
                // string and is not forwarded.
                if (isDestory) {
                    return;
                }
                try {
                    // 1 加载完成 2 加载错误 3 点击 4 展示成功 5 展示错误 6 关闭广告
                    result.put(StringDecoder.decode(""), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                StringDecoder.decode("");
                String failedLog = StringDecoder.decode("") + error;
            }

            @Override
            public void onAdClosed() {
                // Closed, clicked, showed and show-failed events only push their status code into
                // the page through the same URL wrapper.
                try {
                    // 1 加载完成 2 加载错误 3 点击 4 展示成功 5 展示错误 6 关闭广告
                    result.put(StringDecoder.decode(""), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                StringDecoder.decode("");
                String closedLog = StringDecoder.decode("");
            }

            @Override
            public void onAdClicked() {
                try {
                    // 1 加载完成 2 加载错误 3 点击 4 展示成功 5 展示错误 6 关闭广告
                    result.put(StringDecoder.decode(""), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                StringDecoder.decode("");
                String clickedLog = StringDecoder.decode("");
            }

            @Override
            public void onAdShowed() {
                try {
                    // 1 加载完成 2 加载错误 3 点击 4 展示成功 5 展示错误 6 关闭广告
                    result.put(StringDecoder.decode(""), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                StringDecoder.decode("");
                String showedLog = StringDecoder.decode("");
            }

            @Override
            public void onAdShowFailed() {
                try {
                    // 1 加载完成 2 加载错误 3 点击 4 展示成功 5 展示错误 6 关闭广告
                    result.put(StringDecoder.decode(""), 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                StringDecoder.decode("");
                String showFailedLog = StringDecoder.decode("");
            }
        });
        // Starts the load for both cached and new workers after the listener has been set, so the
        // first events already reach the new listener.
        adWorker.resetLoader();
    }

    /**
     * 拿到广告数据
     *
     * @param object
     * @param handler
     */
    @JavascriptInterface
    public void loadNativeAdData(JSONObject object, final CompletionHandler handler) throws Exception {
        // A missing argument returns without a reply; the argument is otherwise parsed with
        // fastjson into a position config item.
        if (object == null) {
            return;
        }
        PositionConfigBean.PositionConfigItem config = JSON.parseObject(object.toString(), PositionConfigBean.PositionConfigItem.class);
        // An unparsable config or an unknown ad platform ends the call with an error string.
        if (config == null) {
            if (handler != null) {
                handler.complete(StringDecoder.decode(""));
            }
            return;
        }
        String platform = config.getAdPlatform();
        AdSource adSource = AdSourceManager.requireInstance().getSource(platform);
        if (adSource == null) {
            if (handler != null) {
                handler.complete(StringDecoder.decode(""));
            }
            return;
        }
        // 广告请求配置信息缓存key
        final String mCacheConfigKey = createAdConfigKey(config);
        AdLoader adLoader = AdLoadRouter.createLoader(getActivity(), adSource,
                config, new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded() {
                        // The loader is read back from the map by key, which depends on the put
                        // further below happening before load() triggers this callback; if the
                        // loader has no native data, the page gets no reply.
                        AdLoader adLoader = mAdLoaderMap.get(mCacheConfigKey);
                        final NativeAd nativeAd;
                        JSONObject jsonObject;
                        if (adLoader != null && adLoader.getNativeADData() != null) {
                            nativeAd = adLoader.getNativeADData();
                            jsonObject = nativeAd.toJSONData();
                            try {
                                //  广告请求配置信息缓存key
                                jsonObject.put(StringDecoder.decode(""), mCacheConfigKey);
                            } catch (JSONException e) {
                            }
                            // The native data is cached under the same key that the page received.
                            mNativeADDataMap.put(mCacheConfigKey, nativeAd);
                            if (handler != null) {
                                handler.complete(StringDecoder.decode("") + jsonObject.toString() + StringDecoder.decode(""));
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        if (handler != null) {
                            handler.complete(StringDecoder.decode("") + msg + StringDecoder.decode(""));
                        }
                    }
                }, null, config.getAdId());
        adLoader.setSceneAdRequest(new SceneAdRequest(config.getAdId()));
        // The loader is stored before load() is called so onAdLoaded can find it by key, and so
        // destroy() can release it.
        mAdLoaderMap.put(mCacheConfigKey, adLoader);
        adLoader.load();
    }

    /**
     * 跳转到登陆页面
     */
    @JavascriptInterface
    public void login(JSONObject object, CompletionHandler completionHandler) {
        // The handler is never completed; the call only opens the login flow when an argument is
        // present.
        if (object == null) {
            return;
        }
        SdkBootstrap.gotoLogin();
    }

    /**
     * 原生广告点击
     *
     * @param object
     */
    @JavascriptInterface
    public void nativeAdClick(final JSONObject object) {
        // Posted to the UI thread: registration is attempted first, then the placeholder view
        // stored for the config key, if present at that point, is clicked to simulate a tap on the
        // native ad.
        if (object == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                registerNativeAd(object);
                View view = mNativeAdRegViewMap.get(object.optString(StringDecoder.decode("")));
                if (view != null) {
                    view.performClick();
                }
            }
        }, false);
    }

    /**
     * 刷新完成
     *
     * @param object
     */
    @JavascriptInterface
    public void onRefreshComplete(JSONObject object) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    /**
     * 自定义场景打开退出登录页
     */
    @JavascriptInterface
    public void openLogoutPage(JSONObject object) {
        // Opens the page through SdkBootstrap only while the container's activity is reachable.
        if (getActivity() != null) {
            SdkBootstrap.openPageWithParams(getActivity());
        }
    }

    /**
     * 开立通知页面
     *
     * @param object
     */
    @JavascriptInterface
    public void openNotification(JSONObject object) throws JSONException {
        // Opens the app's notification-related settings for the current context; the argument is
        // not read.
        NotificationUtils.openAppSettings(mContext);
    }

    /**
     * 打开转盘页面
     *
     * @param object
     */
    @JavascriptInterface
    public void openWheelPage(JSONObject object, CompletionHandler handler) throws JSONException {
        // Only shows a short toast in debug mode; the handler is never completed.
        if (SdkBootstrap.isDebugOrDebugMode()) {
            Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开启对应方式支付
     *
     * @param object
     * @param handler
     */
    @JavascriptInterface
    public void pay(JSONObject object, final CompletionHandler handler) throws JSONException {
        // Without a context or an argument the page gets status 0 plus a message right away.
        if (mContext == null || object == null) {
            JSONObject result = new JSONObject();
            try {
                result.put(StringDecoder.decode(""), 0);
                result.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
            return;
        }
        final String type = object.optString(StringDecoder.decode(""));
        // Only one payment type is handled; any other type gets no reply.
        if (type.equals(StringDecoder.decode(""))) {
            ThreadUtils.runInUIThread(() -> {
                String orderStr;
                try {
                    String cipherText = object.optString(StringDecoder.decode(""));
                    // The order string arrives encrypted and is decrypted with AESUtils on the UI
                    // thread; a decryption failure replies status 0 with a message and stops
                    // before any payment starts.
                    orderStr = AESUtils.decrypt(cipherText);
                    String TAG_pay = StringDecoder.decode("") + orderStr;
                } catch (Exception e) {
                    e.printStackTrace();

                    // 解密失败
                    JSONObject result = new JSONObject();
                    try {
                        result.put(StringDecoder.decode(""), 0);
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    } catch (JSONException jsonException) {
                        e.printStackTrace();
                    }
                    handler.complete(result.toString());
                    return;
                }
                // 解密成功，发起微信支付
                ModuleService.getService(IWeChatService.class)
                        .pay(mContext, orderStr, new IWXPayCallBack() {
                            @Override
                            public void paySuccess() {
                                // 支付成功回调函数
                                JSONObject result = new JSONObject();
                                try {
                                    result.put(StringDecoder.decode(""), 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                handler.complete(result.toString());
                            }

                            @Override
                            public void payFail(int code, String msg) {
                                // 支付失败回调函数
                                JSONObject result = new JSONObject();
                                try {
                                    result.put(StringDecoder.decode(""), 0);
                                    result.put(StringDecoder.decode(""), msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                handler.complete(result.toString());
                            }
                        });
            }, false);
        }
    }

    /**
     * 拉取下拉数据
     *
     * @param object
     */
    @JavascriptInterface
    public void pullToRefresh(JSONObject object) throws JSONException {
        // Posted to the UI thread; asks the container to start its pull-to-refresh and does
        // nothing once the container is gone.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    /**
     * 注册原生广告
     *
     * @param object 传入的 object 和加载广告传入的是一样的
     */
    @JavascriptInterface
    public void registerNativeAd(final JSONObject object) {
        // Without cached native data for the key, nothing happens; the key must be one returned by
        // loadNativeAdData.
        if (object == null) {
            return;
        }
        final String adConfigKey = object.optString(StringDecoder.decode(""));
        final NativeAd<?> nativeAd = mNativeADDataMap.get(adConfigKey);
        if (nativeAd != null) {
            ThreadUtils.runInUIThread(() -> {
                // After destroy() or once the container is gone, registration is skipped.
                if (getContainer() == null || mContext == null) {
                    return;
                }
                // An existing placeholder means the ad is already registered, so repeated calls,
                // including the one inside nativeAdClick, register only once.
                View view = mNativeAdRegViewMap.get(adConfigKey);
                if (view != null) {
                    // 已注册
                    return;
                }
                // A fresh placeholder View is stored before registering so the next call sees the
                // ad as registered.
                view = new View(mContext);
                mNativeAdRegViewMap.put(adConfigKey, view);
                List<View> clickViews = new ArrayList<>();
                clickViews.add(view);
                // 广告注册
                nativeAd.registerView(getContainer().getNativeAdGroup(), view);
                nativeAd.registerView(getContainer().getNativeAdGroup(), clickViews);
            }, false);
        }


    }

    /**
     * 刷新 H5
     *
     * @param object
     */
    @JavascriptInterface
    public void reload(JSONObject object) throws JSONException {
        // Posted with the single-argument runInUIThread overload; the container reloads the page
        // if still reachable.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    /**
     * 申请权限
     *
     * @param object
     * @param handler
     */
    @JavascriptInterface
    public void requestPermission(JSONObject object, final CompletionHandler handler) throws JSONException {
        // A missing argument or empty permission returns with no reply; every reply includes the
        // permission name.
        if (object == null) {
            return;
        }
        String permission = object.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), permission);
        boolean isGranted = PermissionUtils.isGranted(permission);
        // When not yet granted, the permission is requested: a grant replies status 1, a refusal
        // replies -1 with a message.
        if (!isGranted) {
            PermissionUtils.permission(permission).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    try {
                        result.put(StringDecoder.decode(""), 1);
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied() {
                    try {
                        result.put(StringDecoder.decode(""), -1);
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).request();
        } else {
            // Already granted: the reply is sent immediately without showing any request.
            result.put(StringDecoder.decode(""), 1);// 权限已授予
            handler.complete(result.toString());
        }
    }

    /**
     * 客户端获取本地缓存的键值对
     *
     * @return
     */
    @JavascriptInterface
    public String sGetItem(JSONObject object) {
        // Synchronous: reads the named prefs file under a decoded prefix plus the name; an empty
        // stored value counts as missing, so a stored "" with default "x" returns "x", and a
        // missing default is "".
        String result = "";
        String name = object.optString(StringDecoder.decode(""));
        String defaultStr = object.optString(StringDecoder.decode(""), "");

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringDecoder.decode(""));
        String storageValue = sharePrefenceUtils.getString(StringDecoder.decode("") + name);
        if (!TextUtils.isEmpty(storageValue)) {
            result = storageValue;
        } else {
            result = defaultStr;
        }
        return result;
    }

    /**
     * 客户端删除本地缓存的键值对
     *
     * @param object
     */
    @JavascriptInterface
    public void sRemoveItem(JSONObject object) {
        // Uses the same prefs file and key prefix as sSetItem and sGetItem so the three address
        // the same entries.
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringDecoder.decode(""));
        String key = object.optString(StringDecoder.decode(""));
        sharePrefenceUtils.remove(StringDecoder.decode("") + key);
    }

    /**
     * 存储本地键值对
     *
     * @param object
     */
    @JavascriptInterface
    public boolean sSetItem(JSONObject object) {
        // Always returns true; a missing value is stored as an empty string, which sGetItem then
        // treats as absent.
        String name = object.optString(StringDecoder.decode(""));
        String value = object.optString(StringDecoder.decode(""));

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringDecoder.decode(""));
        sharePrefenceUtils.putString(StringDecoder.decode("") + name, value);
        return true;
    }

    /**
     * 向客户端发送消息
     *
     * @param object
     */
    @JavascriptInterface
    public void sendMessage(JSONObject object) throws Exception {
        // Forwards the event name and parameter string to SdkBootstrap.publishEvent; missing
        // fields become empty strings.
        if (object == null) {
            return;
        }
        String event = object.optString(StringDecoder.decode(""));
        String param = object.optString(StringDecoder.decode(""));
        SdkBootstrap.publishEvent(event, param);
    }

    /**
     * 设置操作按钮
     *
     * @param object
     */
    @JavascriptInterface
    public void setActionButtons(JSONObject object) throws JSONException {
        // The whole argument JSON is passed as text to the container on the UI thread.
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.setActionButtons(object.toString());
            }
        }, false);
    }

    /**
     * 设置启动来源
     *
     * @param object
     * @throws JSONException
     */
    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject object) throws JSONException {
        // A missing channel reads as an empty string and is still set as the override.
        String channel = object.optString(StringDecoder.decode(""));
        // 启动来源
        SdkBootstrap.setChannelOverride(channel);
    }

    /**
     * 展示广告
     *
     * @param object
     */
    @JavascriptInterface
    public void showAd(JSONObject object) throws JSONException {
        /**
         *  这里先去找所有传递进来的广告池去找对应的广告id对应的广告对象，先判断单例对象是否为空，
         *  之后再判断缓存中的广告是否加载完成，满足以上两个条件才会走显示广告
         */
        if(mAdWorkers ==null){
            return;
        }
        // The ad is shown only when the worker exists and its loaded flag, set by loadAdSdk's
        // onAdLoaded, is true.
        final String posId = object.optString(StringDecoder.decode(""));
        final AdWorker adWorker = mAdWorkers.get(posId);
        if (adWorker != null && mAdLoaded.get(posId)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    // Re-checked inside the runnable because destroy() may run between posting and
                    // running; the container's activity is preferred, with the context cast to
                    // Activity as fallback.
                    if (isDestory) {
                        return;
                    }
                    Activity current = getActivity();
                    Activity activity = current == null ? (Activity) mContext : current;
                    adWorker.showAd(activity);
                }
            }, false);
        }
    }

    /**
     * Banner 原生广告显示
     *
     * @param object
     */
    @JavascriptInterface
    public void showAdView(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        // Coordinates arrive in dp and are converted to pixels, e.g. 10 dp at density 2 becomes 20
        // px; missing values read as 0.
        final int x = PxUtils.dip2px(object.optInt(StringDecoder.decode("")));
        final int y = PxUtils.dip2px(object.optInt(StringDecoder.decode("")));
        final String posId = object.optString(StringDecoder.decode(""));
        final AdWorker adWorker = mAdWorkersForNative.get(posId);
        if (adWorker != null && mAdLoadedForNative.get(posId)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        return;
                    }
                    AdWorkerParams params = adWorker.getParams();
                    if (params == null) {
                        return;
                    }
                    ViewGroup bannerContainer = params.getBannerContainer();
                    if (bannerContainer == null) {
                        return;
                    }
                    // x() and y() set translations so the container's position becomes the given
                    // pixel coordinates, which also replaces the off-screen shift applied in
                    // loadAdView; duration 0 makes the move immediate before the container becomes
                    // visible.
                    bannerContainer.animate().setDuration(0).x(x).y(y).start();
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            }, false);
        }
    }

    /**
     * 展示退出获取奖励弹窗
     *
     * @throws Exception
     */
    @JavascriptInterface
    public void showExitRewardView(JSONObject object) throws Exception {
        // The argument is parsed with fastjson into the excitation bean; a missing argument passes
        // null to the container.
        AdModuleExcitationBean data = null;
        if (object != null) {
            data = JSON.parseObject(object.toString(), AdModuleExcitationBean.class);
        }
        final AdModuleExcitationBean finalData = data;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showExitRewardView(finalData);
            }
        });
    }

    /**
     * 展示通用中奖弹窗
     *
     * @param object
     * @throws JSONException
     */
    @JavascriptInterface
    public void showGeneralWinningDialog(JSONObject object) throws JSONException {
        // Entrance and source come from a nested path object when present; without an argument the
        // dialog text is an empty string and the path stays empty.
        SceneAdPath sceneAdPath = new SceneAdPath();
        if (object != null) {
            JSONObject pathObject = object.optJSONObject(StringDecoder.decode(""));
            if (pathObject != null) {
                String entrance = pathObject.optString(StringDecoder.decode(""));
                String source = pathObject.optString(StringDecoder.decode(""));
                sceneAdPath.setActivityEntrance(entrance);
                sceneAdPath.setActivitySource(source);
            }
        }
        SdkBootstrap.showGeneralWinningDialogByText(object != null ? object.toString() : "", sceneAdPath);
    }

    /**
     * 开启 loading 浮层
     *
     * @param object
     * @throws JSONException
     */
    @JavascriptInterface
    public void showLoadingDialog(JSONObject object) throws JSONException {
        // Posted to the UI thread and skipped when the container is gone.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 开启 loading 页
     *
     * @param object
     * @throws JSONException
     */
    @JavascriptInterface
    public void showLoadingPage(JSONObject object) throws JSONException {
        // Same pattern as showLoadingDialog, for the full loading page.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }


    /**
     * 展示激励视频弹窗
     *
     * @throws Exception
     */
    @JavascriptInterface
    public void showRewardView(JSONObject object) throws Exception {
        // Same parsing as showExitRewardView, but the container shows the reward view.
        AdModuleExcitationBean data = null;
        if (object != null) {
            data = JSON.parseObject(object.toString(), AdModuleExcitationBean.class);
        }
        final AdModuleExcitationBean finalData = data;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showRewardView(finalData);
            }
        });
    }

    /**
     * 展示激励视频提示
     */
    @JavascriptInterface
    public void showVideoAdTip(JSONObject object) throws Exception {
        if (object == null) {
            return;
        }

    }

    /**
     * 请求body签名
     *
     * @throws Exception
     */
    @JavascriptInterface
    public void signRequestBody(JSONObject object, CompletionHandler completionHandler) throws Exception {
        // An empty source string still gets a reply, with an empty signature; otherwise
        // SdkBootstrap.signBody signs it.
        JSONObject result = new JSONObject();
        String src = object.optString(StringDecoder.decode(""));
        String secure = "";
        if (!TextUtils.isEmpty(src)) {
            secure = SdkBootstrap.signBody(src);
        }
        result.put(StringDecoder.decode(""), secure);
        completionHandler.complete(result.toString());
    }

    /**
     * 确认注销账号
     *
     * @throws Exception
     */
    @JavascriptInterface
    public void sureLogoutAccount(JSONObject object) throws Exception {
        // Order: prepare the logout, close the container, run the configured before-logout hook,
        // then save the cancel state with the current time.
        LogoutHintActivity.prepareLogout(mContext);
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }

        // The hook class is instantiated by reflection and run; any exception there, including
        // missing scene params, is caught so the cancel state below is still saved.
        try {
            if (SdkBootstrap.getSceneParams().getBeforeLogoutHint() != null) {
                ((IBeforeLogoutHint) SdkBootstrap.getSceneParams().getBeforeLogoutHint().newInstance()).run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        ActivateOperationManager.getInstance().saveCancelState(true, true, System.currentTimeMillis());
    }

    /**
     * 使用 Toast 显示提示
     *
     * @param object
     * @throws JSONException
     */
    @JavascriptInterface
    public void toast(JSONObject object) throws JSONException {
        // A missing argument or empty message shows nothing; the context is re-read inside the
        // runnable in case destroy() ran first.
        if (object == null) {
            return;
        }
        final String msg = object.optString(StringDecoder.decode(""));

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                if (context == null) {
                    return;
                }
                ToastUtils.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }, false);

    }

    @JavascriptInterface
    public void tryBindWxSilent(JSONObject object, CompletionHandler handler) throws Exception {
        // Needs a context, a registered login callback and cached WeChat user info; missing user
        // info or a missing callback replies with a failed WxBindResult of code -1.
        String TAG_callWxAuthorize = StringDecoder.decode("");
        if (mContext != null && SdkBootstrap.getWxLoginCallback() != null) {
            if (SdkBootstrap.getWxLoginCallback().getWxUserInfo() == null) {
                WxBindResult result = new WxBindResult();
                result.setSuccess(false);
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                if (handler != null) {
                    handler.complete(JSON.toJSONString(result));
                }
                return;
            }
            // The cached user info is bound to the account and the service's result is serialized
            // with fastjson as the reply.
            ModuleService.getService(IUserService.class)
                    .bindWeChatInfoToAccount(SdkBootstrap.getWxLoginCallback().getWxUserInfo(), result -> {
                        if (handler != null) {
                            handler.complete(JSON.toJSONString(result));
                        }
                    });
            return;
        }
        WxBindResult result = new WxBindResult();
        result.setSuccess(false);
        result.setCode(-1);
        result.setMsg(StringDecoder.decode(""));
        if (handler != null) {
            handler.complete(JSON.toJSONString(result));
        }
    }

    /**
     * 更新状态栏的状态
     *
     * @param object
     * @throws JSONException
     */
    @JavascriptInterface
    public void updateTipStatus(JSONObject object) throws JSONException {
        // optInt defaults to 0, so a missing status is applied as 0.
        if (object == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.updateTipStatus(object.optInt(StringDecoder.decode("")));
                }
            }
        }, false);
    }

    /**
     * 上报活动入口与来源
     *
     * @param object
     */
    @JavascriptInterface
    public void uploadActivityShow(JSONObject object) {
        // Reports entrance and source through StatisticsReporter; missing fields are sent as empty
        // strings and nothing is returned.
        if (mContext == null) {
            return;
        }
        String activityEntrance = object.optString(StringDecoder.decode(""));
        String activitySource = object.optString(StringDecoder.decode(""));
        StatisticsReporter.getInstance(mContext).reportAndRecord(activityEntrance, activitySource);
    }

    @JavascriptInterface
    public void zjtxNewUserDialog(JSONObject object) throws JSONException {
        // Opens the launch page with the raw argument JSON, without the gate used in
        // launchSceneSdkPage.
        SdkBootstrap.openLaunchPage(mContext, object.toString());
    }

    @JavascriptInterface
    public void downloadFile(JSONObject object) {
        // A missing argument or empty url does nothing.
        if (object == null) {
            return;
        }
        String id = object.optString(StringDecoder.decode(""));
        String url = object.optString(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(url)) {
            // If no file exists at DownloadUtils' path for the url, a download is started with the
            // id and a toast is posted; an existing file is handed to the installer instead.
            File apkFile = new File(DownloadUtils.getFilePath(url));
            if (!apkFile.exists()) {
                DownloadUtils.getInstance(mContext.getApplicationContext()).download(url, id,true);
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                AppUtils.gotoInstall(mContext, apkFile);
            }
            // In both branches the install receiver is registered and cancelDownload is then
            // called for the id on DownloadTaskManager, a separate manager from the DownloadUtils
            // instance used above.
            SdkBootstrap.registerInstallReceiver();
            DownloadTaskManager.getInstance().cancelDownload(id);
        }
    }

    @JavascriptInterface
    public void openOfferWall(JSONObject object) throws JSONException {

    }
}
