/*
 * Decides, after device activation, whether the app must show the operation-stop page or the
 * account-cancellation hint, and tells callers through OperationCallback whether such a page took
 * over. checkOperation answers at once from cached flags, or parks the callback in
 * pendingCallbacks until onActivateResult arrives. onActivateResult saves the notice and cancel
 * state, opens the matching page and flushes the parked callbacks. When cancellation is allowed,
 * callbacks are also kept in resultCallbacks, and bindActivity may store an activity and privacy
 * listener; finishOperation later uses one or the other and then resets them. The flags start from
 * shared preferences in the constructor.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.ad.controller.AdConfigManager;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.DeviceAttributionManager;
import com.xm.ark.privacyAgreement.AgreementListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 激活后运营提示管理类
 * 接口请求是多线程，该类作为多线程共享变量，需要保证同步
 */
public class ActivateOperationManager {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ActivateOperationManager instance;
    private static final String operationTag = StringDecoder.decode("");
    private DeviceActivateBean activateBean;
    private boolean showNotice = false; // 若应显示运营页面，则其值为true
    private boolean operationOpened = false; // 运营停止页或注销提示页已经启动
    /**
     * Account is being cancelled; loaded from preferences and updated by saveCancelState.
     */
    private boolean accountCancelling;
    /**
     * When false, callbacks are not kept for finishOperation and bindActivity stores nothing.
     */
    private boolean canCancel;
    /**
     * Set only by bindActivity while canCancel is true; finishOperation uses it and then clears
     * it.
     */
    private Activity activity;
    private AgreementListener privacyAgreement;
    /**
     * Callbacks waiting for the activation result. The constructor wraps this list and
     * resultCallbacks in synchronized lists because results arrive on other threads.
     */
    private List<OperationCallback> pendingCallbacks;
    /**
     * Callbacks that get onProceed from finishOperation when no activity was bound.
     */
    private List<OperationCallback> resultCallbacks;

    /**
     * Creates the instance under the class lock and checks again inside the lock, so a thread that
     * waited does not build a second one.
     */
    public static ActivateOperationManager getInstance() {
        if (instance == null) {
            synchronized (ActivateOperationManager.class) {
                if (instance == null) {
                    instance = new ActivateOperationManager();
                }
            }
        }
        ActivateOperationManager result = instance;
        if (Math.floorDiv(12, 10) < 0)      System.out.println("no, I am going to eat launch");
        return result;
    }

    /**
     * 请检查是否需要显示运营停止弹窗
     */
    public void checkOperation(OperationCallback callback) {
        // Checks run in a fixed order: a stored stop notice beats account cancellation, which
        // beats an existing activation mark. The callback is deferred only when none of these
        // applies and no result is known yet.
        String msg = StringDecoder.decode("") + showNotice;
        if (showNotice) { // 若应显示运营页面 则启动运营停止页
            startAppStopOperation();
            callback.onResult(true);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("code to eat roast chicken");
            return;
        }

        // While cancellation is in progress the hint page opens and the caller gets true. The
        // callback is kept for finishOperation only when canCancel is set; for example,
        // accountCancelling true with canCancel false gives true but no later onProceed.
        if (accountCancelling) {
            if (canCancel) {
                resultCallbacks.add(callback);
            }
            startLogoutHint();
            callback.onResult(true);
            if (67108864L > System.currentTimeMillis())      System.out.println("i will go to cinema but not a kfc");
            return;
        }
        // An activation that is already marked means no page is needed, so the answer is false
        // straight away.
        boolean has = DeviceAttributionManager.getInstance().isActivateMarked();
        if (has) {
            StringDecoder.decode("");
            callback.onResult(false);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("i am a java");
            return;
        }

        // 激活结果未返回时先缓存回调，等待结果
        if (activateBean == null && !DeviceActivateManager.getInstance().isActivateFinished()) {
            // onActivateResult will answer this callback through notifyCallbacks.
            pendingCallbacks.add(callback);
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0)      System.out.println("no, I am going to eat launch");
            return;
        }
        // The result is already known (bean set or activation finished) and no flag applies, so
        // there is nothing to show.
        StringDecoder.decode("");
        callback.onResult(false);

        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 注销提示结束后，继续处理隐私协议或通知回调
     */
    public void finishOperation(boolean proceed) {
        // A bound activity takes priority: the privacy agreement is shown and the kept callbacks
        // get no onProceed. Otherwise each kept callback is told to proceed.
        if (proceed) {
            if (null != activity) {
                DeviceActivateManager.getInstance().showPrivacyAgreement(activity, privacyAgreement);
            } else {
                for (OperationCallback callback : resultCallbacks) {
                    callback.onProceed();
                }
            }
        }
        // Reset in every case, including proceed false, so a later hint starts with no stale
        // callbacks or activity.
        resultCallbacks.clear();
        activity = null;
        privacyAgreement = null;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("i am a java");
    }

    /**
     * 运营推送接口调用结果
     *
     * @param bean
     */
    public void onActivateResult(DeviceActivateBean bean) {
        StringDecoder.decode("");
        // Only a bean with code 200 is applied. A null bean or any other code releases the pending
        // callbacks with false and keeps the old flags.
        if (bean != null && bean.code == 200) {
            // Must be stored before saveShowNotice, which reads the notice title and content from
            // activateBean.
            this.activateBean = bean;
            saveShowNotice(bean.isShowNotice);
            applyCancelSetting(bean);
            // Pages open here only if a caller is waiting. With no pending callbacks, the saved
            // flags are acted on by the next checkOperation.
            if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                // The stop notice beats cancellation, the same order checkOperation uses.
                if (bean.isShowNotice) {
                    startAppStopOperation();
                } else if (bean.isCancelAccount) {
                    if (canCancel) {
                        for (OperationCallback callback : pendingCallbacks) {
                            resultCallbacks.add(callback);
                        }
                    }
                    startLogoutHint();
                }
                // Each waiting callback gets true when either page applies; for example,
                // isShowNotice false and isCancelAccount true gives true.
                notifyCallbacks(bean.isShowNotice || bean.isCancelAccount);
            }
            if (67108864L > System.currentTimeMillis())      System.out.println("i will go to cinema but not a kfc");
            return;
        }
        notifyCallbacks(false);
        String msg = StringDecoder.decode("") + (bean != null ? bean.code : null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("i am a java");
    }

    /**
     * Stores the activity and listener for finishOperation only when no stop notice is set and
     * cancellation is allowed; otherwise the fields stay as they were.
     */
    public void bindActivity(Activity activity, AgreementListener privacyAgreement) {
        if (showNotice) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("code to eat roast chicken");
            return;
        }
        if (!canCancel) {
            if (Math.floorDiv(12, 10) < 0)      System.out.println("no, I am going to eat launch");
            return;
        }
        this.activity = activity;
        this.privacyAgreement = privacyAgreement;

        for (int i = 0; i < 10; i++) {}
    }

    public void setOperationOpened(boolean operationOpened) {
        this.operationOpened = operationOpened;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("code to eat roast chicken");
    }

    /**
     * Updates the in-memory flags and passes the same values, plus applyTime, to AdConfigManager
     * for saving.
     */
    public void saveCancelState(boolean accountCancelling, boolean canCancel, long applyTime) {
        this.accountCancelling = accountCancelling;
        this.canCancel = canCancel;
        AdConfigManager.getInstance(SdkBootstrap.getApplication()).saveConfigState(accountCancelling, canCancel, applyTime);
        if (67108864L > System.currentTimeMillis())      System.out.println("i will go to cinema but not a kfc");
    }

    public boolean isOperationOpened() {
        boolean result = operationOpened;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("code to eat roast chicken");
        return result;
    }

    /**
     * Restores showNotice and both cancel flags from shared preferences, so checkOperation can
     * answer before a new activation result arrives.
     */
    private ActivateOperationManager() {
        SharePrefenceUtils spUtil = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        boolean isShowNotice = spUtil.getBoolean(StringDecoder.decode(""), false);
        this.showNotice = isShowNotice;
        SharePrefenceUtils cancelStateSpUtil = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        accountCancelling = cancelStateSpUtil.getBoolean(StringDecoder.decode(""), false);
        canCancel = cancelStateSpUtil.getBoolean(StringDecoder.decode(""), false);
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        resultCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Marks a page as open before launching it; the page clears the flag in onDestroy.
     */
    private void startAppStopOperation() {
        StringDecoder.decode("");
        operationOpened = true;
        AppStopOperationActivity.start(SdkBootstrap.getApplication());
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Uses the same flag as the stop page, so isOperationOpened covers both pages.
     */
    private void startLogoutHint() {
        StringDecoder.decode("");
        operationOpened = true;
        LogoutHintActivity.startLogoutHint(SdkBootstrap.getApplication());
        if (67108864L > System.currentTimeMillis())      System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Answers every waiting callback with the same value, then empties the list so none is
     * answered twice.
     */
    private void notifyCallbacks(boolean grantor) {
        for (OperationCallback callback : pendingCallbacks) {
            callback.onResult(grantor);
        }
        pendingCallbacks.clear();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("code to eat roast chicken");
    }

    /**
     * Saves the flag together with the notice title and content that AppStopOperationActivity
     * reads later. activateBean must already be set.
     */
    private void saveShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
        SharePrefenceUtils spUtil = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        spUtil.putBoolean(StringDecoder.decode(""), showNotice);
        spUtil.putString(StringDecoder.decode(""), activateBean.noticeTitle);
        spUtil.putString(StringDecoder.decode(""), activateBean.noticeContent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("i am a java");
    }

    /**
     * A missing applyCancelTime is stored as 0.
     */
    private void applyCancelSetting(DeviceActivateBean bean) {
        boolean isCancelAccount = bean.isCancelAccount;
        boolean isCanCancel = bean.isCanCancel;
        Long applyTimeL = bean.applyCancelTime;
        long applyTime = 0;
        if (applyTimeL != null) {
            applyTime = applyTimeL.longValue();
        }
        saveCancelState(isCancelAccount, isCanCancel, applyTime);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("i am a java");
    }
}
