/*
 * Turns URIs into app navigation. navigateWithContext copies each query parameter into a fixed
 * route's extras, as a boolean when its value matches either of two literals and as a string
 * otherwise, then applies a permission check before navigating. launchFromUri instead packs
 * selected parameters into a JSON string and hands it to LaunchDispatcher with the top activity.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class UriRouter {

    /**
     * Holds the two permission values that cause the location permission type to be attached.
     */
    private static final Set<String> booleanParamKeys = new HashSet<>();

    static {
        booleanParamKeys.add(StringDecoder.decode(""));
        booleanParamKeys.add(StringDecoder.decode(""));
    }

    public static void navigate(Uri uri, NavigationCallback navigationCallback) {
        navigateWithContext(uri, null, navigationCallback);
    }

    private static Postcard applyPermissionType(Postcard card) {
        String keyPermission = null;

        Bundle extras = card.getExtras();
        // Looks at the extras already placed on the card, so this must run after the query
        // parameters are copied.
        keyPermission = extras.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(keyPermission) && booleanParamKeys.contains(keyPermission)) {
            card.withSerializable(StringDecoder.decode(""), WebPermissionType.LOCATION);
        }

        return card;
    }

    public static void navigateWithContext(Uri uri, Context context, NavigationCallback navigationCallback) {
        Map<String, String> keyValue = com.alibaba.android.arouter.utils.TextUtils.splitQueryParameters(uri);
        // The fixed string extra is set first, so a query parameter with the same key replaces it.
        Postcard card = ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), StringDecoder.decode(""));

        if (keyValue.size() > 0) {
            Set<String> keys = keyValue.keySet();

            for (String key : keys) {
                String value = keyValue.get(key);
                // The comparison is case-insensitive, and Boolean.parseBoolean then decides the
                // stored boolean value.
                if (value.toLowerCase().equals(StringDecoder.decode("")) || value.toLowerCase().equals(StringDecoder.decode(""))) {
                    card.withBoolean(key, Boolean.parseBoolean(value));
                } else {
                    card.withString(key, value);
                }
            }
        }

        // Runs after all extras are set and before navigation, so the permission extra is seen by
        // the target.
        applyPermissionType(card);
        card.navigation(context, navigationCallback);
    }

    public static void navigateFromString(String url) {
        Uri uri = Uri.parse(url);
        launchFromUri(uri);
    }

    public static void launchFromUri(Uri uri) {
        Map<String, String> keyValue = com.alibaba.android.arouter.utils.TextUtils.splitQueryParameters(uri);

        JSONObject object = new JSONObject();
        String extra = keyValue.get(StringDecoder.decode(""));
        String value = keyValue.get(StringDecoder.decode(""));
        String jsonParams = keyValue.get(StringDecoder.decode(""));

        // The JSON sent to the dispatcher has the value parameter and, only when present, the
        // parsed JSON parameter as a nested object; malformed JSON text makes the parser throw.
        object.put(StringDecoder.decode(""), value);
        if (!TextUtils.isEmpty(jsonParams)) {
            object.put(StringDecoder.decode(""), JSON.parseObject(jsonParams));
        }

        // Dispatches to whichever activity is currently on top.
        LaunchDispatcher.dispatchLaunch(ActivityUtils.getTopActivity(), object.toString());
        if (!TextUtils.isEmpty(extra)) {
            try {
                org.json.JSONObject payload = new org.json.JSONObject();
                payload.put(StringDecoder.decode(""), extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
