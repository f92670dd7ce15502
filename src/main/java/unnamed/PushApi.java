/*
 * Wraps two push-service HTTP calls in a singleton: one reports a push id with its type, the other
 * checks push status for a type. Both resolve a relative path into a full URL and pass the outcome
 * to the caller's response callback.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.EnvUtils;

public class PushApi {

    private final String tag = PushApi.class.getSimpleName();

    private final boolean debugMode = EnvUtils.isDebug();

    private static volatile PushApi instance;

    private PushApi(Context context) {
    }

    /**
     * Double-checked locking on the volatile field creates a single instance; the constructor
     * ignores the context, and later calls reuse the first instance whatever context they pass.
     */
    public static PushApi getInstance(Context context) {
        if (instance == null) {
            synchronized (PushApi.class) {
                if (instance == null) {
                    instance = new PushApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上报pushId
     */
    public void postPushId(int type, String pushId, IResponse<Object> response) {
        HttpClient.request(NetworkParams.resolveUrl("push-service-api/api/pushId/post")).addParam("pushId", pushId)
                .addParam("type", type)
                .execute(response);
    }

    /**
     * 检查pushId状态
     */
    public void checkPushStatus(int type, IResponse<String> response) {
        HttpClient.request(NetworkParams.resolveUrl("push-service-api/api/pushId/checkCS")).addParam("type", type)
                .execute(response);
    }
}
