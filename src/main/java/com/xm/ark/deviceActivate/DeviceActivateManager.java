package com.xm.ark.deviceActivate;

import android.app.Activity;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.privacyAgreement.AgreementListener;
import com.xm.ark.privacyAgreement.ChannelUtils;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.xm.ark.statistics.StatisticsReporter;

/**
 * 首次运行：隐私协议同意前为受限状态，不读 android id、事件暂存、归因只做预判断；同意后解除并补发暂存事件
 */
public class DeviceActivateManager {
    private static final String SP_NAME = "scenead_device_activate_state";
    private static final String KEY_ACTIVATE_STATUS = "activate_status";
    private static volatile DeviceActivateManager instance;
    private final SharePrefenceUtils prefs;
    /** 受限状态 */
    private boolean restricted;

    private DeviceActivateManager() {
        prefs = new SharePrefenceUtils(SdkBootstrap.getApplication(), SP_NAME);
        restricted = !isActivated();
    }

    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 0 未同意过隐私协议，1 已同意
     */
    public int getActivateStatus() {
        return prefs.getInt(KEY_ACTIVATE_STATUS);
    }

    public boolean isActivated() {
        return getActivateStatus() != 0;
    }

    public boolean isActivationPending() {
        return restricted;
    }

    public boolean isAndroidIdDisabled() {
        return restricted;
    }

    /** 受限状态下归因只走预判断 */
    public boolean isSdkAvailable() {
        return restricted;
    }

    /** 受限状态下不会激活，无需等待激活结果 */
    public boolean isActivateFinished() {
        return restricted;
    }

    public boolean isAutoRefreshEnabled() {
        return restricted;
    }

    /**
     * @param restricted 是否受限
     * @param refresh    解除受限时补发暂存的事件
     */
    public void setStateAndRefresh(boolean restricted, boolean refresh) {
        this.restricted = restricted;
        if (refresh) {
            SensorsDataTracker.getInstance().initialize(restricted);
            StatisticsReporter.getInstance(SdkBootstrap.getApplication()).flushPending(restricted);
        }
    }

    public String getDeviceIdentity() {
        return Machine.getAndroidId(SdkBootstrap.getApplication());
    }

    /**
     * 展示隐私协议弹窗：同意时 onOptionSelected(1) 后 onDismissed()，拒绝时 onOptionSelected(2)
     */
    public void showPrivacyAgreement(Activity activity, AgreementListener listener) {
        if (isActivated() || !ChannelUtils.ChannelChecks.shouldShowPrivacyDialog()) {
            markAgreed();
            listener.onDismissed();
            return;
        }
        new PrivacyAgreementDialog(activity).showWithCallbacks(() -> {
            markAgreed();
            listener.onOptionSelected(1);
            listener.onDismissed();
        }, () -> listener.onOptionSelected(2));
    }

    private void markAgreed() {
        prefs.putInt(KEY_ACTIVATE_STATUS, 1);
        setStateAndRefresh(false, true);
    }
}
