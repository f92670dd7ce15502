/*
 * Hosts a web page in an activity and lets the page drive native UI through the
 * IBaseWebViewContainer callbacks. parseIntentExtras reads every launch option first, and the
 * later steps depend on those values: window flags, setContentView, initView (title bars, clients,
 * JS bridges) and loadUrlPage, which sends phead and request-header data either as request headers
 * or as a POSTed JSON body. Load state is shared through pageFinishedFlag, pageLoadedFlag,
 * pageErrorFlag and loadingTimeoutFlag. loadUrlPage, the WebViewClient callbacks,
 * onProgressChanged and a 30-second timeout Runnable on the main Handler all read or write these
 * flags. Together they decide whether the error view or the WebView ends up visible. Back keys,
 * the title back button and pull-to-refresh either call page script or navigate and finish.
 * File-chooser requests go through the gallery picker and onActivityResult back to the stored
 * WebView callbacks.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.view.CommonConfirmDialog;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.ad.view.WebTaskView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.utils.common.SoftKeyboardResizer;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.common.TimedRetryTimer;
import com.xm.ark.adcore.utils.graphics.FilePathUtil;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.standard.PermissionManager;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.PendingRouter;
import com.xm.ark.adcore.web.CommonAdCallback;
import unnamed.CloseListener;
import unnamed.EntryItem;
import com.xm.ark.adcore.web.WebTaskUtils;
import unnamed.PullRefreshListener;
import unnamed.KeyValuePair;
import unnamed.ConfigEvent;
import unnamed.CodeMessageEvent;
import unnamed.UserIdChangeEvent;
import unnamed.HdAdRepository;

/**
 * Activity that is both the WebView's container (the page's JS interface calls back into it) and
 * the file-chooser target of SceneWebChromeClient; nearly all of its state is view references and
 * load flags set in onCreate or initView.
 */
public class CommonWebViewActivity extends BaseActivity implements IBaseWebViewContainer, SceneWebChromeClient.FileChooserCallback {
    // ==================== 常量定义 ====================
    private final String simpleClassName = getClass().getSimpleName();           // 活动简单类名
    /**
     * Read once when the instance is built; it is passed to WebViewHelper.initWebView and gates
     * the progress and timeout debug branches.
     */
    private final boolean debugEnabled = SdkBootstrap.isDebugOrDebugMode();    // 是否开启调试模式
    /**
     * Delay, in milliseconds, that loadUrlPage uses each time it reposts loadTimeoutTask;
     * onProgressChanged cancels the task once progress reaches 100, so a load slower than 30 s
     * ends on the error view.
     */
    private final long loadTimeoutMillis = 30000;      // 页面加载超时时间（30秒）
    /**
     * Request code that openImagePicker passes to startActivityForResult; onActivityResult reads
     * the chosen image URI for it.
     */
    private static final int REQUEST_CODE_GALLERY = 10000;   // 选择图片请求码
    /**
     * Request code that onActivityResult treats as a camera result, reading the file at the
     * external storage directory plus cameraPathSuffix.
     */
    private static final int REQUEST_CODE_CAMERA = 10001;    // 拍照请求码
    /**
     * Compared with displayMode in onCreate and initView; when they match, the status placeholder
     * is hidden and both the refresh container and the WebView get transparent backgrounds.
     */
    private final int fixedMode = 1;
    // ==================== View 控件 ====================
    private ObservableWebView webView;                 // 主 WebView，用于显示网页内容
    /**
     * Outer title bar container; showOuterTitleBar and hideGuideBar toggle it when
     * useOuterTitleBar is set.
     */
    private View webviewGuideBar;                      // 外部标题栏容器
    /**
     * Stays null unless showTaskViewIfNeeded inflates its ViewStub, so scroll, click and URL hooks
     * only run after that.
     */
    private WebTaskView webTaskView;                   // 网页任务视图
    /**
     * Error screen; its refresh button calls loadUrlPage, and hideProgressBar is the method that
     * hides it again.
     */
    private CommonErrorView errorView;                 // 加载错误视图
    private ProgressBar progressBar;                   // 顶部进度条
    private CommonPageLoading pageLoadingView;         // 页面加载中视图
    private ViewGroup bannerContainer;                 // Banner 广告容器
    private ViewGroup nativeAdGroup;                   // 原生广告容器
    private CommonPullToRefreshWebView pullToRefreshWebView;  // 下拉刷新容器
    private View energyTipView;                        // 能量提示视图
    private View closeTipView;                         // 能量关闭提示视图
    private TextView outerTitleView;                   // 外部标题栏标题
    private ImageView outerBackButton;                 // 外部标题栏返回按钮
    /**
     * Close button of the outer title bar; updateBackButton shows it only while the WebView has
     * history to go back to.
     */
    private ImageView backButtonView;                  // 外部标题栏关闭按钮
    private IconImageView menuIcon;                    // 菜单图标
    /**
     * Both listeners are built by createClickListeners before initView attaches them to the outer
     * bar buttons.
     */
    private View.OnClickListener backClickListener;    // 返回按钮点击监听器
    private View.OnClickListener closeClickListener;   // 关闭按钮点击监听器

    // ==================== 功能控制变量 ====================
    protected boolean enableBackPressedIntercept;      // 是否拦截返回键并交给 JS 处理
    protected boolean isFullScreen;                     // 是否全屏模式（隐藏标题栏和状态栏）
    protected boolean reloadOnResume;                   // 是否在 onResume/onPause 时通知页面
    protected boolean showTitleBar;                     // 是否显示标题栏
    protected boolean reloadOnLogin;                    // 用户登录状态变化后是否重新加载页面
    protected boolean canGoBackInWebView;               // 返回键是否先在 WebView 内回退
    protected boolean postJsonRequest;                  // 是否以 POST JSON 方式请求 URL
    /**
     * Defaults to true here and also in parseIntentExtras, so phead headers are sent unless the
     * launcher passes false.
     */
    protected boolean sendPheadHeader = true;           // 是否附带 phead 请求头
    /**
     * Set to true by onProgressChanged when progress reaches 100 without a recorded failure; the
     * back button and back key hand control to page script only while it is true. It is cleared by
     * onPageStarted, shouldOverrideUrlLoading and loadUrlPage.
     */
    protected boolean pageErrorFlag;                    // 页面已加载完成（进度达到 100 且未出错）
    /**
     * Set by loadTimeoutTask; the next progress-100 callback clears it and returns early, so a
     * page that finishes after the timeout does not replace the error view.
     */
    private boolean loadingTimeoutFlag;                 // 是否已超时
    /**
     * Launch option that gates both showTaskViewIfNeeded and the navigation hook in
     * handleDownloadOrTask.
     */
    private boolean taskViewEnabled;                    // 是否启用 WebTaskView

    /**
     * Replaced by the intent extra in parseIntentExtras, which may be null; applyStatusBarColor
     * then falls back to a decoded default colour when parsing throws.
     */
    protected String statusBarColor = StringDecoder.decode("");      // 状态栏颜色
    protected String targetTitleColor = StringDecoder.decode("");    // 页面标题颜色
    /**
     * Passed negated to StatusBarUtil.setTranslate in onCreate, so true means a non-translucent
     * status bar.
     */
    protected boolean statusBarOpaque = true;           // 状态栏是否为不透明模式
    /**
     * Toggled by onWebNotifyEvent and checked by onWebMessageEvent, so only the page whose flag
     * matched the last notification evaluates ConfigEvent messages.
     */
    private boolean webMessageEnabled = true;           // 是否处理 Web 消息事件

    // ==================== 标题栏配置 ====================
    protected CommonActionBar actionBar;                // 原生标题栏
    /**
     * When true, the outer guide bar is used and the native action bar stays hidden, even when
     * showTitleBar is set.
     */
    protected boolean useOuterTitleBar;                // 是否使用外部标题栏
    /**
     * A non-empty value forces the title bar on in initView and stops onReceivedTitle from
     * replacing the title with the page's own.
     */
    protected String pageTitle;                        // 页面传入的标题（可能为 null）

    // ==================== 页面参数（Intent 传入） ====================
    protected int displayMode;                          // 显示模式（1=透明背景）
    protected String pageUrl;                           // 要加载的页面 URL
    protected String extraParams;                      // 额外请求参数（JSON 字符串）
    protected String sourceParam;                      // 来源参数
    /**
     * While non-empty, onPageFinished builds and loads a script URL from it after every finished
     * page load.
     */
    protected String targetUrlParam;                   // 页面加载完成后用于再次加载的目标地址
    /**
     * Instantiated reflectively with its no-argument constructor in initWebView; if that fails,
     * the page simply runs without the bridge.
     */
    protected String jsBridgeClassName;                // 自定义 JS Bridge 类名
    protected String titleArg;                         // 标题参数（传入的字符串）

    // ==================== 状态变量 ====================
    private long lastProgressTime;                     // 上次滚动回调时间
    private boolean loadFailedFlag;
    /**
     * Guards onProgressChanged so the progress-100 branch runs once per load; it is reset by
     * onPageStarted, shouldOverrideUrlLoading and loadUrlPage.
     */
    private boolean pageFinishedFlag;                   // 进度是否已达到 100
    /**
     * Set on a main-frame error (any error before API 23), on a missing network while loading, and
     * by the timeout. When it is true at progress 100 the error view is shown, and pull-to-refresh
     * reloads instead of calling script.
     */
    private boolean pageLoadedFlag;                  // 页面加载出错（包括超时、无网络）
    private boolean loadingFlag;
    /**
     * The first intercepted navigation only sets this; each later one calls
     * webTaskView.onUrlChanged.
     */
    private boolean taskViewShown;               // 是否已拦截过一次跳转
    /**
     * Chooses the black back icon when true and the white one when false, in initView.
     */
    private boolean hideWebViewFlag = true;          // 返回按钮是否使用黑色图标
    /**
     * Set to the wall-clock time whenever loadUrlPage or shouldOverrideUrlLoading starts a load.
     */
    private long lastLoadTime;                           // 上次加载 URL 的时间戳

    // ==================== 辅助对象 ====================
    private SceneAdPath sceneAdPath;
    private String cameraPathSuffix;
    /**
     * Main-looper Handler for the timeout and hide-progress tasks; onDestroy nulls it, so every
     * post checks for null first.
     */
    private Handler mainHandler;                       // 主线程 Handler，用于延迟任务
    private HashMap<String, String> headerMap = new HashMap<>();
    private DayRewardFloatView dayRewardFloatView;     // 每日奖励悬浮视图
    private Runnable loadTimeoutTask;                   // 页面加载超时任务
    private Runnable hideProgressRunnable;// 用于延迟隐藏进度条的 Runnable
    /**
     * Taken once from PendingRouter at the end of onCreate; finish invokes it after the activity
     * finishes.
     */
    private CloseListener activityCloseListener;    // 页面关闭监听
    /**
     * Created by initWebView; loadUrlPage does nothing while it is null, and its unique flag
     * identifies this page in onResume and onWebNotifyEvent.
     */
    private SceneSdkBaseWebInterface jsInterface;  // SceneSdk 基础 JS 接口实例
    /**
     * Created in onCreate and released in onDestroy.
     */
    private SoftKeyboardResizer lifecycleHelper;
    private ActionBarButtonController actionBarButtonController;
    /**
     * Single-URI chooser callback stored by openFileChooserCallBack; it is completed with a URI or
     * null by onActivityResult or cancelFileChooser.
     */
    private ValueCallback<Uri> fileChooserSingleCallback;
    /**
     * Multi-URI chooser callback stored by showFileChooserCallBack and completed the same way as
     * the single-URI one.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    // ==================== Android 生命周期 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent parsing has to come first, because the window features, the layout and the title
        // bar choices below all read the parsed flags.
        super.onCreate(savedInstanceState);
        // 解析 Intent 中的参数
        parseIntentExtras(getIntent());

        // 注册 EventBus，用于监听全局事件
        EventBusUtil.register(this);

        // 如果需要全屏模式，隐藏标题栏和状态栏
        if (isFullScreen) {
            // requestWindowFeature only takes effect before setContentView, which is why
            // full-screen handling precedes the layout call.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // 设置状态栏透明/不透明
        StatusBarUtil.setTranslate(this, !statusBarOpaque);
        // Inflated after the status bar mode is set; every findViewById below depends on this
        // layout.
        setContentView(R.layout.scenesdk_web_activity_common_webview_fix);

        // 透明模式（displayMode == 1）下隐藏状态栏占位视图
        if (displayMode == fixedMode) {
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        }

        // The Handler and both Runnables are created before initView and loadUrlPage. Without
        // them, loadUrlPage's null checks would silently skip the timeout, and updateProgress
        // would never hide the bar.
        lifecycleHelper = new SoftKeyboardResizer(this);
        mainHandler = new Handler(Looper.getMainLooper());
        createLoadTimeoutTask();
        createHideProgressTask();

        // initView creates jsInterface through initWebView, and loadUrlPage returns early without
        // it, so this call must precede the first load.
        initView();               // 初始化 View
        // Uses webView from initView to attach scroll and click listeners, so it must run after
        // initView.
        showTaskViewIfNeeded();   // 根据配置决定是否显示 WebTaskView

        loadUrlPage();            // 首次加载 URL
        // Requests the menu ad; its callback adds an icon to actionBar only if the activity is
        // still alive.
        loadMenuAd();
        // 获取页面关闭监听
        activityCloseListener = PendingRouter.getInstance().takePendingTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 通知当前页面的 JS 接口
        if (jsInterface != null) {
            // Posts event code 0 tagged with this page's unique flag, the same flag
            // onWebNotifyEvent compares incoming event data against.
            WebViewHelper.postEvent(0, jsInterface.getUniqueFlag());
        }
        // 配置了 reloadOnResume 时执行 JS 回调
        if (reloadOnResume) {
            // Runs a decoded script in the page on resume, only after the page or the intent
            // enabled reloadOnResume.
            WebViewHelper.evaluateJs(webView, StringDecoder.decode(""));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 配置了 reloadOnResume 时执行 JS 回调
        if (reloadOnResume) {
            // The pause counterpart of the onResume script, gated by the same flag.
            WebViewHelper.evaluateJs(webView, StringDecoder.decode(""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // onDetachedFromWindow may already have destroyed the WebView; nulling the field after
            // each destroy means only the first caller destroys it.
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }
        if (pageLoadingView != null) {
            pageLoadingView.clearAnimation();
            pageLoadingView = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        if (mainHandler != null) {
            // 移除所有 Runnable 和消息
            mainHandler.removeCallbacks(loadTimeoutTask);
            mainHandler.removeCallbacks(hideProgressRunnable);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // Nulling the task also makes the null-guarded posts in loadUrlPage and onProgressChanged
        // no-ops afterwards.
        loadTimeoutTask = null;

        if (lifecycleHelper != null) {
            lifecycleHelper.release();
            lifecycleHelper = null;
        }
        if (actionBarButtonController != null) {
            actionBarButtonController.destroy();
            actionBarButtonController = null;
        }
        if (activityCloseListener != null) {
            activityCloseListener = null;
        }
        // 注销 EventBus
        EventBusUtil.unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Can run before onDestroy; whichever of the two runs first destroys the WebView, and
        // later handlers see webView as null and return.
        super.onDetachedFromWindow();
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }
        if (webTaskView != null) {
            webTaskView.onDetached();
        }
    }





    // ==================== IBaseWebViewContainer 接口实现 ====================

    /**
     * 关闭当前页面
     */
    @Override
    public void close() {
        // Goes through the overridden finish, so the close listener is notified.
        finish();
    }

    /**
     * 控制返回键是否拦截
     * @param enable true 则拦截返回键，通知 JS 处理
     */
    @Override
    public void enableOnBackPressed(boolean enable) {
        // Read by onBackPressed and onBackButtonClick; it only takes effect once a page load has
        // succeeded (pageErrorFlag true, pageLoadedFlag false).
        enableBackPressedIntercept = enable;
    }

    /**
     * 控制是否在 onResume/onPause 时通知页面
     */
    @Override
    public void enableOnResumeOnPause(boolean enable) {
        // Gates the decoded scripts run in onResume and onPause.
        reloadOnResume = enable;
    }

    /**
     * 启用或禁用下拉刷新
     */
    @Override
    public void enablePullToRefresh(boolean enable) {
        // pullToRefreshWebView is null until initView finds it; initView itself calls this with
        // false, so pull-to-refresh stays off until the page enables it.
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.setEnableRefresh(enable);
        }
    }

    /**
     * 用户登录状态变化后是否重新加载页面
     */
    @Override
    public void enableReloadWhenLogin(boolean enable) {
        // Read only by handleUserIdChangeEvent.
        reloadOnLogin = enable;
    }

    /**
     * 关闭页面，并通知关闭监听
     */
    @Override
    public void finish() {
        // The listener runs after super.finish on every call, so repeated finish calls notify it
        // repeatedly.
        super.finish();
        if (activityCloseListener != null) {
            activityCloseListener.onClose();
        }
    }

    /**
     * 返回当前 Activity 实例
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 获取 Banner 广告容器
     */
    @Override
    public ViewGroup getBannerContainer() {
        // Null until initView looks it up near its end.
        return bannerContainer;
    }

    /**
     * 获取原生广告容器
     */
    @Override
    public ViewGroup getNativeAdGroup() {
        return nativeAdGroup;
    }

    /**
     * 处理用户 ID 变更事件（EventBus）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        // Ignores events that arrive after onDestroy or onDetachedFromWindow nulled webView.
        if (event == null || webView == null) {
            return;
        }
        // 事件类型为 1 且配置了 reloadOnLogin 时刷新页面
        if (event.getWhat() == 1 && reloadOnLogin) {
            // Only event code 1 triggers a reload, and only when the page enabled reloadOnLogin.
            loadUrlPage();
        }
    }

    /**
     * 隐藏加载对话框（空实现）
     */
    @Override
    public void hideLoadingDialog() {
    }

    /**
     * 隐藏页面加载中视图
     */
    @Override
    public void hideLoadingPage() {
        StringDecoder.decode("");
        // Hides the loading view; loadUrlPage shows it again on each load.
        ViewUtils.hide(pageLoadingView);
    }

    /**
     * 打开系统相册选择图片
     */
    protected void openImagePicker() {
        // Builds a picker intent from a decoded action and a decoded MIME type over the external
        // images URI; the result comes back to onActivityResult under REQUEST_CODE_GALLERY.
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(""));
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 加载标题栏右侧菜单广告
     */
    protected void loadMenuAd() {
        // Requests an ad for a decoded position name; onAdLoaded may arrive after the activity has
        // closed.
        HdAdRepository.getInstance(getApplicationContext())
                .loadHdAd(StringDecoder.decode(""), new CommonAdCallback() {
                    @Override
                    public void onAdLoaded(HdAdData adData) {
                        // Returns early once the activity is destroyed, so a late ad does not add
                        // views to a dead window.
                        if(isDestory()){
                            return;
                        }
                        if (actionBar != null) {
                            SceneGifView sceneGifView = new SceneGifView(getActivity());
                            sceneGifView.setImageUrl(adData.getImage());
                            adData.registerView(sceneGifView);
                            // Adds the ad image to the action bar menu as a 35dp by 35dp view;
                            // registerView above ties the ad data to that view.
                            actionBar.getMenuContainer().addView(sceneGifView, PxUtils.dip2px(35.0F), PxUtils.dip2px(35.0F));
                        }
                    }
                });
    }

    /**
     * 申请权限（用于上传图片）
     */
    protected void requestFilePermission() {
        // 申请权限，成功后打开相册，失败则取消文件选择
        PermissionManager.getInstance().requestPermission(this, StringDecoder.decode(""), () -> openImagePicker(), () -> cancelFileChooser());
    }

    /**
     * 隐藏外部标题栏
     */
    public void hideGuideBar() {
        StringDecoder.decode("");
        // Hides the outer title bar; it is used in full-screen mode and whenever the native bar is
        // chosen instead.
        ViewUtils.hide(webviewGuideBar);
    }

    /**
     * 根据配置显示 WebTaskView
     */
    public void showTaskViewIfNeeded() {
        // Returns when the launch option is off or WebTaskUtils reports the task view should stay
        // hidden.
        if (!taskViewEnabled || WebTaskUtils.shouldHideTaskView()) {
            return;
        }
        // The stub is inflated once; the listeners are attached only on that first inflation and
        // the view is reused on later calls.
        if (webTaskView == null) {
            ViewStub vs = findViewById(R.id.scenesdk_web_activity_webview_task_view_viewstub);
            webTaskView = (WebTaskView) vs.inflate();
            setupWebViewListeners();   // 初始化 WebTaskView 的回调
        }
        webTaskView.setVisibility(View.VISIBLE);
        // The timer calls onTaskProgressChanged, and each call pushes the task view's countdown
        // back by 500 ms.
        TimedRetryTimer.start(this::onTaskProgressChanged);
    }

    // ==================== 初始化方法 ====================

    /**
     * 解析 Intent 中的所有参数
     */
    protected void parseIntentExtras(Intent intent) {
        // Every key is a decoded string; the second argument of each get call is the default used
        // when the extra is missing.
        displayMode               = intent.getIntExtra(StringDecoder.decode(""), 0);
        pageTitle                 = intent.getStringExtra(StringDecoder.decode(""));
        pageUrl                   = intent.getStringExtra(StringDecoder.decode(""));
        sendPheadHeader           = intent.getBooleanExtra(StringDecoder.decode(""), true);
        postJsonRequest           = intent.getBooleanExtra(StringDecoder.decode(""), false);
        useOuterTitleBar          = intent.getBooleanExtra(StringDecoder.decode(""), false);
        titleArg                  = intent.getStringExtra(StringDecoder.decode(""));
        enableBackPressedIntercept= intent.getBooleanExtra(StringDecoder.decode(""), false);
        reloadOnResume            = intent.getBooleanExtra(StringDecoder.decode(""), false);
        isFullScreen              = intent.getBooleanExtra(StringDecoder.decode(""), false);
        // Defaults to true; initView also forces it on when a title was passed.
        showTitleBar              = intent.getBooleanExtra(StringDecoder.decode(""), true);
        extraParams               = intent.getStringExtra(StringDecoder.decode(""));
        canGoBackInWebView        = intent.getBooleanExtra(StringDecoder.decode(""), false);
        sourceParam               = intent.getStringExtra(StringDecoder.decode(""));
        targetUrlParam            = intent.getStringExtra(StringDecoder.decode(""));
        jsBridgeClassName         = intent.getStringExtra(StringDecoder.decode(""));
        taskViewEnabled           = intent.getBooleanExtra(StringDecoder.decode(""), false);
        // getStringExtra returns null for a missing key, which replaces the field initializer;
        // applyStatusBarColor handles the failed parse.
        statusBarColor            = intent.getStringExtra(StringDecoder.decode(""));
        targetTitleColor          = intent.getStringExtra(StringDecoder.decode(""));
        hideWebViewFlag           = intent.getBooleanExtra(StringDecoder.decode(""), true);
        statusBarOpaque           = intent.getBooleanExtra(StringDecoder.decode(""), true);

        // 解析广告路径
        sceneAdPath = new SceneAdPath();
        Bundle bundle = intent.getExtras();
        // With no extras at all, the path keeps its unset entrance and source.
        if (bundle != null) {
            String entrance = bundle.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            String source = bundle.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            sceneAdPath.setActivityEntrance(entrance);
            sceneAdPath.setActivitySource(source);
        }
    }

    /**
     * 初始化所有 View 控件和监听器
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        // actionBar is looked up first because applyStatusBarColor sets its background colour.
        actionBar = findViewById(R.id.actionbar);
        applyStatusBarColor();   // 应用状态栏颜色

        actionBar.setTitle(pageTitle);
        int mainColor;
        // A missing or malformed colour string makes parseColor throw, and the decoded default
        // colour is used instead.
        try {
            mainColor = Color.parseColor(targetTitleColor);
        } catch (Exception e) {
            mainColor = Color.parseColor(StringDecoder.decode(""));
        }

        actionBar.getTitle().setTextColor(mainColor);
        actionBar.getMenu().setTextColor(mainColor);
        // Black icon when hideWebViewFlag is true, white otherwise.
        actionBar.getBackButton().setImageResource(hideWebViewFlag ? R.mipmap.icon_common_back_black : R.mipmap.icon_common_back_white);

        // 长按标题复制 Android ID
        actionBar.getTitle().setOnLongClickListener(this::copyAndroidIdOnLongClick);
        // The native back button either calls page script or finishes; unlike the outer back
        // button, it never steps back through WebView history.
        actionBar.setBackButtonOnClickListener(this::onBackButtonClick);

        // 创建外部标题栏事件监听器
        createClickListeners();

        // 获取外部标题栏相关 View
        webviewGuideBar = findViewById(R.id.webview_guide_bar);
        outerTitleView = findViewById(R.id.outter_webview_title);
        outerTitleView.setText(pageTitle);

        outerBackButton = findViewById(R.id.outter_webview_back_bt);
        outerBackButton.setOnClickListener(backClickListener);

        backButtonView = findViewById(R.id.outter_webview_close_bt);
        backButtonView.setOnClickListener(closeClickListener);

        menuIcon = findViewById(R.id.menu_img);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 如果有标题，则显示标题栏
        if (!TextUtils.isEmpty(pageTitle)) {
            showTitleBar = true;
        }

        // 根据全屏、标题栏配置调整显示状态
        if (isFullScreen) {
            hideNativeActionBarView();
            hideGuideBar();
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        } else {
            if (showTitleBar && !useOuterTitleBar) {
                showNativeActionBarView();
            } else {
                hideNativeActionBarView();
            }
            if (useOuterTitleBar) {
                showOuterTitleBar();
            } else {
                hideGuideBar();
            }
        }

        // 初始化错误视图，点击刷新按钮重新加载
        errorView = findViewById(R.id.no_data_view);
        // The error screen's refresh button restarts the whole load, including the timeout.
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrlPage();  // 重新加载
            }
        });

        pageLoadingView = findViewById(R.id.page_loading);
        pullToRefreshWebView = findViewById(R.id.webView);
        // Pull-to-refresh starts disabled; the page turns it on through enablePullToRefresh.
        enablePullToRefresh(false);

        // 下拉刷新监听
        pullToRefreshWebView.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh(@NonNull EntryItem refreshLayout) {
                // Pulling reloads after a failed load and otherwise asks page script to refresh.
                goBackOrClose();     // 刷新页面
            }
        });

        // 获取 WebView 实例
        webView = (ObservableWebView) pullToRefreshWebView.getRefreshableView();
        if (displayMode == fixedMode) {
            pullToRefreshWebView.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackgroundColor(Color.TRANSPARENT);
            // Setting only a transparent colour is followed by a zero alpha on the background
            // drawable, so the page renders over whatever lies beneath the activity.
            webView.getBackground().setAlpha(0);  // 设置透明背景
        }

        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);  // 关闭弹性滚动
        // Registers the bridges before WebViewHelper configures the WebView and before any URL is
        // loaded.
        initWebView();            // 注册 JS 接口
        // 配置 WebView 设置
        WebViewHelper.initWebView(getApplicationContext(), webView, debugEnabled);

        // 设置 WebChromeClient，处理进度、标题
        SceneWebChromeClient webChromeClient = new SceneWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (debugEnabled) {
                    String msg = StringDecoder.decode("") + newProgress;
                }
                // The bar updates on every tick, before any state checks.
                updateProgress(newProgress);
                // Enters once per load, on the first callback at or above 100.
                if (!pageFinishedFlag && newProgress >= 100) {
                    // The timeout already showed the error view; the flag is consumed, and
                    // pageFinishedFlag stays false, so a later 100 callback of the same load would
                    // still take the branch below.
                    if (loadingTimeoutFlag) {
                        loadingTimeoutFlag = false;
                        return;
                    }
                    pageFinishedFlag = true;
                    // A recorded failure (main-frame error, no network or timeout) at completion
                    // shows the error view and hides the WebView, then clears the failure flag.
                    if (pageLoadedFlag) {
                        showErrorView();
                        hideLoadingPage();
                        hideLoadingDialog();
                        hideWebView();
                        pageLoadedFlag = false;
                    } else {
                        // Success path: marks the page as loaded, clears loading and error
                        // screens, reapplies the title bar choice from initView, shows the WebView
                        // and refreshes the close button.
                        pageErrorFlag = true;
                        hideLoadingPage();
                        hideProgressBar();
                        if (isFullScreen) {
                            hideNativeActionBarView();
                            hideGuideBar();
                            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
                        } else {
                            if (showTitleBar && !useOuterTitleBar) {
                                showNativeActionBarView();
                            } else {
                                hideNativeActionBarView();
                            }
                            if (useOuterTitleBar) {
                                showOuterTitleBar();
                            } else {
                                hideGuideBar();
                            }
                        }
                        showWebView();
                        updateBackButton();
                    }

                    // Cancels the pending timeout in both outcomes, so a finished load never later
                    // flips to the error view.
                    if (mainHandler != null && loadTimeoutTask != null) {
                        mainHandler.removeCallbacks(loadTimeoutTask);
                    }
                } else if (!Machine.isNetworkOK(getApplicationContext())) {
                    pageLoadedFlag = true;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only pages opened without a title take the document title; a null title is shown
                // as empty text.
                if (TextUtils.isEmpty(pageTitle)) {
                    outerTitleView.setText(title != null ? title : "");
                    actionBar.setTitle(title == null ? "": title);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);

        // 设置 WebViewClient，处理加载开始、完成、错误、URL 拦截等
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // While targetUrlParam is set, this runs after every finished load. It assembles a
                // script URL from decoded pieces, the request header JSON with a decoded substring
                // replaced, and targetUrlParam, then loads it in the same view.
                if (!TextUtils.isEmpty(targetUrlParam)) {
                    // 配置了 targetUrlParam 时，拼接请求数据后重新加载
                    String page = StringDecoder.decode("") + SdkBootstrap.buildRequestHeader().toString()
                            .replace(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode("");
                    page = page + StringDecoder.decode("");
                    page = page + StringDecoder.decode("") + targetUrlParam + StringDecoder.decode("");
                    page = page + StringDecoder.decode("");
                    page = page + StringDecoder.decode("");
                    String loadUrl = StringDecoder.decode("") + page;
                    view.loadUrl(loadUrl);
                    // Each loadUrl in this class is paired with the SensorsDataAutoTrackHelper
                    // call, so tracking sees the same URL and headers.
                    SensorsDataAutoTrackHelper.loadUrl2(view, loadUrl);
                }
                String msg = StringDecoder.decode("") + url;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 重置错误和加载标记
                pageLoadedFlag = false;
                pageErrorFlag = false;
                pageFinishedFlag = false;
                String msg = StringDecoder.decode("") + url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                StringDecoder.decode("");
                // API 23 以下没有 isForMainFrame，直接标记出错
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    pageLoadedFlag = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load for any certificate error; there is no
                // proceed path.
                handler.cancel();  // 证书校验失败时终止加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String msg = StringDecoder.decode("") + url;
                // Runs before routing, so the task view hears about every navigation, including
                // ones openUrl handles itself.
                handleDownloadOrTask(view, url);
                // When WebViewHelper.openUrl reports the URL as handled, the WebView is told not
                // to load it.
                boolean result = WebViewHelper.openUrl(CommonWebViewActivity.this, url);
                if (result) {
                    return true;
                }
                // 重置状态
                pageErrorFlag = false;
                pageLoadedFlag = false;

                try {
                    JSONObject headerJson = new JSONObject();
                    HashMap<String, String> header = new HashMap<>();
                    // phead and request headers go only to URLs on the same host as pageUrl.
                    // Example: with pageUrl on host A, a link to host A gets both header entries,
                    // while a link to host B gets none.
                    if (sendPheadHeader && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                        JSONObject phead = NetSeverUtils.getPheadJson(getApplicationContext());
                        phead.put(StringDecoder.decode(""), SdkBootstrap.getLogoutUiStyle().toString());
                        headerJson.put(StringDecoder.decode(""), phead);
                        header.put(StringDecoder.decode(""), phead.toString());
                        headerJson.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader());
                        header.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader().toString());
                        String headerLogMsg = StringDecoder.decode("") + header.get(StringDecoder.decode(""));
                    }

                    // 合并额外参数
                    if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                        JSONObject extraObj = new JSONObject(extraParams);
                        Iterator<String> keys = extraObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            headerJson.put(key, extraObj.get(key));
                        }
                    }

                    // POST mode sends headerJson as the request body through WebViewHelper instead
                    // of using headers.
                    if (postJsonRequest) {
                        WebViewHelper.postJsonToUrl(view, url, headerJson);
                    } else {
                        String jsonStr = headerJson.toString();
                        // Headers are attached only when the serialized JSON is non-empty and
                        // differs from a decoded reference string; otherwise the URL is loaded
                        // bare.
                        if (!TextUtils.isEmpty(jsonStr) && !jsonStr.equals(StringDecoder.decode(""))) {
                            view.loadUrl(url, header);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url, header);
                        } else {
                            view.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        }
                    }
                } catch (Exception e) {
                    // A JSON failure, such as malformed extraParams, is printed, and the method
                    // still returns true below, so nothing loads for that URL.
                    e.printStackTrace();
                }
                loadingFlag = false;
                loadFailedFlag = false;
                pageFinishedFlag = false;
                lastLoadTime = System.currentTimeMillis();
                // Returns true after loading manually so the WebView does not load the same URL a
                // second time.
                return true;
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                StringDecoder.decode("");
                // Only main-frame failures count; a failed image or script leaves the page marked
                // as healthy.
                if (request.isForMainFrame()) {
                    pageLoadedFlag = true;
                }
            }
        });

        // 设置 DownloadListener，处理文件下载
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download asks the user first, naming the host and, when one can be found,
                // the file name.
                CommonConfirmDialog dialog = new CommonConfirmDialog(CommonWebViewActivity.this);
                String fileName = "";
                if (url != null) {
                    // The URL is split on a decoded separator; the first non-empty part containing
                    // a decoded marker is cut just after that marker and used as the file name.
                    String[] parts = url.split(StringDecoder.decode(""));
                    for (String part : parts) {
                        if (!TextUtils.isEmpty(part) && part.contains(StringDecoder.decode(""))) {
                            fileName = part.substring(0, part.indexOf(StringDecoder.decode("")) + StringDecoder.decode("").length());
                            break;
                        }
                    }
                }
                // With no name in the URL, the name is taken from contentDisposition starting 9
                // characters after a decoded token; it stays empty if the token is absent.
                if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(contentDisposition)) {
                    int idx = contentDisposition.indexOf(StringDecoder.decode(""));
                    if (idx >= 0) {
                        fileName = contentDisposition.substring(idx + 9);
                    }
                }
                try {
                    // URL-decodes the name using a decoded charset name; if decoding throws, the
                    // raw name is kept.
                    fileName = URLDecoder.decode(fileName, StringDecoder.decode(""));
                } catch (Exception ignored) {
                }
                String host = "";
                if (url != null) {
                    host = Uri.parse(url).getHost();
                }
                dialog.setTitleText(StringDecoder.decode(""));
                dialog.setMessageText(String.format(StringDecoder.decode(""), host, TextUtils.isEmpty(fileName) ? "": StringDecoder.decode("") + fileName + StringDecoder.decode("")));
                dialog.setCancelText(StringDecoder.decode(""));
                dialog.setConfirmText(StringDecoder.decode(""));
                final String finalFileName = fileName;
                dialog.setOnButtonClickListener(new CommonConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            // Confirming hands the URL and name to the JS interface's download
                            // method; exceptions are dropped and the dialog closes either way.
                            jsInterface.downloadFile(url, finalFileName);
                        } catch (Exception ignored) {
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

        // These lookups come after the clients are attached; progress callbacks only arrive after
        // loadUrlPage, by which time progressBar is set.
        progressBar = findViewById(R.id.common_webview_progressBar);
        bannerContainer = findViewById(R.id.fl_ad_container);
        nativeAdGroup = findViewById(R.id.native_ad_group);
    }

    /**
     * 注册 WebView 的 JS 接口
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Nothing is registered without a WebView, and loadUrlPage then never loads because
        // jsInterface stays null.
        if (webView == null) {
            return;
        }
        // The base bridge receives this activity both as the Context and as the container, which
        // is how page script reaches the IBaseWebViewContainer methods.
        jsInterface = new SceneSdkBaseWebInterface(this, webView, this);
        webView.setJavascriptInterface(jsInterface);
        // 注册自定义 JS 接口类
        if (!TextUtils.isEmpty(jsBridgeClassName)) {
            try {
                // The optional bridge needs a public no-argument constructor; any reflection
                // failure skips it.
                Object bridge = Class.forName(jsBridgeClassName).newInstance();
                webView.addJavascriptInterface(bridge);
            } catch (Exception e) {
                StringDecoder.decode("");
            }
        }

        // 注册来自注册表的自定义接口
        Pair pair = PendingRouter.getInstance().takePendingPair();
        if (pair != null && pair.second != null && pair.first != null) {
            Class<?> clazz = (Class<?>) pair.second;
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class, WebView.class, IBaseWebViewContainer.class);
                BaseWebInterface instance = (BaseWebInterface)constructor.newInstance(this, webView, this);
                webView.addJavascriptInterface(instance, (String) pair.first);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示/隐藏原生标题栏
     */
    private void showNativeActionBarView() {
        StringDecoder.decode("");
        // Shows the native action bar; it is used by initView, the success path and loadUrlPage.
        ViewUtils.show(actionBar);
    }

    private void hideNativeActionBarView() {
        StringDecoder.decode("");
        ViewUtils.hide(actionBar);
    }

    /**
     * 显示外部标题栏
     */
    private void showOuterTitleBar() {
        StringDecoder.decode("");
        // Shows the outer guide bar; only the useOuterTitleBar paths call it.
        ViewUtils.show(webviewGuideBar);
    }

    /**
     * 隐藏错误视图
     */
    private void hideProgressBar() {
        StringDecoder.decode("");
        // Hides errorView; loadUrlPage and the success path call it to clear a previous error
        // screen, while the progress bar itself is hidden by hideProgressRunnable.
        ViewUtils.hide(errorView);
    }

    /**
     * 显示 WebView
     */
    private void showWebView() {
        StringDecoder.decode("");
        // Shows the WebView on the success path after an error or timeout had hidden it.
        ViewUtils.show(webView);
    }

    /**
     * 隐藏 WebView
     */
    private void hideWebView() {
        StringDecoder.decode("");
        // Hides the WebView; both the timeout task and the failure branch call it.
        ViewUtils.hide(webView);
    }

    /**
     * 更新进度条；进度达到 100 时延迟隐藏进度条
     * @param progress 加载进度（0~100）
     */
    private void updateProgress(int progress) {
        // 更新进度条数值
        progressBar.setProgress(progress);

        // At 100 the bar is hidden 300 ms later; below 100 it is shown, and a hide still pending
        // from the previous load is cancelled so the bar stays visible.
        if (progress >= 100) {
            // 加载完成：延迟隐藏进度条
            if (mainHandler != null && hideProgressRunnable != null) {
                mainHandler.postDelayed(hideProgressRunnable, 300);
            }
        } else {
            // 加载中：确保进度条可见，并取消之前的隐藏任务
            if (mainHandler != null && loadTimeoutTask != null) {
                mainHandler.removeCallbacks(hideProgressRunnable);
            }
            ViewUtils.show(progressBar);
        }
    }

    private void createHideProgressTask() {
        // Built once in onCreate and posted by updateProgress; onDestroy removes it.
        hideProgressRunnable = new Runnable() {
            @Override
            public void run() {
                // 延迟时间到后，隐藏进度条
                ViewUtils.hide(progressBar);
            }
        };
    }

    /**
     * 创建页面加载超时任务
     */
    private void createLoadTimeoutTask() {
        // After 30 s without completion, the load is marked failed and timed out, and the WebView
        // is swapped for the error view. Example: a page stuck at 80% shows the error view at 30
        // s; if it reaches 100 later, that callback returns early because of loadingTimeoutFlag.
        loadTimeoutTask = new Runnable() {
            @Override
            public void run() {
                if (debugEnabled) {
                    StringDecoder.decode("");
                }
                loadingTimeoutFlag = true;
                pageLoadedFlag = true;
                hideWebView();
                hideLoadingPage();
                hideLoadingDialog();
                showErrorView();
            }
        };
    }

    /**
     * 配置 WebTaskView 相关功能（滚动监听、点击监听）
     */
    private void setupWebViewListeners() {
        // Called only right after the task view is inflated, so webTaskView is non-null inside
        // these callbacks.
        webView.setOnScrollChangedCallback((newX, newY, oldX, oldY) -> {
            onScrollChanged(newX, newY, oldX, oldY);
        });
        webView.setCustomOncliclListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap in the page pushes the task view's countdown back by one second.
                webTaskView.delayTask(1000L);
            }
        });
    }

    /**
     * WebView 滚动回调：两次回调间隔不超过 100ms 时通知 WebTaskView
     */
    private void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // Scrolls 100 ms or less apart push the task back by five times the gap. Example:
        // callbacks 40 ms apart give a 200 ms delay, while a 150 ms gap gives none. The first
        // scroll compares against 0, so its gap is large and it never delays.
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastProgressTime;
        if (interval <= 100L) {
            webTaskView.delayTask(interval * 5L);
        }
        lastProgressTime = now;
    }

    /**
     * WebTaskView 定时回调
     */
    private void onTaskProgressChanged(int progress) {
        // Called by TimedRetryTimer; the progress value is not used, and each tick delays the task
        // by 500 ms.
        webTaskView.delayTask(500L);
    }

    /**
     * 创建外部标题栏按钮点击监听器
     */
    private void createClickListeners() {
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after the WebView was destroyed do nothing.
                if (webView == null) {
                    return;
                }
                // Steps back through page history and refreshes the close button; finishes only
                // when no history is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                    updateBackButton();
                } else {
                    finish();
                }
            }
        };

        closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    /**
     * 长按标题复制 Android ID
     */
    private boolean copyAndroidIdOnLongClick(View v) {
        // Gets the clipboard service by a decoded name and uses the text-only setText of
        // ClipboardManager; returning true consumes the long press.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(StringDecoder.decode(""));
        clipboard.setText(Machine.getAndroidId(this));
        ToastUtils.showShort(StringDecoder.decode(""));
        return true;
    }

    /**
     * 点击标题栏返回按钮处理
     */
    private void onBackButtonClick(View view) {
        // Script gets the back action only when interception is on and the current load succeeded
        // (pageErrorFlag true, pageLoadedFlag false); in every other case the activity finishes.
        if (enableBackPressedIntercept && webView != null && pageErrorFlag && !pageLoadedFlag) {
            WebViewHelper.evaluateJs(webView, StringDecoder.decode(""));
        } else {
            finish();
        }
    }

    /**
     * 下拉刷新：加载出错时重新加载，否则通知 JS
     */
    private void goBackOrClose() {
        if (webView != null) {
            // After a failed load, pulling reloads the page; otherwise a decoded refresh script
            // runs in the page.
            if (pageLoadedFlag) {
                loadUrlPage();
            } else {
                WebViewHelper.evaluateJs(webView, StringDecoder.decode(""));
            }
        }
    }

    /**
     * 返回前检查标题参数（结果未使用）
     */
    private void checkTitleOnBack() {
        if (titleArg != null) {
            TextUtils.isEmpty(titleArg.trim());
        }
    }

    /**
     * 拦截跳转时通知 WebTaskView（第一次跳转除外）
     */
    private void handleDownloadOrTask(WebView view, String url) {
        // Does nothing unless the task view exists; the first intercepted URL only arms
        // taskViewShown.
        if (taskViewEnabled && webTaskView != null) {
            if (taskViewShown) {
                webTaskView.onUrlChanged();
            }
            taskViewShown = true;
        }
    }

    /**
     * 取消文件选择回调（用户取消或权限拒绝）
     */
    private void cancelFileChooser() {
        // Sends null to whichever callbacks are set so the page's file input is released; the
        // fields themselves stay assigned.
        try {
            if (fileChooserSingleCallback != null) {
                fileChooserSingleCallback.onReceiveValue(null);
            }
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 应用状态栏颜色（设置标题栏和占位视图背景）
     */
    private void applyStatusBarColor() {
        // The same colour fills both the action bar and the status placeholder; a null or
        // malformed statusBarColor falls back to the decoded default.
        View statusBarView = findViewById(R.id.common_webview_fade_status);
        int color;
        try {
            color = Color.parseColor(statusBarColor);
        } catch (Exception e) {
            color = Color.parseColor(StringDecoder.decode(""));
        }
        actionBar.setBackgroundColor(color);
        statusBarView.setBackgroundColor(color);
        // Sizes the placeholder view to the status bar height.
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), statusBarView);
    }

    // ==================== 物理按键处理 ====================

    @Override
    public void onBackPressed() {
        // Checks run in order: script interception for a successfully loaded page, then WebView
        // history when canGoBackInWebView is set, then the default back behaviour.
        if (enableBackPressedIntercept && webView != null && pageErrorFlag && !pageLoadedFlag) {
            WebViewHelper.evaluateJs(webView, StringDecoder.decode(""));
        } else {
            if (canGoBackInWebView && webView.canGoBack()) {
                webView.goBack();
                updateBackButton();
            } else {
                checkTitleOnBack();
                super.onBackPressed();
            }
        }
    }

    /**
     * 更新关闭按钮显示（根据 WebView 是否可回退）
     */
    private void updateBackButton() {
        // Skipped after destroy, when webView is null.
        if (webView == null) {
            return;
        }
        if(webView.canGoBack()){
            backButtonView.setVisibility(View.VISIBLE);
        } else {
            backButtonView.setVisibility(View.GONE);
        }
    }

    // ==================== Activity 结果处理 ====================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for either request code are processed on a global worker thread, so decoding and
        // inserting the image stay off the main thread; the chooser callbacks are also invoked
        // from that thread.
        if ((requestCode == REQUEST_CODE_GALLERY || requestCode == REQUEST_CODE_CAMERA) && resultCode == Activity.RESULT_OK) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = null;
                        if (requestCode == REQUEST_CODE_GALLERY) {
                            // Gallery results resolve the returned content URI to a file path.
                            if (data.getData() != null) {
                                path = FilePathUtil.getRealPathFromUri(getApplicationContext(), data.getData());
                            }
                        } else {
                            // Camera results look for the file under external storage plus
                            // cameraPathSuffix; a missing file leaves path null.
                            File file = new File(Environment.getExternalStorageDirectory() + cameraPathSuffix);
                            if (file.exists() && file.isFile()) {
                                path = file.getPath();
                            }
                        }
                        Uri resultUri = null;
                        if (path != null) {
                            // Decodes a sampled bitmap bounded by 1280 by 1280 so large photos are
                            // not loaded at full size.
                            Bitmap bitmap = FilePathUtil.decodeSampledBitmapFromFile(path, 1280, 1280);
                            if (bitmap != null) {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                                // Inserts the bitmap into the media store under a decoded prefix
                                // plus the current time, and uses the returned content URI as the
                                // result.
                                String uriStr = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, StringDecoder.decode("") + System.currentTimeMillis(), null);
                                resultUri = Uri.parse(uriStr);
                            }
                        }
                        if (fileChooserSingleCallback != null || fileChooserCallback != null) {
                            if (resultUri != null) {
                                // The single-URI callback takes priority; the callback that
                                // receives a URI is cleared so it is not completed twice.
                                if (fileChooserSingleCallback != null) {
                                    fileChooserSingleCallback.onReceiveValue(resultUri);
                                    fileChooserSingleCallback = null;
                                } else {
                                    fileChooserCallback.onReceiveValue(new Uri[]{resultUri});
                                    fileChooserCallback = null;
                                }
                            } else {
                                // Without a usable image, both callbacks receive null and remain
                                // stored.
                                if (fileChooserSingleCallback != null) {
                                    fileChooserSingleCallback.onReceiveValue(null);
                                }
                                if (fileChooserCallback != null) {
                                    fileChooserCallback.onReceiveValue(null);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        } else if (resultCode == Activity.RESULT_CANCELED) {
            try {
                if (fileChooserSingleCallback != null) {
                    fileChooserSingleCallback.onReceiveValue(null);
                }
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                }
            } catch (Exception ignored) {
            }
        }
    }

    // ==================== EventBus 消息处理 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(ConfigEvent event) {
        // Ignored while another page's flag is active, and ignored after the WebView was
        // destroyed.
        if (webMessageEnabled && event != null && webView != null) {
            if (event.getWhat() == 0) {
                KeyValuePair data = event.getData();
                String msg = StringDecoder.decode("") + data.getValue();
                // Fills the event's key and value into a decoded script template and runs it in
                // the page.
                WebViewHelper.evaluateJs(webView,
                        WebViewHelper.fillPlaceholders(StringDecoder.decode(""), data.getKey(), data.getValue()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(CodeMessageEvent event) {
        if (event != null && webView != null) {
            // Enables ConfigEvent handling only when the event data equals this page's unique
            // flag. With no JS interface or no data, handling is enabled. Example: two open pages
            // A and B; an event carrying B's flag disables A and enables B.
            if (event.getWhat() == 0) {
                // 只有标识与当前 JS 接口一致时才处理 Web 消息
                String uniqueFlag;
                if (jsInterface != null && event.getData() != null) {
                    uniqueFlag = jsInterface.getUniqueFlag();
                    webMessageEnabled = uniqueFlag.equals(event.getData());
                } else {
                    webMessageEnabled = true;
                    uniqueFlag = "";
                }
                String msg = StringDecoder.decode("") + uniqueFlag + StringDecoder.decode("") + webMessageEnabled;
            }
        }
    }

    // ==================== 页面加载 ====================

    /**
     * 加载页面 URL，并启动加载超时任务
     */
    protected void loadUrlPage() {
        // Resets the same bookkeeping as shouldOverrideUrlLoading; the load itself only starts
        // when both the WebView and the JS interface exist.
        lastLoadTime = System.currentTimeMillis();
        loadingFlag = false;
        loadFailedFlag = false;
        pageFinishedFlag = false;
        if (webView != null && jsInterface != null) {
            pageErrorFlag = false;
            pageLoadedFlag = false;
            // Shows the loading view, ends any running refresh, hides the error view and restores
            // the native bar unless the page is full screen or has no title bar.
            showLoadingPage();
            onRefreshComplete();
            hideProgressBar();
            if (!isFullScreen && showTitleBar) {
                showNativeActionBarView();
            }
            // Removing before posting means repeated reloads keep one timeout measured from the
            // latest load.
            if (mainHandler != null && loadTimeoutTask != null) {
                mainHandler.removeCallbacks(loadTimeoutTask);
                mainHandler.postDelayed(loadTimeoutTask, loadTimeoutMillis);
            }
            try {
                JSONObject headerJson = new JSONObject();
                HashMap<String, String> header = new HashMap<>();
                // Unlike shouldOverrideUrlLoading, there is no host check here: the start URL
                // always gets phead when sendPheadHeader is set.
                if (sendPheadHeader) {
                    JSONObject phead = NetSeverUtils.getPheadJson(getApplicationContext());
                    phead.put(StringDecoder.decode(""), SdkBootstrap.getLogoutUiStyle().toString());
                    headerJson.put(StringDecoder.decode(""), phead);
                    header.put(StringDecoder.decode(""), phead.toString());
                    headerJson.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader());
                    header.put(StringDecoder.decode(""), SdkBootstrap.buildRequestHeader().toString());
                    String msg = StringDecoder.decode("") + header.get(StringDecoder.decode(""));
                }

                // 合并额外参数
                if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                    JSONObject extraObj = new JSONObject(extraParams);
                    Iterator<String> keys = extraObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        headerJson.put(key, extraObj.get(key));
                    }
                }

                // POST mode sends headerJson as the body to pageUrl; GET mode attaches the header
                // map when the JSON passes the check below.
                if (postJsonRequest) {
                    WebViewHelper.postJsonToUrl(webView, pageUrl, headerJson);
                } else {
                    String jsonStr = headerJson.toString();
                    if (!TextUtils.isEmpty(jsonStr) && !jsonStr.equals(StringDecoder.decode(""))) {
                        webView.loadUrl(pageUrl, header);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, pageUrl, header);
                    } else {
                        webView.loadUrl(pageUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, pageUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showErrorView() {
        StringDecoder.decode("");
        // Shows the error screen; the timeout and the failure branch call it.
        ViewUtils.show(errorView);
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshWebView != null) {
            // Stops the refresh animation; loadUrlPage calls it on every load.
            pullToRefreshWebView.finishRefresh();
        }
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshWebView != null) {
            // Starts a refresh programmatically, showing the refresh animation.
            pullToRefreshWebView.autoRefresh();
        }
    }

    @Override
    public void reload() {
        // Page-triggered reloads use the same path as the first load, including the timeout.
        loadUrlPage();
    }

    @Override
    public void setActionButtons(String actionType) {
        // The page can call this after the activity is gone, so it returns once destroyed.
        if (isDestroyed()) {
            return;
        }
        if (actionBarButtonController == null) {
            actionBarButtonController = new ActionBarButtonController(getApplicationContext());
        }
        // Parses the page's JSON with fastjson into a button list and lays the buttons out in the
        // action bar menu; the controller is created on first use and destroyed in onDestroy.
        ActionBarButtonList buttonList = JSON.parseObject(actionType, ActionBarButtonList.class);
        actionBarButtonController.setupButtons(buttonList, actionBar.getMenuContainer(), webView);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showLoadingPage() {
        StringDecoder.decode("");
        ViewUtils.show(pageLoadingView);
    }

    @Override
    public void updateTipStatus(int status) {
        // Status 1 adds an energy tip to the top activity's content; 2 hides it. Status 3 adds a
        // full-screen close tip that hides itself when tapped; 4 hides it. Any other value hides
        // both. Each call with 1 or 3 inflates a new view into the field, and previously added
        // views stay attached.
        switch (status) {
            case 1:
                try {
                    // The top activity comes from SdkBootstrap, so the tip may be added to a
                    // different activity than this one; failures are printed and ignored.
                    View decorView = SdkBootstrap.getTopActivity().findViewById(android.R.id.content);
                    if (decorView instanceof ViewGroup) {
                        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        energyTipView = View.inflate(this, R.layout.scenesdk_common_energy_tip_layout, null);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                        ((ViewGroup) decorView).addView(energyTipView, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (energyTipView != null) {
                    energyTipView.setVisibility(View.GONE);
                }
                break;
            case 3:
                try {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    View decorView = topActivity.findViewById(android.R.id.content);
                    if (decorView instanceof ViewGroup) {
                        closeTipView = View.inflate(this, R.layout.scenesdk_common_energy_close_tip_layout, null);
                        closeTipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (closeTipView != null) {
                                    closeTipView.setVisibility(View.GONE);
                                }
                            }
                        });
                        // -1 is MATCH_PARENT, so the close tip covers the whole content area.
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                        ((ViewGroup) decorView).addView(closeTipView, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                if (closeTipView != null) {
                    closeTipView.setVisibility(View.GONE);
                }
                break;
            default:
                if (energyTipView != null) {
                    energyTipView.setVisibility(View.GONE);
                }
                if (closeTipView != null) {
                    closeTipView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean data) {
        // A null payload shows nothing.
        if (data != null) {
            DayRewardExitTipDialog exitDialog = new DayRewardExitTipDialog(this);
            exitDialog.show(data);
        }
    }

    @Override
    public void showRewardView(AdModuleExcitationBean data) {
        // The reward stub is inflated on first use and reused afterwards; setAuto(false) is
        // applied before each new data set.
        if (dayRewardFloatView == null) {
            ViewStub vs = findViewById(R.id.day_reward_container);
            dayRewardFloatView = (DayRewardFloatView)vs.inflate();
        }
        dayRewardFloatView.setAuto(false);
        dayRewardFloatView.setData(data);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> filePathCallback, String acceptType) {
        // Only stores the callback; no picker is opened from this path, so the callback waits for
        // onActivityResult or cancelFileChooser.
        this.fileChooserSingleCallback = filePathCallback;
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        this.fileChooserCallback = filePathCallback;
        // Permission is requested, and the gallery opened, only when pageUrl contains a decoded
        // substring; otherwise the callback is stored and nothing opens.
        if (pageUrl.contains(StringDecoder.decode(""))) {
            requestFilePermission();
        }
    }
}
