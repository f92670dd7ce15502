/*
 * Merges extra query parameters into a URL. Keys that already have a non-empty value in the URL
 * are rewritten in the string by a regex replacement, and the rest are collected and appended with
 * Uri.Builder, which encodes them. Values written by the replacement are inserted into the string
 * unencoded.
 */
package com.xm.ark.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class UrlParams {

    public static String mergeQueryParams(String url, Map<String, String> extraParams) {
        Uri uri = Uri.parse(url);
        Map<String, String> addParams = new HashMap<>();
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            String key = entry.getKey();
            // Checks the URI parsed at the start; a key whose current value is empty is treated as
            // absent and goes to the append list.
            if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                addParams.put(key, entry.getValue());
            } else {
                url = replaceQueryParam(url, key, entry.getValue());
            }
        }
        if (addParams.size() > 0) {
            // Parsed again because the loop may have rewritten url; HashMap iteration means
            // appended parameters come out in no fixed order.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : addParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return url;
    }

    /**
     * 更新查询参数
     */
    private static String replaceQueryParam(String url, String key, String value) {
        // The key becomes part of a regular expression and the value part of a replacement string,
        // so characters special to either are interpreted rather than copied; an empty url or key
        // returns url unchanged.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            url = url.replaceAll(StringDecoder.decode("") + key + StringDecoder.decode(""),
                    key + StringDecoder.decode("") + value);
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }
}
