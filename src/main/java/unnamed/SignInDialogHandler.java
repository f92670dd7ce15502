/*
 * Acts as one link of a launch chain. It checks a JSON payload for a matching order value and,
 * when the payload carries a data object, shows the ad SDK's sign-in dialog from it and reports
 * the launch as handled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignInDialogHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String datas) {
        // Returns true only after the dialog call. A non-matching order, a missing data object or
        // any exception while parsing or showing yields false.
        try{
            JSONObject jsonObject = new JSONObject(datas);
            String runOrder = jsonObject.optString(StringDecoder.decrypt0(""));
            JSONObject dataJSONObject = jsonObject.optJSONObject(StringDecoder.decrypt0(""));
            if(!TextUtils.isEmpty(runOrder) && runOrder.equals(StringDecoder.decrypt0(""))){

                if(dataJSONObject != null){
                    // The data object is re-serialized and parsed with fastjson into the bean,
                    // while the SceneAdPath ids are read from the same object.
                    QzxSignInDialogBean gyVerifyDialogEntity = JSON.parseObject(dataJSONObject.toString(),QzxSignInDialogBean.class);
                    String cpmId = dataJSONObject.optString(StringDecoder.decrypt0(""));
                    String cpmPositionId = dataJSONObject.optString(StringDecoder.decrypt0(""));
                    SdkBootstrap.showSignInDialog(gyVerifyDialogEntity,new SceneAdPath(cpmId, cpmPositionId));
                    return true;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
        return false;
    }
}
