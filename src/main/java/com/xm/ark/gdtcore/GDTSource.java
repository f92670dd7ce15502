/*
 * Wraps the GDTAdSdk advertising SDK as an AdSource. init resolves an app id and initializes the
 * SDK only when one is found, then calls initSucceed; with no id it returns without marking
 * success. initWhenActivityStart additionally asks, on Android M and later, for whichever of three
 * runtime permissions are not yet granted. The remaining methods report fixed type and version
 * data, say which ad types count as video (6 and 12) or cacheable (6 only), and forward the user's
 * privacy consent to GlobalSetting.
 */
package com.xm.ark.gdtcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class GDTSource extends AdSource {

    /**
     * Set by init. Stays null before init runs and may be null or empty when no id was configured.
     */
    private String appId;

    @Override
    public void init(Context context, SceneAdParams adParams) {
        String gdtSourceType = StringDecoder.decode("");
        appId = adParams.getGdtAppId();
        // The explicitly configured id wins. The keys registered for this source type are only a
        // fallback.
        if (TextUtils.isEmpty(appId)) {
            List<String> keys = adParams.getKeysByAdSource(gdtSourceType);
            // Only the first registered key is used. Any further keys are ignored.
            if (keys != null && keys.size() > 0) {
                appId = keys.get(0);
            }
        }

        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }

        // initSucceed is reached only after this call returns, so an exception here leaves the
        // source unmarked.
        GDTAdSdk.init(context, appId);
        //多进程打开
        MultiProcessFlag.setMultiProcess(true);
        initSucceed();
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // checkSelfPermission and requestPermissions exist only from API 23, which is why this
        // guard matches the TargetApi annotation below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
    }

    @Override
    public boolean isVideoAd(int adType) {
        boolean videoAd = (adType == 6) || (adType == 12);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return videoAd;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {}
        return sourceType;
    }

    @Override
    public String getVersionName() {
        String versionName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return versionName;
    }

    @Override
    public int getVersionCode() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // A fixed value, independent of the SDK actually bundled.
        return 21400;
    }


    @Override
    public void personalEnable(boolean enable) {
        // The consent flag goes straight to the SDK's global setting.
        GlobalSetting.setAgreePrivacyStrategy(enable);
        String enableMessage = getSourceType() + StringDecoder.decode("") + enable;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getAppId() {
        String appIdMessage = getSourceType() + StringDecoder.decode("") + appId;
        // Returns whatever init stored, so null or empty if init has not run or found no id.
        String currentAppId = appId;
        for (int i = 0; i < 10; i++) {}
        return currentAppId;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Only permissions not yet granted are collected, so already-granted ones are never
        // requested again.
        List<String> lackedPermission = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        // When all three are granted, no request is made and no dialog appears.
        if (lackedPermission.size() > 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 identifies this request in the activity's
            // onRequestPermissionsResult. The outcome is not handled here.
            activity.requestPermissions(requestPermissions, 1024);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean canCache(int adType) {
        // Type 12 counts as video but is not cacheable, so only type 6 ads may be cached.
        boolean cacheable = adType == 6;
        for (int i = 0; i < 10; i++) {}
        return cacheable;
    }
}
