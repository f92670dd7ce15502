/*
 * Process-wide singleton that loads interactive ad data and fires GET requests at given URLs.
 * loadHdAd sends a JSON request through FunNetController and parses one field into an HdAdBean. It
 * reports success or failure to an HdAdCallback on the UI thread. pingUrl queues a Volley request
 * on NetWorker's shared queue, and its handlers pass nothing back. Both use the application
 * Context captured when the instance is first created.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 互动广告仓库
 */
public class HdAdRepository {
    private static final String TAG = StringDecoder.decode("");

    /**
     * volatile, so the double-checked locking in getInstance does not publish a half-built
     * instance to another thread.
     */
    private static volatile HdAdRepository instance;

    private final FunNetController adApi;
    private Context appContext;

    private HdAdRepository(Context context) {
        // Keeps the application Context rather than the caller's, so an Activity passed in is not
        // held by the singleton; the context argument of later getInstance calls is ignored.
        this.appContext = context.getApplicationContext();
        this.adApi = new FunNetController(appContext);
    }

    public static HdAdRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (HdAdRepository.class) {
                if (instance == null) {
                    instance = new HdAdRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null callback means no one listens, so the failure is dropped.
     */
    private void notifyFail(final HdAdCallback callback, final String reason) {
        if (callback == null) {
            return;
        }

        // 在 UI 线程回调给外部
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(reason);
            }
        });
    }

    public void loadHdAd(String url, final HdAdCallback callback) {
        adApi.requestJson(url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // 解析数据
                        HdAdBean bean = JSON.parseObject(response.optString(StringDecoder.decode("")),
                                HdAdBean.class);
                        if (bean == null) {
                            notifyFail(callback, StringDecoder.decode(""));
                            return;
                        }

                        // A bean without a jump protocol also counts as a failure, so onAdLoaded
                        // only receives beans that have one.
                        if (TextUtils.isEmpty(bean.getJumpProtocol())) {
                            notifyFail(callback, StringDecoder.decode(""));
                            return;
                        }

                        // Success is delivered only when there is a callback, since HdAdData is
                        // built around it; otherwise the parsed bean is discarded.
                        if (callback != null) {
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    HdAdData data = new HdAdData(bean, callback);
                                    callback.onAdLoaded(data);
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley network or HTTP errors forward their message, which can be null,
                        // as the failure reason.
                        notifyFail(callback, error.getMessage());
                    }
                });
    }

    public void pingUrl(String url) {
        // Null or empty URLs return without queuing any request.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 请求参数
        JSONObject jsonObject = new JSONObject();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringDecoder.decode("");
                String errorMsg = StringDecoder.decode("") +
                        error.getMessage();
            }
        };
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url,
                jsonObject, listener, errorListener);

        RequestQueue requestQueue = NetWorker.getRequestQueue(appContext);
        requestQueue.add(objectRequest);//添加到请求队列中
    }
}
