/*
 * Volley-based controller built on BaseNetController that reports a decoded name from getFunName.
 * requestJson sends requests with an empty JSON body to URLs formed from a decoded prefix plus the
 * caller's path.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class FunNetController extends BaseNetController {

    @Override
    protected String getFunName() {
        String it = StringDecoder.decode("");
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return it;
    }

    protected FunNetController(Context context) {
        super(context);
    }

    protected void requestJson(String url,
                               Response.Listener<JSONObject> success,
                               Response.ErrorListener fail) {
        // The decoded prefix is prepended before getUrl expands the path, so passing "x" calls
        // getUrl(prefix + "x").
        url = getUrl(StringDecoder.decode("") + url);

        // The body is always an empty JSON object, and the caller cannot supply fields.
        JSONObject json = new JSONObject();
        // Method 0 is Volley's GET; success and fail receive the response or the error.
        requestBuilder()
                .Url(url)
                .Json(json)
                .Success(success)
                .Fail(fail)
                .Method(0)
                .build()
                .request();

        if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


}
