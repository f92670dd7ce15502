/*
 * Decides whether an action JSON opens a page. The JSON holds an action string and a data object.
 * When the action matches and the context is an Activity, it calls a static method found by
 * reflection with the activity and two strings from data. For any other context it reports a
 * statistics event instead. Both paths return true. Any other action, or any exception, returns
 * false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenPageHandler extends ChainLaunchHandler {


    @Override
    public boolean canLaunch(Context context, String actionJson) {
        try {
            JSONObject obj = new JSONObject(actionJson);
            String action = obj.optString(StringDecoder.decode(""));
            JSONObject data = obj.optJSONObject(StringDecoder.decode(""));
            // An empty or missing action skips straight to false.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(StringDecoder.decode(""))) {
                    if (context instanceof Activity) {
                        String target = data.optString(StringDecoder.decode(""));
                        String innerAction = data.optString(StringDecoder.decode(""));
                        Class<?> clazz = Class.forName(StringDecoder.decode(""));
                        Method invoke = clazz.getDeclaredMethod(StringDecoder.decode(""), Activity.class, String.class, String.class);
                        // Allows calling the method even if it is not public.
                        invoke.setAccessible(true);
                        // The receiver is null because the method is static and takes (Activity,
                        // String, String).
                        invoke.invoke(null, (Activity) context, target, innerAction);
                        return true;
                    } else {
                        // Without an Activity no page is opened. An event carrying a url field is
                        // reported, and the call still counts as launched.
                        String url = StringDecoder.decode("");
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            object.put(StringDecoder.decode(""), url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StatisticsReporter.getInstance(context).reportEvent(StringDecoder.decode(""), object);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ClassNotFoundException) {
                StringDecoder.decode("");
            }
        }
        return false;
    }
}
