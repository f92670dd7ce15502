/*
 * Works out the device's attribution (channel, nature flag, attribution type and success flag)
 * through network requests, keeps it in memory and shared preferences, and hands it to waiting
 * callbacks. A lazily created singleton tracks the gates that allow a request: login, the
 * permission checked in the constructor, a started state set by onStateChanged, and a per-day
 * stale mark. tryActivate sends only once every gate passes and finishes in handleActivateResult.
 * Callers of requestAttributionAsync are queued and answered through notifyPrejudgeResult by
 * either requestPrejudge or requestDeviceActivate, chosen by whether DeviceActivateManager reports
 * the SDK available. Each network path retries once on error and otherwise reports code 500, and
 * callers may also see 200, -1 for no network and -2 after a failed login.
 */
package com.xm.ark.deviceActivate;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.loader.config.EcpmConfig;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdStatusManager;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.DeviceActivateNetController;
import com.xm.ark.deviceActivate.controller.DevicePrejudgeNetController;
import com.xm.ark.deviceActivate.operation.ActivateOperationManager;
import com.xm.ark.privacyAgreement.ChannelUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIdManager;
import unnamed.PrejudgeChecker;

/**
 * None of the mutable flags are synchronized. Volley delivers listener calls on the main thread by
 * default, and the class posts its own deferred work to the main looper or the UI thread.
 */
public class DeviceAttributionManager {
    /**
     * Retry counters for the three network paths. None is ever reset, so each path gets one
     * automatic retry for the life of the process, not one per request.
     */
    private int prejudgeFailCount = 0;
    private int activateFailCount = 0;
    private int refreshFailCount = 0;
    private boolean isPrejudgeRequesting;
    /**
     * Guards loadAttributionFromPrefs so stored values are read only once and never overwrite
     * newer in-memory results.
     */
    private boolean isPrefsLoaded = false;
    /** 当前渠道是否归因成功 */
    public boolean isAttributionSuccess;
    /** 当前渠道信息 */
    private String activityChannel;
    /** 当前渠道是否是自然用户 */
    private boolean isNatureChannel;
    /** 当前渠道的归因类型 */
    public int attributionType;
    /**
     * Decision from the custom attribution controller. When non-null it wins over isNatureChannel
     * in isNatureUser; null means no controller decided.
     */
    public Boolean natureOverride;
    /**
     * Set when attribution turns successful while SdkBootstrap reports the device already
     * activated, so the EcpmConfig reset waits for a later successful save.
     */
    private boolean isAdLoadingSuspended = false;
    /**
     * isActivateInProgress guards the tryActivate flow and isActivateRequesting guards the
     * requestDeviceActivate flow, so the two can run at the same time.
     */
    private boolean isActivateInProgress;
    private boolean isActivateRequesting;
    /**
     * Holds only one caller. A new fetchDeviceActivate replaces an earlier waiting callback, which
     * is then never answered.
     */
    private ActivateResultCallback pendingActivateCallback;
    /**
     * Copy-on-write, so callbacks can register while notifyPrejudgeResult is iterating without a
     * ConcurrentModificationException.
     */
    private List<PrejudgeResultCallback> pendingPrejudgeCallbacks;
    private boolean isLoginReady = false;
    private boolean hasPhonePermission = false;
    /**
     * Set after each handled activation together with lastActivateTime. While both fall on the
     * same day, tryActivate and schedulePrejudgeAtMidnight do nothing and fetchDeviceActivate
     * answers from deviceActivateBean.
     */
    private boolean isActivateStale;
    private long lastActivateTime;
    private boolean isStarted = false;
    private static volatile DeviceAttributionManager instance = null;
    private SharePrefenceUtils prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * isPrejudgePending records a queued request waiting for login or start. isPrejudgeDenied is
     * set by a failed login and is never cleared here, so later requests get -2 at once.
     * isPrejudgeScheduled stops a second midnight timer from being posted.
     */
    private boolean isPrejudgePending;
    private boolean isPrejudgeDenied;
    private boolean isPrejudgeScheduled ;
    /**
     * Minutes 0 to 9 past midnight, derived from the Android ID. A computed value of 0 is
     * indistinguishable from unset and is simply recomputed.
     */
    private int randomMinuteOffset ;
    private DeviceActivateBean deviceActivateBean;

    private DeviceAttributionManager() {
        // Reads the permission state once at construction. A later grant arrives through
        // onStateChanged with state 1 or 2.
        if (ContextCompat.checkSelfPermission(SdkBootstrap.getApplication(),
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            hasPhonePermission = true;
        }
        prefs = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        // Must be created before loadAttributionFromPrefs, and before any caller can queue a
        // prejudge callback.
        pendingPrejudgeCallbacks = new CopyOnWriteArrayList<>();
        loadAttributionFromPrefs();
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static DeviceAttributionManager getInstance() {
        if (instance == null) {
            synchronized (DeviceAttributionManager.class) {
                if (instance == null) {
                    instance = new DeviceAttributionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes through five gates in order: inner attribution enabled (or no scene params), no run
     * in progress, not already handled today, then login, permission and started all true. Any
     * failing gate returns silently and leaves pendingActivateCallback untouched.
     */
    public void tryActivate() {
        if (SdkBootstrap.getSceneParams() != null && !SdkBootstrap.getSceneParams().isEnableInnerAttribution()) {
            return;
        }

        if (isActivateInProgress) {
            return;
        }

        // A stale mark from a previous day is cleared here, which lets a new activation run once
        // per calendar day.
        if (isActivateStale) {
            if (isSameDay(System.currentTimeMillis(), lastActivateTime)) {
                return;
            }
            isActivateStale = false;
        }

        if (!isLoginReady || !hasPhonePermission || !isStarted) {
            return;
        }

        // Set before the request so repeated calls while it is in flight return early. It is
        // cleared in handleActivateResult or in the error listener.
        isActivateInProgress = true;
        new DeviceActivateNetController(SdkBootstrap.getApplication().getApplicationContext())
                .uploadDeviceInfo(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        deviceActivateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                        // The code is forced to 200 because a parsed response has no transport
                        // status; callers use 200 to tell success from -1, -2 and 500.
                        deviceActivateBean.code = 200;
                        reportAttribution(StringDecoder.decode(""),
                                deviceActivateBean.activityChannel, deviceActivateBean.isNatureChannel,
                                deviceActivateBean.attributionType, deviceActivateBean.isAttributionSuccess);
                        // A matching package list plus a non-empty device ID forces the result to
                        // nature and re-sends the device info with no listeners, so that second
                        // upload's outcome is ignored.
                        if (DeviceIdManager.getInstance().isPackageMatched(deviceActivateBean.packageNameList) &&
                                !TextUtils.isEmpty(DeviceIdManager.getInstance().getDeviceId())) {
                            deviceActivateBean.isNatureChannel = true;
                            new DeviceActivateNetController(SdkBootstrap.getApplication().getApplicationContext()).uploadDeviceInfo(null, null);
                        }
                        // With a custom controller the saved result waits for its asynchronous
                        // decision, and that decision becomes natureOverride. Without one, null is
                        // passed and the server's nature flag alone decides.
                        if (SdkBootstrap.getSceneParams() != null && SdkBootstrap.getSceneParams().getCustomAttributionController() != null) {
                            SdkBootstrap.getSceneParams().getCustomAttributionController().checkPrejudge(deviceActivateBean, new PrejudgeChecker.PrejudgeCallback() {
                                @Override
                                public void onDecision(boolean isCustomizedCode) {
                                    handleActivateResult(deviceActivateBean, isCustomizedCode);
                                }
                            });
                        } else {
                            handleActivateResult(deviceActivateBean, null);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        reportActivateFailure(StringDecoder.decode(""), error.getMessage());
                        // Cleared before the retry so the in-progress gate in tryActivate lets the
                        // second attempt through. The retry still has to pass the other gates.
                        isActivateInProgress = false;
                        if (refreshFailCount == 0) {
                            refreshFailCount++;
                            tryActivate();
                        } else if (pendingActivateCallback != null) {
                            DeviceActivateBean errorBean = new DeviceActivateBean();
                            errorBean.code = 500;
                            pendingActivateCallback.onResult(errorBean);
                            pendingActivateCallback = null;
                        }
                    }
                });
    }

    /**
     * Order matters: the stale mark is set first so any tryActivate triggered by the callbacks
     * below returns early for the rest of the day. The result is persisted unconditionally, unlike
     * the prejudge paths.
     */
    private void handleActivateResult(DeviceActivateBean response, Boolean isCustomizedCode) {
        getInstance().markActivateStale();

        ActivateOperationManager.getInstance().onActivateResult(response);

        saveAttributionState(response.activityChannel, response.isNatureChannel,
                response.attributionType, response.isAttributionSuccess, true, isCustomizedCode);

        markActivated();

        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && response.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(response.secondaryAttribution.reCallTime);
        }

        // The waiting caller is answered before isActivateInProgress is cleared, so a tryActivate
        // made from inside the callback is still blocked.
        if (pendingActivateCallback != null) {
            pendingActivateCallback.onResult(response);
            pendingActivateCallback = null;
        }

        isActivateInProgress = false;

        // The privacy state is reset for non-nature outcomes. A custom decision of false resets it
        // even if the server said nature, and a decision of true prevents the reset even if the
        // server said non-nature.
        if (isCustomizedCode != null) {
            if (!isCustomizedCode) {
                SdkBootstrap.resetPrivacyState();
            }
        } else if (!response.isNatureChannel) {
            SdkBootstrap.resetPrivacyState();
        }
        AdStatusManager.getInstance().updateStatus(response.status);
        ensurePermission();
        notifyAdConfigUpdate();
    }

    /**
     * Posts the code only when the last activation allowed it. For example, with customizeCodeList
     * ["101","102"], code 103 is dropped and 101 is sent; a null or empty list lets every code
     * through, as does having no activation result yet.
     */
    public void requestPrejudgeByCode(int prejudgeCode, String errorMsg) {
        Application application = SdkBootstrap.getApplication();
        if (application == null) {
            return;
        }
        if (deviceActivateBean != null && deviceActivateBean.customizeCodeList != null
                && !deviceActivateBean.customizeCodeList.isEmpty()
                && !deviceActivateBean.customizeCodeList.contains(String.valueOf(prejudgeCode))) {
            return;
        }
        new DevicePrejudgeNetController(application).postPrejudgeResult(prejudgeCode, errorMsg);
    }

    private void ensurePermission() {
        if (isNatureUser()) {
            return;
        }
        if (!SdkBootstrap.isMainProcess(SdkBootstrap.getApplication())) {
        }
    }

    public void markActivateStale() {
        isActivateStale = true;
        lastActivateTime = System.currentTimeMillis();
    }

    /**
     * Reads the flag written by markActivated, defaulting to false when it was never stored.
     */
    public boolean isActivateMarked() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }
    public void dispatchStateChange(int state) {
        ThreadUtils.runInUIThread(() -> onStateChanged(state));
    }
    public String getActivityChannel() {
        return activityChannel;
    }
    public DeviceActivateBean getDeviceActivateBean() {
        return deviceActivateBean;
    }
    private void onPrejudgeTimerFired() {
        isPrejudgeScheduled = false;
        tryActivate();
    }

    /**
     * Skipped if already handled today. In the first ten minutes after midnight the run is delayed
     * by randomMinuteOffset, which spreads devices across minutes 0 to 9. For example, offset 7 at
     * 00:03 gives (7 − 3) × 60000 = 240000 ms, while offset 2 at 00:05 runs at once. At any other
     * time tryActivate is called directly.
     */
    public void schedulePrejudgeAtMidnight() {
        if (isActivateStale && isSameDay(System.currentTimeMillis(), lastActivateTime)) {
            return;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        if (hour == 0 && minute <= 10) {
            if (isPrejudgeScheduled) {
                return;
            }
            if (randomMinuteOffset == 0) {
                String androidId = Machine.getAndroidId(SdkBootstrap.getApplication());
                // hashCode() % 10 lies between −9 and 9, so Math.abs yields 0 to 9.
                randomMinuteOffset = Math.abs(androidId.hashCode() % 10);
            }
            long delayMs = randomMinuteOffset >= minute ? (randomMinuteOffset - minute) * 60L * 1000L : 0;
            if (delayMs < 0) {
                delayMs = 0;
            }
            mainHandler.postDelayed(this::onPrejudgeTimerFired, delayMs);
            isPrejudgeScheduled = true;
            return;
        }
        tryActivate();
    }

    /**
     * Formats both timestamps with one decoded pattern in the default time zone and compares the
     * strings, so the pattern decides what counts as the same day. A new formatter is made per
     * call because SimpleDateFormat instances are not thread-safe.
     */
    private boolean isSameDay(long timeA, long timeB) {
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
        String dayA = format.format(timeA);
        String dayB = format.format(timeB);
        return dayA.equals(dayB);
    }

    /**
     * Returns without ever calling the callback when inner attribution is disabled. Otherwise it
     * answers from memory when a channel is already known, unless forceRequest is true.
     */
    public void requestAttributionAsync(final PrejudgeResultCallback callback, boolean forceRequest) {
        if (SdkBootstrap.getSceneParams() != null && !SdkBootstrap.getSceneParams().isEnableInnerAttribution()) {
            return;
        }
        if (!forceRequest && !TextUtils.isEmpty(activityChannel)) {
            PrejudgeNatureBean cachedBean = new PrejudgeNatureBean();
            cachedBean.code = 200;
            cachedBean.activityChannel = activityChannel;
            cachedBean.isNatureChannel = isNatureChannel;
            cachedBean.attributionType = attributionType;
            cachedBean.isAttributionSuccess = isAttributionSuccess;
            callback.onResult(cachedBean);
            return;
        }
        if (!Machine.isNetworkOK(SdkBootstrap.getApplication().getApplicationContext())) {
            PrejudgeNatureBean failBean = new PrejudgeNatureBean();
            failBean.code = -1;
            callback.onResult(failBean);
            return;
        }
        // With the SDK available the prejudge endpoint is used and needs only the started state,
        // or a disabled channel. Otherwise the activation endpoint is used and needs both login
        // and start.
        if (DeviceActivateManager.getInstance().isSdkAvailable()) {
            addPendingPrejudgeCallback(callback);
            if (isStarted || ChannelUtils.ChannelChecks.isDisabledChannel()) {
                requestPrejudge();
            } else {
                isPrejudgePending = true;
            }
        } else {
            if (isPrejudgeDenied) {
                PrejudgeNatureBean deniedBean = new PrejudgeNatureBean();
                deniedBean.code = -2;
                callback.onResult(deniedBean);
                return;
            }
            addPendingPrejudgeCallback(callback);
            // The callback stays queued with isPrejudgePending set. The request is sent later by
            // onLoginResult or onStateChanged once the missing condition is met.
            if (!isLoginReady || !isStarted) {
                isPrejudgePending = true;
                if (!isLoginReady) {
                    IUserService userService = ModuleService.getService(IUserService.class);
                    // The listeners here do nothing. Login progress reaches this class only
                    // through onLoginResult.
                    userService.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                        @Override
                        public void onResponse(WxUserLoginResult result) {
                            //登录的回调
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                }
            } else {
                requestDeviceActivate();
            }
        }
    }

    /**
     * On success it flushes a queued activation request if already started, then tries the daily
     * activation. On failure it answers every queued prejudge callback and the waiting activate
     * callback with -2, and isPrejudgeDenied makes later requests fail the same way.
     */
    public void onLoginResult(boolean success) {
        if (success) {
            isLoginReady = true;
            if (isPrejudgePending && isStarted) {
                requestDeviceActivate();
            }
            tryActivate();
        } else {
            isPrejudgeDenied = true;
            PrejudgeNatureBean deniedBean = new PrejudgeNatureBean();
            deniedBean.code = -2;
            notifyPrejudgeResult(deniedBean);
            DeviceActivateBean deniedActivate = new DeviceActivateBean();
            deniedActivate.code = -2;
            if (pendingActivateCallback != null) {
                pendingActivateCallback.onResult(deniedActivate);
                pendingActivateCallback = null;
            }
        }
    }

    /**
     * While a stale mark is set the cached deviceActivateBean is returned directly. Otherwise the
     * callback is stored, the state is dispatched, and tryActivate is posted to the UI thread,
     * where it may still stop at a gate and leave the callback waiting.
     */
    public void fetchDeviceActivate(int state, ActivateResultCallback callback) {
        if (!isActivateStale) {
            if (!Machine.isNetworkOK(SdkBootstrap.getApplication().getApplicationContext())) {
                DeviceActivateBean failBean = new DeviceActivateBean();
                failBean.code = -1;
                callback.onResult(failBean);
                return;
            }
            if (isPrejudgeDenied) {
                DeviceActivateBean deniedBean = new DeviceActivateBean();
                deniedBean.code = -2;
                callback.onResult(deniedBean);
                return;
            }
            pendingActivateCallback = callback;
            dispatchStateChange(state);
            ThreadUtils.runInUIThread(this::tryActivate);
            return;
        }
        callback.onResult(deviceActivateBean);
    }

    private void notifyPrejudgeResult(PrejudgeNatureBean bean) {
        isPrejudgePending = false;
        // A successful non-nature result refreshes DeviceActivateManager's state when auto refresh
        // is on, before the queued callbacks run.
        if (DeviceActivateManager.getInstance().isAutoRefreshEnabled() && bean.code == 200 && !bean.isNature()) {
            DeviceActivateManager.getInstance().setStateAndRefresh(false, true);
        }
        if (pendingPrejudgeCallbacks != null) {
            // Every queued callback gets the same bean, and the list is then emptied so each
            // caller is answered once.
            for (PrejudgeResultCallback callback : pendingPrejudgeCallbacks) {
                callback.onResult(bean);
            }
            pendingPrejudgeCallbacks.clear();
        }
    }

    private void reportAttribution(String eventName, String activityChannel, boolean isNatureChannel, int attributionType, boolean isAttributionSuccess) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), eventName);
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), activityChannel);
            jsonObject.put(StringDecoder.decode(""), isNatureChannel);
            jsonObject.put(StringDecoder.decode(""), attributionType);
            jsonObject.put(StringDecoder.decode(""), isAttributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance(SdkBootstrap.getApplication()).reportEvent(StringDecoder.decode(""), jsonObject);
    }

    private void reportActivateFailure(String eventName, String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), eventName);
            // JSONObject.put with a null value removes the key, so a decoded default keeps the
            // error field present.
            if (errorMsg == null) {
                errorMsg = StringDecoder.decode("");
            }
            jsonObject.put(StringDecoder.decode(""), errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance(SdkBootstrap.getApplication()).reportEvent(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Result path for requestDeviceActivate. Unlike handleActivateResult it persists only
     * non-nature results, sets no stale mark, leaves pendingActivateCallback alone, and answers
     * the prejudge queue instead. Passing the bean to notifyPrejudgeResult means
     * DeviceActivateBean is a PrejudgeNatureBean.
     */
    private void handleCachedActivate(DeviceActivateBean response, Boolean isCustomizedCode) {
        ActivateOperationManager.getInstance().onActivateResult(response);
        markActivated();
        saveAttributionState(response.activityChannel, response.isNatureChannel,
                response.attributionType, response.isAttributionSuccess, !response.isNatureChannel, isCustomizedCode);
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && response.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(response.secondaryAttribution.reCallTime);
        }
        notifyPrejudgeResult(response);
        isActivateRequesting = false;
    }

    private void addPendingPrejudgeCallback(PrejudgeResultCallback callback) {
        if (callback == null) {
            return;
        }
        // Falls back to a plain list only if the field was nulled, since the constructor always
        // creates the copy-on-write list.
        if (pendingPrejudgeCallbacks == null) {
            pendingPrejudgeCallbacks = new ArrayList<>();
        }
        pendingPrejudgeCallbacks.add(callback);
    }

    /**
     * Single-flight: a call while a request is in flight returns and relies on the queued
     * callbacks being answered by that request.
     */
    private void requestPrejudge() {
        if (isPrejudgeRequesting) {
            return;
        }
        isPrejudgeRequesting = true;
        new DevicePrejudgeNetController(SdkBootstrap.getApplication().getApplicationContext())
                .uploadPrejudgeInfo(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        PrejudgeNatureBean natureBean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                        natureBean.code = 200;

                        String activityChannel = natureBean.activityChannel;
                        boolean isNatureChannel = natureBean.isNatureChannel;
                        int attributionType = natureBean.attributionType;
                        boolean isAttributionSuccess = natureBean.isAttributionSuccess;

                        reportAttribution(StringDecoder.decode(""), activityChannel, isNatureChannel,
                                attributionType, isAttributionSuccess);

                        // Same nature override as the activation paths, but skipped for the
                        // channels checked by isYingyongbaoOrXiaomiChannel.
                        if (DeviceIdManager.getInstance().isPackageMatched(natureBean.packageNameList) &&
                                !ChannelUtils.ChannelChecks.isYingyongbaoOrXiaomiChannel() &&
                                !TextUtils.isEmpty(DeviceIdManager.getInstance().getDeviceId())) {
                            natureBean.isNatureChannel = true;
                            new DevicePrejudgeNetController(SdkBootstrap.getApplication().getApplicationContext()).uploadPrejudgeInfo(null, null);
                        }

                        if (SdkBootstrap.getSceneParams() != null && SdkBootstrap.getSceneParams().getCustomAttributionController() != null) {
                            SdkBootstrap.getSceneParams().getCustomAttributionController().checkPrejudge(natureBean, new PrejudgeChecker.PrejudgeCallback() {
                                @Override
                                public void onDecision(boolean isCustomizedCode) {
                                    handlePrejudgeResult(natureBean, isCustomizedCode);
                                }
                            });
                        } else {
                            handlePrejudgeResult(natureBean, null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        reportActivateFailure(StringDecoder.decode(""), error.getMessage());
                        if (prejudgeFailCount == 0) {
                            prejudgeFailCount++;
                            // The flag is cleared before the recursive call so the single-flight
                            // guard lets the retry through. The second failure answers all queued
                            // callbacks with 500.
                            isPrejudgeRequesting = false;
                            requestPrejudge();
                        } else {
                            PrejudgeNatureBean failBean = new PrejudgeNatureBean();
                            failBean.code = 500;
                            notifyPrejudgeResult(failBean);
                            isPrejudgeRequesting = false;
                        }
                    }
                });
    }

    /**
     * Only non-nature results are written to preferences. A nature result changes memory alone, so
     * after a restart the stored values, defaulting to nature, come back.
     */
    private void handlePrejudgeResult(PrejudgeNatureBean response, Boolean isCustomizedCode) {
        saveAttributionState(response.activityChannel, response.isNatureChannel,
                response.attributionType, response.isAttributionSuccess,
                !response.isNatureChannel, isCustomizedCode);
        notifyPrejudgeResult(response);
        isPrejudgeRequesting = false;
    }

    /**
     * Same request as tryActivate but without its gates; callers check login and start themselves.
     * Its result feeds the prejudge queue through handleCachedActivate.
     */
    private void requestDeviceActivate() {
        if (isActivateRequesting) {
            return;
        }
        isActivateRequesting = true;
        new DeviceActivateNetController(SdkBootstrap.getApplication().getApplicationContext())
                .uploadDeviceInfo(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DeviceActivateBean natureBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                        natureBean.code = 200;

                        String activityChannel = natureBean.activityChannel;
                        boolean isNatureChannel = natureBean.isNatureChannel;
                        int attributionType = natureBean.attributionType;
                        boolean isAttributionSuccess = natureBean.isAttributionSuccess;

                        reportAttribution(StringDecoder.decode(""), activityChannel, isNatureChannel,
                                attributionType, isAttributionSuccess);

                        if (DeviceIdManager.getInstance().isPackageMatched(natureBean.packageNameList) &&
                                !TextUtils.isEmpty(DeviceIdManager.getInstance().getDeviceId())) {
                            natureBean.isNatureChannel = true;
                            new DeviceActivateNetController(SdkBootstrap.getApplication().getApplicationContext()).uploadDeviceInfo(null, null);
                        }

                        if (SdkBootstrap.getSceneParams() != null && SdkBootstrap.getSceneParams().getCustomAttributionController() != null) {
                            SdkBootstrap.getSceneParams().getCustomAttributionController().checkPrejudge(natureBean, new PrejudgeChecker.PrejudgeCallback() {
                                @Override
                                public void onDecision(boolean isCustomizedCode) {
                                    handleCachedActivate(natureBean, isCustomizedCode);
                                }
                            });
                        } else {
                            handleCachedActivate(natureBean, null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        reportActivateFailure(StringDecoder.decode(""), error.getMessage());
                        if (activateFailCount == 0) {
                            activateFailCount++;
                            isActivateRequesting = false;
                            requestDeviceActivate();
                        } else {
                            PrejudgeNatureBean failBean = new PrejudgeNatureBean();
                            failBean.code = 500;
                            notifyPrejudgeResult(failBean);
                            isActivateRequesting = false;
                        }
                    }
                });
    }

    /**
     * States 3 and 4 mark the manager started only once, send any queued request by the same
     * SDK-availability rule as requestAttributionAsync, and then try activation. States 1 and 2
     * record a permission grant and fall through into default, which only breaks.
     */
    private void onStateChanged(int state) {
        switch (state) {
            case 3:
            case 4:
                if (!isStarted) {
                    isStarted = true;
                    if (isPrejudgePending) {
                        if (DeviceActivateManager.getInstance().isSdkAvailable()) {
                            requestPrejudge();
                        } else if (isLoginReady) {
                            requestDeviceActivate();
                        }
                    }
                    tryActivate();
                }
                break;
            case 1:
            case 2:
                //授权回调
                if (!hasPhonePermission) {
                    hasPhonePermission = true;
                    tryActivate();
                }
            default:
                break;
        }
    }

    /**
     * Memory is always updated, but storage only when persist is true, and an empty channel never
     * overwrites a stored one. A null isCustomizedCode clears natureOverride in memory while
     * leaving any stored override in place.
     */
    private void saveAttributionState(String activityChannel, boolean isNatureChannel,
                                      int attributionType, boolean isAttributionSuccess, boolean persist, Boolean isCustomizedCode) {
        this.activityChannel = activityChannel;
        this.isNatureChannel = isNatureChannel;
        this.attributionType = attributionType;
        // Acts only when attribution turns successful, or stays successful while suspended. If
        // SdkBootstrap reports the device not yet activated, EcpmConfig is reset now. Otherwise
        // the reset is postponed by setting isAdLoadingSuspended.
        if (isAttributionSuccess && (!this.isAttributionSuccess || isAdLoadingSuspended)) {
            if (!SdkBootstrap.isDeviceActivated()) {
                EcpmConfig.getInstance().reset();
                isAdLoadingSuspended = false;
            } else {
                isAdLoadingSuspended = true;
            }
        }
        this.isAttributionSuccess = isAttributionSuccess;
        this.natureOverride = isCustomizedCode;
        if (!TextUtils.isEmpty(activityChannel) && SdkBootstrap.getSceneParams() != null) {
            SdkBootstrap.getSceneParams().setActivityChannel(activityChannel);
        }
        if (persist) {
            if (!TextUtils.isEmpty(activityChannel)) {
                prefs.putString(StringDecoder.decode(""), activityChannel);
            }
            prefs.putBoolean(StringDecoder.decode(""), isNatureChannel);
            prefs.putInt(StringDecoder.decode(""), attributionType);
            prefs.putBoolean(StringDecoder.decode(""), isAttributionSuccess);
            if (isCustomizedCode != null) {
                prefs.putBoolean(StringDecoder.decode(""), isCustomizedCode);
            }
        }
    }

    private void markActivated() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * Ad sources are initialised only for non-nature users, so natureOverride can switch this on
     * or off.
     */
    private void notifyAdConfigUpdate() {
        if (isNatureUser()) {
            return;
        }
        if (SdkBootstrap.getSceneParams() != null) {
            AdSourceManager.getInstance(SdkBootstrap.getSceneParams()).initAllSources();
        }
    }

    /**
     * A missing stored nature flag defaults to true, so a fresh install counts as a nature user.
     * natureOverride is restored only if its key exists and otherwise stays null. The channel is
     * pushed to the scene params on every call, not just the first.
     */
    public void loadAttributionFromPrefs() {
        if (!isPrefsLoaded) {
            String channel = prefs.getString(StringDecoder.decode(""));
            boolean isNature = prefs.getBoolean(StringDecoder.decode(""), true);
            activityChannel = channel;
            isNatureChannel = isNature;
            attributionType = prefs.getInt(StringDecoder.decode(""));
            isAttributionSuccess = prefs.getBoolean(StringDecoder.decode(""));
            if (prefs.contains(StringDecoder.decode(""))) {
                natureOverride = prefs.getBoolean(StringDecoder.decode(""));
            }
            isPrefsLoaded = true;
        }
        if (!TextUtils.isEmpty(activityChannel) && SdkBootstrap.getSceneParams() != null) {
            SdkBootstrap.getSceneParams().setActivityChannel(activityChannel);
        }
    }

    /**
     * The custom decision wins when present. For example, natureOverride false with
     * isNatureChannel true gives false, and a null override falls back to isNatureChannel.
     */
    public boolean isNatureUser() {
        return natureOverride != null ? natureOverride : isNatureChannel;
    }
}
