/*
 * Singleton that posts an ad-token request to the ad server and reports the parsed bid response
 * through a listener. postData puts the token and one ad-lot string, made from product id, redisId
 * and type, into an AdsTokenBean. It turns the bean into a JSONObject with fastjson and sends it
 * by POST through SecurityNetRequest. A success response is parsed into CsjBidResponse and passed
 * to onSuccess, or onFail is called when parsing yields null. A Volley error goes to onFail with
 * its message.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 安全网络请求控制器
 *
 */
public final class SecurityRequestController extends BaseNetController {

    /**
     *  单例
     */
    private static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation creates the instance exactly once.
         */
        private static final SecurityRequestController INSTANCE = new SecurityRequestController();
    }

    public static SecurityRequestController getInstance() {
        return SecurityRequestController.InstanceHolder.INSTANCE;
    }

    /**
     * 发送请求，结果通过listener回调
     */
    public final void postData(String token, String redisId, String type, final ICommonRequestListener<CsjBidResponse> listener) {

        AdsTokenBean CardObj = new AdsTokenBean();
        CardObj.token = token;

        List<String> list = new ArrayList<String>();
        // The list always holds exactly this one entry.
        list.add(StringDecoder.decode("") + SdkBootstrap.getProductId() + StringDecoder.decode("") + redisId + StringDecoder.decode("") + type);
        CardObj.adsLots = list;

        String Url = NetSeverUtils.getUrl(NetSeverUtils.getAdServerHost(),StringDecoder.decode(""), StringDecoder.decode(""));

        // If anything in the try throws, the empty catch swallows it and the listener is never
        // called.
        try {
            // Serialised with fastjson and re-parsed into org.json, because the request builder
            // takes a JSONObject.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(CardObj));

            SecurityNetRequest securityNetRequest = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(Url)
                    .Json(jsonObject)
                    .Method(Request.Method.POST)
                    .Success(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A parse exception thrown here happens inside the response callback,
                            // outside the try around the request.
                            CsjBidResponse bidResponse = JSON.parseObject(response.toString(), CsjBidResponse.class);
                            if (bidResponse == null) {
                                listener.onFail(StringDecoder.decode(""));
                            } else {
                                listener.onSuccess(bidResponse);
                            }
                        }
                    })
                    .Fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Throwable.getMessage can be null, so onFail may receive null.
                            listener.onFail(error.getMessage());
                        }
                    })
                    .build();
            securityNetRequest.request();
        } catch (Exception e) {
        }

    }


    private SecurityRequestController() {
        // The application context goes to BaseNetController, which supplies the mContext used by
        // the request builder.
        super(SdkBootstrap.getApplication());
    }

    @Override
    protected String getFunName() {
        return null;
    }
}
