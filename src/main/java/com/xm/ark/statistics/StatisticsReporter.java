/*
 * Routes the SDK's statistics calls through one process-wide reporter. Most report methods build a
 * JSONObject with keys from StringDecoder and hand it to reportEvent. reportEvent either posts the
 * event asynchronously through StatsNetController or, while the ad service says Android ID use is
 * disabled, parks it in an in-memory pending list. flushPending later replays that list through
 * reportEvent, which consults the flag again, and then flushes EventUploader. Ad view, click, flow
 * and result calls bypass this path and go straight to AdEventReporter; ad operations go to
 * UroiReporter.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.statistics.statpackage.StatPackageManager;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsHolder;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventReporter;
import unnamed.EventUploader;
import unnamed.StatsHelperFactory;
import unnamed.UroiEvent;
import unnamed.UroiReporter;

public class StatisticsReporter {
    private static StatisticsReporter sInstance;

    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep a shorter-lived context alive.
     */
    private Context appContext;

    private StatsNetController netController;

    /**
     * Null until the first event is queued; flushPending checks for null before replaying.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Static and volatile. It is consumed by the next reportAndUpload call while non-empty and
     * then set back to null, so each value is attached to at most one event.
     */
    private volatile static String pendingSource;

    /**
     * Stores the name and payload exactly as reportEvent received them, so a replay sends the same
     * pair.
     */
    private class PendingEvent {
        String eventName;
        JSONObject payload;

        public PendingEvent(String eventName, JSONObject payload) {
            this.eventName = eventName;
            this.payload = payload;
        }
    }

    /**
     * Parses the text, finds or creates a nested object under a decoded key, and writes channel
     * and spId into it. Other entries already in that object are kept. The method then returns the
     * reserialized text. For input "{}", the result holds one nested object with those values.
     * Null or malformed input, or any other exception, prints the stack trace and returns the
     * input unchanged.
     */
    public static String appendToJson(String jsonDataStr, String channel, String spId) {
        try {
            JSONObject rootObj = new JSONObject(jsonDataStr);
            JSONObject usermData = rootObj.optJSONObject(StringDecoder.decode(""));
            if (usermData == null) {
                usermData = new JSONObject();
                rootObj.put(StringDecoder.decode(""), usermData);
            }
            usermData.put(StringDecoder.decode(""), channel);
            usermData.put(StringDecoder.decode(""), spId);
            String result = rootObj.toString();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            String original = jsonDataStr;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return original;
        }
    }

    /**
     * Queued events live only in memory and are lost if the process ends before flushPending runs.
     */
    private void queueEvent(String name, JSONObject payload) {
        if (null == pendingEvents) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(name, payload));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void setPendingSource(String sourceName) {
        pendingSource = sourceName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Private so that instances come only from getInstance; the net controller shares the
     * application context.
     */
    private StatisticsReporter(Context context) {
        appContext = context.getApplicationContext();
        netController = new StatsNetController(appContext);
    }

    /**
     * Compares network against three decoded names in order and returns the first matching ad
     * network. Null or any unmatched value maps to ADN.other, because equals on a non-null string
     * returns false for null.
     */
    private UROIAdEnum.ADN toAdNetwork(String network) {
        if (StringDecoder.decode("").equals(network)) {
            UROIAdEnum.ADN bytedance_pangle = UROIAdEnum.ADN.bytedance_pangle;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return bytedance_pangle;
        } else if (StringDecoder.decode("").equals(network)) {
            UROIAdEnum.ADN gdt = UROIAdEnum.ADN.gdt;
            for (int i = 0; i < 10; i++) {
            }
            return gdt;
        } else if (StringDecoder.decode("").equals(network)) {
            UROIAdEnum.ADN baidu = UROIAdEnum.ADN.baidu;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return baidu;
        }
        UROIAdEnum.ADN other = UROIAdEnum.ADN.other;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return other;
    }

    /**
     * Uses double-checked locking on the class. Once the instance exists, the context argument of
     * later calls is ignored and only the first caller's application context is kept.
     */
    public static StatisticsReporter getInstance(Context context) {
        if (null == sInstance) {
            synchronized (StatisticsReporter.class) {
                try {
                    if (null == sInstance) {
                        sInstance = new StatisticsReporter(context);
                    }
                    StatisticsReporter statisticsReporter = sInstance;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return statisticsReporter;
                } catch (Throwable th) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    throw th;
                }
            }
        }
        StatisticsReporter instance = sInstance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * Enqueues a freshly created stats helper on the EventUploader bound to the application
     * context.
     */
    public void reportInit() {
        EventUploader.getInstance(appContext).enqueue(new StatsHelperFactory().createStatsHelper());
    }

    /**
     * When disableAndroidId is true, nothing is sent and queued events stay queued. Otherwise
     * every queued event is replayed in insertion order, the list is cleared, and EventUploader is
     * flushed. reportEvent itself decides by the ad service's flag, not by this argument.
     */
    public void flushPending(boolean disableAndroidId) {
        if (!disableAndroidId) {
            List<PendingEvent> list = pendingEvents;
            if (list != null) {
                for (PendingEvent ev : list) {
                    reportEvent(ev.eventName, ev.payload);
                }
                pendingEvents.clear();
            }
            EventUploader.getInstance(appContext).flush();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Goes through the ad service's trackEvent instead of reportEvent, so it is never queued. If
     * the put fails, the event is still tracked with whatever params holds.
     */
    public void reportLaunch() {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), params);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Forwards every argument unchanged to AdEventReporter.reportAdView.
     */
    public void reportAdRequest(SceneAdRequest mSceneAdRequest, String sdkSourceName, String sdkSourceType, int cpmPrice, @Nullable Map<String, Object> bxmParamsMap, Map<String, Object> mapParams) {
        AdEventReporter.getInstance(appContext).reportAdView(mSceneAdRequest, sdkSourceName, sdkSourceType, cpmPrice, bxmParamsMap, mapParams);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Sends key and value under two decoded keys as one event. A JSON failure is printed and the
     * partly filled object is still sent.
     */
    public void reportPair(String key, String value) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), key);
            params.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent(StringDecoder.decode(""), params);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * A null map sends a null payload. Conversion or send failures are printed and swallowed.
     */
    public void reportMap(String eventName, Map<?, ?> map) {
        try {
            reportEvent(eventName, map == null ? null : new JSONObject(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The same JSONObject goes both to reportEvent, where it may be posted or queued, and to the
     * third-party uploader. pendingSource is cleared as soon as it is attached, before either send
     * runs.
     */
    public void reportAndUpload(String eventValue) {
        try {
            JSONObject map = new JSONObject();
            map.put(StringDecoder.decode(""), eventValue);
            if (!TextUtils.isEmpty(pendingSource)) {
                map.put(StringDecoder.decode(""), pendingSource);
                pendingSource = null;
            }
            reportEvent(StringDecoder.decode(""), map);
            ThirdPartyStatisticsHolder.getInstance().execUpload(appContext, StringDecoder.decode(""), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Drops the call when id is null or empty. position and sDo are added only when non-empty, so
     * missing values are left out of the payload rather than sent empty.
     */
    public void reportOptional(String sDo, String id, String position) {
        if (TextUtils.isEmpty(id)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
                return;
            }
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), id);
            if (!TextUtils.isEmpty(position)) {
                params.put(StringDecoder.decode(""), position);
            }
            if (!TextUtils.isEmpty(sDo)) {
                params.put(StringDecoder.decode(""), sDo);
            }
            reportEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Sends eventValue as the only entry of a one-field event.
     */
    public void reportSingle(String eventValue) {
        try {
            JSONObject map = new JSONObject();
            map.put(StringDecoder.decode(""), eventValue);
            reportEvent(StringDecoder.decode(""), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Delegates to StatPackageManager.syncWithCdId for the application context.
     */
    public void flushStatPackage() {
        StatPackageManager.getInstance(appContext).syncWithCdId();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns without reporting when the ad service says its UROI SDK is not initialized. The show
     * flag is true only for ad_show, and seedParams is MD5-hashed when present. For click or show,
     * a null or 0.0 price gives unknown_price; otherwise it gives waterfall_target with the price
     * as text, so 12.5 becomes "12.5". Other operations carry no union type or price even when a
     * price is passed.
     */
    public void reportAdOperate(String location, @NonNull String adId, @NonNull UROIAdEnum.Operate operate, @NonNull String adNetwork, @Nullable Double price, @Nullable String seedParams) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (!service.hasCsjUroiSdkInit()) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        UroiEvent.Builder uroiEventBuilder = new UroiEvent.Builder().setAdId(adId).setOperate(operate).setAdn(toAdNetwork(adNetwork));
        UroiEvent.Builder builder = uroiEventBuilder.setShow(operate == UROIAdEnum.Operate.ad_show).setPosition(location).setSdkVersion(String.valueOf(service.getSDKVersionCode()));
        if (!TextUtils.isEmpty(seedParams)) {
            builder.setExtraMd5(Md5Utils.MD5Encode(seedParams));
        }
        if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
            if (price == null || price.doubleValue() == 0.0d) {
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPrice(String.valueOf(price));
            }
        }
        UroiReporter.report(builder.build());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Reports first, then marks source as shown before checking it. The check therefore passes
     * unless source is null or empty, in which case the invalid-activity message is built.
     */
    public void reportAndRecord(String eventValue, String source) {
        JSONObject map = new JSONObject();
        try {
            map.put(StringDecoder.decode(""), eventValue);
            map.put(StringDecoder.decode(""), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent(StringDecoder.decode(""), map);
        ShownActivityRecorder.getInstance().markShown(source);
        ShownActivityRecorder.getInstance().checkActivity(source);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Central gate for JSON events: the ad service's disable flag decides between queuing for
     * flushPending and an immediate asynchronous post.
     */
    public void reportEvent(String eventName, JSONObject params) {
        if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            queueEvent(eventName, params);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
                return;
            }
            return;
        }
        // Returns without waiting; the upload runs on a background executor.
        netController.postAsync(eventName, params);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Forwards every argument unchanged to AdEventReporter.reportEvent.
     */
    public void reportAdFlow(String adPosition, String sdkSourceName, String sdkSourceType, int price, @Nullable Map<String, Object> map) {
        AdEventReporter.getInstance(appContext).reportEvent(adPosition, sdkSourceName, sdkSourceType, price, map);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Forwards every argument unchanged to AdEventReporter.reportResult.
     */
    public void reportAdEvent(int event_type, String scene_pos, String scene_source, String sdk_ad_source, String ad_source) {
        AdEventReporter.getInstance(appContext).reportResult(event_type, scene_pos, scene_source, sdk_ad_source, ad_source);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Forwards every argument unchanged to AdEventReporter.reportAdClick, despite this method's
     * name.
     */
    public void reportAdLoad(SceneAdRequest adRequestModel, String sdkSourceName, String sdkSourceType, int sdkSourcePrice, @Nullable Map<String, Object> bxmParamsMap, Map<String, Object> customParamsMap) {
        AdEventReporter.getInstance(appContext).reportAdClick(adRequestModel, sdkSourceName, sdkSourceType, sdkSourcePrice, bxmParamsMap, customParamsMap);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
