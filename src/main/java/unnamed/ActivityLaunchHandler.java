/*
 * Launches a fixed activity by class name when a JSON string carries one expected value in one
 * field, and reports whether it started a launch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class ActivityLaunchHandler extends ChainLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String str) {
        try {
            String optString = new JSONObject(str).optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(optString) && optString.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.setClassName(context, StringDecoder.decode(""));
                // The new-task flag lets a non-Activity context start the activity; a malformed
                // JSON string ends in the catch and returns false.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
