/*
 * Parses the info string as JSON and, when its decoded model field matches an expected decoded
 * value, reads an ad id, scene id and position id from a nested object and passes them to
 * TuiaLauncher. canLaunch returns true whenever the model matches, even if the nested object or ad
 * id is missing. It returns false on a model mismatch or on any exception from parsing or
 * launching.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.utils.common.TuiaLauncher;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AdConfigHandler extends ChainLaunchHandler{

    @Override
    public boolean canLaunch(Context context, String info) {
        try {
            JSONObject jsonObject= new JSONObject(info);
            String model = jsonObject.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(model)&&model.equals(StringDecoder.decode(""))){
                JSONObject dataObj = jsonObject.optJSONObject(StringDecoder.decode(""));
                if(dataObj != null){
                    String adId = dataObj.optString(StringDecoder.decode(""));
                    String sceneId = dataObj.optString(StringDecoder.decode(""));
                    String positionId = dataObj.optString(StringDecoder.decode(""));
                    // An empty ad id skips the launch, but the method still falls through to
                    // return true.
                    if(!TextUtils.isEmpty(adId)) {
                        TuiaLauncher.launch(context,adId, 0,new SceneAdPath(sceneId,positionId));
                    }
                }
            } else {
                if (1024*64*1024>System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
                return false;
            }
        } catch (Exception e) {
            // Malformed JSON and any exception thrown by the launch end here with false.
            e.printStackTrace();
            if (1024*64*1024>System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
            return false;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis()<Build.VERSION.SDK_INT){System.out.println("code to eat roast chicken");}

        return true;
    }
}
