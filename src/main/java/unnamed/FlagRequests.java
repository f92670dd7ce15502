/*
 * Static helpers that each send one request and hand the result to the given IResponse. Three
 * build the URL with NetworkParams.resolveUrl. requestAppFlag instead joins a base URL, chosen by
 * the current connection state, with a decoded path.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.NetworkStatus;

public class FlagRequests {

    /**
     * @param iResponse 回调
     */
    public static void requestFlag(IResponse<Boolean> iResponse) {
        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode("")))
                .execute(iResponse);

    }

    /**
     * @param iResponse 回调
     */
    public static void requestAppFlag(IResponse<Boolean> iResponse) {
        HttpClient.newRequest(NetworkParams.resolveBaseUrl(NetworkStatus.isConnected()) +
                StringDecoder.decode(""))
                .execute(iResponse);
    }

    /**
     * 获取abtest的弹窗配置
     *
     * @param iResponse 回调
     */
    public static void requestAbTestPopUps(IResponse<ABTestMyViewPopUpsInfo> iResponse) {
        HttpClient.newRequest(NetworkParams.resolveUrl(StringDecoder.decode("")))
                .execute(iResponse);
    }

    /**
     * @param iResponse 回调
     */
    public static void requestBooleanFlag(IResponse<Boolean> iResponse) {
        // Uses newPlainRequest rather than newRequest, unlike the other three helpers.
        HttpClient.newPlainRequest(NetworkParams.resolveUrl(StringDecoder.decode("")))
                .execute(iResponse);
    }
}
