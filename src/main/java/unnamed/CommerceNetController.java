/*
 * Sends commerce event reports to the server through the shared network layer. One instance is
 * created lazily by the holder class and bound to the application object from SdkBootstrap.
 * reportEvent asks getUrl for the endpoint URL, which joins the commerce host, getFunName and a
 * request name. It then fills a JSON body with the event type, pool type and an optional target
 * id, and fires a method-1 request. Its success and failure callbacks only build local strings.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 请求控制器
 *
 */
public class CommerceNetController extends BaseNetController {

    /**
     * Holder idiom: INSTANCE is created on the first call to getInstance, and class initialization
     * makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final CommerceNetController INSTANCE = new CommerceNetController();
    }

    protected CommerceNetController() {
        // The controller is bound to the application object held by SdkBootstrap, not to any
        // activity, so the single instance can outlive screens.
        super(SdkBootstrap.getApplication());
    }

    public static CommerceNetController getInstance() {
        CommerceNetController instance = InstanceHolder.INSTANCE;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return funName;
    }

    @Override
    protected String getUrl(String name) {
        // The URL has three parts: the commerce host, this controller's function name, and the
        // endpoint name passed in by the caller.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), name);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return url;
    }

    public void reportEvent(String eventType, String targetId, String poolType) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), eventType);
            // The target id key is left out when targetId is null or empty, while eventType and
            // poolType are put without any check.
            if (!TextUtils.isEmpty(targetId)) {
                jsonObject.put(StringDecoder.decode(""), targetId);
            }
            jsonObject.put(StringDecoder.decode(""), poolType);

            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(response -> {
                        String resMsg = StringDecoder.decode("");
                        String successMsg = StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {
                        }
                    })
                    .Fail(error -> {
                        String failMsg = StringDecoder.decode("");
                        String errorMsg = StringDecoder.decode("") + error.getMessage();
                        if (System.currentTimeMillis() < 67108864) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }).Method(1)
                    .build()
                    .request();

        } catch (Exception e) {
            // Any exception while building the body or the request is printed and swallowed, so
            // the caller gets no sign that the report was not sent.
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
