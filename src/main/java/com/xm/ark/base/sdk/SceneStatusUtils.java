/*
 * Builds a small JSON status string: getCommonStatusJson creates one JSONObject, puts a single
 * boolean false under a key from StringDecoder.decode, and returns the object's text form. The
 * Context argument is never read.
 */
package com.xm.ark.base.sdk;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneStatusUtils {

    public static String getCommonStatusJson(Context context) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = jsonObject.toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
