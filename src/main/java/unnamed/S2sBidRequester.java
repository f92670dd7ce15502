/*
 * Singleton network controller that posts a bid token with one position id to the ad server. It
 * reports either the parsed KsBidResponse or a failure message to the caller's listener.
 * requestBid wraps both in an AdsTokenBean, and fastjson turns it into the JSON body of a POST
 * built by SecurityNetRequest against a URL from NetSeverUtils. The success body is parsed back
 * with fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 快手 S2S 竞价请求：把快手的竞价令牌交给服务端，结果（KsBidResponse）通过 listener 回调
 */
public final class S2sBidRequester extends BaseNetController {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final S2sBidRequester INSTANCE = new S2sBidRequester();
    }

    public static S2sBidRequester getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private S2sBidRequester() {
        super(SdkBootstrap.getApplication());
    }

    public void requestBid(String token, String positionId, final ICommonRequestListener listener) {
        AdsTokenBean tokenBean = new AdsTokenBean();
        tokenBean.token = token;
        tokenBean.adsLots = Collections.singletonList(positionId);
        String url = NetSeverUtils.getUrl(NetSeverUtils.getAdServerHost(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(new JSONObject(JSON.toJSONString(tokenBean)))
                    .Method(Request.Method.POST)
                    .Success(response -> listener.onSuccess(JSON.parseObject(response.toString(), KsBidResponse.class)))
                    .Fail(error -> listener.onFail(error.getMessage()))
                    .build()
                    .request();
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request, such as a failed JSON
            // conversion, reach the listener through onFail like network failures.
            listener.onFail(e.getMessage());
        }
    }

    @Override
    protected String getFunName() {
        return null;
    }
}
