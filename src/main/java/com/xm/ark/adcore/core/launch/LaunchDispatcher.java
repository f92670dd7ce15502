/*
 * Routes a launch request given as a JSON string through up to three handlers in turn, stopping at
 * the first that reports it handled the request. The static initializer resolves two external
 * static methods by reflection, falling back to a method of WebLaunchFallback when the first
 * cannot be found. dispatchLaunch first applies side settings from a nested object in the JSON (a
 * channel override, a pending statistics source and an optional start of the main activity), then
 * tries the first method, the second method and finally LaunchChain. The remaining static helpers
 * copy values into an Intent or build a small JSON string.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用跳转处理方法。
 *
 */
public class LaunchDispatcher {

    /**
     * Either field stays null when its lookup fails; dispatchLaunch checks for null and skips that
     * step.
     */
    private static Method primaryLaunchMethod;
    private static Method secondaryLaunchMethod;

    static {
        // Looks up a public method taking (Context, String) on a class named by a decoded string;
        // a missing class or method is swallowed so that class initialization never fails here.
        try {
            primaryLaunchMethod = Class.forName(StringDecoder.decode(""))
                    .getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {
            //do nothing.
        }
        try {
            secondaryLaunchMethod = Class.forName(StringDecoder.decode(""))
                    .getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {
            //do nothing.
        }
        // When no first method was found, scans WebLaunchFallback for declared methods whose
        // parameters are exactly (Context, String); if several match, the last one in the
        // reflection order wins.
        if (primaryLaunchMethod == null) {
            for (Method method : WebLaunchFallback.class.getDeclaredMethods()) {
                if (Arrays.equals(method.getParameterTypes(), new Class<?>[]{Context.class, String.class})) {
                    primaryLaunchMethod = method;
                }
            }
        }
    }

    /**
     * Any failure while reading the JSON, including an unparseable string, is caught and ignored,
     * and the same raw string still goes on to the handlers below.
     */
    public static void dispatchLaunch(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json).optJSONObject(StringDecoder.decode(""));
            if (object != null) {
                String channel = object.optString(StringDecoder.decode(""));
                // An empty channel leaves the current channel override unchanged.
                if (!TextUtils.isEmpty(channel)) {
                    SdkBootstrap.setChannelOverride(channel);
                }

                StatisticsReporter.setPendingSource(object.optString(StringDecoder.decode("")));
                // The main activity starts only when the flag is true and scene params name a main
                // activity class.
                if (object.optBoolean(StringDecoder.decode(""), false)
                        && SdkBootstrap.getSceneParams() != null && SdkBootstrap.getSceneParams().getMainActivityClass() != null) {
                    Intent mainIntent = new Intent(context, SdkBootstrap.getSceneParams().getMainActivityClass());
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                }
            }
        } catch (Exception e) {
            // ignore
        }

        boolean handled = false;
        try {
            if (primaryLaunchMethod != null) {
                // Invoked with a null receiver, so it only works for a static method; any
                // exception, or a result that cannot be unboxed to boolean, leaves handled false
                // so the next step runs.
                handled = (boolean) primaryLaunchMethod.invoke(null, context, json);
            }
        } catch (Exception e) {
            //do nothing.
        }

        if (!handled) {
            try {
                if (secondaryLaunchMethod != null) {
                    handled = (boolean) secondaryLaunchMethod.invoke(null, context, json);
                }
            } catch (Exception e) {
                //do nothing.
            }
        }

        // LaunchChain is the last resort and runs only when neither reflected method reported
        // success; its result is not used.
        if (!handled) {
            LaunchChain.launch(context, json);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * 把json 中的json字段放在intent中bundle
     */
    public static void putJsonExtra(Intent intent, JSONObject jsonObject) {

        // Does nothing when either argument is null; otherwise copies one string field of the JSON
        // into the intent, and org.json's optString gives an empty string when the field is
        // missing.
        if (intent != null && jsonObject != null) {

            intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));

        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 把字符串及可选的附加值放入intent
     */
    public static void putStringExtras(Intent intent, String str, String extra) {
        // The extra value is added only alongside a non-empty main string, and only when it is
        // non-empty itself.
        if (intent != null && !TextUtils.isEmpty(str)) {
            intent.putExtra(StringDecoder.decode(""), str);
            if (!TextUtils.isEmpty(extra)) {
                intent.putExtra(StringDecoder.decode(""), extra);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }

    /**
     * 把一个字符串和一个嵌套的json拼成一个json字符串
     */
    public static String buildJson(String value, String nestedJson) {
        // The first key is set before nestedJson is parsed, so when parsing fails the exception is
        // printed and the result still holds that first key without the nested object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), value);
            jsonObject.put(StringDecoder.decode(""), new JSONObject(nestedJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = jsonObject.toString();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }


}
