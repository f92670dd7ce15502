/*
 * Wraps the app's server calls in one lazily created singleton. Each method builds a GET with
 * HttpClient.newRequest or a form POST with HttpClient.post, resolves its address through
 * NetworkParams.resolveUrl and enqueues it. Most methods hand the typed reply straight to the
 * caller's IResponse, while reportOnce, reportDeviceInfo and reportString consume it themselves.
 * Apart from the singleton there is no shared state, so the calls need no particular order.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.android.model.bean.GroupInfoBean;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.MmkvUtils;

import java.util.List;
import java.util.Random;

import kotlin.Unit;

import org.json.JSONException;

public class ApiClient {

    /**
     * Holds the one instance and stays null until the first getInstance call.
     */
    private static ApiClient instance;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists. The inner
     * test, made under the class lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {

    }

    public void queryFlag(IResponse<Boolean> callback) {

        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode("")))
                .enqueue(callback);
    }

    /**
     * Sends deviceId as the only form field of a POST, and the parsed JSON reply goes to callback.
     */
    public void postData(String deviceId, IResponse<JSONObject> callback) {

        HttpClient.post(NetworkParams.resolveUrl(StringDecoder.decode(""))).addParam(StringDecoder.decode(""), deviceId).enqueue(callback);
    }

    /**
     * Sends only while the MMKV long under the decoded key is 0, and any other stored value
     * returns at once. This method never writes that key, so every call sends again until a
     * nonzero value is stored.
     */
    public void reportOnce() {

        if (MmkvUtils.getLong(StringDecoder.decode("")) != 0) {
            return;
        }

        // The reply is consumed here and never reaches a caller.
        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(String code, String message) {

                StringDecoder.decode("");
            }
        });
    }

    public void fetchConfig(IResponse<JSONObject> callback) {

        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(callback);
    }

    /**
     * Posts SIM, settings and router-service state as two-valued form fields. callback may be
     * null. When it is present, it is invoked after both success and failure, so the caller
     * carries on whatever the server answers.
     */
    public void reportDeviceInfo(Context context, final VoidCallback<Unit> callback) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        // A null TelephonyManager counts as SIM_STATE_UNKNOWN. For example, SIM_STATE_READY gives
        // hasSimCard true, while UNKNOWN or ABSENT give false.
        int simState = tm != null ? tm.getSimState(): TelephonyManager.SIM_STATE_UNKNOWN;
        boolean hasSimCard = simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT;

        Random r = new Random();

        // Stays -1 if the setting is missing. That fails the development == 1 test below, so the
        // second of its two values is sent.
        int development = -1;
        try {
            development = Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        boolean isQmSupport = RouterServiceManager.getInstance().getQmService().isSupported();
        boolean quickMemory = RouterServiceManager.getInstance().getQmService().isEnabled();

        // Each boolean picks one of two decoded strings. The three r.nextInt(2) fields are 0 or 1,
        // drawn at random on every call.
        HttpClient.post(NetworkParams.resolveUrl(StringDecoder.decode(""))).addParam(StringDecoder.decode(""), NetUtil.isVPN() ? StringDecoder.decode(""): StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(context) ? StringDecoder.decode(""): StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenUsbDebug(context) ? StringDecoder.decode(""): StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), String.valueOf(r.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(r.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(r.nextInt(2)))
                .addParam(StringDecoder.decode(""), hasSimCard ? StringDecoder.decode(""): StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), isQmSupport ? StringDecoder.decode(""): StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), (quickMemory) ? StringDecoder.decode(""): StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), (development == 1) ? StringDecoder.decode(""): StringDecoder.decode(""))
                .enqueue(new IResponse<JSONObject>() {
                    @Override

                    public void onSuccess(JSONObject data) {
                        if (callback != null) {
                            callback.invoke();
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                });
    }

    /**
     * path is appended to the decoded prefix before resolving, and Java concatenation turns a null
     * path into the text null.
     */
    public void fetchByPath(String path, IResponse<JSONObject> callback) {

        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode("") + path)).enqueue(callback);
    }

    public void fetchGroups(IResponse<List<GroupInfoBean>> callback) {

        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(callback);
    }

    /**
     * Builds JSON from channel, firstEnter, the time in ms and an estimate flag, signs its text
     * with SdkBootstrap.signBody and posts only the signature. On JSONException nothing is sent
     * and callback is never called.
     */
    public void reportEvent(boolean firstEnter, String channel, boolean estimate, IResponse<Object> callback) {

        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put(StringDecoder.decode(""), channel);
            json.put(StringDecoder.decode(""), firstEnter);
            json.put(StringDecoder.decode(""), System.currentTimeMillis());
            // Inverted: estimate true is sent as 0, false as 1.
            json.put(StringDecoder.decode(""), estimate ? 0 : 1);

            String sign = SdkBootstrap.signBody(json.toString());
            HttpClient.post(NetworkParams.resolveUrl(StringDecoder.decode(""))).addParam(StringDecoder.decode(""), sign).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts content as one form field and ignores the reply on both paths.
     */
    public void reportString(String content) {

        HttpClient.post(NetworkParams.resolveUrl(StringDecoder.decode(""))).addParam(StringDecoder.decode(""), content).enqueue(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onFailure(String code, String message) {
                StringDecoder.decode("");
                StringDecoder.decode("");

            }
        });
    }

    public void fetchUserInfo(IResponse<JSONObject> callback) {

        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(callback);
    }

    public void fetchSettings(IResponse<JSONObject> callback) {

        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(callback);
    }

    public void fetchBoolean(IResponse<Boolean> callback) {

        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(callback);
    }
}
