/*
 * Sends a device-activation report by building a JSON body of device signals and posting it
 * through SecurityNetRequest to a URL made from the SDK host, this controller's function name and
 * a per-call path. After each upload it stores the app install time in shared preferences, and
 * sends an analytics event only when that time differs from the stored one. A second entry point
 * posts an activation-success report carrying a source string and tracks the same source to the
 * sensors analytics tracker. The only state shared between calls is installTime, which the
 * constructor loads from preferences.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import unnamed.DeviceIdManager;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatUtils;

public class DeviceActivateNetController extends BaseNetController {

    /**
     * Last install time written to preferences; updateInstallTime compares against it so the
     * stored value and event change together.
     */
    private long installTime;
    private SharePrefenceUtils sharePrefs = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));

    public DeviceActivateNetController(Context context) {
        super(context);
        // Field initializers run after super(context) and before this line, so sharePrefs is
        // already set when the stored value is cached here.
        installTime = sharePrefs.getLong(StringDecoder.decode(""));
    }

    /**
     * 记录安装时间
     */
    private void updateInstallTime(long installTime) {
        // Only a changed value is saved and tracked; for example, stored 1000 and new 1000 does
        // nothing, while new 2000 writes 2000 and sends one event.
        if (installTime != this.installTime) {
            this.installTime = installTime;
            sharePrefs.putLong(StringDecoder.decode(""), installTime);

            // The preference write above already happened, so a JSONException here loses only the
            // analytics event.
            JSONObject info = new JSONObject();
            try {
                info.put(StringDecoder.decode(""), SdkBootstrap.getProductId());
                info.put(StringDecoder.decode(""), DateFormatUtils.formatDate(this.installTime, null));
                SensorsDataTracker.getInstance().track(StringDecoder.decode(""), info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }


    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return funName;
    }

    @Override
    protected String getUrl(String funUrl) {
        // Combines the SDK host, getFunName() and the caller's path into the final endpoint.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), funUrl);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return url;
    }

    /**
     * 上传设备信息
     */
    public void uploadDeviceInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener failureListener) {

        // The whole body is built inside one try, so an exception from any probe skips both the
        // request and the install-time update.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject paramsJS = new JSONObject();
            //设备激活接受参数
            long installTime = Machine.getInstallTime(mContext);
            paramsJS.put(StringDecoder.decode(""), installTime);
            String webUA = Machine.getUserAgentWeb();
            String httpUA = Machine.getUserAgentHttp();
            // User-agent strings are URL-encoded and added only when non-empty, so a missing agent
            // leaves the key out rather than sending a blank.
            if (!TextUtils.isEmpty(webUA)) {
                paramsJS.put(StringDecoder.decode(""), URLEncoder.encode(webUA));
            }
            if (!TextUtils.isEmpty(httpUA)) {
                paramsJS.put(StringDecoder.decode(""), URLEncoder.encode(httpUA));
            }

            // Location is sent only when scene params enable location attribution and Machine
            // returns an array; index 0 and 1 go to separate keys.
            if (SdkBootstrap.getSceneParams().isEnableLocationAttribution()) {
                double[] location = Machine.getLocation(mContext);
                if (location != null) {
                    paramsJS.put(StringDecoder.decode(""), location[0]);
                    paramsJS.put(StringDecoder.decode(""), location[1]);
                }
            }

            paramsJS.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(mContext));
            paramsJS.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(mContext));
            paramsJS.put(StringDecoder.decode(""), NetUtil.isVPN());
            paramsJS.put(StringDecoder.decode(""), PhoneUtils.isSimCardReady());
            // A non-empty device id is wrapped in a one-element JSON array; an empty one omits the
            // key.
            String deviceId = DeviceIdManager.getInstance().getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                JSONArray imeiJS = new JSONArray();
                imeiJS.put(deviceId);
                paramsJS.put(StringDecoder.decode(""), imeiJS);
            }
            paramsJS.put(StringDecoder.decode(""), Machine.isOpenHwShare(mContext));

            StringDecoder.decode("");
            String logMessage = StringDecoder.decode("") + paramsJS.toString();
            //请求接口
            SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url).Json(paramsJS).Success(successListener).Fail(failureListener).Method(Request.Method.POST).build();
            request.request();

            //最后更新安装时间
            updateInstallTime(installTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    /**
     * 统计激活成功
     */
    public void reportEvent(String source) {

        // Posts a body of a true flag plus source with no listeners attached, so the response is
        // ignored, then tracks product id and source as an analytics event.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject paramsJS = new JSONObject();
            paramsJS.put(StringDecoder.decode(""), true);
            paramsJS.put(StringDecoder.decode(""), source);

            StringDecoder.decode("");
            String logMessage = StringDecoder.decode("") + source;
            //请求接口
            SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url).Json(paramsJS).Method(Request.Method.POST).build();
            request.request();

            JSONObject info = new JSONObject();
            try {
                info.put(StringDecoder.decode(""), SdkBootstrap.getProductId());
                info.put(StringDecoder.decode(""), source);
                // Tracking runs after request() regardless of the server outcome; an exception
                // while building the body skips both.
                SensorsDataTracker.getInstance().track(StringDecoder.decode(""), info);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }
}
