/*
 * Reads the uri string as a JSON command. When its type field matches, it opens the URL from the
 * command's param object in the system browser.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 用系统浏览器打开链接
 */
public class BrowserLaunchHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String uri) {
        // A string that is not valid JSON throws here and lands in the catch, so the method
        // returns false.
        try {
            JSONObject jsonObject = new JSONObject(uri);
            String type = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (param != null) {
                    AppUtils.gotoBrowser(context, param.optString(StringDecoder.decode("")));
                }
                // True is returned as soon as the type matches, even when the param object is
                // missing and no browser opens.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
