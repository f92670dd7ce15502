/*
 * Resolves a route path to an Activity class name and wraps it in an explicit Intent.
 * findClassName checks the static routeCache first. On a miss it loads the provider class named by
 * RouterProviderCache's config, creates an instance and calls a single-String method on it by
 * reflection. Only non-empty results are cached. Every failure yields "" and is left uncached, so
 * buildRouteIntent treats it as a miss.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.RouterProviderCache;

/**
 * 间接实现路由功能
 */
public class ActivityRouter {

    /**
     * 路由表 key:路径 value:命中之后Activity所在的包名+类名
     */
    private static HashMap<String, String> routeCache = new HashMap<>();

    /**
     * 通过路径查找类名
     */
    public static String findClassName(String routePath) {
        //优先从缓存中拿数据
        if (routeCache.containsKey(routePath)) {
            String s = routeCache.get(routePath);
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            return s;
        } else {
            Class clazz = null;

            //没有就通过RouterProviderCache提供的类反射查找
            String classNameProvide = RouterProviderCache.getInstance().getConfig().getProviderClassName();
            try {
                // ClassNotFoundException from here, and every reflection failure below, is caught
                // and printed, then the method falls through to return "".
                clazz = Class.forName(classNameProvide);

                // The method name comes from StringDecoder; the method must be public and take
                // exactly one String, or getMethod throws NoSuchMethodException.
                Method method = clazz.getMethod(com.obraren.step_obraren.StringDecoder.decode(""), String.class);
                // Needs an accessible no-arg constructor; a fresh provider object is created on
                // every cache miss.
                Object odb = clazz.newInstance();
                String activityClassName = (String) method.invoke(odb, routePath);
                // A null or empty result is not stored, so the same path goes through reflection
                // again on the next call.
                if (!TextUtils.isEmpty(activityClassName)) {
                    //将找到的activityClassName存储到map中，以便下次或多次调用，直接获取
                    routeCache.put(routePath, activityClassName);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return activityClassName;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            // Returns an empty string rather than null to signal that the path is not found.
            return "";
        }
    }

    /**
     * 根据路径构建跳转Intent，找不到对应类名时返回null
     */
    public static Intent buildRouteIntent(Context context, String routePath) {
        String activityClassName = findClassName(routePath);
        if (!TextUtils.isEmpty(activityClassName)) {
            Intent intent = new Intent();

            // The component uses the caller's own package name, so the resolved class must live in
            // the app identified by context.getPackageName().
            intent.setClassName(context.getPackageName(), activityClassName);

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return intent;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        // Callers must null-check; no fallback Intent is built for an unknown path.
        return null;
    }
}
