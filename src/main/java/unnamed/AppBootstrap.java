/*
 * Runs app startup: `init` stores the `Application` and `LauncherApi` callback in static fields,
 * schedules background and day-tracking work, then calls `setupProcess`. In a secondary process
 * only crash reporting may start; the main process starts the SDK, config and analytics, and can
 * call `launchAdFlow`. `launchAdFlow` either asks `DeviceAttributionManager` for an activation
 * channel or loads config, and a successful path ends in `markInitialized`. When no channel is
 * found, `fetchDeepLink` can later pass a fetched channel to `applyChannel`. Every path
 * dereferences `appContext` and `callback`, so `init` must run first.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.deviceActivate.DeviceAttributionManager;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;
import com.obraren.tool.utils.EnvUtils;
import com.obraren.tool.utils.RootUtils;

public class AppBootstrap {

    private static Application appContext;
    private static LauncherApi callback;
    /**
     * Guards the one-time setup: `launchAdFlow` and `markInitialized` return early once it is
     * true, and `applyChannel` does the same.
     */
    private static boolean initialized;

    public static void init(Application app, LauncherApi appCallback) {
        appContext = app;
        callback = appCallback;
        // The rooted flag is overwritten only while `RootUtils` reports not rooted, and then takes
        // the result of `EnvUtils.isImeiAllowed()`.
        if (!RootUtils.isRooted()) {
            RootUtils.setRooted(EnvUtils.isImeiAllowed());
        }
        EventTracker.startTimer();
        // `BackgroundTasks.start()` runs on a worker thread, so it does not hold up the rest of
        // startup on the calling thread.
        ThreadUtil.postOnWorker(() -> BackgroundTasks.start());
        EnvUtils.isImeiAllowed();
        setupProcess();
        // After 10 seconds the day is flagged and saved, which is what
        // `DayTracker.isCheckedToday()` later reads in `fetchDeepLink` and in the 13-second check.
        ThreadUtil.postOnMainDelayed(() -> {
            DayTracker.setFlagged(true);
            DayTracker.saveToday();
        }, 10000);
    }

    private static void setupProcess() {
        // A process whose name differs from the package name is a secondary process: it only
        // starts crash reporting, after config loads, and never runs the main-process setup below.
        if (!AppUtils.getCurProcessName(appContext).equals(appContext.getPackageName())) {
            if (!TextUtils.isEmpty(UserStateChecker.getChannel()) && UserStateChecker.isLoggedIn()) {
                ConfigLoader.loadConfig(hasError -> {
                    // Crash reporting is skipped only when config loading failed and the user is
                    // VIP.
                    if (hasError && UserStateChecker.isVip()) {
                        return;
                    }
                    callback.initCrashReportAsync(appContext);
                });
            }
            return;
        }
        if (TextUtils.isEmpty(UserStateChecker.getChannel())) {
            SdkBootstrap.initSdk(appContext, true);
        }
        ConfigLoader.loadConfig(hasError -> {
            // For example, a VIP user with a config error gives false, a logged-in non-VIP user
            // with an error gives true, and a logged-out user always gives false.
            boolean enable = !(UserStateChecker.isVip() && hasError) && UserStateChecker.isLoggedIn();
            SensorsAnalyticsHelper.initSensors(appContext, enable, EnvUtils.isImeiAllowed());
            EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode("") + enable);
        });
        callback.initUmengAsync(appContext, true);
        // After 13 seconds nothing happens if the day is already checked or `BoolFlagStore` is
        // enabled; otherwise the debug flag alone decides whether a counter event is tracked.
        ThreadUtil.postOnMainDelayed(() -> {
            if (DayTracker.isCheckedToday()) return;
            if (BoolFlagStore.getEnabled()) return;
            if (BoolFlagStore.getDebug()) {
                EventTracker.trackCounter();
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        }, 13000);
        // Reset before `launchAdFlow`, so the guarded one-time setup can run in this process.
        initialized = false;
        if (UserStateChecker.needsActivation()) {
            launchAdFlow();
        }
    }

    public static LauncherApi getCallback() {
        return callback;
    }

    static void checkPolicy() {
        UserStateChecker.isVip();
    }

    public static void launchAdFlow() {
        if (initialized) return;
        // With no channel or no login the device attribution path runs; otherwise the `else`
        // branch waits on config.
        if (TextUtils.isEmpty(UserStateChecker.getChannel()) || !UserStateChecker.isLoggedIn()) {
            EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
            if (EnvUtils.isImeiAllowed()) {
                SdkBootstrap.updateDeviceId(DeviceIdHelper.getAndroidId(appContext));
            }
            callback.initAdSdk(appContext, true);
            EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
            DeviceAttributionManager.getInstance().fetchDeviceActivate(1, bean -> {
                // A null result or an empty `activityChannel` is treated as a natural channel and
                // falls back to the delayed deep-link fetch.
                if (bean == null || TextUtils.isEmpty(bean.activityChannel)) {
                    UserStateChecker.setNatureChannel(true);
                    EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                    fetchDeepLink();
                    return;
                }
                EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode("") + bean.activityChannel + StringDecoder.decode("") + bean.isNatureChannel);
                UserStateChecker.setNatureChannel(bean.isNatureChannel);
                // Activation continues only when a `BucketManager` exists, it is not blocked, and
                // `SdkBootstrap.isNatureMatched` rejects the bean; otherwise the channel is just
                // tracked.
                if (BucketManager.getInstance() != null
                        && !BucketManager.getInstance().isBlocked()
                        && !SdkBootstrap.isNatureMatched(bean)) {
                    // A non-200 code falls back to `fetchDeepLink`, and VIP users get only a
                    // tracking event.
                    if (((PrejudgeNatureBean) bean).code == 200) {
                        if (!UserStateChecker.isVip()) {
                            SdkBootstrap.initSdk(appContext, false);
                            EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                            UserStateChecker.setActivityChannel(bean.activityChannel);
                            SensorsAnalyticsHelper.registerSuperProperty(bean.activityChannel);
                            UserStateChecker.setActivated(true);
                            // `markInitialized` sets the guard flag before the event is reported,
                            // so a later `launchAdFlow` call returns at once.
                            markInitialized();
                            callback.reportEvent(appContext, true, bean.activityChannel, bean.isNatureChannel, new IResponse<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    checkPolicy();
                                }

                                @Override
                                public void onFailure(String code, String msg) {
                                }
                            });
                            // VIP status is read again after the setup calls above, and the
                            // placeholder starts only for non-VIP users.
                            if (!UserStateChecker.isVip()) {
                                EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                                callback.initPlaceholder(appContext);
                            }
                        } else {
                            EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else {
                        EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                        fetchDeepLink();
                    }
                } else {
                    EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode("") + bean.activityChannel + StringDecoder.decode("") + bean.isNatureChannel);
                }
            });
        } else {
            EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
            // A config error only tracks an event and leaves `initialized` false, so a later call
            // can retry.
            ConfigLoader.loadConfig(hasError -> {
                if (hasError) {
                    EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                    markInitialized();
                    checkPolicy();
                    if (!UserStateChecker.isVip()) {
                        // The placeholder init is posted to the main thread because this config
                        // callback may arrive on another thread.
                        ThreadUtil.postOnMain(() -> {
                            EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                            callback.initPlaceholder(appContext);
                        });
                    }
                }
            });
        }
    }

    static void markInitialized() {
        // Returns early until `init` has stored both values, and after the first complete run, so
        // the SDK and analytics calls below happen at most once.
        if (callback == null || appContext == null || initialized) return;
        callback.initUmengAsync(appContext, false);
        callback.reportOnce();
        EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
        SensorsAnalyticsHelper.identifyUser(appContext);
        callback.loadGroupInfo(appContext);
        callback.initAdSdk(appContext, false);
        callback.initCrashReportAsync(appContext);
        initialized = true;
    }

    /**
     * This repeats most of `markInitialized`, but calls `SdkBootstrap.markReady()` instead of
     * `reportOnce()` and never sets `initialized`.
     */
    static void applyChannel(String channel) {
        if (callback == null || appContext == null || initialized) return;
        String prefix = StringDecoder.decode("");
        EventTracker.trackElapsed(prefix + StringDecoder.decode(""), prefix + StringDecoder.decode("") + channel);
        callback.initUmengAsync(appContext, false);
        SdkBootstrap.markReady();
        SensorsAnalyticsHelper.identifyUser(appContext);
        callback.loadGroupInfo(appContext);
        callback.initAdSdk(appContext, false);
        callback.initCrashReportAsync(appContext);
        EventTracker.trackRecord(DayTracker.getCachedValue(), StringDecoder.decode(""));
    }

    private static void fetchDeepLink() {
        // After 5 seconds the fetch runs only if `DayTracker` reports today as checked; otherwise
        // only the check result is tracked.
        ThreadUtil.postOnMainDelayed(() -> {
            boolean checked = DayTracker.isCheckedToday();
            EventTracker.trackElapsed(StringDecoder.decode("") + checked, checked ? StringDecoder.decode("") : StringDecoder.decode(""));
            if (checked) {
                SdkBootstrap.initWithApplication(appContext, false, false);
                ApiClient.getInstance().fetchByPath(StringDecoder.decode(""), new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Any exception while reading the field, including one from a null `data`,
                        // is printed, and `applyChannel` is not called.
                        try {
                            String actChannel = data.getString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(actChannel)) {
                                applyChannel(actChannel);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        EventTracker.trackElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                });
            }
        }, 5000);
    }
}
