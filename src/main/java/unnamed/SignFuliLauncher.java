/*
 * Checks a JSON launch request and, when its type field matches one value, opens the sign-in
 * activity through ISupportService. Entrance and source from the optional extras object go into a
 * SceneAdPath. That path, one string extra and the extras themselves travel in the intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignFuliLauncher extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String dataJson) {
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            String type = jsonObject.optString(StringDecoder.decode(""));

            // optString returns "" for a missing key, so a missing type and a different type both
            // decline.
            if (TextUtils.isEmpty(type) || !type.equals(StringDecoder.decode(""))) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;
            }

            // Without extras, the string extra stays null and the SceneAdPath is empty.
            JSONObject extras = jsonObject.optJSONObject(StringDecoder.decode(""));
            String stringExtra = null;
            SceneAdPath sceneAdPath = new SceneAdPath();

            if (extras != null) {
                String entrance = extras.optString(StringDecoder.decode(""));
                String source = extras.optString(StringDecoder.decode(""));
                sceneAdPath.setActivityEntrance(entrance);
                sceneAdPath.setActivitySource(source);
                stringExtra = extras.optString(StringDecoder.decode(""));
            }

            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), stringExtra);
            intent.putExtra(StringDecoder.decode(""), sceneAdPath);
            LaunchDispatcher.putJsonExtra(intent, extras);
            LaunchDispatcher.putStringExtras(intent, StringDecoder.decode(""), null);

            // A missing service or bad JSON throws, and the catch below turns it into a false
            // return.
            ISupportService supportService = ModuleService.getService(ISupportService.class);
            supportService.openSignFuliActivity(context, intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        // True means the activity was opened here, not just that the data was accepted.
        return true;
    }
}
