/*
 * Collects events and profile updates, adds device information to track events, and sends
 * everything through SensorsDataUploader. While DeviceActivateManager reports activation as
 * pending, events are held in an in-memory list instead. Calling initialize(false) later builds
 * the device information and replays that list through the same dispatch path. Track events
 * combine the cached device map, the locally stored profile and the caller's data, then add
 * network and same-day fields. Profile events send only the caller's data.
 */
package com.xm.ark.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonSpStore;
import unnamed.NetworkTypeHelper;
import unnamed.SharedPrefsHelper;

/**
 * 本地事件添加设备信息
 */
public class SensorsDataTracker {


    /**
     * Holds the persisted profile JSON; every access in this class happens inside a synchronized
     * block on this object.
     */
    private final JsonSpStore profileStore;
    /**
     * Its stored string is compared with today's formatted date in isSameDate.
     */
    private final SharedPrefsHelper lastDateStore;

    /**
     * Holder idiom: the instance is built on the first call, and class initialization guarantees
     * it is created once across threads.
     */
    public static SensorsDataTracker getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {

        private static final SensorsDataTracker instance = new SensorsDataTracker();
    }

    private static final String logTag = StringDecoder.decode("");
    /**
     * Unmodifiable once built. It stays null if the constructor ran while activation was pending,
     * until initialize(false) fills it.
     */
    private Map<String, Object> deviceInfo; // 缓存公共设备信息
    private String deviceId = null; // 缓存公共设备信息
    /**
     * Created on first use by enqueueEvent and emptied after replay in initialize.
     */
    private List<EventRecord> pendingEvents;// 暂存未激活前的事件列表
    private SimpleDateFormat dateFormat; // 日期转换

    private void dispatchEvent(EventType eventType, String eventName, JSONObject eventData) {
        // 如果处于待激活状态，则先暂存事件
        if (DeviceActivateManager.getInstance().isActivationPending()) {
            enqueueEvent(eventType, eventName, eventData);
            return;
        }

        try {
            if (eventType.isTrack()) {
                // A fresh JSONObject is built from the shared map for each event, so the cached
                // map itself is never changed.
                JSONObject trackData = new JSONObject(deviceInfo);
                // Reading under the store lock keeps this from seeing a profile halfway through
                // profileAppend's load-merge-save.
                synchronized (profileStore) {
                    JSONObject profileJson = profileStore.loadJson();
                    StatisticsDataAUtils.copyJson(profileJson, trackData);
                }
                StatisticsDataAUtils.copyJson(eventData, trackData);

                // 增加网络类型字段
                String netType = NetworkTypeHelper.getNetworkName(SdkBootstrap.getApplication());
                // One field holds whether the network name equals one specific value; the next
                // holds the name itself.
                trackData.put(StringDecoder.decode(""), netType.equals(StringDecoder.decode("")));
                trackData.put(StringDecoder.decode(""), netType);
                long now = System.currentTimeMillis();
                
                // The same-day flag is computed for each event against the stored date string.
                trackData.put(StringDecoder.decode(""), isSameDate(now));
                // When the merged data already has a certain field and the device map holds a
                // certain entry, that entry's value is put in after all the copies. It therefore
                // replaces any value they left under that key.
                if (trackData.has(StringDecoder.decode(""))) {
                    if (deviceInfo.containsKey(StringDecoder.decode(""))) {
                        trackData.put(StringDecoder.decode(""), deviceInfo.get(StringDecoder.decode("")));
                    }
                }
                SensorsDataUploader.getInstance().uploadTrack(eventName, trackData);
            } else if (eventType.isProfile()) {
                JSONObject resultData = new JSONObject();
                StatisticsDataAUtils.copyJson(eventData, resultData);
                // The exact type picks between uploadProfileSet and uploadProfileSetOnce; profile
                // payloads get no device fields.
                if (eventType == EventType.PROFILE_SET) {
                    SensorsDataUploader.getInstance().uploadProfileSet(resultData);
                } else if (eventType == EventType.PROFILE_SET_ONCE) {
                    SensorsDataUploader.getInstance().uploadProfileSetOnce(resultData);
                }
            }
        } catch (JSONException e) {
            // On a JSON failure the trace is printed and this event is dropped; it is not queued
            // again.
            e.printStackTrace();
        }
    }

    /**
     * 激活前暂存事件
     *
     * @param eventType
     * @param eventName
     * @param eventData
     */
    private void enqueueEvent(EventType eventType, String eventName, JSONObject eventData) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<EventRecord>();
        }

        // Appends under the list lock, so the replay in initialize, which holds the same lock,
        // iterates a stable list.
        synchronized (pendingEvents) {
            pendingEvents.add(new EventRecord(eventType, eventName, eventData));
        }
    }

    // 缓存需要上报的公共设备信息
    private SensorsDataTracker() {
        // Device fields are gathered here only if activation is not pending. Otherwise deviceId
        // and deviceInfo stay null until initialize(false).
        if (!DeviceActivateManager.getInstance().isActivationPending()) {
            deviceId = Machine.getDeviceAndroidId(SdkBootstrap.getApplication());
            deviceInfo = buildDeviceInfo();
        }
        // 本地持久化
        profileStore = new JsonSpStore();
        lastDateStore = new SharedPrefsHelper();
    }

    /**
     * 一次性的查询设备基础信息
     *
     * @return
     */
    private Map<String, Object> buildDeviceInfo() {
        // Gathers SDK version, OS release, manufacturer, model, app version name, screen size and
        // Android ID into one map. Each lookup that can throw is wrapped, so a failure leaves that
        // entry out or falls back to a default.
        Map<String, Object> infoMap = new HashMap<String, Object>();
        // 上报的标记
        infoMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        //获取SDK版本名和版本号
        try {
            IModuleSceneAdService adService =
                    ModuleService.getService(IModuleSceneAdService.class);
            // If the service lookup throws, both SDK version entries are missing; if only the
            // second call throws, the first entry is still present.
            infoMap.put(StringDecoder.decode(""), adService.getSDKVersionName());
            infoMap.put(StringDecoder.decode(""), adService.getSDKVersionCode());
        } catch (Exception e) {
            // 忽略异常
        }
        // Build.VERSION.RELEASE: 系统版本号
        String androidVersion = Build.VERSION.RELEASE;
        // A null release is replaced by a fixed default, so this key is always present.
        infoMap.put(StringDecoder.decode(""),
                androidVersion == null ? StringDecoder.decode("") : androidVersion);
        // 厂商标记
        infoMap.put(StringDecoder.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        // 设备型号
        String deviceModel = Build.MODEL;
        // An empty or null model gets a fixed default; otherwise the model is stored trimmed.
        if (TextUtils.isEmpty(deviceModel)) {
            infoMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            infoMap.put(StringDecoder.decode(""), deviceModel.trim());
        }
        //应用版本号
        try {
            PackageInfo pi =
                    SdkBootstrap.getApplication().getPackageManager().getPackageInfo(SdkBootstrap.getApplication().getPackageName(),
                            0);
            // If the package lookup fails, the app version entry is left out.
            infoMap.put(StringDecoder.decode(""), pi.versionName);
        } catch (Exception e) {
            StringDecoder.decode("");
        }

        DisplayMetrics dm = SdkBootstrap.getApplication().getResources().getDisplayMetrics();
        int defaultWidth = dm.widthPixels;
        int defaultHeight = dm.heightPixels;
        try {
            @SuppressWarnings("all")
            WindowManager windowManager =
                    (WindowManager) SdkBootstrap.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            // 虚拟按键会影响分辨率, 使用 getRealSize
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                // On API 17 and later, the real size replaces the DisplayMetrics values; earlier
                // levels keep the metrics size.
                display.getRealSize(point);
                defaultWidth = point.x;
                defaultHeight = point.y;
            }
            // StatisticsDataAUtils chooses from the rotation which dimension goes under each key.
            infoMap.put(StringDecoder.decode(""),
                    StatisticsDataAUtils.pickValue(rotation, defaultWidth, defaultHeight));
            infoMap.put(StringDecoder.decode(""),
                    StatisticsDataAUtils.pickAlternateValue(rotation, defaultWidth, defaultHeight));
        } catch (Exception e) {
            // The fallback stores width and height as held at the point of failure, which is the
            // real size if the failure came after getRealSize.
            infoMap.put(StringDecoder.decode(""), defaultWidth);
            infoMap.put(StringDecoder.decode(""), defaultHeight);
        }

        // The Android ID is added only when it is non-empty.
        if (!TextUtils.isEmpty(deviceId)) {
            infoMap.put(StringDecoder.decode(""), deviceId);
        }

        // Returned unmodifiable, so no caller can alter the cached device fields.
        return Collections.unmodifiableMap(infoMap);
    }

    public void track(String eventName, JSONObject eventData) {
        dispatchEvent(EventType.TRACK, eventName, eventData);
    }

    public void profileSet(JSONObject eventData) {
        dispatchEvent(EventType.PROFILE_SET, null, eventData);
    }

    /**
     * Unlike track and profileSet, nothing is sent here. The data is merged into the stored
     * profile, which later track events copy in. Null input is ignored.
     */
    public void profileAppend(JSONObject eventData) {
        if (eventData == null) {
            return;
        }

        synchronized (profileStore) {
            JSONObject profileJson = profileStore.loadJson();
            StatisticsDataAUtils.mergeJsonIgnoreCase(eventData, profileJson);
            profileStore.saveJson(profileJson);
        }
    }

    /**
     * Acts only when the flag is false. It refreshes the Android ID and device map, then replays
     * queued events in arrival order under the list lock and empties the list. With true nothing
     * happens, and any queued events stay queued.
     */
    public void initialize(boolean activated) {
        // 如果已经在数据回传前完成激活, 则回传暂存事件
        if (!activated) {
            deviceId = Machine.getDeviceAndroidId(SdkBootstrap.getApplication());
            deviceInfo = buildDeviceInfo();
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (EventRecord record : pendingEvents) {
                        dispatchEvent(record.type, record.eventName, record.properties);
                    }
                    pendingEvents.clear();
                }
            }
        }
    }

    /**
     * Returns true when no date is stored. Otherwise it compares the stored string with now,
     * formatted by a SimpleDateFormat created on first use in the default locale.
     */
    private boolean isSameDate(long now) {
        String nowSignature = lastDateStore.loadString();
        if (TextUtils.isEmpty(nowSignature)) {
            return true;
        }

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        }

        return nowSignature.equals(dateFormat.format(now));
    }

    /**
     * A snapshot of one deferred dispatch. The JSONObject is kept by reference, so changes the
     * caller makes after queueing show up at replay.
     */
    private class EventRecord {

        EventType type;
        String eventName;
        JSONObject properties;

        public EventRecord(EventType type, String eventName, JSONObject properties) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
        }
    }

}
