/*
 * Turns a JSON launch request into an Android activity start. canLaunch parses the string and
 * accepts it only when a decoded command field matches a decoded value and a body object is
 * present. It copies body fields into Intent extras, then picks one of three target activities
 * from the body. It returns true once startActivity has been called, and false when the request
 * does not match or any step throws.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.IJPushService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.AdUrlBuilder;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class JsonLaunchHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String jsonParams) {
        try {
            // A malformed string throws JSONException here, which the catch below turns into a
            // false result.
            JSONObject parseObject = new JSONObject(jsonParams);
            String cmd = parseObject.optString(StringDecoder.decode(""));
            JSONObject bodyJSON = parseObject.optJSONObject(StringDecoder.decode(""));
            // optString returns an empty string for a missing key, so a request without the
            // command field fails this test, as does one whose body is absent or not an object.
            if (!TextUtils.isEmpty(cmd) && cmd.equals(StringDecoder.decode("")) && bodyJSON != null) {
                // optInt gives 0 when the field is missing or not numeric, which routes the
                // request away from the style-1 branch below.
                int props = bodyJSON.optInt(StringDecoder.decode(""));
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), props);
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optString(StringDecoder.decode("")));
                String url = bodyJSON.optString(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), url);
                // Each optBoolean carries its own default, so a missing flag reads as true for
                // some extras and false for others.
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode(""), true));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode(""), true));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode(""), true));
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode(""), true));
                String scenePath = bodyJSON.optString(StringDecoder.decode(""));
                String sceneName = bodyJSON.optString(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), scenePath);
                intent.putExtra(StringDecoder.decode(""), sceneName);
                // The URL with scene path and name appended goes under a separate extra, while the
                // plain URL stays under its own extras.
                String advancedUrl = AdUrlBuilder.appendPathParams(url, new SceneAdPath(scenePath, sceneName));
                intent.putExtra(StringDecoder.decode(""), advancedUrl);
                // Needed because the Context may not be an Activity, and starting an activity from
                // a non-activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), bodyJSON.optBoolean(StringDecoder.decode("")));
                // The whole body is attached too, so the target can read fields not copied one by
                // one above.
                LaunchDispatcher.putJsonExtra(intent, bodyJSON);
                LaunchDispatcher.putStringExtras(intent, StringDecoder.decode(""), url);
                // Only a value of exactly 1 selects the style-1 web view; any other value,
                // including the default 0, falls to the detail-or-web-view choice.
                if (props == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), false);
                } else {
                    String help = bodyJSON.optString(StringDecoder.decode(""));
                    if (StringDecoder.decode("").equals(help)) {
                        intent.putExtra(StringDecoder.decode(""), bodyJSON.optString(StringDecoder.decode("")));
                        // The detail activity class is looked up from the push service module at
                        // run time.
                        intent.setClass(context, ModuleService.getService(IJPushService.class).getDetailActivity());
                    } else {
                        intent.setClass(context, CommonWebViewActivity.class);
                    }
                }
                // If the activity cannot be resolved or started, the exception is caught below and
                // false is returned.
                context.startActivity(intent);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Reached on a non-matching request or after any exception.
        return false;
    }

}
