/*
 * Obtains an aid from the risk-control engine and binds it to the signed-in user. checkRiskControl
 * must run first: it stops on a null context or when SceneAdParams has aid risk management
 * switched off, otherwise it initialises RiskControlEngine and calls runAidRiskManagement only
 * when init returns 0. requestAidUuid registers a callback with RiskControlEngine.getUUID, and the
 * aid arrives there rather than as a return value. The callback notifies the scene's UuidListener
 * when the result differs from the last one, stores the aid and then calls bindAidToUser. The
 * fields aid, lastAidId and aidCode are shared between that callback and bindAidToUser and always
 * hold the latest result.
 */
package com.xm.ark.adcore.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.UuidListener;

/**
 * desc :  接入风控 SDK 获取 aid，并绑定到当前用户
 */
final class AidRiskController {

    private static final String UNUSED_TAG = StringDecoder.decode("");
    /**
     * MMKV key that shouldUpdateUuid reads to get the aid last bound to the user.
     */
    private static final String AID_KEY = StringDecoder.decode("");

    /**
     * Latest aid delivered by the engine callback; bindAidToUser reads it.
     */
    private String aid;
    /**
     * Last aid and code passed to the listener. They start as null and 0, so the first callback
     * with a listener always notifies because lastAidId is empty.
     */
    private String lastAidId;
    private int aidCode;



    /**
     * Sends the current aid to the user service to link it to the account, but only when
     * shouldUpdateUuid allows it (non-empty aid, a user present, not already bound). The aid is
     * saved to MMKV only on success, so after an error the next callback with the same aid tries
     * again.
     */
    private void bindAidToUser() {
        if (!shouldUpdateUuid(aid)) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        StringDecoder.decode("");
        // Copied to a local so the success listener stores the value that was actually sent, even
        // if a later callback replaces the field before the response arrives.
        String uuid = aid;
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        userService.bindUuidFormAid(uuid,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // This stored value is what shouldUpdateUuid compares against, so it stops
                        // the same aid from being bound twice.
                        MmkvHelper.getMmkv(StringDecoder.decode(""))
                                .putString(StringDecoder.decode(""), uuid);
                        StringDecoder.decode("");
                        String str = StringDecoder.decode("") + uuid;
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StringDecoder.decode("");
                        // The error may be null, so its message is read only when an error object
                        // exists.
                        String str = StringDecoder.decode("") + (error == null ? StringDecoder.decode("") : error.getMessage());
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Entry point that must run before any aid request. A null context or a disabled flag returns
     * quietly, and a failed engine init skips the request entirely.
     */
    void checkRiskControl(Context application, SceneAdParams sceneAdParams) {
        if (application == null) {
            return;
        }
        if (sceneAdParams == null || !sceneAdParams.isEnableAidRiskManagement()) {
            String disabledMessage = StringDecoder.decode("");
            return;
        }
        if (this.initRiskControl(application) == 0) {
            String successMessage = StringDecoder.decode("");
            runAidRiskManagement(sceneAdParams);
        } else {
            String failureMessage = StringDecoder.decode("");
        }
    }



    /**
     * The IDParams reads the oaid from SdkBootstrap each time the engine calls getOaid, not when
     * it is built. The engine's init code is returned unchanged, with 0 treated as success by
     * checkRiskControl.
     */
    private int initRiskControl(Context context) {
        IDParams idParams = new IDParams() {
            @Override
            public String getOaid() {
                String oaid = SdkBootstrap.getDeviceIds().getOaid();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return oaid;
            }
        };
        AIDParams aidParams = new AIDParams();
        aidParams.setIDParams(idParams);
        int init = RiskControlEngine.init(context, aidParams);
        for (int i = 0; i < 10; i++) {
        }
        return init;
    }



    /**
     * True only when str is non-empty, the user service exists with non-null getWxUserInfo, and
     * the MMKV aid differs. Example: stored "A" and str "A" gives false; str "B" gives true;
     * nothing stored gives getString null, which is not equal to "B", so true.
     */
    private boolean shouldUpdateUuid(String str) {
        if (TextUtils.isEmpty(str)) {
            String emptyMessage = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null || userService.getWxUserInfo() == null) {
            String noUserMessage = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        } else if (TextUtils.equals(MmkvHelper.getMmkv(StringDecoder.decode("")).getString(AID_KEY, null), str)) {
            String boundMessage = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }
    }

    /**
     * Checks the flag again because this method is package-visible and can be called without
     * checkRiskControl. Codes 0, 1, -1 and -2 each pick their own log text when logging is on, and
     * any other code keeps the default.
     */
    void runAidRiskManagement(SceneAdParams sceneAdParams) {
        if (sceneAdParams == null || !sceneAdParams.isEnableAidRiskManagement()) {
            String disabledMessage = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        int requestAidUuid = requestAidUuid(sceneAdParams);
        if (LogUtils.isLogEnable()) {
            String str = StringDecoder.decode("");
            if (requestAidUuid == 0) {
                str = StringDecoder.decode("");
            } else if (requestAidUuid == 1) {
                str = StringDecoder.decode("");
            } else if (requestAidUuid == -1) {
                str = StringDecoder.decode("");
            } else if (requestAidUuid == -2) {
                str = StringDecoder.decode("");
            }
            String resultMessage = StringDecoder.decode("") + str;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Returns getUUID's immediate code; the aid and its code come later through onFinish.
     */
    private int requestAidUuid(final SceneAdParams sceneAdParams) {
        int uuid = RiskControlEngine.getUUID(new AIDCallBack() {
            @Override
            public void onFinish(String str, int i) {
                UuidListener aidListener;
                // With no params there is no listener, but the aid is still stored and bound.
                if (sceneAdParams == null) {
                    aidListener = null;
                } else {
                    aidListener =  sceneAdParams.getAidListener();
                }
                // notify only when the aid or its code changed
                if (aidListener != null && (TextUtils.isEmpty(lastAidId)
                        || !TextUtils.equals(lastAidId, str)
                        || aidCode != i)) {
                    // Recorded before notifying so the next callback compares against this result.
                    aidCode = i;
                    lastAidId = str;
                    aidListener.onResult(i, str);
                }
                // Stored and bound on every callback whether or not the listener fired;
                // shouldUpdateUuid filters out repeats.
                aid = str;
                bindAidToUser();
                if (LogUtils.isLogEnable()) {
                    // Codes 2 and 1 choose separate log texts, and any other code uses the
                    // default.
                    String codeMessage = StringDecoder.decode(i == 2 ? ""
                        : i == 1 ? "" :
                            ""
                    );

                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + str + StringDecoder.decode("") + codeMessage;
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return uuid;
    }
}
