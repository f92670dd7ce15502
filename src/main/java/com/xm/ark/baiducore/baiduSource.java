/*
 * Ad source for the Baidu network. init sets up the Baidu SDK with the app id from SceneAdParams,
 * but only in processes whose name starts with the package name. It then starts the MdidSdkHelper
 * identifier SDK to read the OAID. initWhenActivityStart runs once, when the base class flags an
 * activity start. It enables a Baidu permission setting for each permission the activity lacks,
 * and it allows app-list reading only once, remembered in shared preferences.
 */
package com.xm.ark.baiducore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 百度对接
 */

public class baiduSource extends AdSource {

    private static final String SOURCE_TYPE = StringDecoder.decrypt("");

    @Override
    public String getSourceType() {
        return SOURCE_TYPE;
    }

    /**
     * 以百度提供的AppId初始化
     */
    @Override
    public void init(Context context, SceneAdParams adParams) {
        // Without a Baidu app id nothing is initialized and initSucceed is never called.
        if (TextUtils.isEmpty(adParams.getBaiduAppId())) {
            String logStr = StringDecoder.decrypt("");
            return;
        }

        String currentProcessName = AppUtils.getCurProcessName(context);
        // From API 28 processes cannot share a WebView data directory, so each secondary process
        // gets its own suffix before any WebView is created there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //非主进程需单独设置WebView数据目录
            if (!context.getPackageName().equals(currentProcessName)) {
                WebView.setDataDirectorySuffix(currentProcessName);
            }
        }
        //仅在本应用进程内初始化
        if (null != currentProcessName && currentProcessName.startsWith(context.getPackageName())) {
            initBaiduSdk(context, adParams);
            initSucceed();
        }
        // Runs in every process that has an app id; catching Throwable keeps a missing or failing
        // identifier SDK from breaking ad setup.
        try{
            // The OAID arrives through this callback, and a null supplier means no identifier is
            // available.
            int ret = MdidSdkHelper.InitSdk(SdkBootstrap.getApplication(),true,(isSupport, supplier) -> {
                if(supplier != null){
                    String oaid = supplier.getOAID();
                    String idStr = StringDecoder.decrypt("") + oaid;
                }
            });
            StringDecoder.decrypt("");
            String codeStr = StringDecoder.decrypt("") + ret;
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean canCache(int adType) {
        // Every ad type is cacheable for this source.
        return true;
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Only ad types 5 and 6 are treated as video.
        return adType == 6 || adType == 5;
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // The flag is cleared whether or not the check ran, so the permission setup happens at
        // most once per flagged start.
        if (needHandleActivityStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission(activity);
            }
        }
        needHandleActivityStart = false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Each missing permission switches on the matching Baidu SDK permission setting.
        if (activity.checkSelfPermission(StringDecoder.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        // Location is enabled when either of the two checked permissions is missing.
        if (activity.checkSelfPermission(StringDecoder.decrypt("")) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringDecoder.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(activity, StringDecoder.decrypt(""));
        // The flag is written before enabling, so app-list reading is allowed only on the first
        // run with this preference store.
        if (!sharePrefenceUtils.getBoolean(APP_LIST_FLAG_KEY, false)) {
            sharePrefenceUtils.putBoolean(APP_LIST_FLAG_KEY, true);
            //首次时允许读取app列表
            MobadsPermissionSettings.setPermissionAppList(true);
        }
    }

    /**
     * Preference key that records whether app-list reading has already been allowed.
     */
    private static final String APP_LIST_FLAG_KEY = StringDecoder.decrypt("");

    private void initBaiduSdk(Context context, SceneAdParams sceneAdParams) {
        //初始化AppId
        Context applicationContext = context.getApplicationContext();
        // Uses the application context, so the SDK configuration does not hold the calling
        // activity.
        new BDAdConfig.Builder()
                .setAppName(sceneAdParams.getAppName())
                .setAppsid(sceneAdParams.getBaiduAppId())
                .build(applicationContext)
                .init();

        //允许读取设备ID
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }
}
