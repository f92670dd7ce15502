/*
 * Builds a JSON payload for ad exposure, ad click and generic events and passes it to the
 * third-party statistics uploader. The public report methods set the event type (0 exposure, 1
 * click, 3 generic) and go through buildAndSendEvent. That method adds the parsed id, the
 * position, the scene request fields, caller params, a tag object holding the user's current city,
 * and any positive show and click counts from the SDK config service. uploadEvent maps the type to
 * an event name, drops unknown types, lifts one nested object's keys to the top level, then
 * uploads. One lazily created instance holds the application context and the FunController used by
 * reportResult.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsHolder;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报
 */
public class AdEventReporter {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile AdEventReporter instance = null;
    /**
     * Application context, so the long-lived singleton does not keep an Activity passed to
     * getInstance alive.
     */
    private Context appContext;
    /**
     * Only reportResult uses this; the event methods upload through ThirdPartyStatisticsHolder
     * instead.
     */
    private FunController uploader;


    private AdEventReporter(Context context) {
        appContext = context.getApplicationContext();
        uploader = new FunController(context.getApplicationContext());
    }



    /**
     * 构建并发送事件
     *
     * @param eventId        事件 id，无法解析为数字时为 -1
     * @param position       广告内部位置
     * @param eventType      事件类型， 0 - 广告曝光； 1 - 广告点击； 3 - 普通事件
     * @param sceneAdRequest 业务数据
     * @param params         其他参数
     */
    private void buildAndSendEvent(String eventId, String sceneAdId, String eventCode, int position, int eventType,
                                   SceneAdRequest sceneAdRequest, Map<String, Object> params, Map<String, Object> tags) {
        // 组合参数
        JSONObject jsonObject = new JSONObject();
        // A JSONException from any put skips the remaining puts, but the partly filled object is
        // still uploaded below.
        try {
            // Stays -1 when eventId is null or not an integer, because parseInt throws and the
            // exception is swallowed: "42" gives 42, "abc" gives -1.
            int cpId = -1;
            try {
                cpId = Integer.parseInt(eventId);
            } catch (Exception e) {
            }

            jsonObject.put(StringDecoder.decode(""), cpId);
            jsonObject.put(StringDecoder.decode(""), sceneAdId);

            jsonObject.put(StringDecoder.decode(""), eventType);
            jsonObject.put(StringDecoder.decode(""), eventCode);
            // 广告内部位置
            jsonObject.put(StringDecoder.decode(""), position > 0 ? String.valueOf(position) : "");
            jsonObject.put(StringDecoder.decode(""),
                    StringDecoder.decode(TextUtils.equals(sceneAdId,
                            StringDecoder.decode("")) ? "" : ""));

            // Entrance and source are added only when a request is given; reportEvent passes null,
            // so generic events carry neither field.
            if (sceneAdRequest != null) {
                jsonObject.put(StringDecoder.decode(""),
                        sceneAdRequest.getActivityEntrance());
                jsonObject.put(StringDecoder.decode(""),
                        sceneAdRequest.getActivitySource());
            }

            // 额外参数
            if (params != null) {
                // Caller params are copied after the built-in fields, so a param with the same key
                // replaces the built-in value.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

            // A caller-supplied tags map is changed in place by the city put below; a null map is
            // replaced so that put cannot fail.
            if (tags == null) {
                tags = new HashMap<>();
            }

            // Without a user service or login info, the city tag is added with a null value.
            IUserService service = ModuleService.getService(IUserService.class);
            WxUserLoginResult wxUserInfo = service != null ? service.getWxUserInfo() : null;

            String cityName = wxUserInfo != null ? wxUserInfo.getCurrentCity() : null;
            tags.put(StringDecoder.decode(""), cityName);
            JSONObject tagJsonObject = new JSONObject(tags);
            jsonObject.put(StringDecoder.decode(""), tagJsonObject);


            // Counts of zero or less are left out of the payload entirely.
            ISdkConfigService configService = ModuleService.getService(ISdkConfigService.class);
            int showTimes = configService.getAdShowTimes(appContext);
            if (showTimes > 0) {
                jsonObject.put(StringDecoder.decode(""), showTimes);
            }

            int clickTimes = configService.getAdClickTimes(appContext);
            if (clickTimes > 0) {
                jsonObject.put(StringDecoder.decode(""), clickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, with whatever fields were set before it.
        uploadEvent(jsonObject, eventType);
    }

    /**
     * 上报事件
     *
     * @param params    事件参数
     * @param eventType 事件类型，只有 0、1、3、4、5 会上报
     */
    private void uploadEvent(@NonNull JSONObject params, int eventType) {
        // Types other than 0, 1, 3, 4 and 5 leave the name empty and return early without
        // uploading; for example, 2 sends nothing.
        String eventName = "";
        switch (eventType) {
            case 0:
                eventName = StringDecoder.decode("");
                break;
            case 1:
                eventName = StringDecoder.decode("");
                break;
            case 3:
                eventName = StringDecoder.decode("");
                break;
            case 4:
                eventName = StringDecoder.decode("");
                break;
            case 5:
                eventName = StringDecoder.decode("");
                break;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // 将嵌套对象的字段展开到顶层
        JSONObject dest = params.optJSONObject(StringDecoder.decode(""));
        // The nested object is removed before its keys are copied, so its keys overwrite
        // same-named top-level keys.
        if (dest != null) {
            params.remove(StringDecoder.decode(""));
            try {
                Iterator<String> iterator = dest.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = dest.opt(key);
                    params.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ThirdPartyStatisticsHolder.getInstance().execUpload(appContext, eventName, params);
    }

    /**
     * Passes null tags, so buildAndSendEvent creates a fresh map for the city tag.
     */
    private void sendEvent(String eventId, String sceneAdId, String eventCode, int position, int eventType,
                           SceneAdRequest sceneAdRequest, Map<String, Object> params) {
        buildAndSendEvent(eventId, sceneAdId, eventCode, position, eventType, sceneAdRequest, params, null);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AdEventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventReporter.class) {
                if (instance == null) {
                    instance = new AdEventReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上报广告曝光事件
     *
     * @param sceneAdRequest 业务信息
     * @param position       广告内部位置
     * @param tags           自定义标签
     */
    public void reportAdView(SceneAdRequest sceneAdRequest, String eventCode, String eventCpm, int position,
                             Map<String, Object> params, Map<String, Object> tags) {
        // sceneAdRequest must be non-null. The positions shift here: the request id fills eventId,
        // eventCode fills the sceneAdId slot and eventCpm fills the eventCode slot.
        String sceneAdId = sceneAdRequest.getSceneAdIdInt();
        int eventType = 0;
        buildAndSendEvent(sceneAdId, eventCode, eventCpm, position, eventType, sceneAdRequest, params, tags);
    }

    /**
     * 上报广告点击事件
     *
     * @param sceneAdRequest 业务信息
     * @param position       广告内部位置
     * @param tags           自定义标签
     */
    public void reportAdClick(SceneAdRequest sceneAdRequest, String eventCode, String eventCpm, int position,
                              Map<String, Object> params, Map<String, Object> tags) {
        // Same argument placement as reportAdView, with event type 1.
        String sceneAdId = sceneAdRequest.getSceneAdIdInt();
        int eventType = 1;
        buildAndSendEvent(sceneAdId, eventCode, eventCpm, position, eventType, sceneAdRequest, params, tags);
    }

    /**
     * Forwards the five values to the FunController request, along with success and error
     * callbacks.
     */
    public void reportResult(int errorCode, String appId, String scene, String task, String msg) {
        uploader.request(errorCode, appId, scene, task, msg, (resultData) -> {
            StringDecoder.decode("");
        }, (error) -> {
            String mError = StringDecoder.decode("") + error.getMessage();
        });
    }


    /**
     * 上报普通事件
     *
     * @param eventId   事件 id
     * @param eventCode 事件 code
     * @param position  位置
     * @param params    自定义参数
     */
    public void reportEvent(String eventId, String eventCode, String eventCpm, int position, Map<String, Object> params) {

        // Generic event: eventCode fills the sceneAdId slot, eventCpm fills the eventCode slot,
        // and the type is 3, with no request and no tags.
        String sceneAdId = eventCode;

        sendEvent(eventId, sceneAdId, eventCpm, position, 3, null, params);
    }
}
