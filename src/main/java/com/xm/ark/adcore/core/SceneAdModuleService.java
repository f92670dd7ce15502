/*
 * Implements IModuleSceneAdService by forwarding each query to the ad SDK's shared state. Scene
 * params, channels, device ids, network mode and init flags come from SdkBootstrap; statistics
 * filtering comes from the global config in AdConfigCache; and events and errors go to
 * AdStatisticsReporter. The class keeps no fields, so apart from the SDK version each result is
 * read when called and reflects whatever those holders contain then. Several getters dereference
 * SdkBootstrap.getSceneParams() directly and need scene params to be set, while
 * isSceneAdParamEmpty, getAk and getSk check for null first.
 */
package com.xm.ark.adcore.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsBean;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdConfigCache;
import unnamed.AdStatisticsReporter;
import unnamed.DeviceIdManager;

/**
 * desc : 广告相关组件提供的模块化服务
 */
@Keep
public class SceneAdModuleService extends BaseModuleService implements IModuleSceneAdService {
    /**
     * True when SdkBootstrap holds no scene params; callers can test this before using the getters
     * below that dereference them.
     */
    @Override
    public boolean isSceneAdParamEmpty() {
        boolean empty = SdkBootstrap.getSceneParams() == null;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return empty;
    }



    /**
     * Needs scene params to be set, since there is no null check here, unlike getAk.
     */
    @Override
    public String getAgreementPageUrl() {
        String agreementPageUrl = SdkBootstrap.getSceneParams().getAgreementPageUrl();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return agreementPageUrl;
    }

    @Override
    public String getPolicyPageUrl() {
        String policyPageUrl = SdkBootstrap.getSceneParams().getPolicyPageUrl();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return policyPageUrl;
    }

    /**
     * Read straight from the scene params, which must be set.
     */
    @Override
    public int getAppPversionCode() {
        int appPversionCode = SdkBootstrap.getSceneParams().getAppPversionCode();
        for (int i = 0; i < 10; i++) {
        }
        return appPversionCode;
    }

    /**
     * The raw Class from scene params is returned as the bounded type through an unchecked
     * conversion.
     */
    @Override
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        Class thirdPartyStatisticsClass = SdkBootstrap.getSceneParams().getThirdPartyStatisticsClass();
        for (int i = 0; i < 10; i++) {
        }
        return thirdPartyStatisticsClass;
    }

    @Override
    public IWxLoginCallback getWxLoginCallback() {
        IWxLoginCallback wxLoginCallback = SdkBootstrap.getWxLoginCallback();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return wxLoginCallback;
    }

    /**
     * json must be non-null. optString gives an empty string, not null, when a key is absent, so
     * both bean fields are always filled before the bean, with its fixed source, is uploaded.
     */
    @Override
    public void trackError(JSONObject json) {
        StatisticsBean statisticsBean = new StatisticsBean();
        statisticsBean.source = StringDecoder.decode("");
        String errorType = json.optString(StringDecoder.decode(""));
        String errorMessage = json.optString(StringDecoder.decode(""));
        statisticsBean.errorType = errorType;
        statisticsBean.errorMessage = errorMessage;
        AdStatisticsReporter.uploadBean(statisticsBean);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void trackEvent(String str, JSONObject json) {
        // Event name and payload are passed on unchanged.
        AdStatisticsReporter.sendReport(str, json);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Adds nothing beyond the base class setup.
     */
    @Override
    public void init(Application application) {
        super.init(application);
    }



    @Override
    public boolean isUseLocalAndroid() {
        boolean useLocalAndroid = SdkBootstrap.getSceneParams().isUseLocalAndroid();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return useLocalAndroid;
    }

    @Override
    public String getCurChannel() {
        // Current channel as SdkBootstrap holds it.
        String channel = SdkBootstrap.getChannel();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return channel;
    }

    @Override
    public String getStartFrom() {
        // Returns SdkBootstrap's channel override, which is separate from the value getCurChannel
        // returns.
        String channelOverride = SdkBootstrap.getChannelOverride();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return channelOverride;
    }

    @Override
    public String getDeviceId() {
        // Derived by SdkBootstrap from the application context, a different source from
        // getMidInfoDeviceId, which reads the device-id holder.
        String deviceId = SdkBootstrap.getDeviceId(SdkBootstrap.getApplication());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return deviceId;
    }

    @Override
    public String getMidInfoDeviceId() {
        // Reads the device-id holder that getCdId and getOaId also use.
        String deviceid = SdkBootstrap.getDeviceIds().getDeviceid();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return deviceid;
    }

    @Override
    public String getCdId() {
        String cdid = SdkBootstrap.getDeviceIds().getCdid();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return cdid;
    }

    @Override
    public String getOaId() {
        // Same oaid source that initRiskControl hands to the risk engine.
        String oaid = SdkBootstrap.getDeviceIds().getOaid();
        for (int i = 0; i < 10; i++) {
        }
        return oaid;
    }

    @Override
    public int getNetMode() {
        // Network mode as recorded by SdkBootstrap.
        int netMode = SdkBootstrap.getNetMode();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return netMode;
    }

    /**
     * Null until a global config is cached; otherwise the config's own list is returned as is, not
     * copied.
     */
    @Override
    public List<String> getFilterUploadEventList() {
        GlobalConfigBean globalConfig = AdConfigCache.getGlobalConfig();
        List<String> filterUploadEventList;
        if (globalConfig == null) {
            StringDecoder.decode("");
            filterUploadEventList = null;
        }
        else {
            filterUploadEventList = globalConfig.filterUploadEventList;
            // Formats the list with toListString for a log message.
            String str = StringDecoder.decode("") + toListString(filterUploadEventList);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return filterUploadEventList;
    }

    /**
     * True only when the config exists and the flag equals 1; any other value, or no cached
     * config, gives false.
     */
    @Override
    public boolean onlySpecialGroupUploadStatistics() {
        boolean onlySpecialGroup;
        GlobalConfigBean globalConfig = AdConfigCache.getGlobalConfig();
        if (globalConfig==null) {
            StringDecoder.decode("");
        }
        else {
            String str = StringDecoder.decode( ((globalConfig.onlySpecialGroupUploadStatistics == 1) ? "" : ""));
            str = StringDecoder.decode("") + str;
        }
        if (globalConfig != null && globalConfig.onlySpecialGroupUploadStatistics == 1) {
            onlySpecialGroup = true;
        }
        else {
            onlySpecialGroup = false;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return onlySpecialGroup;
    }

    @Override
    public boolean isTest() {
        // Test-mode flag from SdkBootstrap.
        boolean test = SdkBootstrap.isTestMode();
        for (int i = 0; i < 10; i++) {
        }
        return test;
    }

    @Override
    public boolean hasCsjUroiSdkInit() {
        // Reports SdkBootstrap's initialised flag.
        boolean initialized = SdkBootstrap.isInitialized();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return initialized;
    }

    @Override
    public boolean isOnlyPreInit() {
        // Reports SdkBootstrap's init-pending flag.
        boolean initPending = SdkBootstrap.isInitPending();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return initPending;
    }



    @Override
    public void launch(Context context, String str) {
        // Context and string are passed unchanged to LaunchDispatcher.
        LaunchDispatcher.dispatchLaunch(context, str);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public int getSDKVersionCode() {
        for (int i = 0; i < 10; i++) {
        }
        // Fixed SDK version code built into this class, not read from configuration.
        return 22832;
    }
    @Override
    public String getSDKVersionName() {
        String str = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return str;
    }

    /**
     * 禁用 androidId
     */
    @Override
    public boolean isDisableAndroidId() {
        // Delegates to the DeviceActivateManager singleton.
        boolean androidIdDisabled = DeviceActivateManager.getInstance().isAndroidIdDisabled();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return androidIdDisabled;
    }

    @Override
    public String getAk() {
        // Returns null when no scene params are set instead of dereferencing them; getSk does the
        // same.
        String str = null;
        if (SdkBootstrap.getSceneParams() != null) {
            str = SdkBootstrap.getSceneParams().getMustangAppKey();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return str;
    }

    @Override
    public String getSk() {
        String str = null;
        if (SdkBootstrap.getSceneParams() != null) {
            str = SdkBootstrap.getSceneParams().getMustangSecurityKey();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return str;
    }

    @Override
    public String getActivityChannel() {
        String activityChannel = SdkBootstrap.getActivityChannel();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return activityChannel;
    }

    @Override
    public JSONObject getRequestHeader() {
        // Header construction is delegated to SdkBootstrap.
        JSONObject header = SdkBootstrap.buildRequestHeader();
        for (int i = 0; i < 10; i++) {
        }
        return header;
    }

    @Override
    public String getShumeiDeviceId() {
        // Device id from the DeviceIdManager singleton, separate from getDeviceId and
        // getMidInfoDeviceId.
        String deviceId = DeviceIdManager.getInstance().getDeviceId();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return deviceId;
    }

    /**
     * Wraps the items between a prefix and a suffix and appends a separator after every item, the
     * last one included. Example: [a, b] gives prefix, a, separator, b, separator, suffix; a null
     * or empty list gives only the prefix and suffix.
     */
    private String toListString(List<?> list) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        if (list != null && list.size() > 0) {
            Iterator<?> it = list.iterator();
            while (it.hasNext()) {
                builder.append(it.next());
                builder.append(StringDecoder.decode(""));
            }
        }
        builder.append(StringDecoder.decode(""));
        String sb = builder.toString();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sb;
    }


    @Override
    public String getPrdId(){
        // Product id held by SdkBootstrap.
        String pid = SdkBootstrap.getProductId();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return pid;
    }

    @Override
    public boolean isDebug() {
        // Reports SdkBootstrap's debug-or-debug-mode flag.
        boolean isdeug = SdkBootstrap.isDebugOrDebugMode();
        for (int i = 0; i < 10; i++) {
        }
        return isdeug;
    }
}
