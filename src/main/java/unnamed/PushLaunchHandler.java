/*
 * Opens the detail Activity supplied by the IJPushService module service for a JSON launch request
 * whose type field equals this handler's decoded action. It copies the request's parameter object
 * into the intent through LaunchDispatcher. It returns true once the type matches, even when no
 * detail Activity is registered. Another type, invalid JSON or an exception gives false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.services.IJPushService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 推送消息：打开推送详情页
 */
public class PushLaunchHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String uri) {
        try {
            JSONObject jsonObject = new JSONObject(uri);
            String type = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                Class<? extends Activity> detailActivity = ModuleService.getService(IJPushService.class).getDetailActivity();
                if (detailActivity != null) {
                    Intent intent = new Intent(context, detailActivity);
                    LaunchDispatcher.putJsonExtra(intent, jsonObject.optJSONObject(StringDecoder.decode("")));
                    // NEW_TASK is needed when the context is not an Activity, such as an
                    // Application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(context, intent);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
