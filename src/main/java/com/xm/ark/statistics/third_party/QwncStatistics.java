/*
 * Builds a JSON POST for one statistics event and queues it on the shared Volley queue. The
 * request header, an identifier made from product ID and Android ID, and the event payload and
 * name go into a parameter object. That object is then wrapped with two zero fields. getUrl
 * selects the test or official endpoint by the service's isTest flag. Exceptions are caught and
 * discarded, so callers get no signal of failure.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class QwncStatistics extends BaseThirdPartyStatistics{

    /**
     * Decoded once at class initialization and reused for every request.
     */
    private static final String TEST_URL = StringDecoder.decode("");
    private static final String OFFICIAL_URL = StringDecoder.decode("");

    @Override
    public void execUpload(Context context, String event, JSONObject object) {
        IModuleSceneAdService sceneAdService = getService();
        try {
            JSONObject postData = new JSONObject();
            JSONObject paramObject = new JSONObject();
            JSONObject header = sceneAdService.getRequestHeader();
            paramObject.put(StringDecoder.decode(""), header);
            paramObject.put(StringDecoder.decode(""), sceneAdService.getPrdId() + StringDecoder.decode("") + Machine.getAndroidId(context));
            // This writes into the caller's object, which therefore keeps the added fields after
            // the upload.
            object.put(StringDecoder.decode(""), true);
            // When the service has no header, this field is skipped entirely rather than set to an
            // empty value.
            if (header != null) {
                object.put(StringDecoder.decode(""), header.optString(StringDecoder.decode("")));
            }
            paramObject.put(StringDecoder.decode(""), object);
            paramObject.put(StringDecoder.decode(""), event);
            postData.put(StringDecoder.decode(""), paramObject);
            postData.put(StringDecoder.decode(""), 0);
            postData.put(StringDecoder.decode(""), 0);

            // No listeners are passed, so the outcome of the request is never observed.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getUrl(), postData, null, null);
            NetWorker.getRequestQueue(context).add(request);
        } catch (Exception e) {
            // nothing to do
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    public String getUrl(){
        // getService is called again here, inside the caller's try, so a failure in it also drops
        // the event.
        if (getService().isTest()) {
            String url = TEST_URL;
            for (int i = 0; i < 10; i++) {}
            return url;
        }
        String url = OFFICIAL_URL;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        return url;
    }
}
