/*
 * Builds and sends the request that asks the server for a promotion's link, leaving all reply
 * handling to the listeners PromoteManager passes in. The URL comes from the inherited getUrl with
 * urlPath, and the JSON body carries the product id from the scene-ad service plus the promote id.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 促进网络控制器
 */
public class PromoteNetController extends BaseNetController {

    String urlPath = StringDecoder.decode("");

    protected PromoteNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String name = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {

        }
        return name;
    }

    /**
     * Any exception while building the body or the request, such as a JSONException or a null
     * service, is printed and swallowed, so neither listener runs and the caller's callback never
     * fires.
     */
    protected void getPromoteLink(int promoteId,
                                  Response.Listener<JSONObject> successListener,
                                  Response.ErrorListener errorListener) {

        String url = getUrl(urlPath);
        try {
            JSONObject jsonObject = new JSONObject();
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            jsonObject.put(StringDecoder.decode(""), service.getPrdId());
            jsonObject.put(StringDecoder.decode(""), promoteId);
            // Method(1) selects the request method code passed to the inherited builder; the
            // listeners are attached before build and request.
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
