/*
 * Drives app startup as a chain of callbacks that begins with start and ends in the subclass's
 * setStartupState. start records the activity, runs first-run setup, then either shows a privacy
 * agreement when no activity channel is stored or proceeds directly; both routes reach
 * checkUserStatus, which leads to loadSplashAd through an optional IMEI permission request.
 * loadSplashAd fetches device activation. A returned channel is stored and, after an operation
 * check, leads through scheduleDelayedInit and activateDevice to fetchRemoteConfig, while no
 * channel goes to fetchRemoteConfig at once. fetchRemoteConfig then calls loadUserState, which
 * calls routeToMainScreen. Most state lives in UserStateChecker, and most steps log timings
 * through EventTracker.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.launch.R;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.List;

public abstract class StartupFlowController implements StartupAdLoader {
    /**
     * Set only by start and read by nearly every step, including delayed and callback code, so
     * start must run before any public method here is called directly.
     */
    private AppCompatActivity activity;

    /**
     * The delayed init runs one second after posting, but activateDevice is called right away
     * rather than after it; for VIP users only the delayed part is skipped.
     */
    private void scheduleDelayedInit() {
        if (!UserStateChecker.isVip()) {
            ThreadUtil.postOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                    AppBootstrap.getCallback().initPlaceholder(activity.getApplication());
                }
            }, 1000L);
        }
        activateDevice();
    }

    /**
     * Runs the first-run ad flow once. The done flag is set after launchAdFlow returns, so later
     * starts skip it, and an exception from launchAdFlow would leave the flag unset.
     */
    private void initFirstRunState() {
        if (!UserStateChecker.isFirstRunDone()) {
            EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            AppBootstrap.launchAdFlow();
            UserStateChecker.setFirstRunDone(true);
        }
    }

    /**
     * A null bean or an empty channel skips channel storage and the operation check and goes
     * straight to fetchRemoteConfig. Otherwise the channel is stored in UserStateChecker and as an
     * analytics super property, together with the natural-channel flag and winningIdea.
     */
    private void applyActivityChannel(DeviceActivateBean deviceActivateBean) {
        if (deviceActivateBean != null && !TextUtils.isEmpty(deviceActivateBean.activityChannel)) {
            String channel = deviceActivateBean.activityChannel;
            EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + channel + com.obraren.step_obraren.StringDecoder.decode("") + DeviceIdHelper.getAndroidId(activity) + com.obraren.step_obraren.StringDecoder.decode("") + deviceActivateBean.isNatureChannel);
            UserStateChecker.setActivityChannel(channel);
            com.obraren.tool.statistics.SensorsAnalyticsHelper.registerSuperProperty(channel);
            UserStateChecker.setNatureChannel(deviceActivateBean.isNatureChannel);
            UserStateChecker.setWinningIdea(deviceActivateBean.winningIdea);
            EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            // The chain continues through onProceed, or through onResult only when it reports
            // failure; a successful result ends this path here, with no config fetch or routing
            // from this class.
            com.xm.ark.deviceActivate.operation.ActivateOperationManager.getInstance().checkOperation(new com.xm.ark.deviceActivate.operation.OperationCallback() {
                @Override
                public void onProceed() {
                    EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                    scheduleDelayedInit();
                }

                @Override
                public void onResult(boolean success) {
                    EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode("") + success, com.obraren.step_obraren.StringDecoder.decode("") + success);
                    if (!success) {
                        scheduleDelayedInit();
                    }
                }
            });
        } else {
            fetchRemoteConfig();
        }
    }

    /**
     * If AppBootstrap has no callback, neither the event report nor the device info report happens
     * and the chain stops here, so fetchRemoteConfig is never reached.
     */
    private void activateDevice() {
        if (AppBootstrap.getCallback() != null) {
            AppBootstrap.getCallback().reportEvent(
                    activity.getApplicationContext(),
                    false,
                    UserStateChecker.getActivityChannel(),
                    UserStateChecker.isVip(),
                    new IResponse<Object>() {
                        @Override
                        public void onFailure(String code, String msg) {
                            // Failure and success both continue to fetchRemoteConfig, so a failed
                            // report does not block startup; failure also calls ApiClient
                            // reportOnce.
                            fetchRemoteConfig();
                            ApiClient.getInstance().reportOnce();
                        }

                        @Override
                        public void onSuccess(Object result) {
                            fetchRemoteConfig();
                        }
                    }
            );
            AppBootstrap.getCallback().reportDeviceInfo(activity.getApplicationContext());
        }
    }

    /**
     * Requires a non-null AppBootstrap callback. A true flag adds the IMEI permission step first;
     * false or failure goes straight to loadSplashAd, so every outcome reaches it.
     */
    public void checkUserStatus() {
        AppBootstrap.getCallback().queryFlag(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                    checkImeiPermission();
                } else {
                    EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                    loadSplashAd();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                loadSplashAd();
            }
        });
    }

    /**
     * Reads the startup flag from UserStateChecker. When the flag is true, device-activation state
     * is refreshed first. When it is false, the flag is passed on first and then the AdProvider
     * obtained from ARouter is initialised and released. In both cases setStartupState gets the
     * flag as re-read at that moment.
     */
    public void routeToMainScreen() {
        boolean hasVipAccess = UserStateChecker.isStartupStateEnabled();
        if (hasVipAccess) {
            com.xm.ark.deviceActivate.DeviceActivateManager.getInstance().setStateAndRefresh(true, false);
            setStartupState(UserStateChecker.isStartupStateEnabled());
        } else {
            setStartupState(UserStateChecker.isStartupStateEnabled());
            AdProvider upgradeProvider = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(AdProvider.class);
            upgradeProvider.initWithActivityChecker(com.obraren.tool.bucket.BucketManager.getContext(), com.obraren.tool.bucket.BucketManager.getInstance().getLifecycleTask());
            upgradeProvider.release();
        }
    }

    /**
     * Requires a non-null AppBootstrap callback. When the response contains the ad key, its
     * boolean replaces the stored ad-enabled setting; a missing key or a null result keeps the
     * previous value. Success and failure both continue to loadUserState.
     */
    public void fetchRemoteConfig() {
        AppBootstrap.getCallback().fetchConfig(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null && result.containsKey(com.obraren.step_obraren.StringDecoder.decode(""))) {
                    boolean adEnabled = result.getBoolean(com.obraren.step_obraren.StringDecoder.decode(""));
                    UserStateChecker.setAdEnabled(adEnabled);
                }
                EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + UserStateChecker.isAdEnabled());
                loadUserState();
            }

            @Override
            public void onFailure(String code, String msg) {
                EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                loadUserState();
            }
        });
    }

    /**
     * Stores the fetched boolean as user state and then routes; on failure it routes without
     * changing state. With no AppBootstrap callback, nothing further happens and routeToMainScreen
     * is not reached.
     */
    public void loadUserState() {
        EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
        if (AppBootstrap.getCallback() != null) {
            AppBootstrap.getCallback().fetchBoolean(activity.getApplicationContext(), new IResponse<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + result);
                    UserStateChecker.setUserState(result);
                    routeToMainScreen();
                }

                @Override
                public void onFailure(String code, String msg) {
                    EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                    routeToMainScreen();
                }
            });
        }
    }

    /**
     * The lambda passes whatever bean arrives, possibly null, to applyActivityChannel, which
     * decides between channel handling and the config fetch.
     */
    public void loadSplashAd() {
        EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
        com.xm.ark.deviceActivate.DeviceAttributionManager.getInstance().fetchDeviceActivate(1, deviceActivateBean -> applyActivityChannel(deviceActivateBean));
    }

    /**
     * An empty stored activity channel selects the privacy agreement path; a stored one marks
     * privacy as agreed and runs the same steps immediately.
     */
    public void start(AppCompatActivity activity) {
        this.activity = activity;
        initFirstRunState();
        EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
        if (TextUtils.isEmpty(UserStateChecker.getActivityChannel())) {
            EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            com.xm.ark.adcore.core.SdkBootstrap.showPrivacyAgreement(activity, new com.xm.ark.privacyAgreement.AgreementListener() {
                @Override
                public void onOptionSelected(int option) {
                    // Option 2 clears the stored channel and the analytics super property and
                    // marks privacy as not agreed.
                    if (option == 2) {
                        UserStateChecker.setActivityChannel("");
                        UserStateChecker.setPrivacyAgreed(false);
                        com.obraren.tool.statistics.SensorsAnalyticsHelper.registerSuperProperty("");
                    }
                    EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), "" + option);
                }

                @Override
                public void onDismissed() {
                    // The SDK is initialised only here, on dismissal; the stored-channel branch
                    // does not call initSdk.
                    com.xm.ark.adcore.core.SdkBootstrap.initSdk(activity.getApplication(), false);
                    EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                    // Sets the agreed flag to true unconditionally, whatever option was reported.
                    UserStateChecker.setPrivacyAgreed(true);
                    AppBootstrap.markInitialized();
                    EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                    checkUserStatus();
                    if (com.obraren.tool.router.RouterServiceManager.getInstance().getInitializerService() != null) {
                        com.obraren.tool.router.RouterServiceManager.getInstance().getInitializerService().initProvider(activity.getApplicationContext());
                    }
                    InstalledAppReporter.fetchPackageList(activity);
                    ReferrerChecker.trackReferrer(activity);
                    if (!UserStateChecker.isVip()) {
                        EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                        loadAd();
                    }
                }
            });
        } else {
            // Mirrors the onDismissed steps apart from initSdk, so a change to one branch usually
            // needs copying to the other.
            AppBootstrap.markInitialized();
            UserStateChecker.setPrivacyAgreed(true);
            EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            checkUserStatus();
            if (com.obraren.tool.router.RouterServiceManager.getInstance().getInitializerService() != null) {
                com.obraren.tool.router.RouterServiceManager.getInstance().getInitializerService().initProvider(activity.getApplicationContext());
            }
            InstalledAppReporter.fetchPackageList(activity);
            ReferrerChecker.trackReferrer(activity);
            if (!UserStateChecker.isVip()) {
                EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                loadAd();
            }
        }
    }

    /**
     * The permission screen is shown only when PermissionCache says the key still needs requesting
     * and the device runs Android 9 (API 28) or lower. Every path, whether granted, denied or
     * skipped, ends in loadSplashAd.
     */
    public void checkImeiPermission() {
        if (PermissionCache.shouldRequest(com.obraren.step_obraren.StringDecoder.decode("")) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            EventTracker.trackEvent(com.obraren.step_obraren.StringDecoder.decode(""), false);
            PermissionGuideActivity.start(activity,
                    activity.getResources().getString(R.string.imei_permission_tips),
                    new PermissionGuideActivity.RequestCallback() {
                        @Override
                        public void onResult(boolean isAllGranted, List<String> granted, List<String> denied) {
                            EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + isAllGranted);
                            EventTracker.trackEvent(com.obraren.step_obraren.StringDecoder.decode(""), isAllGranted);
                            // Recorded whatever the user chose, before continuing to the splash
                            // ad.
                            PermissionCache.markRequested(com.obraren.step_obraren.StringDecoder.decode(""));
                            loadSplashAd();
                        }
                    },
                    com.obraren.step_obraren.StringDecoder.decode(""));
        } else {
            EventTracker.trackElapsed(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            EventTracker.trackEvent(com.obraren.step_obraren.StringDecoder.decode(""), false);
            loadSplashAd();
        }
    }

    /**
     * Final step of the chain, called from routeToMainScreen with the flag then held by
     * UserStateChecker; subclasses decide what to do with it.
     */
    public abstract void setStartupState(boolean enabled);
}
