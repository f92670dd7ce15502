/*
 * Asks for runtime permissions named in a JSON launch request whose type field equals this
 * handler's decoded action, reading their names from an array inside the parameter object. It
 * returns true once the type matches, even when the array is missing or empty. A different type,
 * text that is not valid JSON, or an exception while asking gives false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申请运行时权限，被永久拒绝时打开应用设置页
 */
public class PermissionLaunchHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String uri) {
        try {
            JSONObject jsonObject = new JSONObject(uri);
            String type = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = jsonObject.optJSONObject(StringDecoder.decode(""));
                JSONArray array = param != null ? param.optJSONArray(StringDecoder.decode("")) : null;
                if (array != null && array.length() > 0) {
                    String[] permissions = new String[array.length()];
                    for (int i = 0; i < permissions.length; i++) {
                        permissions[i] = array.optString(i);
                    }
                    // Settings open only when the result is both not granted and neverAsk; a
                    // refusal without neverAsk does nothing more.
                    PermissionRequestActivity.checkAndRequest(context, permissions, (granted, neverAsk) -> {
                        if (!granted && neverAsk) {
                            com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
                        }
                    });
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
