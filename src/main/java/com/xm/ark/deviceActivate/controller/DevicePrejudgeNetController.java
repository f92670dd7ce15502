/*
 * Posts device pre-judgement data to the SDK host through SecurityNetRequest, to URLs built from
 * this controller's function name and a per-call path. uploadPrejudgeInfo gathers the same kind of
 * device signals as activation, but gates SIM state and device id on channel checks and hands the
 * response to the caller's listeners. postPrejudgeResult reports a repeat flag and match rate,
 * using callbacks of its own, so the caller gets no result. No state is kept between calls and
 * nothing is written to preferences.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import unnamed.DeviceIdManager;
import com.xm.ark.privacyAgreement.ChannelUtils;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevicePrejudgeNetController extends BaseNetController {

    public DevicePrejudgeNetController(Context context) {
        super(context);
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
        // Same host and path scheme as activation, differing only in the function name from
        // getFunName().
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), funUrl);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return url;
    }


    /**
     * 上报预判断结果
     */
    public void postPrejudgeResult(int isRepeate, String matchRate) {
        // The repeat flag goes out as the int given and the match rate as a string; an exception
        // while building skips the request.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject paramsJS = new JSONObject();
            paramsJS.put(StringDecoder.decode(""), isRepeate);
            paramsJS.put(StringDecoder.decode(""), matchRate);

            // Uses the base class requestBuilder() rather than
            // SecurityNetRequest.requestBuilder(mContext), and its success and fail callbacks only
            // build local log text.
            requestBuilder()
                    .Url(url)
                    .Json(paramsJS)
                    .Success(response -> {
                        StringDecoder.decode("");
                        String logMessage = StringDecoder.decode("") + isRepeate + StringDecoder.decode("") + matchRate
                                + StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("");
                        }
                    })
                    .Fail(error -> {
                        StringDecoder.decode("");
                        String logMessage = StringDecoder.decode("") + error.getMessage();
                        for (int i = 0; i < 10; i++) {}
                    })
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 上传预判断信息
     */
    public void uploadPrejudgeInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener failureListener) {

        // Builds the body in one try, so any probe that throws stops the request; the caller's
        // listeners are not called in that case.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject paramsJS = new JSONObject();
            String webUA = Machine.getUserAgentWeb();
            String httpUA = Machine.getUserAgentHttp();
            // User agents are URL-encoded and added only when non-empty, as in the activation
            // upload.
            if (!TextUtils.isEmpty(webUA)) {
                paramsJS.put(StringDecoder.decode(""), URLEncoder.encode(webUA));
            }
            if (!TextUtils.isEmpty(httpUA)) {
                paramsJS.put(StringDecoder.decode(""), URLEncoder.encode(httpUA));
            }

            long installTime = Machine.getInstallTime(mContext);
            paramsJS.put(StringDecoder.decode(""), installTime);
            paramsJS.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(mContext));
            paramsJS.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(mContext));
            paramsJS.put(StringDecoder.decode(""), NetUtil.isVPN());
            // SIM readiness is sent only when the channel check says no privacy dialog should be
            // shown.
            if (!ChannelUtils.ChannelChecks.shouldShowPrivacyDialog()) {
                paramsJS.put(StringDecoder.decode(""), PhoneUtils.isSimCardReady());
            }

            // The device id is left out for channels where this check returns true; otherwise a
            // non-empty id goes as a one-element array.
            if (!ChannelUtils.ChannelChecks.isYingyongbaoOrXiaomiChannel()) {
                String deviceId = DeviceIdManager.getInstance().getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    JSONArray imeiJS = new JSONArray();
                    imeiJS.put(deviceId);
                    paramsJS.put(StringDecoder.decode(""), imeiJS);
                }
            }
            paramsJS.put(StringDecoder.decode(""), Machine.isOpenHwShare(mContext));

            StringDecoder.decode("");
            String logMessage = StringDecoder.decode("") + paramsJS.toString();
            //请求接口
            SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url).Json(paramsJS).Success(successListener).Fail(failureListener).Method(Request.Method.POST).build();
            // Unlike the activation upload, no install time is stored after sending.
            request.request();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

}
