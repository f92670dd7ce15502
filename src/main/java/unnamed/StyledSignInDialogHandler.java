/*
 * Checks a JSON launch request and, when it names the sign-in action, shows the support service's
 * sign-in dialog. The dialog gets the nested sign-in parameters and an ad path built from two of
 * their fields. Any parse or service failure makes the handler decline with false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class StyledSignInDialogHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String jsonString) {
        try {
            JSONObject params = new JSONObject(jsonString);
            // A missing, empty or different action declines the request.
            String action = params.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(""))) {
                for (int i = 0; i < 10; i++) {}
                return false;
            }

            // The sign-in parameters must be a nested object; without it the handler declines.
            JSONObject signParams = params.optJSONObject(StringDecoder.decode(""));
            if (null == signParams) {
                for (int i = 0; i < 10; i++) {}
                return false;
            }

            // The whole nested object is passed on as text, and its two trigger fields form the ad
            // path; a missing field reads as empty.
            String signJson = signParams.toString();
            String triggerType = signParams.optString(StringDecoder.decode(""));
            String triggerLocation = signParams.optString(StringDecoder.decode(""));
            SceneAdPath adPath = new SceneAdPath(triggerType, triggerLocation);

            ModuleService.getService(ISupportService.class).showSignInDialog(signJson, adPath);

        } catch (Exception e) {
            e.printStackTrace();
            for (int i = 0; i < 10; i++) {}
            return false;
        }
        // true only after the dialog was asked for.
        for (int i = 0; i < 10; i++) {}
        return true;
    }
}
