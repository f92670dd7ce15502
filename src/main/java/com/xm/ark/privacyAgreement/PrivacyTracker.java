/*
 * Sends analytics events for the privacy dialogs through SensorsDataTracker. Each method builds a
 * fresh JSONObject holding the step number and, for click events, a button or link code, then
 * sends it under a fixed event name. Callers pass step 1 for the first-run dialog and step 3 for
 * the version-change dialog. Button code 1 means agree and 2 means reject; link code 1 means the
 * user agreement and 2 the privacy policy. If building the properties fails, the error is printed
 * and the event is still sent with whatever keys were already added.
 */
package com.xm.ark.privacyAgreement;

import android.os.Build;

import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私协议弹窗的神策埋点
 */
public class PrivacyTracker {

    /**
     * 弹窗曝光：1 首次隐私弹窗，3 隐私协议变更弹窗
     */
    public static void trackStep(int step) {

        JSONObject proper = new JSONObject();
        try {
            // Exposure events carry only the step number.
            proper.put(StringDecoder.decode(""), step);
        } catch (JSONException e) {
            // The event is still sent below, possibly with no properties.
            e.printStackTrace();

        }
        SensorsDataTracker.getInstance().track(StringDecoder.decode(""), proper);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * 按钮点击：agree 为 1 同意，2 拒绝
     */
    public static void trackAgreeClick(int step, int agree) {
        JSONObject proper = new JSONObject();
        try {
            // The code goes in before the step, so if that put fails, the step is missing as well.
            proper.put(StringDecoder.decode(""), agree);
            proper.put(StringDecoder.decode(""), step);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // Sent under the button-click event name with the button code and step; for example, the
        // first-run agree button sends code 1 with step 1.
        SensorsDataTracker.getInstance().track(StringDecoder.decode(""), proper);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 协议链接点击：agree 为 1《用户协议》，2《隐私政策》
     */
    public static void trackPolicyClick(int step, int agree) {
        JSONObject proper = new JSONObject();
        try {
            // Same property layout as trackAgreeClick, but sent under a separate link-click event
            // name.
            proper.put(StringDecoder.decode(""), agree);
            proper.put(StringDecoder.decode(""), step);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // For example, the privacy-policy link in the version-change dialog sends link code 2 with
        // step 3.
        SensorsDataTracker.getInstance().track(StringDecoder.decode(""), proper);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
