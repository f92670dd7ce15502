/*
 * Keeps the signed-in user's server record and bound flags in memory and coordinates the requests
 * that fill them, which are sent through BindNetController. requestLoginResult answers from the
 * cached record or merges concurrent callers into a single fetch, whose listeners are drained by
 * onLoginInfoReceived or onLoginFailed. The bind calls replace the record from their responses.
 * Parsed records hand their ctime to saveCtime, which persists nonzero values to MMKV next to an
 * optional override, and getEffectiveCtime picks between the two.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.deviceActivate.DeviceAttributionManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * describe: 用户绑定
 */
public class UserBindManager {
    /**
     * MMKV store id and keys that saveCtime and setCtimeOverride write under.
     */
    private static final String userCacheId = StringDecoder.decode("");
    private static final String ctimeKey = StringDecoder.decode("");
    private static final String ctimeOverrideKey = StringDecoder.decode("");
    /**
     * Callers waiting on the one request started by requestLoginResult; both lists are emptied
     * once it succeeds or fails.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;
    private final BindNetController bindNetController;
    /**
     * Cached server user record; null until a login or bind response is parsed, and once it is set
     * requestLoginResult answers from it.
     */
    private WxUserLoginResult loginResult;
    private boolean weixinBound;
    private boolean aliBound;
    /**
     * Last nonzero server ctime and a local override; getEffectiveCtime treats zero as unset.
     */
    private long ctime;
    private long ctimeOverride;

    public UserBindManager(Context application) {
        bindNetController = new BindNetController(application);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        // Restores both time values at startup; MMKV returns 0 for a missing key, so a fresh
        // install starts with no ctime and no override.
        MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        ctime = mmkv.decodeLong(StringDecoder.decode(""));
        ctimeOverride = mmkv.decodeLong(StringDecoder.decode(""));
    }

    /**
     * Always sends a new request and hands the parsed result straight to success; unlike
     * requestLoginResult it does not cache loginResult, update the bound flags or notify waiting
     * listeners.
     */
    public void fetchLoginInfo(final Response.Listener<WxUserLoginResult> success, final Response.ErrorListener fail) {
        bindNetController.fetchUserInfo(object -> {
            if (success != null) {
                success.onResponse(JSON.parseObject(object.toString(), WxUserLoginResult.class));
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
        }, error -> {
            if (fail != null) {
                StringDecoder.decode("");
                String errMsg = StringDecoder.decode("") + error.getMessage();
                fail.onErrorResponse(error);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    /**
     * Success path of requestLoginResult: caches the record, reports success to
     * DeviceAttributionManager, copies both bound flags, syncs TimeCompat with the server
     * timestamp and stores ctime. If parsing gives null, the old flags stay as they were and each
     * waiting listener receives null.
     */
    private void onLoginInfoReceived(JSONObject result) {
        WxUserLoginResult orderResultBean = JSON.parseObject(result.toString(), WxUserLoginResult.class);
        loginResult = orderResultBean;
        if (loginResult != null) {
            DeviceAttributionManager.getInstance().onLoginResult(true);
            weixinBound = loginResult.isBindWeixinFlag();
            aliBound = loginResult.isBindAliFlag();
            //更新当前系统时间
            TimeCompat.updateCurrentTime(loginResult.getCurrentTimeStamp());
            saveCtime(loginResult.getCtime());
        }

        for (Response.Listener<WxUserLoginResult> listener : successListeners) {
            if (listener != null) {
                listener.onResponse(loginResult);
            }
        }
        // Clearing both lists marks the request as finished, so the next uncached
        // requestLoginResult call starts a new one.
        successListeners.clear();
        errorListeners.clear();
        for (int j = 0; j < 10; j++) {
            ;
        }
    }

    /**
     * Failure path: reports failure to DeviceAttributionManager and notifies the waiting error
     * listeners. It leaves loginResult untouched, so a later call with no cached record sends the
     * request again.
     */
    private void onLoginFailed(VolleyError error) {
        DeviceAttributionManager.getInstance().onLoginResult(false);
        for (Response.ErrorListener listener : errorListeners) {
            if (listener != null) {
                listener.onErrorResponse(error);
            }
        }
        successListeners.clear();
        errorListeners.clear();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Answers from the cache when it can; otherwise non-empty listener lists mean a request is
     * already running, so the caller joins it instead of sending another.
     */
    public void requestLoginResult(final Response.Listener<WxUserLoginResult> success, final Response.ErrorListener fail) {
        if (loginResult != null) {
            if (success != null) {
                success.onResponse(loginResult);
            }
            if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return;
        }
        // the first caller starts the request; later callers wait for its result
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            if (success != null) {
                successListeners.add(success);
            }
            if (fail != null) {
                errorListeners.add(fail);
            }
            // If this first caller passes two null listeners, both lists stay empty and the next
            // caller starts a second request.
            bindNetController.fetchUserInfo(this::onLoginInfoReceived, this::onLoginFailed);
            if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return;
        }
        if (success != null) {
            successListeners.add(success);
        }
        if (fail != null) {
            errorListeners.add(fail);
        }
        StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    public WxUserLoginResult getLoginResult() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loginResult;
    }

    /**
     * Needs a cached login result; without one, fail is called at once and nothing is sent.
     * Otherwise the openId goes out as a one-entry batch, which postBatch turns into a one-element
     * array.
     */
    public void queryWxBindInfo(String openId, final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        if (loginResult == null) {
            fail.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), openId);
        bindNetController.postBatch(params, success, fail);
        if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Same flow as queryWxBindInfo, with aliUserId as the single batch entry.
     */
    public void queryAliBindInfo(String aliUserId, final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        if (loginResult == null) {
            fail.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), aliUserId);
        bindNetController.postBatch(params, success, fail);
        if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Nickname and icon URL fall back to empty strings when the login result carries no user info.
     * On success the response replaces loginResult, ctime is stored, and weixinBound is only ever
     * set to true here, never cleared, before success gets the new record.
     */
    public void bindWxLoginResult(WxLoginResult wxLoginResult, final Response.Listener<WxUserLoginResult> success, final Response.ErrorListener fail) {
        if (wxLoginResult == null) {
            if (fail != null) {
                fail.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            }
            if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return;
        }
        WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();
        String nickname = userInfo != null ? userInfo.getNickName() : "";
        String header = userInfo != null ? userInfo.getIconUrl() : "";
        Response.Listener<JSONObject> bindListener = result -> {
            StringDecoder.decode("");
            String tmp = StringDecoder.decode("") + result;
            loginResult = JSON.parseObject(result.toString(), WxUserLoginResult.class);
            saveCtime(loginResult.getCtime());
            if (loginResult != null && loginResult.isBindWeixinFlag()) {
                weixinBound = true;
            }
            if (success != null) {
                success.onResponse(loginResult);
            }
            if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        };
        Response.ErrorListener bindFail = error -> {
            StringDecoder.decode("");
            String errMsg = StringDecoder.decode("") + error.getMessage();
            if (fail != null) {
                fail.onErrorResponse(error);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
        };
        bindNetController.bindWx(header, nickname, wxLoginResult.getOpenId(), wxLoginResult.getUnionId(), bindListener, bindFail);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    public boolean isWeixinBound() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
        return weixinBound;
    }

    /**
     * Set from login responses and, without any request, by bindAliAccount.
     */
    public boolean isAliBound() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
        return aliBound;
    }

    /**
     * Returns at once when already bound, and neither outcome reaches a caller; a successful
     * response is applied through applyLoginResult.
     */
    public void bindWxAccount(String header, String nickname, String openId, String unionId) {
        if (weixinBound) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        Response.Listener<JSONObject> bindListener = result -> applyLoginResult(result);
        Response.ErrorListener bindFail = error -> {
            StringDecoder.decode("");
            String errMsg = StringDecoder.decode("") + error.getMessage();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
        };
        bindNetController.bindWx(header, nickname, openId, unionId, bindListener, bindFail);
        for (int k = 0; k < 10; k++) {
            ;
        }
    }

    /**
     * Marks the account as bound only in memory, on the cached record, without a network request;
     * an empty id or no cached login result makes it do nothing.
     */
    public void bindAliAccount(String aliUserId) {
        if (TextUtils.isEmpty(aliUserId) || loginResult == null) {
            if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return;
        }
        loginResult.setAliUserId(aliUserId);
        loginResult.setBindAliFlag(true);
        aliBound = true;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    /**
     * Same update as the success listener in bindWxLoginResult, but nobody is notified.
     */
    private void applyLoginResult(JSONObject result) {
        StringDecoder.decode("");
        String tmp = StringDecoder.decode("") + result;
        loginResult = JSON.parseObject(result.toString(), WxUserLoginResult.class);
        saveCtime(loginResult.getCtime());
        if (loginResult != null && loginResult.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    public long getSavedCtime() {
        for (int m = 0; m < 10; m++) {
            ;
        }
        return ctime;
    }

    /**
     * A positive override wins over the server ctime: with ctime 1000 and override 0 it returns
     * 1000, and with override 500 it returns 500. A negative override also falls through to ctime.
     */
    public long getEffectiveCtime() {
        if (ctimeOverride > 0) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
            return ctimeOverride;
        }
        for (int n = 0; n < 10; n++) {
            ;
        }
        return ctime;
    }

    /**
     * Zero is ignored, not stored, so this method cannot clear an override once it is set; any
     * other value is kept in memory and persisted.
     */
    public void setCtimeOverride(long ctimeOverride) {
        if (ctimeOverride == 0) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        this.ctimeOverride = ctimeOverride;
        MMKVUtils.mmkvWithID(userCacheId).encode(ctimeOverrideKey, this.ctimeOverride);
        for (int l = 0; l < 10; l++) {
            ;
        }
    }

    /**
     * A zero ctime in a response is skipped, so a response without one does not wipe the stored
     * value.
     */
    private void saveCtime(long ctime) {
        if (ctime == 0) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
            return;
        }
        this.ctime = ctime;
        MMKVUtils.mmkvWithID(userCacheId).encode(ctimeKey, this.ctime);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }
}
