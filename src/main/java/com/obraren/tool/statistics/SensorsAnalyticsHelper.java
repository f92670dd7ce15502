/*
 * Wraps the Sensors Analytics SDK singleton for the app. initSensors configures and starts the
 * SDK, then adds identity, one-time profile values, super properties, a daily-report callback, an
 * event listener, auto-tracking, the install event and finally the reflective proxy hook, in that
 * order. The other public methods forward to SensorsDataAPI.sharedInstance(), so they expect
 * initSensors to have run first. MMKV holds the collection switch, whether profileSetOnce has run,
 * and the day-of-year on which the daily report last fired.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.MmkvUtils;
import com.obraren.tool.utils.EnvUtils;
import com.obraren.tool.utils.DeviceInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DailyReporter;
import unnamed.AppIdentity;
import unnamed.ThreadUtil;
import unnamed.UserStateChecker;
import unnamed.ChannelHelper;

/**
 * 神策统计sdk工具类<br>
 */

public class SensorsAnalyticsHelper {

    /**
     * MMKV flag that reads true until the first profileSetOnce succeeds, after which it is stored
     * as false so later launches skip the once-only profile write.
     */
    private static final String profileOnceKey = StringDecoder.decode("");
    private static final String placeholderKey = StringDecoder.decode("");
    private static final String logTag = SensorsAnalyticsHelper.class.getSimpleName();
    private static List<?> cache = new ArrayList<>();
    private static final Pattern caseInsensitivePattern = Pattern.compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);
    /**
     * In-memory copy of the collection switch, which setEnabled and getEnabled keep in step with
     * the MMKV value.
     */
    private static boolean enabled = true;

    /** 设置 全埋点采集接口、页面浏览接口采集开关为true */
    private static void enableAutoTrack() {
        // SDK exceptions are printed and swallowed, so a failure here leaves auto-tracking off
        // without aborting initSensors.
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);

            // Only app start, app end and screen-view events are auto-tracked.
            // trackFragmentAppViewScreen extends screen-view tracking to Fragments.
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报事件，properties 为空时使用空对象<br>
     *
     * @param eventName
     * @param properties
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        // Null or empty event names are dropped without being sent.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // A null argument becomes an empty object, so the SDK always receives a JSONObject.
        if (properties == null) {
            properties = new JSONObject();
        }

        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }


    /**
     * 用户统计绑定<br>
     *
     * @param context
     */
    public static void identifyUser(Context context) {
        // Uses the AppIdentity app id as the SDK's distinct id. Because it also turns collection
        // back on, initSensors calls it only when collection is enabled.
        SensorsDataAPI.sharedInstance().identify(AppIdentity.getAppId(context));

        // 主动开启数据采集
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }


    /**
     * 注册超级属性
     */
    public static void registerSuperProperty(String properties) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The whole string is stored under one fixed key, so a later call replaces only that
            // super property and leaves the others in place.
            jsonObject.put(StringDecoder.decode(""), properties);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 通过反射，将一个静态 Map 中的所有值替换为 SensorsAnalyticsProxy 实例
     */
    public static void hookSensorsProxy() {
        try {
            // Resolves a class by name and requires it to declare a (String, JSONObject) method
            // and a no-arg method. If either is missing, getDeclaredMethod throws and the catch
            // skips the whole hook.
            Class<?> targetClass = Class.forName(StringDecoder.decode(""));
            Method accessibleMethod = targetClass.getDeclaredMethod(StringDecoder.decode(""), String.class, JSONObject.class);
            accessibleMethod.setAccessible(true);
            Method instanceMethod = targetClass.getDeclaredMethod(StringDecoder.decode(""));
            // The target is invoked with a null receiver, so it must be static; its result is
            // later cast to SensorsDataAPI.
            Object newInstance = instanceMethod.invoke(null);
            Class<?> holderClass = Class.forName(StringDecoder.decode(""));
            Field holderField = holderClass.getDeclaredField(StringDecoder.decode(""));
            holderField.setAccessible(true);

            // Reads a static field with a null owner. If the value is not a Map, nothing is
            // changed.
            Object value = holderField.get(null);
            if (value instanceof Map) {
                Map map = (Map) value;
                Iterator<Object> iterator = map.keySet().iterator();
                // Every existing key keeps its place and gets a new proxy wrapping the same
                // instance. No keys are added or removed, and an empty map stays empty.
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    map.put(key, new SensorsAnalyticsProxy((SensorsDataAPI) newInstance));
                }
                holderField.set(value, map);

            }
        } catch (Exception e) {
            // the proxy is left unchanged if the hook fails
        }
    }


    /**
     * 记录应用安装事件
     */
    private static void trackInstallation() {
        // Runs on every initSensors call, not just the first launch.
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""));
    }


    /**
     * A null WebView is ignored.
     */
    public static void showX5WebView(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    /**
     * 设置mmkv
     */
    public static void setEnabled(boolean enabled) {
        // The field is set before persisting, so code in the same process sees the new value at
        // once.
        SensorsAnalyticsHelper.enabled = enabled;
        MmkvUtils.putBoolean(StringDecoder.decode(""), enabled);
    }

    /**
     * 获取mmkv
     */
    public static boolean getEnabled() {
        // Rereads MMKV on every call, defaults to true when nothing is stored, and overwrites the
        // cached field.
        enabled = MmkvUtils.getBoolean(StringDecoder.decode(""), true);
        return enabled;
    }

    /**
     * 初始化神策埋点
     *
     * @param application
     * @param enabled                    是否开启数据采集
     * @param enableSensorsAnalyticsTest 是否打印神策日志
     */
    public static void initSensors(Application application, boolean enabled, boolean enableSensorsAnalyticsTest) {
        // Chooses the test or production collection URL by environment, using the om service.
        String sa_url = EnvUtils.isTestEnvironment() ?
                RouterServiceManager.getInstance().getOmService().getTestServerUrl() :
                RouterServiceManager.getInstance().getOmService().getServerUrl();

        SAConfigOptions options = new SAConfigOptions(sa_url);
        // 自动开启  圈选、可视化全埋点 / 点击图等功能
        options.enableHeatMap(true);
        //是否打印日志
        options.enableLog(enableSensorsAnalyticsTest);
        // Collection is disabled in the options before the SDK starts, so nothing is collected
        // until it is enabled again.
        if (!enabled) {
            options.disableDataCollect();
        }
        // The SDK must start here before any sharedInstance() call below can use it.
        SensorsDataAPI.startWithConfigOptions(application, options);
        if (enabled) {
            identifyUser(application);
        }

        final String channel = ChannelHelper.getChannel(application);
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getOmService().getAppTag());
            jsonObject.put(StringDecoder.decode(""), channel);
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppName());
            // Example: on the first launch the key is absent and defaults to true, so
            // profileSetOnce runs and the flag is stored false. On the second launch it reads
            // false and the write is skipped.
            if (MmkvUtils.getBoolean(profileOnceKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject);
                MmkvUtils.putBoolean(profileOnceKey, false);
            }
            final JSONObject jsonObjectSuperProperty = new JSONObject();
            jsonObjectSuperProperty.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getOmService().getAppTag());
            jsonObjectSuperProperty.put(StringDecoder.decode(""), channel);
            // Stored as true when a non-empty cached token exists.
            jsonObjectSuperProperty.put(StringDecoder.decode(""), !TextUtils.isEmpty(NetworkParams.getCachedToken()));
            jsonObjectSuperProperty.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getPmService().getPrdId());
            jsonObjectSuperProperty.put(StringDecoder.decode(""), UserStateChecker.getUserState());
            jsonObjectSuperProperty.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            jsonObjectSuperProperty.put(StringDecoder.decode(""), channel);
            jsonObjectSuperProperty.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            jsonObjectSuperProperty.put(StringDecoder.decode(""), 310);
            jsonObjectSuperProperty.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            // Registered super properties are attached to every later event. Any exception in this
            // block is swallowed, so a failure partway through skips the rest of the block,
            // including these properties.
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObjectSuperProperty);
        } catch (Exception e) {
        }


        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject eventProperties) {
                // 每天只处理一次
                if (eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode(""))) {
                    // Daily gate on the day of the year, stored with a default of 0. Example:
                    // stored 45, today 46, so the code reports, schedules a flush 300 ms later and
                    // stores 46. Later matching events on day 46 skip the report. Since
                    // day-of-year starts at 1, the first run always reports.
                    if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != MmkvUtils.getInt(StringDecoder.decode(""), 0)) {
                        DailyReporter.getInstance(application).report();
                        ThreadUtil.postOnMainDelayed(() -> {
                            SensorsDataAPI.sharedInstance().flush();
                        }, 300);
                        MmkvUtils.putInt(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Returning true lets every event through, so the callback only observes events
                // and never filters them.
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject jsonObject) {
                try {
                    // getString throws JSONException when the key is absent; the catch prints it
                    // and ignores the event.
                    String eventName = jsonObject.getString(StringDecoder.decode(""));
                    if (eventName.equals(StringDecoder.decode(""))) {
                        // Flushes the queue one second after the matching event so it is sent
                        // promptly rather than waiting for the SDK's own flush.
                        ThreadUtil.postOnMainDelayed(() -> {
                            SensorsDataAPI.sharedInstance().flush();
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Login, logout, identify and anonymous-id reset are deliberate no-ops; only
            // trackEvent acts.
            @Override
            public void login() {
            }

            @Override
            public void logout() {
            }

            @Override
            public void identify() {
            }

            @Override
            public void resetAnonymousId() {
            }
        });

        // Sets logging again after start, using the same flag that was passed to the options.
        SensorsDataAPI.sharedInstance().enableLog(enableSensorsAnalyticsTest);

        // 通过 enableAutoTrack 接口开启全埋点
        enableAutoTrack();
        // 记录应用安装事件
        trackInstallation();

        // The hook runs last, after the SDK instance it wraps has been created and configured.
        hookSensorsProxy();
    }
}
