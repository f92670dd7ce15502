/*
 * Maps route URLs to fragments created through ARouter. routeTable is a static map from URL paths
 * to ARouter fragment paths, filled once when the class loads. isRoutePresent checks a URL against
 * it and getFragment builds the fragment. In both, some substring matches override the path
 * lookup, and the first matching check wins.
 */
package com.xm.wifi.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.wifi.fragment.AbstractFragment;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class FragmentRouter {

    /**
     * Public and mutable, so entries added elsewhere also affect routing; a repeated key in the
     * static block replaces the earlier value.
     */
    public static HashMap<String, String> routeTable = new HashMap<>();

    static {
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static boolean isRoutePresent(String url) {
        String path = parsePath(url);
        if (url.contains(StringDecoder.decode(""))) {
            path = StringDecoder.decode("");
        } else if (url.contains(StringDecoder.decode(""))) {
            path = StringDecoder.decode("");
        }
        return routeTable.containsKey(path);
    }

    private static String parsePath(String url) {
        Uri uri = Uri.parse(url);
        return uri.getPath();
    }

    /**
     * 根据路由地址取得对应的 Fragment
     */
    public static AbstractFragment getFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // URLs containing this marker, in any letter case, are navigated as given and skip the
        // table entirely.
        if (url.toLowerCase().contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(url).navigation();
        }
        String path = parsePath(url);
        // fragmentPath is null when the path has no entry; only the last two branches use it.
        String fragmentPath = routeTable.get(path);
        if (url.contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        } else if (url.contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        } else if (url.contains(StringDecoder.decode(""))) {
            // Only this branch adds a boolean extra, set to true, before navigating.
            return (AbstractFragment) ARouter.getInstance().build(fragmentPath)
                    .withBoolean(StringDecoder.decode(""), true).navigation();
        }
        // navigation returns an Object, so a route that resolves to some other type fails here
        // with ClassCastException.
        return (AbstractFragment) ARouter.getInstance().build(fragmentPath).navigation();
    }
}
