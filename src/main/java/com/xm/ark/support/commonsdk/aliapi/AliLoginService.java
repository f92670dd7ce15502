/*
 * Runs an Alipay authorization login and binds the resulting Alipay identity to the user's
 * account. callAliLoginAuthorize returns early when the user service already holds bound Alipay
 * info. Otherwise getAiLoginSign fetches a compressed sign from the server, decompresses it and
 * hands it to aliLogin. aliLogin runs the Alipay AuthTask on a background thread and, on success,
 * binds the ids through AliLoginNetController. Results reach the caller through onLoginSuccessful
 * or onLoginFailure and are also reported as analytics events, except that a call dropped by the
 * one-second guard gets no callback. init must run first, because it creates the net controller.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.sdk.app.AuthTask;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.support.commonsdk.aliapi.util.CompressorUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AliLoginService extends BaseModuleService implements IAliLoginService {
    private static final String TAG = StringDecoder.decode("");

    /**
     * This stays null until init runs, so any login call made before init fails when it reaches
     * the network.
     */
    private AliLoginNetController aliLoginNetController;
    /**
     * Holds the wall-clock milliseconds of the last sign request that was let through; 0 means
     * none has been made yet.
     */
    private long aiLoginTime;


    @Override
    public void init(Application application) {
        super.init(application);
        aliLoginNetController = new AliLoginNetController(mApplication);
    }

    @Override
    public void callAliLoginAuthorize(Activity activity, IAliCallback activityAliListener) {
        // The user service must be registered, because its result is used directly.
        IUserService IUserService = ModuleService.getService(IUserService.class);
        //已经绑定支付宝信息后 不再获取sign
        if (IUserService.hasBindAliInfo()) {
            // When an id is already bound, this reports a successful binding and returns the
            // stored Alipay user id without any network or Alipay call.
            bindingAliUserIdTrack(true, StringDecoder.decode(""), IUserService.getWxUserInfo().getAliUserId(), null);
            AliLoginResult alilogin = new AliLoginResult();
            alilogin.setAliUserId(IUserService.getWxUserInfo().getAliUserId());
            activityAliListener.onLoginSuccessful(alilogin);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        getAiLoginSign(activity, activityAliListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void aliLogin(Activity activity, final String aiLoginSign, IAliCallback mActivityAliListener) {
        // authV2 waits until the user finishes authorizing, so the whole flow runs through
        // runInThread, and the callbacks below are invoked from that context, not necessarily the
        // main thread.
        CommonCachedExecutors.runInThread(() -> {

            try {
                // The class is looked up by name before AuthTask is used. If it is absent, the
                // catch below reports a failure instead of letting the call crash.
                Class.forName(StringDecoder.decode(""));
                // Both branches record a type-1 start event and differ only in the message, which
                // depends on whether Alipay is installed.
                if (AppUtils.isInstallAlipay(activity.getApplicationContext())) {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                } else {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                }

                AuthTask authTask = new AuthTask(activity);

                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(aiLoginSign, true);
                // AuthResult wraps the raw result map so the status, open id and user id can be
                // read by name.
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();
                String statusMessage = StringDecoder.decode("") + resultStatus;
                // Only the single success status code leads to binding; any other status, such as
                // a cancel or an error, goes to the else branch.
                if (StringDecoder.decode("") .equals(resultStatus)) {
                    final String aliOpenId = authResult.getAlipayOpenId();
                    final String aliUserId = authResult.getUserId();
                    aliLoginTrack(2, StringDecoder.decode(""), aliUserId, aliOpenId);
                    aliLoginNetController.bindAli(aliOpenId, aliUserId, object -> {
                        IUserService IUserService = ModuleService.getService(IUserService.class);
                        // The user id is saved to the account before the caller's success callback
                        // runs.
                        IUserService.saveAliInfoToAccount(aliUserId);
                        AliLoginResult alilogin = new AliLoginResult();
                        alilogin.setAliUserId(aliUserId);
                        mActivityAliListener.onLoginSuccessful(alilogin);

                        bindingAliUserIdTrack(true, StringDecoder.decode(""), aliUserId, aliOpenId);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }

                    }, error -> {
                        // The Volley error text is appended to a fixed prefix, and the same
                        // message goes both to the caller and to the tracking event.
                        String message = StringDecoder.decode("") + error.toString();
                        mActivityAliListener.onLoginFailure(message);
                        bindingAliUserIdTrack(false, message, aliUserId, aliOpenId);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    });

                } else {
                    // 其他状态值则为授权失败
                    String message = String.format(StringDecoder.decode(""), resultStatus, authResult.getMemo());
                    // The caller sees only the status code, while the tracking event gets the
                    // formatted message that also includes the memo.
                    mActivityAliListener.onLoginFailure(StringDecoder.decode("") + resultStatus);
                    aliLoginTrack(3, message, null, null);

                }

            } catch (ClassNotFoundException e) {
                // This is the only caught exception, so it covers only the missing-class case.
                String message = StringDecoder.decode("");
                mActivityAliListener.onLoginFailure(message);
                aliLoginTrack(3, message, null, null);

            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }


        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    private void getAiLoginSign(Activity activity, IAliCallback activityAliListener) {
        //上次授权调用的时间
        if (aiLoginTime != 0 && System.currentTimeMillis() - aiLoginTime < 1000) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // The timestamp is taken when the request starts, not when it completes, so the one-second
        // window counts from the start.
        aiLoginTime = System.currentTimeMillis();

        aliLoginNetController.getAiLoginSign(object -> {

            try {
                // A null response or one without the sign field is treated as a sign failure.
                if (object == null || !object.has(StringDecoder.decode(""))) {
                    loginSignFailure(StringDecoder.decode(""), activityAliListener);
                } else {
                    // The server sends the sign compressed, so it is decompressed before being
                    // passed to the Alipay AuthTask.
                    String aiLoginSign = CompressorUtils.decompress(object.getString(StringDecoder.decode("")));
                    aliLogin(activity, aiLoginSign, activityAliListener);
                }

            } catch (JSONException e) {
                // A JSONException here falls back to the same failure path as a missing sign.
                e.printStackTrace();
                loginSignFailure(StringDecoder.decode(""), activityAliListener);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }


        }, error -> {
            // A network error on the sign request ends in the same failure path, with its own
            // message.
            loginSignFailure(StringDecoder.decode(""), activityAliListener);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    private void bindingAliUserIdTrack(boolean isSuccess, String errorMsg, String aliUserId, String aliOpenId) {
        // Records the outcome of a binding. The id fields are added only when non-empty, so a null
        // or empty id leaves that key out of the event.
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), isSuccess);
            object.put(StringDecoder.decode(""), errorMsg);
            if (!TextUtils.isEmpty(aliUserId)) {
                object.put(StringDecoder.decode(""), aliUserId);
            }
            if (!TextUtils.isEmpty(aliOpenId)) {
                object.put(StringDecoder.decode(""), aliOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is handed to SdkBootstrap.reportEvent after the JSON is built, even if filling
        // it failed partway through.
        SdkBootstrap.reportEvent(StringDecoder.decode(""), object);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void loginSignFailure(String message, IAliCallback activityAliListener) {
        // Used for every sign-fetch failure: it calls back to the caller and then records a type-3
        // event with the same message.
        activityAliListener.onLoginFailure(message);
        aliLoginTrack(3, message, null, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void aliLoginTrack(int type, String message, String aliUserId, String aliOpenId) {
        // The type codes as called in this class are 1 for an attempt starting, 2 for Alipay
        // authorization success and 3 for any failure.
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), type);
            object.put(StringDecoder.decode(""), message);
            // Every login event carries this fixed key-value pair, whatever its type.
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (!TextUtils.isEmpty(aliUserId)) {
                object.put(StringDecoder.decode(""), aliUserId);
            }
            if (!TextUtils.isEmpty(aliOpenId)) {
                object.put(StringDecoder.decode(""), aliOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkBootstrap.reportEvent(StringDecoder.decode(""), object);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
