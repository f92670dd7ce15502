/*
 * Parses the uri argument as a JSON string and, when its type field matches the expected value,
 * opens the withdraw screen through the support service. It returns true only in that case.
 * Malformed JSON, a missing or different type, or an exception thrown while launching all lead to
 * false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WithdrawLaunchHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String uri) {
        try {
            // A uri that is not valid JSON throws here, and the catch below turns that into a
            // false result.
            JSONObject jsonObject = new JSONObject(uri);
            // optString gives an empty string for a missing key, which the isEmpty check then
            // rejects.
            String type = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                // An exception from the service lookup or from the launch is caught as well, and
                // the method returns false.
                ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }
}
