/*
 * Static wrappers that build requests against URLs from NetworkParams.buildApiUrl with decoded
 * paths and run them through HttpClient. None of them returns data; results reach only the
 * IResponse callback passed in. The two tag constants are decoded once, when the class is
 * initialised.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.zensaza.traffic.bean.Cash;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

public class ApiRequests {

    public static void requestGeneric(IResponse response) {
        HttpClient.newRequest(NetworkParams.buildApiUrl(StringDecoder.decode("")))
                .execute(response);
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The callback is typed to Cash, so the response is delivered as that bean.
     */
    public static void requestCash(IResponse<Cash> callback) {
        String endpoint = StringDecoder.decode("");
        AdCacheEntry entry = HttpClient.newRequest(NetworkParams.buildApiUrl(endpoint));
        entry.execute(callback);
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same pattern as requestCash, with the response delivered as UserInfo.
     */
    public static void requestUserInfo(IResponse<UserInfo> callback) {
        AdCacheEntry entry = HttpClient.newRequest(NetworkParams.buildApiUrl(StringDecoder.decode("")));
        entry.execute(callback);
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 登录
     */
    public static void requestLogin(JSONObject json, IResponse<LoginResultBean> callback) {
        StringDecoder.decode("");
        AdCacheEntry entry = HttpClient.newRequest(NetworkParams.buildApiUrl(StringDecoder.decode("")));
        // Each top-level key of the JSON becomes a request parameter with its value read through
        // getString, so an empty object sends no parameters.
        java.util.Set<String> keys = json.keySet();
        for (String key : keys) {
            entry.addParam(key, json.getString(key));
        }
        // All parameters must be added before execute, since the request is sent from here.
        entry.execute(callback);
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void requestWithParams(String keyA,
                                         String valA,
                                         IResponse callback) {
        // Despite their names, keyA and valA are each sent as a value under its own decoded
        // parameter name.
        HttpClient.newRequest(NetworkParams.buildApiUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), keyA)
                .addParam(StringDecoder.decode(""), valA)
                .execute(callback);
        if (java.lang.Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Both tags are decoded at class initialisation and stay fixed afterward.
     */
    public final static String PRIMARY_TAG = StringDecoder.decode("");

    public final static String SECONDARY_TAG = StringDecoder.decode("");
}
