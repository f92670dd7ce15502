/*
 * Posts coinsAd, coinsNormal and from, each under a decoded parameter name, to the decoded path
 * resolved by NetworkParams.resolveUrl, and gives HttpClient's answer to the supplied IResponse
 * callback.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

/**
 * 视频奖励接口
 */
public class RewardApi {

    public static void requestVideoReward(int coinsAd, int coinsNormal, int from, IResponse callback) {
        HttpClient.post(NetworkParams.resolveUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), coinsAd)
                .addParam(StringDecoder.decode(""), coinsNormal)
                .addParam(StringDecoder.decode(""), from)
                .execute(callback);
    }
}
