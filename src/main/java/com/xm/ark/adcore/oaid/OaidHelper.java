/*
 * Resolves the device OAID and shares it with the rest of the SDK. fetchOaid returns early with a
 * cached value or a remembered failure; otherwise it stamps requestStartTime and calls
 * requestOaidFromProvider. That method uses ShuMengOaidFetcher when an app key is configured and
 * MiitHelper when not. In reporting mode, provider callbacks go to reportResult, which sends one
 * tracking event and may set the retry flag, and to cacheOaidAndNotify, which hands the value to
 * SdkBootstrap, the caller's callback, prefs and DeviceAttributionManager. The in-memory flags
 * mirror values kept in prefs, so a later process starts from the same state.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceAttributionManager;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述： 统一获取oaid
 */

public class OaidHelper {


    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile OaidHelper instance;


    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance. Only the context of the first
     * call is ever used.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    private String oaid;
    /**是否已经上报结果*/
    private boolean reported;
    /**兜底请求是否已经启动*/
    private boolean fallbackStarted = false;
    /**
     * Static, so it is shared by every instance. -1 means no reporting request is running; any
     * other value is the elapsed-realtime stamp taken when one started.
     */
    static long requestStartTime = -1;
    /**上报的结果是 500 并且网络没问题时置位，下次直接走兜底流程*/
    private boolean retryNeeded;
    private SharePrefenceUtils prefs;

    /**
     * An instance built directly keeps its own cache and flags, loaded here from prefs, but shares
     * the static requestStartTime.
     */
    public OaidHelper(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
        /**读取本地缓存的oaid以及上报、重试标记*/
        oaid = prefs.getString(StringDecoder.decode(""));
        // Both flags default to false on first run, when nothing has been stored yet.
        reported = prefs.getBoolean(StringDecoder.decode(""), false);
        retryNeeded = prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * 获取oaid
     *
     * @param context
     * @param callback 可空
     */
    public void fetchOaid(Context context, Runnable callback) {
        // The callback runs at once with the cached value, before the background refresh starts.
        // triggerFallbackRequest runs its query at most once per instance, so repeated calls do
        // not query again.
        if (!TextUtils.isEmpty(oaid)) {
            StringDecoder.decode("");
            String logMessage = StringDecoder.decode("")
                    + oaid;
            // 已有本地缓存oaid, 先回调, 再在后台刷新一次缓存
            cacheOaidAndNotify(oaid, callback);
            triggerFallbackRequest(context);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // This class sets retryNeeded but never clears it. Once it is set, every fetch without a
        // cached OAID dispatches state 4 straight away, does not run the callback, and relies on
        // the one background query to fill the cache.
        if (retryNeeded) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // 上次超时且网络正常: 直接通知获取失败, 并走兜底流程
            DeviceAttributionManager.getInstance().dispatchStateChange(4);
            triggerFallbackRequest(context);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // A caller that arrives while a request is in flight returns here, and its callback is
        // never run.
        if (requestStartTime != -1) {
            // 请求已经在进行中
            return;
        }

        // Stamped before the request so reportResult can measure how long it took; for example, a
        // stamp of 10000 and a result at 12500 give 2500 ms.
        requestStartTime = SystemClock.elapsedRealtime();
        requestOaidFromProvider(context,false,callback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 从数美/msa获取 oaid
     *
     * @param context
     * @param scane     为 true 时只更新缓存, 不做结果上报和状态回调
     * @param callback
     */
    private void requestOaidFromProvider(Context context, boolean scane, Runnable callback) {
        // When scane is false, the result is reported and state changes are dispatched; when true,
        // only the cache is updated.
        final Context applicationContext = context;
        SceneAdParams adParams = SdkBootstrap.getSceneParams();
        // isShuMengDisabled returns a constant false, so the provider choice depends only on
        // whether adParams and its app key are present.
        if (isShuMengDisabled()
                || adParams == null
                || TextUtils.isEmpty(adParams.getShuMengAppKey())) {
            // Build.MANUFACTURER can be null, so it is replaced and trimmed before the
            // case-insensitive comparison below.
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer != null) {
                manufacturer = manufacturer.trim();
            } else {
                manufacturer = StringDecoder.decode("");
            }
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                    || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                // A match on either manufacturer string skips every provider. A failure is
                // reported only in reporting mode; the background mode just returns.
                if(!scane) {
                    reportResult(applicationContext, 1008611, "");
                    DeviceAttributionManager.getInstance().dispatchStateChange(4);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }

            // In background mode, errors are silent and a success only updates SdkBootstrap, the
            // field and prefs, without dispatching state 3.
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnError(int errorCode) {
                    if(!scane) {
                        reportResult(applicationContext, errorCode, "");
                        DeviceAttributionManager.getInstance().dispatchStateChange(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String oaidValue) {
                    if(scane){
                        SdkBootstrap.setOaid(oaidValue);
                        // The field is assigned only in background mode. The reporting path stores
                        // the value through SdkBootstrap and prefs but leaves this field
                        // unchanged.
                        oaid = oaidValue;

                        prefs.putString(StringDecoder.decode(""), oaidValue);
                    }else {
                        reportResult(applicationContext, 200, oaidValue);
                        cacheOaidAndNotify(oaidValue, callback);
                    }
                }
            }).getDeviceIds(applicationContext);
            return;
        }
        // adParams is not null here, because the condition above returned for the null case.
        new ShuMengOaidFetcher(new ShuMengOaidFetcher.OaidCallback() {
            @Override
            public void OnOAIDAvalid(@NonNull String oaid) {
                if(scane) {
                    SdkBootstrap.setOaid(oaid);
                    // Qualified because the parameter oaid shadows the field.
                    OaidHelper.this.oaid = oaid;
                    prefs.putString(StringDecoder.decode(""), oaid);
                }else {
                    reportResult(applicationContext, 200, oaid);
                    cacheOaidAndNotify(oaid, callback);
                }
            }

            @Override
            public void OnError(int error) {
                if(!scane) {
                    reportResult(applicationContext, error, "");
                    DeviceAttributionManager.getInstance().dispatchStateChange(4);
                }

                if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }).startFetch(applicationContext, adParams.getShuMengAppKey());
    }


    /**
     * 后台再请求一次oaid, 只更新缓存, 只执行一次
     *
     * @param context
     */
    private void triggerFallbackRequest(Context context) {
        // The flag is kept only in memory, so the background query runs once per instance, not
        // once per install.
        if (fallbackStarted) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        fallbackStarted = true;
        // A null callback and scane set to true mean this query never reports or calls back to a
        // caller.
        requestOaidFromProvider(context,true,null);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * 是否禁用数美sdk, 始终返回 false
     *
     * @return
     */
    private boolean isShuMengDisabled() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Because this is constant, the SDK path above is chosen only by configuration.
        return false;
    }


    /**
     * 上报oaid获取结果, 只上报一次; 500 超时且有网时标记下次走兜底流程
     *
     * @param context
     */

    private void reportResult(Context context, int result,
                              String msg) {
        // Computed before requestStartTime is reset below.
        long timeFingerPrint = SystemClock.elapsedRealtime() - requestStartTime;
        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + timeFingerPrint
                + StringDecoder.decode("") + result
                + StringDecoder.decode("") + msg;

        // Reset before the reported check, so a later fetchOaid can start a new request even after
        // the one-time event has been sent.
        requestStartTime = -1;
        // reported is persisted, so the event is sent at most once across restarts.
        if (reported) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), timeFingerPrint);
            properties.put(StringDecoder.decode(""), result == 200);
            if (result != 200) {
                String errorStr = StringDecoder.decode("");
                // Only the listed codes get their own label. Any other code, such as -1 from
                // ShuMengOaidFetcher or a MiitHelper error code, keeps the default label.
                switch (result) {
                    case 500:
                        errorStr = StringDecoder.decode("");
                        break;
                    case 1008615:
                        errorStr = StringDecoder.decode("");
                        break;
                    case 1008611:
                        errorStr = StringDecoder.decode("");
                        break;
                    case 1008612:
                        errorStr = StringDecoder.decode("");
                        break;
                    case 1008613:
                        errorStr = StringDecoder.decode("");
                        break;
                    default:

                }
                properties.put(StringDecoder.decode(""), errorStr);
            } else {
                // On success, msg holds the OAID itself, so it is sent as the event value.
                properties.put(StringDecoder.decode(""), msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Still sent if a put threw; properties then holds only the fields added before the
        // exception.
        SensorsDataTracker.getInstance().track(StringDecoder.decode(""), properties);
        prefs.putBoolean(StringDecoder.decode(""), true);
        reported = true;

        // 上报 500 超时后判断是否有网
        if (result == 500 && Machine.isNetworkOK(context)) {
            // 命中标记 下次会进入兜底逻辑
            retryNeeded = true;
            // A 500 while the network is down leaves the flag clear, so the next fetch queries the
            // provider again.
            prefs.putBoolean(StringDecoder.decode(""), true);
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取到 oaid后存入本地 另外也用个变量缓存起来
     *
     * @param oaid
     * @param callback
     */
    private void cacheOaidAndNotify(String oaid,
                                    Runnable callback) {

        /**设置给水晶球*/
        SdkBootstrap.setOaid(oaid);
        // Runs on whichever thread delivered the result, before the prefs write and the state 3
        // dispatch.
        if (callback != null) {
            /**通知给指定外层*/
            callback.run();
        }

        /**后续状态透出*/
        prefs.putString(StringDecoder.decode(""), oaid);
        // 3 is dispatched on success; failures elsewhere in this class dispatch 4.
        DeviceAttributionManager.getInstance().dispatchStateChange(3);
    }


}
