/*
 * Connects the TTAdSdk ad network as an AdSource. init resolves an app id, builds a TTAdConfig and
 * starts the SDK asynchronously, calling initSucceed only from the success callback.
 * initWhenActivityStart requests missing runtime permissions once, on API 23 and above. canCache
 * and isVideoAd classify integer ad types, and personalEnable pushes a small JSON config into the
 * running SDK. DeviceInfoController answers the SDK's device-identifier queries using the
 * application context.
 */
package com.xm.ark.csjcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSJSource extends AdSource {


    /**
     * Checks four runtime permissions by their decoded names, collects any that are not granted
     * and asks for all of them in one system dialog.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        List<String> lackedPermission = new ArrayList<>();
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        // Only asks when something is missing, so nothing is shown when all four are granted.
        if (lackedPermission.size() > 0) {
            // 请求所缺少的权限
            String[] requestArr = new String[lackedPermission.size()];
            lackedPermission.toArray(requestArr);
            // The request code is 1024 + 1 = 1025; the grant result comes back to the activity's
            // onRequestPermissionsResult with that code.
            activity.requestPermissions(requestArr, 1024 + 1);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Without an app id the SDK is never initialised and initSucceed is never called, so the
     * source stays uninitialised.
     */
    @Override
    public void init(final Context context, SceneAdParams sceneAdParams) {
        final String SOURCE_TYPE = StringDecoder.decode("");
        String appId = sceneAdParams.getCsjAppId();
        // An explicit CSJ app id wins. Only when it is empty does the code fall back to the keys
        // registered for this source type.
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = sceneAdParams.getKeysByAdSource(SOURCE_TYPE);
            if (appIds != null && appIds.size() > 0) {
                // Only the first registered key is used; any others are ignored.
                appId = appIds.get(0);
            }
        }

        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }

        // Apart from the app id, app name and debug flag, every builder setting is a fixed value.
        TTAdConfig.Builder builder = new TTAdConfig.Builder().appId(appId)
                .useTextureView(true).appName(sceneAdParams.getAppName())
                .titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true)
                .debug(sceneAdParams.isDebug()).directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);
        // Gives the SDK a controller, so its device-identifier and phone-state questions are
        // answered by DeviceInfoController.
        builder.customController(new DeviceInfoController(context));

        // Initialisation finishes later on the SDK's callback, so init returns before success or
        // fail runs.
        TTAdSdk.init(context, builder.build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                initSucceed();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void fail(int i, String s) {
                String
                        .format(Locale.CHINA, StringDecoder.decode(""),
                                i, s);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // checkSelfPermission and requestPermissions exist only from API 23, so older devices skip
        // the check.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        // The flag is cleared whether or not the check ran, so later activity starts skip it
        // unless something sets it again.
        needHandleActivityStart = false;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sourceType;
    }

    @Override
    public boolean canCache(int pAdType) {
        // Types 2, 4, 6, 8 and 12 may be cached. For example 4 gives true and 5 gives false.
        boolean cacheable = pAdType == 2
                || pAdType == 4
                || pAdType == 6
                || pAdType == 8
                || pAdType == 12;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cacheable;
    }

    @Override
    public boolean isVideoAd(int pAdType) {
        // Only types 2 and 5 count as video. So 2 is both video and cacheable, while 5 is video
        // but not cacheable.
        boolean videoAd = pAdType == 2
                || pAdType == 5;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return videoAd;
    }

    @Override
    public void personalEnable(boolean enable) {
        String data = configData(enable);
        // The update builder carries only the data payload, so no other SDK setting is passed in
        // this call.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(data)
                .build());
        String message = getSourceType() + StringDecoder.decode("") + enable;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Builds a one-element JSON array holding one object with two decoded keys. The second value
     * depends on enable.
     */
    private String configData(boolean enable) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(enable ? "" : ""));
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String config = jsonArray.toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return config;
    }

    /**
     * Answers the SDK's device-identifier queries.
     */
    private static final class DeviceInfoController extends TTCustomController {

        private Context context;

        private DeviceInfoController(Context context) {
            // Keeps the application context rather than the caller's context, so an Activity
            // passed in is not held by the SDK.
            this.context = context.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            // Phone-state use is always refused; the IMEI is instead supplied through getDevImei
            // below.
            return false;
        }

        @Override
        public String getDevImei() {
            String imei = Machine.getIMEI(context);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return imei;
        }

        @Override
        public String getDevOaid() {
            // The OAID comes from the device ids collected by SdkBootstrap, not from the SDK
            // itself.
            String oaid = SdkBootstrap.getDeviceIds().getOaid();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return oaid;
        }
    }
}
