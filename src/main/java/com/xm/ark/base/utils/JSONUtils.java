/*
 * Pretty-prints JSON with two-space indents and returns the input unchanged when it is not valid
 * JSON.
 */
package com.xm.ark.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Indents JSON for the SDK's debug log.
 */
public class JSONUtils {

    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            String trimmed = json.trim();
            // A leading '[' after trimming selects JSONArray; anything else is parsed as an
            // object. On failure the original string is returned, untrimmed.
            return trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }
}
