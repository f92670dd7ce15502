/*
 * Parses the message as JSON and handles it only when its type field equals the expected value and
 * an extra object is present. In that case it reads a server number from extra, asks
 * ISupportService to show the new-user dialog and returns true. Any exception thrown in the try is
 * printed, and the method returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 处理新用户弹窗消息
 */
public class NewUserDialogHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, final String msg) {
        try {
            JSONObject jSONObject = new JSONObject(msg);
            String type = jSONObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(type) || !type.equals(StringDecoder.decode(""))) {
                return false;
            }

            JSONObject extra = jSONObject.optJSONObject(StringDecoder.decode(""));
            if (extra == null) {
                return false;
            }

            // optString returns an empty string for a missing key, so the dialog is still shown
            // with an empty number.
            String serverNumber = extra.optString(StringDecoder.decode(""));

            ISupportService supportService = ModuleService.getService(ISupportService.class);
            supportService.showZjtxNewUserDialog(serverNumber);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
