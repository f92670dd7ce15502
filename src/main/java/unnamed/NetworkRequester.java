/*
 * Sends a single request to an API URL built through NetworkParams and delivers the outcome to the
 * caller's IResponse, keeping no state of its own.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

/**
 *
 * 封装网络请求工具
 */
public class NetworkRequester {

    public static void sendRequest(IResponse response){
        HttpClient.newRequest(NetworkParams.buildApiUrl(StringDecoder.decode("")))
                .execute(response);
    }


}
