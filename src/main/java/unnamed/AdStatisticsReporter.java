/*
 * Builds analytics events for the ad lifecycle and posts them through AdReportManager. Each static
 * report method fills a JSONObject from a StatisticsAdBean or AdSummaryBean using the helpers
 * putPositionFields, putBaseAdFields and putEventData, then passes it with an event name to a
 * lazily created singleton. The singleton combines a device and app map, built once at
 * construction, with the network, city and time, and posts the result. reportEventWithUpload also
 * forwards two event names to ThirdPartyStatisticsHolder. reportAdRequestDetail filters its events
 * through the code and message table that isBlockedCode reads.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.xm.ark.adcore.ad.controller.AdReportManager;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.EcpmConfig;
import com.xm.ark.adcore.ad.statistics.bean.AdSummaryBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsBean;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsHolder;
import com.obraren.step_obraren.StringDecoder;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

    public static String defaultTag = StringDecoder.decode("");

    /**
     * Table read by isBlockedCode. For each result code it holds the message text that a detail
     * event must match to pass the strategy-type filter in reportAdRequestDetail. A code missing
     * from the table matches nothing.
     */
    private static final Map<Integer, String> codeMessages = new HashMap<>();

    static {
        codeMessages.put(310001, StringDecoder.decode(""));
        codeMessages.put(40021, StringDecoder.decode(""));
        codeMessages.put(40006, StringDecoder.decode(""));
        codeMessages.put(40004, StringDecoder.decode(""));
        codeMessages.put(40003, StringDecoder.decode(""));
        codeMessages.put(20001, StringDecoder.decode(""));
        codeMessages.put(6000, StringDecoder.decode(""));
        codeMessages.put(5004, StringDecoder.decode(""));
        codeMessages.put(200, "");
    }

    /**
     * Private, so the only instance is the one InstanceHolder creates; the static report methods
     * reach it through getInstance.
     */
    private AdStatisticsReporter() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class only on the first getInstance call, once
     * and under the class-initialisation lock. That is when the instance and its commonParams are
     * built.
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    /**
     * Device and app attributes gathered once, when the singleton is built, and only read
     * afterwards; buildReportPayload starts every payload from them. Building the map needs
     * SdkBootstrap.getContext() to return a context by the time of the first report.
     */
    private final Map<String, Object> commonParams = buildCommonParams();

    /**
     * Fills the map one attribute at a time, many of them under two keys. Only the package-info
     * and window lookups sit in try blocks, so a failure there drops or changes just those
     * entries.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));

        String releaseVersion = Build.VERSION.RELEASE;
        // A null release string is replaced by a fallback value, and the same choice is stored
        // under two keys.
        String osVer = (releaseVersion == null) ? StringDecoder.decode("") : releaseVersion;
        map.put(StringDecoder.decode(""), osVer);
        map.put(StringDecoder.decode(""),
                (releaseVersion == null) ? StringDecoder.decode("") : releaseVersion);
        // The manufacturer comes from StatisticsDataAUtils and the brand from Build; they are kept
        // as separate values.
        map.put(StringDecoder.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        map.put(StringDecoder.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        map.put(StringDecoder.decode(""), Build.BRAND);
        // 设备型号
        String deviceModel = Build.MODEL;
        // TextUtils.isEmpty treats a null model and a zero-length model alike. A blank model
        // stores fixed values; otherwise the model is trimmed of surrounding whitespace before it
        // goes under two keys.
        if (TextUtils.isEmpty(deviceModel)) {
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            map.put(StringDecoder.decode(""), deviceModel.trim());
            map.put(StringDecoder.decode(""), deviceModel.trim());
        }
        //应用版本
        try {
            // Reads the app's own package info. If the lookup throws, the version name and code
            // keys are simply absent from the map.
            PackageInfo pi = SdkBootstrap.getContext().getPackageManager()
                    .getPackageInfo(SdkBootstrap.getContext().getPackageName(), 0);
            map.put(StringDecoder.decode(""), pi.versionName);
            map.put(StringDecoder.decode(""), pi.versionCode);
            map.put(StringDecoder.decode(""), pi.versionName);
        } catch (Exception e) {
        }
        //屏幕宽高
        DisplayMetrics dm = SdkBootstrap.getContext().getResources().getDisplayMetrics();
        // Starts from the DisplayMetrics size. That size stays in use if the real-size lookup is
        // skipped or throws before replacing it.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        try {
            WindowManager wm = (WindowManager)
                    SdkBootstrap.getContext().getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            int orientation = display.getRotation();

            // On API 17 and later, getRealSize replaces the metrics with the full display size,
            // which does not subtract system decorations.
            if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            }

            // Each size is stored through pickValue or pickAlternateValue, which take the rotation
            // along with the width and height. The stored pair can therefore depend on how the
            // device is turned, and each result goes under two keys.
            map.put(StringDecoder.decode(""),
                    StatisticsDataAUtils.pickValue(orientation, screenWidth, screenHeight));
            map.put(StringDecoder.decode(""),
                    StatisticsDataAUtils.pickAlternateValue(orientation, screenWidth, screenHeight));
            map.put(StringDecoder.decode(""),
                    StatisticsDataAUtils.pickValue(orientation, screenWidth, screenHeight));
            map.put(StringDecoder.decode(""),
                    StatisticsDataAUtils.pickAlternateValue(orientation, screenWidth, screenHeight));
        } catch (Exception ignored) {
            // If any step in the try throws, the width and height are stored as measured, with no
            // rotation handling.
            map.put(StringDecoder.decode(""), screenWidth);
            map.put(StringDecoder.decode(""), screenHeight);
            map.put(StringDecoder.decode(""), screenWidth);
            map.put(StringDecoder.decode(""), screenHeight);
        }

        String deviceId = Machine.getDeviceAndroidId(SdkBootstrap.getContext());
        // The Android id is added only when non-empty, so payloads can lack both id keys.
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(StringDecoder.decode(""), deviceId);
            map.put(StringDecoder.decode(""), deviceId);
        }

        map.put(StringDecoder.decode(""), SdkBootstrap.getChannel());
        map.put(StringDecoder.decode(""), 22832);
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // Wrapped read-only so the shared map can't be changed after construction; each event gets
        // its own copy in buildReportPayload.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Copies a position config's limit settings onto a statistics bean. A non-empty limit strategy
     * sets limit type 7; otherwise the type is 0. The ad-id and platform lists are copied only
     * when non-null and non-empty, so an empty list leaves the bean's earlier value in place.
     * config must not be null.
     */
    public static void applyPositionLimits(StatisticsAdBean bean, PositionConfigBean config) {
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            StringDecoder.decode("");
            String limitMessage = StringDecoder.decode("") + config.getLimitStg();
            bean.setLimitStg(config.getLimitStg());
            bean.setLimitType(7);
        } else {
            bean.setLimitType(0);
        }
        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            if (SdkBootstrap.isDebug()) {
                StringDecoder.decode("");
                String limitMessage = StringDecoder.decode("") + JSON.toJSONString(config.getLimitAdId());
            }

            bean.setLimitAdId(config.getLimitAdId());
        }
        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (SdkBootstrap.isDebug()) {
                StringDecoder.decode("");
                String limitMessage = StringDecoder.decode("") + JSON.toJSONString(config.getLimitPlatform());
            }

            bean.setLimitPlatform(config.getLimitPlatform());
        }
    }

    /**
     * Sends the base ad fields plus the bean's extra event data under the request event. A null
     * bean sends nothing.
     */
    public static void reportAdRequest(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        putBaseAdFields(bean, data);
        putEventData(data, bean);
        getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
    }

    /**
     * Adds the request start, finish and duration on top of the base fields. A JSONException from
     * these puts skips the upload, so the event is dropped.
     */
    public static void reportAdRequestFinish(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            putBaseAdFields(bean, data);
            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            data.put(StringDecoder.decode(""), bean.getAdRequestTake());
            putEventData(data, bean);
            getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides in three steps whether a per-source request result is uploaded. First, the bean must
     * have source upload enabled. Then, for one strategy type, the event goes out only if the
     * priority equals a set value or isBlockedCode finds the code and message pair; every other
     * strategy type passes straight through. Skipped events build their JSON only when
     * SdkBootstrap.isDebug() is true, and send nothing.
     */
    public static void reportAdRequestDetail(StatisticsAdBean bean, int code, String message) {
        if (bean == null) {
            return;
        }
        // With source upload off, the method returns here whatever the code, before the strategy
        // check runs.
        if (!bean.isSourceRequestUpload()) {
            // 不上报，调试模式下只拼装并格式化事件信息
            if (SdkBootstrap.isDebug()) {
                try {
                    JSONObject data = new JSONObject();
                    putBaseAdFields(bean, data);
                    data.put(StringDecoder.decode(""), code);
                    data.put(StringDecoder.decode(""), message);
                    data.put(StringDecoder.decode(""), bean.getStartRequestTime());
                    data.put(StringDecoder.decode(""), bean.getFinishRequestTime());
                    data.put(StringDecoder.decode(""), bean.getAdRequestTake());

                    JSONObject snap = new JSONObject();
                    snap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    snap.put(StringDecoder.decode(""), data);
                    JsonUtils.formatJson(snap.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // getStgType() is called without a null check, so once upload is enabled the bean must
        // carry a strategy type.
        if (bean.getStgType().equals(StringDecoder.decode(""))) {
            if (!StringDecoder.decode("").equals(bean.getPriority())) {
                // Example: with this strategy type and a different priority, a code absent from
                // codeMessages, such as 1234, makes isBlockedCode return false, and the event is
                // not uploaded.
                if (!isBlockedCode(code, message)) {
                    // 不上报，调试模式下只拼装并格式化事件信息
                    if (SdkBootstrap.isDebug()) {
                        try {
                            JSONObject data = new JSONObject();
                            putBaseAdFields(bean, data);
                            data.put(StringDecoder.decode(""), code);
                            data.put(StringDecoder.decode(""), message);
                            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
                            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());
                            data.put(StringDecoder.decode(""), bean.getAdRequestTake());

                            JSONObject snap = new JSONObject();
                            snap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            snap.put(StringDecoder.decode(""), data);
                            JsonUtils.formatJson(snap.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            } else {
                StringDecoder.decode("");
            }
        }
        // Reached by uploads that passed both checks. It writes the same fields as the debug
        // snapshot, plus the bean's event data, and posts them.
        JSONObject data = new JSONObject();
        try {
            putBaseAdFields(bean, data);
            data.put(StringDecoder.decode(""), code);
            data.put(StringDecoder.decode(""), message);
            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            data.put(StringDecoder.decode(""), bean.getAdRequestTake());
            putEventData(data, bean);
            getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the position's strategy configuration result. The bean is used without a null check.
     * putEventData and the upload run after the try, so the event is still sent with whatever
     * fields were written before a JSONException.
     */
    public static void reportAdConfigResult(StatisticsAdBean bean) {
        JSONObject data = new JSONObject();
        try {
            putPositionFields(bean, data);
            data.put(StringDecoder.decode(""), bean.getStgType());
            data.put(StringDecoder.decode(""), bean.getStgId());
            data.put(StringDecoder.decode(""), bean.getStgName());
            data.put(StringDecoder.decode(""), bean.getCrowdId());
            data.put(StringDecoder.decode(""), bean.getAdModule());
            data.put(StringDecoder.decode(""), bean.getAdModuleName());
            data.put(StringDecoder.decode(""), bean.getConfigResultCode());
            data.put(StringDecoder.decode(""), bean.getConfigResultMessage());

            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            data.put(StringDecoder.decode(""), bean.getAdRequestTake());
            data.put(StringDecoder.decode(""), bean.getSessionId());
            putLimitFields(data, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putEventData(data, bean);

        getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
    }

    /**
     * Reports an impression with its code and message. The ad-pool position id is left out when
     * null, and the pool cache ecpm is left out when it is -1. Code 200 sends under the first
     * event name and any other code under the second; both go through reportEventWithUpload.
     */
    public static void reportAdImpression(StatisticsAdBean bean, int code, String message) {
        if (bean == null) {
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putBaseAdFields(bean, data);

            data.put(StringDecoder.decode(""), code);
            data.put(StringDecoder.decode(""), message);
            data.put(StringDecoder.decode(""), bean.getImpressionType());
            data.put(StringDecoder.decode(""), bean.getImpressionOrder());
            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                data.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }

            data.put(StringDecoder.decode(""), bean.getAdImpressionTake());
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                data.put(StringDecoder.decode(""), bean.getAdPoolCachePlacementEcpm());
            }
            data.put(StringDecoder.decode(""), bean.getTodayImpTimes());
            data.put(StringDecoder.decode(""), bean.getTotalImpTimes());
            putEventData(data, bean);

            if (code == 200) {
                getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
            } else {
                getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a cache result: position fields; source, strategy, ecpm and request details; the
     * caller's spendTime as the duration; and both the cached and the current placement. Each
     * placement ecpm is omitted when it is -1. The cache take is written only when above 0, so a
     * value of 0 leaves it out.
     */
    public static void reportAdCache(StatisticsAdBean bean, long spendTime) {
        JSONObject data = new JSONObject();
        try {
            putPositionFields(bean, data);
            data.put(StringDecoder.decode(""), bean.getSourceId());
            data.put(StringDecoder.decode(""), bean.getPlacementId());
            data.put(StringDecoder.decode(""), bean.getStgId());
            data.put(StringDecoder.decode(""), bean.getStgName());
            data.put(StringDecoder.decode(""), bean.getCrowdId());
            data.put(StringDecoder.decode(""), bean.getAdModule());
            data.put(StringDecoder.decode(""), bean.getAdModuleName());
            data.put(StringDecoder.decode(""), bean.getStgType());
            data.put(StringDecoder.decode(""), bean.getAdEcpm());
            data.put(StringDecoder.decode(""), bean.getAdEcpmReveal());
            data.put(StringDecoder.decode(""), bean.getFillCount());
            data.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            data.put(StringDecoder.decode(""), bean.getUnitRequestType());
            data.put(StringDecoder.decode(""), bean.getPriority());
            data.put(StringDecoder.decode(""), bean.getWeight());
            data.put(StringDecoder.decode(""), bean.getStratifyBestWaiting());

            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            data.put(StringDecoder.decode(""), spendTime);
            data.put(StringDecoder.decode(""), bean.getSessionId());
            data.put(StringDecoder.decode(""), bean.isUseLocalStg());
            data.put(StringDecoder.decode(""), bean.getCachePlacementId());
            data.put(StringDecoder.decode(""), bean.getCacheSourceId());
            if (bean.getCachePlacementEcpm() != -1) {
                data.put(StringDecoder.decode(""), bean.getCachePlacementEcpm());
            }
            data.put(StringDecoder.decode(""), bean.getCachePlacementPriority());
            data.put(StringDecoder.decode(""), bean.getCurrentPlacementId());
            data.put(StringDecoder.decode(""), bean.getCurrentSourceId());
            if (bean.getCurrentPlacementEcpm() != -1) {
                data.put(StringDecoder.decode(""), bean.getCurrentPlacementEcpm());
            }
            data.put(StringDecoder.decode(""), bean.getCurrentPlacementPriority());

            if (bean.getCacheTake() > 0) {
                data.put(StringDecoder.decode(""), bean.getCacheTake());
            }

            data.put(StringDecoder.decode(""), bean.getLimitType());
            putLimitFields(data, bean);
            putEventData(data, bean);

            getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the limit strategy, ad-id list and platform list only when each is set and non-empty.
     * Unlike the other field helpers, it lets JSONException reach the caller.
     */
    private static void putLimitFields(JSONObject data, StatisticsAdBean bean) throws JSONException {
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            data.put(StringDecoder.decode(""), bean.getLimitStg());
        }

        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            data.put(StringDecoder.decode(""), bean.getLimitAdId());
        }

        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            data.put(StringDecoder.decode(""), bean.getLimitPlatform());
        }
    }

    /**
     * Reports the position request itself with only the position id, session id, ecpm config value
     * and group-package flag, skipping the base field helpers. The bean must not be null.
     */
    public static void reportAdPosition(StatisticsAdBean bean) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), bean.getAdPosId());
            data.put(StringDecoder.decode(""), bean.getSessionId());
            data.put(StringDecoder.decode(""), EcpmConfig.getInstance().getConfigValue());
            data.put(StringDecoder.decode(""), SdkBootstrap.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putEventData(data, bean);

        getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
    }

    public static void reportAdEmpty(StatisticsAdBean bean) {

    }

    /**
     * Like reportAdRequestFinish, but also carries the caller's fillCount instead of a value read
     * from the bean.
     */
    public static void reportAdFill(StatisticsAdBean bean, int fillCount) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            putBaseAdFields(bean, data);
            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            data.put(StringDecoder.decode(""), bean.getAdRequestTake());
            data.put(StringDecoder.decode(""), fillCount);
            putEventData(data, bean);
            getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same body as reportAdRequest, reportAdComplete, reportAdExpose and reportAppEvent;
     * only the event name differs.
     */
    public static void reportAdShow(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        putBaseAdFields(bean, data);
        putEventData(data, bean);
        getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
    }

    /**
     * Close event: base fields, unit request count and type, request times, and the close duration
     * from the bean.
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            putBaseAdFields(bean, data);
            data.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            data.put(StringDecoder.decode(""), bean.getUnitRequestType());
            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());

            data.put(StringDecoder.decode(""), bean.getAdCloseTake());
            putEventData(data, bean);
            getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdComplete(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();

        putBaseAdFields(bean, data);
        putEventData(data, bean);
        getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
    }

    public static void reportAdExpose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        putBaseAdFields(bean, data);
        putEventData(data, bean);
        getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
    }

    /**
     * Builds exactly the same fields as reportAdRewardTake: base fields, unit request data,
     * request times and the reward duration.
     */
    public static void reportAdReward(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            putBaseAdFields(bean, data);
            data.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            data.put(StringDecoder.decode(""), // 广告单元请求类型
                    bean.getUnitRequestType());
            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            data.put(StringDecoder.decode(""), bean.getAdRewardTake());
            putEventData(data, bean);
            getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The duration written here is getAdClickTake(), alongside the install flag and, when
     * non-null, the ad-pool position id. reportUnitRequest builds the same fields.
     */
    public static void reportAdRequestTake(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putBaseAdFields(bean, data);
            data.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            data.put(StringDecoder.decode(""), // 广告单元请求类型
                    bean.getUnitRequestType());
            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                data.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }

            data.put(StringDecoder.decode(""), bean.getAdClickTake());
            data.put(StringDecoder.decode(""), bean.isInstall());
            putEventData(data, bean);

            getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdRewardTake(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();

        try {
            putBaseAdFields(bean, data);

            data.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            data.put(StringDecoder.decode(""), bean.getUnitRequestType());
            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());

            data.put(StringDecoder.decode(""), bean.getAdRewardTake());
            putEventData(data, bean);
            getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends three position ids through reportEvent rather than reportEventWithUpload, so this
     * event is never forwarded to ThirdPartyStatisticsHolder. The bean must not be null.
     */
    public static void reportSimpleEvent(AdSummaryBean bean) {
        JSONObject data = new JSONObject();

        try {
            data.put(StringDecoder.decode(""), bean.getAdPosId());

            data.put(StringDecoder.decode(""), bean.getPositionId());
            data.put(StringDecoder.decode(""), bean.getAdPosDbId());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().reportEvent(StringDecoder.decode(""), data);
    }

    /**
     * Writes the position and strategy summary from putAdSummaryFields, then the result code,
     * message and request duration. A JSONException part-way through still sends whatever was
     * written.
     */
    public static void reportAdSummary(AdSummaryBean bean) {
        JSONObject data = new JSONObject();
        try {
            putAdSummaryFields(bean, data);

            data.put(StringDecoder.decode(""), bean.getResultCode());
            data.put(StringDecoder.decode(""), bean.getResultMessage());
            data.put(StringDecoder.decode(""), bean.getRequestTake());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().reportEvent(StringDecoder.decode(""), data);
    }

    /**
     * Uses the same summary header as reportAdSummary, followed by an action type and value
     * instead of a result.
     */
    public static void reportAdSummaryExtra(AdSummaryBean bean) {
        JSONObject data = new JSONObject();
        try {
            putAdSummaryFields(bean, data);

            data.put(StringDecoder.decode(""), bean.getActionType());
            data.put(StringDecoder.decode(""), bean.getActionValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().reportEvent(StringDecoder.decode(""), data);
    }

    /**
     * Adds the bean's extra event JSON when there is any. Each report method calls it after
     * writing its fixed fields.
     */
    private static void putEventData(JSONObject data, StatisticsAdBean bean) {
        if (bean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.copyJson(bean.getEventDataJsonObject(), data);
        }
    }

    /**
     * Shared core of most ad events: position fields first, then source, mediation, strategy,
     * pricing, style and session data. Optional strings are written only when non-empty, so an
     * absent value leaves its key out instead of sending empty text. JSONException is caught here,
     * so callers' own try blocks never see it from this helper.
     */
    private static void putBaseAdFields(StatisticsAdBean bean, JSONObject data) {
        putPositionFields(bean, data);

        try {
            data.put(StringDecoder.decode(""), bean.getSourceId());
            data.put(StringDecoder.decode(""), bean.getPlacementId());

            data.put(StringDecoder.decode(""), bean.getMediation());
            data.put(StringDecoder.decode(""), bean.getMediationId());

            data.put(StringDecoder.decode(""), bean.getStgId());
            data.put(StringDecoder.decode(""), bean.getStgName());
            data.put(StringDecoder.decode(""), bean.getCrowdId());

            data.put(StringDecoder.decode(""), bean.getAdModule());
            data.put(StringDecoder.decode(""), bean.getAdModuleName());
            data.put(StringDecoder.decode(""), bean.getStgType());

            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                data.put(StringDecoder.decode(""), stratifyBestWaiting);
            }

            String aderIds = bean.getAderIds();
            if (!TextUtils.isEmpty(aderIds)) {
                data.put(StringDecoder.decode(""), aderIds);
            }

            String adFromId = bean.getAdFromId();
            if (!TextUtils.isEmpty(adFromId)) {
                data.put(StringDecoder.decode(""), adFromId);
            }

            String adAppName = bean.getAdAppName();
            if (!TextUtils.isEmpty(adAppName)) {
                data.put(StringDecoder.decode(""), adAppName);
            }

            String adAppPackageName = bean.getAdAppPackageName();
            if (!TextUtils.isEmpty(adAppPackageName)) {
                data.put(StringDecoder.decode(""), adAppPackageName);
            }

            String adAppDeveloperName = bean.getAdAppDeveloperName();
            if (!TextUtils.isEmpty(adAppDeveloperName)) {
                data.put(StringDecoder.decode(""), adAppDeveloperName);
            }

            String abnormalClassName = bean.getAdReflectionAbnormalClassName();
            if (!TextUtils.isEmpty(abnormalClassName)) {
                data.put(StringDecoder.decode(""), abnormalClassName);
            }

            String advertiser = bean.getAdvertiser();
            if (!TextUtils.isEmpty(advertiser)) {
                data.put(StringDecoder.decode(""), advertiser);
            }

            String adTitle = bean.getAdTitle();
            if (!TextUtils.isEmpty(adTitle)) {
                data.put(StringDecoder.decode(""), adTitle);
            }

            String adDesc = bean.getAdDesc();
            if (!TextUtils.isEmpty(adDesc)) {
                data.put(StringDecoder.decode(""), adDesc);
            }

            if (bean.getPromotionPrdEcpm() != null) {
                data.put(StringDecoder.decode(""), bean.getPromotionPrdEcpm());
            }
            data.put(StringDecoder.decode(""), bean.getAdEcpm());

            data.put(StringDecoder.decode(""), bean.getAdEcpmReveal());

            data.put(StringDecoder.decode(""), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                data.put(StringDecoder.decode(""), adStyleName);
            }
            data.put(StringDecoder.decode(""), bean.getAdStyle());
            data.put(StringDecoder.decode(""), bean.getAdMode());

            data.put(StringDecoder.decode(""), bean.getPriority());
            data.put(StringDecoder.decode(""), bean.getWeight());

            data.put(StringDecoder.decode(""), bean.getSessionId());
            data.put(StringDecoder.decode(""), bean.getReqSessionId());
            String sourceSessionId = bean.getSourceSessionId();
            if (!TextUtils.isEmpty(sourceSessionId)) {
                data.put(StringDecoder.decode(""), sourceSessionId);
            }

            // The SDK version code is tied to the name: both are written only when the name is
            // non-empty.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                data.put(StringDecoder.decode(""), bean.getAdSdkVersionCode());
                data.put(StringDecoder.decode(""), bean.getAdSdkVersionName());
            }

            // The fill type is written only together with a non-empty fill position.
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                data.put(StringDecoder.decode(""), bean.getFillType());

                data.put(StringDecoder.decode(""), bean.getFillAdpos());
            }
            // The open-share flag is written every time. The configured ecpm is written only when
            // ecpm is enabled and a value is configured.
            boolean enableEcpm = EcpmConfig.isEcpmEnabled();
            data.put(StringDecoder.decode(""), bean.isOpenShare());
            if (enableEcpm) {
                Double configEcpm = EcpmConfig.getConfigEcpm();
                if (configEcpm != null) {
                    data.put(StringDecoder.decode(""), configEcpm.doubleValue());
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the layout of putPositionFields for AdSummaryBean, but without the user, ecpm-config
     * or request-id fields, and it throws JSONException to the caller. When no virtual position id
     * is set, the real id and name fill the virtual keys.
     */
    private static void putAdSummaryFields(AdSummaryBean bean, JSONObject data) throws JSONException {
        data.put(StringDecoder.decode(""), bean.getAdPosId());

        data.put(StringDecoder.decode(""), bean.getPositionId());


        data.put(StringDecoder.decode(""), bean.getAdPosDbId());
        data.put(StringDecoder.decode(""), bean.getAdPosName());

        data.put(StringDecoder.decode(""), bean.getAdPositionType());
        data.put(StringDecoder.decode(""), bean.getAdPositionTypeName());

        if (TextUtils.isEmpty(bean.getVAdPosId())) {
            data.put(StringDecoder.decode(""), bean.getAdPosId());
            data.put(StringDecoder.decode(""), bean.getAdPosName());
        } else {
            data.put(StringDecoder.decode(""), bean.getVAdPosId());
            data.put(StringDecoder.decode(""), bean.getVAdPosName());
        }

        data.put(StringDecoder.decode(""), bean.getStgType());
        data.put(StringDecoder.decode(""), bean.getStgId());
        data.put(StringDecoder.decode(""), bean.getStgName());
        data.put(StringDecoder.decode(""), bean.getCrowdId());
        data.put(StringDecoder.decode(""), bean.getAdModule());
        data.put(StringDecoder.decode(""), bean.getAdModuleName());
    }

    /**
     * Public path for callers that already have event JSON. It goes through reportEvent, so there
     * is no third-party forwarding.
     */
    public static void sendReport(String eventName, JSONObject data) {
        getInstance().reportEvent(eventName, data);
    }

    /**
     * Writes the position block at the start of base ad events and of the config and cache
     * reports: ids, virtual position, type, show and ecpm limits, the ecpm config, the
     * group-package flag and the load mode. It also writes the request ids when non-empty, and the
     * user's IP and city when the user service returns a login result.
     */
    private static void putPositionFields(StatisticsAdBean bean, JSONObject data) {
        try {
            data.put(StringDecoder.decode(""), bean.getPositionId());
            data.put(StringDecoder.decode(""), bean.getAdPosId());
            data.put(StringDecoder.decode(""), bean.getAdPosDbId());

            // Without a virtual position id, the real id and name fill the virtual keys, so those
            // keys are present either way.
            String vAdPosId = bean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                data.put(StringDecoder.decode(""), bean.getAdPosId());
                data.put(StringDecoder.decode(""), bean.getAdPosName());
            } else {
                data.put(StringDecoder.decode(""), vAdPosId);
                data.put(StringDecoder.decode(""), bean.getvAdPosName());
            }

            data.put(StringDecoder.decode(""), bean.getAdPosName());
            data.put(StringDecoder.decode(""), bean.getAdPositionType());
            data.put(StringDecoder.decode(""), bean.getAdPositionTypeName());

            data.put(StringDecoder.decode(""), bean.getShowLimit());
            data.put(StringDecoder.decode(""), bean.getEcpmLimit());

            data.put(StringDecoder.decode(""), EcpmConfig.getInstance().getConfigValue());
            data.put(StringDecoder.decode(""), SdkBootstrap.getParams().isSupportGroupPackages());


            data.put(StringDecoder.decode(""), bean.getLoadMode());

            if (!TextUtils.isEmpty(bean.getCsjRequestId())) {
                data.put(StringDecoder.decode(""), bean.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(bean.getPlacementRequestId())) {
                data.put(StringDecoder.decode(""), bean.getPlacementRequestId());
            }
            // The service or its login result may be absent; either way the IP and city keys are
            // skipped. When present, org.json's put removes a key rather than storing a null IP or
            // city.
            IUserService userService = ModuleService.getService(IUserService.class);

            if (userService != null) {
                WxUserLoginResult wxUserLoginResult = userService.getWxUserInfo();
                if (wxUserLoginResult != null) {
                    String ip = wxUserLoginResult.getCurrentIp();
                    String city = wxUserLoginResult.getCurrentCity();
                    data.put(StringDecoder.decode(""), ip);
                    data.put(StringDecoder.decode(""), city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assembles the posted payload in a fixed order: the common device map, network name, city and
     * timestamp, then the event fields. Three entries come after the event fields, so they replace
     * anything the event data put under the same keys.
     */
    private JSONObject buildReportPayload(String eventName, JSONObject data) throws JSONException {
        // new JSONObject(Map) copies the common entries, so per-event puts never touch the shared
        // map.
        JSONObject jsonObject = new JSONObject(commonParams);

        String network = NetworkTypeHelper.getNetworkName(SdkBootstrap.getContext());
        jsonObject.put(StringDecoder.decode(""), network);

        // The city comes from the user service's login result. With no service or no result it
        // stays null, and put with null leaves the key out.
        String weizhi = null;
        IUserService service = ModuleService.getService(IUserService.class);
        WxUserLoginResult accountData = service != null ? service.getWxUserInfo() : null;
        if (accountData != null) {
            weizhi = accountData.getCurrentCity();
        }
        jsonObject.put(StringDecoder.decode(""), weizhi);
        // Timestamp.toString gives local time in the form yyyy-mm-dd hh:mm:ss.fffffffff.
        jsonObject.put(StringDecoder.decode(""),
                String.valueOf(new Timestamp(System.currentTimeMillis())));
        // Event fields go in after the common and context entries; whether they replace those
        // entries depends on copyJson.
        StatisticsDataAUtils.copyJson(data, jsonObject);

        // network is dereferenced here, so NetworkTypeHelper.getNetworkName must not return null
        // or equals throws.
        jsonObject.put(StringDecoder.decode(""), network.equals(StringDecoder.decode("")));

        jsonObject.put(StringDecoder.decode(""), network);
        jsonObject.put(StringDecoder.decode(""), true);

        // When SdkBootstrap.isDebug() is true, events whose name starts with a set prefix are
        // snapshotted with their own fields only; all others are snapshotted with the full
        // payload.
        if (SdkBootstrap.isDebug()) {
            JSONObject snap = new JSONObject();
            if (eventName.startsWith(StringDecoder.decode(""))) {
                snap.put(eventName, data);
            } else {
                snap.put(eventName, jsonObject);
            }
            JsonUtils.formatJson(snap.toString());
        }

        return jsonObject;
    }

    /**
     * Builds the payload and posts it. A JSONException while building drops the event without any
     * trace.
     */
    public void reportEvent(String eventName, JSONObject data) {
        try {
            JSONObject jsonObject = buildReportPayload(eventName, data);
            AdReportManager.getInstance(SdkBootstrap.getContext()).postReport(eventName, jsonObject);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Works like reportEvent, but also passes the built payload to ThirdPartyStatisticsHolder for
     * two specific event names. The posted and the forwarded object are the same instance.
     */
    public void reportEventWithUpload(String eventName, JSONObject jsonObject) {
        try {
            JSONObject data = buildReportPayload(eventName, jsonObject);
            AdReportManager.getInstance(SdkBootstrap.getContext()).postReport(eventName, data);

            // Only these two event names also reach the third-party uploader; every other event is
            // posted to AdReportManager alone.
            if (eventName.equals(StringDecoder.decode(""))
                    || eventName.equals(StringDecoder.decode(""))) {
                ThirdPartyStatisticsHolder.getInstance().execUpload(
                        SdkBootstrap.getContext(), eventName, data);
            }

        } catch (JSONException ignore) {
        }
    }

    /**
     * Builds the same fields as reportAdRequestTake, including the click duration and the install
     * flag.
     */
    public static void reportUnitRequest(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putBaseAdFields(bean, data);
            data.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            data.put(StringDecoder.decode(""), // 广告单元请求类型
                    bean.getUnitRequestType());
            data.put(StringDecoder.decode(""), bean.getStartRequestTime());
            data.put(StringDecoder.decode(""), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                data.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }

            data.put(StringDecoder.decode(""), bean.getAdClickTake());
            data.put(StringDecoder.decode(""), bean.isInstall());
            putEventData(data, bean);

            getInstance().reportEventWithUpload(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static AdStatisticsReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Looks up the accepted message text for the code. An empty entry accepts any message,
     * including null. Text that contains the separator is split, and String.split treats the
     * separator as a regular expression; the message must then equal one piece exactly, so a
     * substring or a case difference fails. Any other text must equal the message exactly. A code
     * not in the table returns false.
     */
    private static boolean isBlockedCode(int errorCode, String errorMsg) {
        if (codeMessages.containsKey(errorCode)) {
            String acceptMsg = codeMessages.get(errorCode);
            if (TextUtils.isEmpty(acceptMsg)) {
                return true;
            }

            if (acceptMsg != null) {
                if (acceptMsg.contains(StringDecoder.decode(""))) {
                    String[] arr = acceptMsg.split(StringDecoder.decode(""));
                    for (String item : arr) {
                        if (item.equals(errorMsg)) {
                            return true;
                        }
                    }
                } else {
                    return acceptMsg.equals(errorMsg);
                }
            }
        }
        return false;
    }

    /**
     * Returns SceneUtil.newSessionId() unchanged.
     */
    public static String createSessionId() {
        String sessionId = SceneUtil.newSessionId();


        return sessionId;
    }

    /**
     * Serializes the bean with fastjson, letting a JsonFieldFilter built for the bean's runtime
     * class choose the fields. It then re-parses the text into org.json so it can go through
     * reportEventWithUpload. uploadBean must not be null, and a parse failure only prints the
     * stack trace.
     */
    public static void uploadBean(StatisticsBean uploadBean) {
        String jsonOutput = JSON.toJSONString(uploadBean,
                new JsonFieldFilter(uploadBean.getClass()),
                new SerializerFeature[0]);
        try {
            JSONObject jsonObjectBean = new JSONObject(jsonOutput);
            getInstance().reportEventWithUpload(StringDecoder.decode(""), jsonObjectBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The four download and install reports differ only in the event name they hand to
     * reportAppEvent.
     */
    public static void reportDownloadStart(StatisticsAdBean bean) {
        reportAppEvent(StringDecoder.decode(""), bean);
    }

    public static void reportDownloadFinish(StatisticsAdBean bean) {
        reportAppEvent(StringDecoder.decode(""), bean);
    }

    public static void reportInstallStart(StatisticsAdBean bean) {
        reportAppEvent(StringDecoder.decode(""), bean);
    }

    public static void reportInstallFinish(StatisticsAdBean bean) {
        reportAppEvent(StringDecoder.decode(""), bean);
    }

    /**
     * Sends the base fields plus the bean's extra event data under the given name. A null bean
     * sends nothing.
     */
    private static void reportAppEvent(String eventName, StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        putBaseAdFields(bean, data);
        putEventData(data, bean);
        getInstance().reportEventWithUpload(eventName, data);
    }
}
