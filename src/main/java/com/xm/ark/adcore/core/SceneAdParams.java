/*
 * Holds the app's start-up settings for the SDK as plain fields: identity strings such as the
 * product id and channel, the server mode, feature switches, callback hooks and page classes, and
 * per-network app ids and keys. Getters return the stored value unchanged, so an unset string or
 * object comes back null and an unset boolean comes back false, except enableInnerAttribution.
 * Only a few fields have setters in this class; the rest have only a getter here.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.wx.IWxLoginCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PrejudgeChecker;
import unnamed.ResultCallback;
import unnamed.SimpleCallback;
import unnamed.UuidListener;

/**
 * The settings that the app gives the SDK at its start (product, channel, server mode, the ad networks' app ids and
 * keys, the app's own pages and hooks). Unset values are empty.
 */
public class SceneAdParams {

    /**
     * Values for netMode. The field starts at NET_MODE_ONLINE, so only an explicit
     * setNetMode(NET_MODE_TEST) selects the test value.
     */
    public static final int NET_MODE_TEST = 0;
    public static final int NET_MODE_ONLINE = 1;

    /**
     * prdid, channel, activityChannel and appName have setters below. The other strings up to
     * yingyongbaoChannel have only getters.
     */
    private String prdid;
    private String channel;
    private String activityChannel;
    private boolean debug;
    /**
     * Online is the default, so a settings object that is never configured points at the online
     * mode.
     */
    private int netMode = NET_MODE_ONLINE;
    private int appPversionCode;
    private String appName;
    private String companyName;
    private String privacyCategory;
    private String rewardUnit;
    private String agreementPageUrl;
    private String policyPageUrl;
    private String xiaomiChannel;
    private String yingyongbaoChannel;
    /**
     * A Class, not an instance; whoever reads it through the getter decides how to use it.
     */
    private Class<? extends Activity> mainActivityClass;
    /**
     * Typed as Class<?>, so any class can be stored here; its type is not checked in this class.
     */
    private Class<?> launchPageChecker;
    private Class<?> beforeLogoutHint;
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
    private Supplier<String> currentStepHandle;
    /**
     * Hooks are returned as given and are null when not provided, so callers must check for null
     * before using them.
     */
    private PrejudgeChecker customAttributionController;
    private UuidListener aidListener;
    private ResultCallback shumengInitListener;
    private SimpleCallback privacyPolicyListener;
    private SdkBootstrap.OnFinishCallback requestXmossHandler;
    /**
     * Feature switches read through the is* getters. All of them start false except
     * enableInnerAttribution, and none has a setter in this class.
     */
    private boolean supportGroupPackages;
    private boolean canWriteLogFile;
    private boolean useLocalAndroid;
    private boolean forceNatureUser;
    /**
     * The only switch that starts true; isEnableInnerAttribution returns true unless it is
     * changed.
     */
    private boolean enableInnerAttribution = true;
    private boolean enableLocationAttribution;
    private boolean enableAdClickStatisticsInstall;
    private boolean enableAidRiskManagement;
    /**
     * Key lists per ad source name. The map is final and starts empty, and no method in this class
     * adds entries to it.
     */
    private final Map<String, List<String>> keysByAdSource = new HashMap<>();
    /**
     * No code in this class assigns this field or any of the ones after it, and each matching
     * getter below returns the field directly.
     */
    private IWxLoginCallback wxLoginCallback;
    private String wxAppId;
    private String wxSecret;
    private String mustangAppKey;
    private String mustangSecurityKey;
    private String shuMengAppKey;
    private String csjAppId;
    private String csjMediationAppId;
    private String gdtAppId;
    private String baiduAppId;
    private String kuaiShouAppId;
    private String kuaiShouAppKey;
    private String kuaiShouAppWebKey;
    private String umAppKey;
    private String umAppSecret;
    private String tuiaAppKey;
    private String mustangAppId;
    private String adTalkAppKey;
    private String bingomobiAppId;
    private String hongYiAppId;
    private String inmobiAppId;
    private String iqiyiAppId;
    private String kleinAppId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String mobTechAppKey;
    private String mobTechAppSecret;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String oneWayAppId;
    private String oppoAppId;
    private String plbAppKey;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String tongWanAppKey;
    private String vivoAppId;
    private String vloveplayerApiKey;
    private String vloveplayerAppId;
    private String wangMaiAppKey;
    private String wangMaiApptoken;

    public String getPrdid() {
        return prdid;
    }

    public void setPrdid(String prdid) {
        this.prdid = prdid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    /**
     * False by default; setDebug stores the flag without other side effects.
     */
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int getNetMode() {
        return netMode;
    }

    /**
     * No range check: values other than NET_MODE_TEST and NET_MODE_ONLINE are stored and returned
     * as given.
     */
    public void setNetMode(int netMode) {
        this.netMode = netMode;
    }

    public int getAppPversionCode() {
        return appPversionCode;
    }

    /**
     * Stored as given; zero until it is set.
     */
    public void setAppPversionCode(int appPversionCode) {
        this.appPversionCode = appPversionCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * From here down to getYingyongbaoChannel, each getter has no matching setter in this class.
     */
    public String getCompanyName() {
        return companyName;
    }

    public String getPrivacyCategory() {
        return privacyCategory;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public String getAgreementPageUrl() {
        return agreementPageUrl;
    }

    public String getPolicyPageUrl() {
        return policyPageUrl;
    }

    public String getXiaomiChannel() {
        return xiaomiChannel;
    }

    public String getYingyongbaoChannel() {
        return yingyongbaoChannel;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    /**
     * Replaces any earlier class; passing null clears it.
     */
    public void setMainActivityClass(Class<? extends Activity> mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
    }

    public Class<?> getLaunchPageChecker() {
        return launchPageChecker;
    }

    public Class<?> getBeforeLogoutHint() {
        return beforeLogoutHint;
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public Supplier<String> getCurrentStepHandle() {
        return currentStepHandle;
    }

    public PrejudgeChecker getCustomAttributionController() {
        return customAttributionController;
    }

    public UuidListener getAidListener() {
        return aidListener;
    }

    public ResultCallback getShumengInitListener() {
        return shumengInitListener;
    }

    public SimpleCallback getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setPrivacyPolicyListener(SimpleCallback privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
    }

    public SdkBootstrap.OnFinishCallback getRequestXmossHandler() {
        return requestXmossHandler;
    }

    /**
     * Replaces any earlier handler; passing null clears it.
     */
    public void setRequestXmossHandler(SdkBootstrap.OnFinishCallback requestXmossHandler) {
        this.requestXmossHandler = requestXmossHandler;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    public boolean isUseLocalAndroid() {
        return useLocalAndroid;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    /**
     * Returns true unless the field has been changed, unlike the other switches.
     */
    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }

    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    /**
     * Returns null for any source with no entry, including a null name, because HashMap accepts
     * null keys, so callers must check the result. The returned list is the one stored in the map,
     * not a copy.
     */
    public List<String> getKeysByAdSource(String adSource) {
        return keysByAdSource.get(adSource);
    }

    public IWxLoginCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public String getMustangAppKey() {
        return mustangAppKey;
    }

    public String getMustangSecurityKey() {
        return mustangSecurityKey;
    }

    public String getShuMengAppKey() {
        return shuMengAppKey;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getCsjMediationAppId() {
        return csjMediationAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    /**
     * This getter name starts with a lowercase k, unlike its neighbours, and must be called by
     * that exact name, as must getkuaiShouAppWebKey below.
     */
    public String getkuaiShouAppKey() {
        return kuaiShouAppKey;
    }

    public String getkuaiShouAppWebKey() {
        return kuaiShouAppWebKey;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public String getUmAppSecret() {
        return umAppSecret;
    }

    public String getTuiaAppKey() {
        return tuiaAppKey;
    }

    public String getMustangAppId() {
        return mustangAppId;
    }

    public String getAdTalkAppKey() {
        return adTalkAppKey;
    }

    public String getBingomobiAppId() {
        return bingomobiAppId;
    }

    public String getHongYiAppId() {
        return hongYiAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public String getIqiyiAppId() {
        return iqiyiAppId;
    }

    public String getKleinAppId() {
        return kleinAppId;
    }

    public String getMercuryMediaId() {
        return mercuryMediaId;
    }

    public String getMercuryMediaKey() {
        return mercuryMediaKey;
    }

    public String getMobTechAppKey() {
        return mobTechAppKey;
    }

    public String getMobTechAppSecret() {
        return mobTechAppSecret;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public String getOneWayAppId() {
        return oneWayAppId;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public String getPlbAppKey() {
        return plbAppKey;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public String getTongWanAppKey() {
        return tongWanAppKey;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getVloveplayerApiKey() {
        return vloveplayerApiKey;
    }

    public String getVloveplayerAppId() {
        return vloveplayerAppId;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }
}
