/*
 * Handles a launch path that is a JSON string: when its type field equals a decoded value and it
 * carries a nested parameter object, it opens a general dialog through the support service and
 * returns true; every other case returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class DialogActionHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String path) {
        try {
            // A path that is not valid JSON throws here; the exception is printed and the method
            // falls through to return false.
            JSONObject jsonObject = new JSONObject(path);
            String launchType = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(launchType) && launchType.equals(StringDecoder.decode(""))) {
                JSONObject dialogParams = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (dialogParams != null) {
                    // Missing fields do not fail: optInt yields 0 and optString an empty string,
                    // and these defaults go straight into the dialog call and the SceneAdPath.
                    int dialogType = dialogParams.optInt(StringDecoder.decode(""));
                    String toastContent = dialogParams.optString(StringDecoder.decode(""));
                    String jumpTo = dialogParams.optString(StringDecoder.decode(""));
                    String adId = dialogParams.optString(StringDecoder.decode(""));
                    SceneAdPath sceneAdPath = new SceneAdPath(jumpTo, adId);
                    ModuleService.getService(ISupportService.class).LaunchGeneralDialog(context, dialogType, toastContent, sceneAdPath);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
