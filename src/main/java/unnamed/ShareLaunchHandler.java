/*
 * Opens the system share chooser with plain text from the parameter object of a JSON launch
 * request whose type field equals this handler's decoded action. It returns true once the type
 * matches, even without a parameter object. Another type, invalid JSON or an exception gives
 * false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 调起系统分享
 */
public class ShareLaunchHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String uri) {
        try {
            JSONObject jsonObject = new JSONObject(uri);
            String type = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (param != null) {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    // optString gives an empty string, not null, for an absent field, so the
                    // chooser still opens.
                    send.putExtra(Intent.EXTRA_TEXT, param.optString(StringDecoder.decode("")));
                    Intent chooser = Intent.createChooser(send, null);
                    // Set on the chooser, the intent actually started, since the context may not
                    // be an Activity.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(context, chooser);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
