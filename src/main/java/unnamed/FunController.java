/*
 * Network controller built on BaseNetController that supplies its function name by decoding a
 * string on each call. Its constructor is protected, so only subclasses or classes in this package
 * can create it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class FunController extends BaseNetController {

    private final String funName = StringDecoder.decode("");
    protected FunController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String name = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return name;
    }

    /**
     * Takes the HTTP method, host, sign, action and request id plus Volley success and error
     * listeners. The shown body calls neither listener, so a caller waiting on one gets no
     * callback.
     */
    protected void request(int method, String host, String sign, String action,
                           String requestId, Response.Listener<JSONObject> listener,
                           Response.ErrorListener error) {
        boolean equals = Build.BRAND.equals("");
        if (equals) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
