/*
 * Treats the launch string as a JSON command and, when its type field matches a fixed value, opens
 * the sign activity through the support service module. The optional nested object is parsed with
 * fastjson into a wheel configuration bean and also copied into the intent. Two of its fields
 * become the entrance and source on a scene ad path. canLaunch returns true only when this whole
 * path runs to completion.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.wheel.WheelConfigBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

public class JsonJumpHandler extends ChainLaunchHandler {

    public JsonJumpHandler() {
    }

    /**
     * Any exception, including a string that is not valid JSON or an error raised after the
     * activity was opened, is printed and makes the result false.
     */
    @Override
    public boolean canLaunch(Context context, String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            String key  = jsonObject.optString(com.obraren.step_obraren.StringDecoder.decode(""));
            // A missing field gives an empty string from optString, so this test fails and false
            // is returned.
            if (!TextUtils.isEmpty(key) && key.equals(com.obraren.step_obraren.StringDecoder.decode(""))) {
                JSONObject stepJsonObject = jsonObject.optJSONObject(com.obraren.step_obraren.StringDecoder.decode(""));
                Intent intent = new Intent();
                SceneAdPath sceneAdPath = new SceneAdPath();
                // Without the nested object, the intent still carries an empty SceneAdPath and the
                // string extras, so the activity opens with no wheel configuration.
                if (stepJsonObject!=null){
                    WheelConfigBean bean = JSON.parseObject(stepJsonObject.toString(), WheelConfigBean.class);

                    intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), bean);
                    String activityId = stepJsonObject.optString(com.obraren.step_obraren.StringDecoder.decode(""));
                    String activitySource = stepJsonObject.optString(com.obraren.step_obraren.StringDecoder.decode(""));
                    sceneAdPath.setActivityEntrance(activityId);
                    sceneAdPath.setActivitySource(activitySource);
                    LaunchDispatcher.putJsonExtra(intent,stepJsonObject);
                }
                intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), sceneAdPath);

                LaunchDispatcher.putStringExtras(intent,com.obraren.step_obraren.StringDecoder.decode(""),null);
                ModuleService.getService(ISupportService.class).openSignFuliActivity(context, intent);
                // The toast appears only in debug builds or debug mode, after the activity has
                // been requested.
                if (SdkBootstrap.isDebugOrDebugMode()){
                    Toast.makeText(context, com.obraren.step_obraren.StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }else {
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }
}
