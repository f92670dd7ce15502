package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.controller.GlobalConfigManager;
import com.xm.ark.adcore.ad.controller.PositionConfigManager;
import com.xm.ark.adcore.ad.loader.AdPreloader;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.ad.loader.config.EcpmConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.IJPushService;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ITuiaAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.DeviceAttributionManager;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.deviceActivate.PrejudgeResultCallback;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.privacyAgreement.AgreementListener;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyTextCache;
import com.xm.ark.sensorsdata.AppLifecycleTracker;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.xm.ark.standard.PermissionManager;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import unnamed.AdConfigCache;
import unnamed.DeviceIdManager;
import unnamed.UserIdChangeEvent;

/**
 * The SDK's start and its state: the application and the {@link SceneAdParams} that the app gives at start, the
 * device ids found since, whether the SDK has started fully or only in part (before the user agreed to the privacy
 * policy), and the entries that the SDK's modules and the app call.
 */
public final class SdkBootstrap {

    private static final SdkBootstrap INSTANCE = new SdkBootstrap();

    private static Application application;
    private static SceneAdParams params;
    private static final DeviceIds deviceIds = new DeviceIds();
    private static String channelOverride;
    private static boolean debugMode;
    private static volatile boolean initialized;
    private static volatile boolean initPending;
    private static volatile boolean sdkReady;
    private static volatile boolean adPartsStarted;
    private static volatile boolean deviceActivated;
    private static Object hookHandler;
    private static BroadcastReceiver installReceiver;

    private SdkBootstrap() {
    }

    /**
     * Called by the app's start: keeps the application and the settings and starts the SDK's module services, each
     * the tree's implementation of its interface (the module with none gets its interface's empty service).
     */
    public static void init(Application app, SceneAdParams sceneAdParams) {
        application = app;
        params = sceneAdParams;
        startServices(app);
        StatisticsReporter.getInstance(app).reportInit();
        Machine.initUserAgent(app);
        OaidHelper.getInstance(app).fetchOaid(app, null);
        DeviceIdManager.getInstance().init(app, sceneAdParams.getPrdid());
        app.registerActivityLifecycleCallbacks(new AppLifecycleTracker());
        // the image loader that the ad views and the reward and sign-in dialogs draw their pictures with
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        initialized = true;
        startAdParts(app);
    }

    private static void startServices(Application app) {
        ModuleService.bind(IModuleSceneAdService.class, "com.xm.ark.adcore.core.SceneAdModuleService");
        ModuleService.bind(ISupportService.class, "com.xm.ark.support.SupportService");
        ModuleService.bind(IWeChatService.class, "com.xm.ark.support.commonsdk.wxapi.WeChatService");
        ModuleService.bind(IAliLoginService.class, "com.xm.ark.support.commonsdk.aliapi.AliLoginService");
        ModuleService.bind(IInnerBuyService.class, "com.xm.ark.support.functions.innerbuy.InnerBuyService");
        ModuleService.bind(ISdkConfigService.class, ISdkConfigService.EmptyService.class.getName());
        ModuleService.bind(IUserService.class, "com.xm.ark.coin.controller.UserService");
        ModuleService.bind(ITuiaAdService.class, ITuiaAdService.EmptyService.class.getName());
        ModuleService.bind(IJPushService.class, IJPushService.EmptyService.class.getName());
        ModuleService.init(app);
    }

    /**
     * The start before the user agreed to the privacy policy, or in a process other than the main one: the settings
     * are kept and the module services started (the privacy dialog reads the device's ids through them), and the
     * privacy dialog's text of the app's category is cached; nothing more starts there.
     */
    public static void initSecondary(Application app, SceneAdParams sceneAdParams) {
        application = app;
        params = sceneAdParams;
        startServices(app);
        PrivacyTextCache.cachePrivacyText(sceneAdParams.getPrivacyCategory());
        initPending = true;
    }

    /**
     * Starts the SDK's work: only in part ({@code preInit}, before the user agreed to the privacy policy), or fully,
     * where it asks for the phone permission whose answer the device activation waits for.
     */
    public static void initSdk(Application app, boolean preInit) {
        if (application == null) {
            application = app;
        }
        if (preInit) {
            initPending = true;
            return;
        }
        initPending = false;
        markReady();
        PermissionManager.getInstance().requestStatementPermission(app);
        startAdParts(app);
    }

    /**
     * The ad parts that run on their own once the SDK has fully started: the ad sources (the loaders look them up),
     * the global ad config and the product to position mapping (kept for the workers), the preloading of positions
     * and the high-price cache monitor; once, when the SDK has both its settings and the user's consent.
     */
    private static void startAdParts(Application app) {
        if (!initialized || !sdkReady || adPartsStarted) {
            return;
        }
        adPartsStarted = true;
        AdSourceManager.getInstance(params);
        GlobalConfigManager.getInstance(app).fetchGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean config) {
                AdConfigCache.saveGlobalConfig(config);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        PositionConfigManager.getInstance(app).fetchAdProdIdMapping(new ICommonRequestListener<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> mapping) {
                EcpmConfig.getInstance().setProductMapping(mapping);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        AdPreloader.getInstance().requestPreLoadConfig();
        new AdCacheMonitor().start();
    }

    public static void initWithApplication(Application app, boolean preInit, boolean force) {
        if (force || !sdkReady) {
            initSdk(app, preInit);
        }
    }

    public static void markReady() {
        sdkReady = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isInitPending() {
        return initPending;
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public static boolean isDeviceActivated() {
        return deviceActivated;
    }

    /**
     * The user's privacy consent no longer holds (the attribution says so): the SDK goes back to its partial start
     * and tells the app, which clears what it keeps of the user.
     */
    public static void resetPrivacyState() {
        sdkReady = false;
        initPending = true;
        if (params != null && params.getPrivacyPolicyListener() != null) {
            params.getPrivacyPolicyListener().onComplete();
        }
    }

    public static SdkBootstrap getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static SceneAdParams getSceneParams() {
        return params;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static boolean isDebugOrDebugMode() {
        return debugMode || isDebug();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static int getNetMode() {
        return params != null ? params.getNetMode() : SceneAdParams.NET_MODE_ONLINE;
    }

    public static boolean isTestMode() {
        return getNetMode() == SceneAdParams.NET_MODE_TEST;
    }

    public static boolean isOnlineMode() {
        return getNetMode() == SceneAdParams.NET_MODE_ONLINE;
    }

    public static String getProductId() {
        return params != null ? params.getPrdid() : null;
    }

    public static String getMustangUserNum() {
        return params != null ? params.getMustangAppId() : null;
    }

    public static String getChannel() {
        return params != null ? params.getChannel() : null;
    }

    public static String resolveChannel(Context context) {
        return getChannel();
    }

    public static String getActivityChannel() {
        return params != null ? params.getActivityChannel() : null;
    }

    public static String getChannelOverride() {
        return channelOverride;
    }

    public static void setChannelOverride(String channel) {
        channelOverride = channel;
    }

    public static String convertString(String value) {
        return value == null ? "" : value;
    }

    public static DeviceIds getDeviceIds() {
        return deviceIds;
    }

    public static void setOaid(String oaid) {
        deviceIds.oaid = oaid;
    }

    public static void setCdid(String cdid) {
        deviceIds.cdid = cdid;
    }

    public static void updateDeviceId(String deviceId) {
        deviceIds.deviceid = deviceId;
    }

    /**
     * The device id that the SDK sends: the one set by the app, else the device's android id.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceIds.deviceid)) {
            return deviceIds.deviceid;
        }
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getWxAppId() {
        return params != null ? params.getWxAppId() : null;
    }

    public static IWxLoginCallback getWxLoginCallback() {
        return params != null ? params.getWxLoginCallback() : null;
    }

    public static LogoutUiStyle getLogoutUiStyle() {
        return LogoutUiStyle.Default;
    }

    public static JSONObject buildRequestHeader() {
        return NetSeverUtils.getPheadJson(application);
    }

    public static String buildRequestHead(Activity activity) {
        return NetSeverUtils.getPheadJson(activity).toString();
    }

    public static String signBody(String body) {
        return EncodeUtils.signRequestBody(body);
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static String getUserIdentify() {
        return getDeviceId(application);
    }

    public static FunctionInnerBuy getInnerBuyService() {
        return ModuleService.getService(IInnerBuyService.class);
    }

    public static void openLaunchPage(Context context, String launchJson) {
        ModuleService.getService(IModuleSceneAdService.class).launch(context, launchJson);
    }

    public static void showSignInDialog(QzxSignInDialogBean bean, SceneAdPath path) {
        ModuleService.getService(ISupportService.class).showQzxSignInDialog(bean, path);
    }

    public static void showGeneralWinningDialogByText(String from, SceneAdPath path) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(from, path);
    }

    public static void loginWithWeChat(Context context, IWxCallback callback) {
        ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(context, 1, callback);
    }

    /**
     * Logs in with WeChat; once logged in, the web pages that reload on login hear of it.
     */
    public static void gotoLogin() {
        loginWithWeChat(application, new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
            }

            @Override
            public void loginCallback(WxUserLoginResult result) {
                if (result != null) {
                    EventBus.getDefault().post(new UserIdChangeEvent(1, result.getUserId()));
                }
            }
        });
    }

    /**
     * Opens the account-cancelling page with the common request params.
     */
    public static void openPageWithParams(Activity activity) {
        openLaunchPage(activity, StringDecoder.decode("") + NetSeverUtils.getUserPageHost() + StringDecoder.decode(""));
    }

    public static void loginWithAli(Activity activity, IAliCallback callback) {
        ModuleService.getService(IAliLoginService.class).callAliLoginAuthorize(activity, callback);
    }

    /**
     * Asks the app's own handler to request the server again (the handler that the app gives in its settings).
     */
    public static void requestXmoss() {
        if (params != null && params.getRequestXmossHandler() != null) {
            params.getRequestXmossHandler().onFinish();
        }
    }

    /**
     * Shows the first-run privacy agreement (once agreed, it is not shown again).
     */
    public static void showPrivacyAgreement(Activity activity, AgreementListener listener) {
        DeviceActivateManager.getInstance().showPrivacyAgreement(activity, listener);
    }

    /**
     * Back in the app without the privacy consent: asks for it again; agreed, the SDK starts fully.
     */
    public static void handleActivityResume(Activity activity) {
        BackPrivacyAgreementAuthorizeDialog.showAuthorizeDialog(activity,
                () -> initSdk(activity.getApplication(), false), null);
    }

    public static void reportSensorData(JSONObject properties) {
        SensorsDataTracker.getInstance().profileSet(properties);
    }

    /**
     * Asks for the device's attribution (its channel, whether the user came by nature); it is asked once the OAID
     * is read or known to be missing.
     */
    public static void activateDevice(PrejudgeResultCallback callback) {
        DeviceAttributionManager.getInstance().requestAttributionAsync(callback, false);
    }

    public static boolean isNatureMatched(PrejudgeNatureBean bean) {
        return bean != null && bean.isNature();
    }

    /**
     * Reports an event of the app or its pages to the SDK's statistics; its parameters are a JSON object's text,
     * or one value.
     */
    public static void publishEvent(String eventName, String params) {
        try {
            reportEvent(eventName, new JSONObject(params));
        } catch (JSONException e) {
            StatisticsReporter.getInstance(application).reportPair(eventName, params);
        }
    }

    public static void dispatchEvent(int eventType, String value) {
        publishEvent(String.valueOf(eventType), value);
    }

    public static void reportEvent(String eventName, JSONObject params) {
        StatisticsReporter.getInstance(application).reportEvent(eventName, params);
    }

    /**
     * Reports each app installed from now on (an ad's download ends in one), once registered.
     */
    public static synchronized void registerInstallReceiver() {
        if (installReceiver != null || application == null) {
            return;
        }
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getData() != null) {
                    publishEvent(Intent.ACTION_PACKAGE_ADDED, intent.getData().getSchemeSpecificPart());
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        application.registerReceiver(installReceiver, filter);
    }

    public static boolean isFeatureEnabled() {
        return hookHandler != null;
    }

    public static Object getHookHandler() {
        return hookHandler;
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(AppUtils.getCurProcessName(context), context.getPackageName());
    }

    /**
     * The ids that identify this device to the servers.
     */
    public static class DeviceIds {
        private volatile String oaid;
        private volatile String cdid;
        private volatile String deviceid;

        public String getOaid() {
            return oaid;
        }

        public String getCdid() {
            return cdid;
        }

        public String getDeviceid() {
            return deviceid;
        }
    }

    /**
     * Told when a request that the app handles has finished.
     */
    public interface OnFinishCallback {
        void onFinish();
    }
}
