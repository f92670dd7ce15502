/*
 * Parses an event description as JSON and, when its type field equals one expected value, builds
 * an intent carrying a nested JSON object and a string extra and passes it to openSignFuliActivity
 * on the support service. canLaunch() returns true only in that case; any other type, a missing
 * field or text that is not valid JSON returns false, since parse errors are caught.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * Json格式信息跳转
 */
public class JsonIntentHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(
            Context context, String eventDesc) {
        try {
            //解析详情
            JSONObject jsonObject = new JSONObject(eventDesc);
            final String schemeDesc = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(schemeDesc)) {
                //判断跳转类型是否匹配
                if (schemeDesc.equals(StringDecoder.decode(""))) {
                    Intent intent = new Intent();
                    LaunchDispatcher.putJsonExtra(intent, jsonObject.optJSONObject(StringDecoder.decode("")));
                    LaunchDispatcher.putStringExtras(intent, StringDecoder.decode(""), null);
                    ModuleService.getService(ISupportService.class).openSignFuliActivity(context, intent);
                    // The toast appears only in debug builds or debug mode, as a visible sign that
                    // this handler took the event.
                    if (SdkBootstrap.isDebugOrDebugMode()) {
                        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
