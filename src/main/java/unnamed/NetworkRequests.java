/*
 * Thin static wrappers that send requests to API paths built by NetworkParams.buildApiUrl and
 * deliver the result through the caller's IResponse callback. The three differ only in endpoint,
 * an optional JSON parameter and the response type.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

public class NetworkRequests {

    /**
     * Sends the caller's JSON string as a single named request parameter; nothing is returned, so
     * results and errors arrive only through callback.
     */
    public static void postWithParams(String json, IResponse<JSONObject> callback) {
        com.obraren.tool.network.HttpClient.newRequest(com.obraren.tool.network.NetworkParams.buildApiUrl(com.obraren.step_obraren.StringDecoder.decode("")))
                .param(
                        com.obraren.step_obraren.StringDecoder.decode(""),
                        json
                ).execute(callback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    public static void fetchStringResponse(IResponse<String> callback) {
        com.obraren.tool.network.HttpClient.newRequest(com.obraren.tool.network.NetworkParams.buildApiUrl(com.obraren.step_obraren.StringDecoder.decode("")))
                .execute(callback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    public static void fetchIntegerResponse(IResponse<Integer> callback) {
        com.obraren.tool.network.HttpClient.newRequest(com.obraren.tool.network.NetworkParams.buildApiUrl(com.obraren.step_obraren.StringDecoder.decode("")))
                .execute(callback);
        for (int i = 0; i < 10; i++) {
        }
    }
}
