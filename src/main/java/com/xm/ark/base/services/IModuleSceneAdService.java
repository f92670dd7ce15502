/*
 * Declares what the ad module answers to other modules. It extends IModuleService, so an
 * implementation is also started with init(Application) and gives back that application. Most
 * methods are plain getters for settings, ids, flags and version numbers. The actions are
 * trackError and trackEvent, which take a JSONObject payload, and launch, which takes a context
 * and a JSON string.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * What the ad module tells the other modules: the SDK's settings, ids and state, and its statistics.
 */
public interface IModuleSceneAdService extends IModuleService {

    boolean isSceneAdParamEmpty();

    String getAgreementPageUrl();

    String getPolicyPageUrl();

    int getAppPversionCode();

    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    IWxLoginCallback getWxLoginCallback();

    void trackError(JSONObject json);

    void trackEvent(String eventName, JSONObject json);

    boolean isUseLocalAndroid();

    String getCurChannel();

    String getStartFrom();

    String getDeviceId();

    String getMidInfoDeviceId();

    String getCdId();

    String getOaId();

    int getNetMode();

    List<String> getFilterUploadEventList();

    boolean onlySpecialGroupUploadStatistics();

    boolean isTest();

    boolean hasCsjUroiSdkInit();

    boolean isOnlyPreInit();

    void launch(Context context, String launchJson);

    int getSDKVersionCode();

    String getSDKVersionName();

    boolean isDisableAndroidId();

    String getAk();

    String getSk();

    String getActivityChannel();

    JSONObject getRequestHeader();

    String getShumeiDeviceId();

    String getPrdId();

    boolean isDebug();
}
