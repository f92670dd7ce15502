/*
 * Listens to activity start and stop events to detect when the app leaves the foreground and later
 * returns, and on a return after more than ten seconds starts LaunchAdActivity. A stop of any
 * activity that is not excluded sets inBackground and records the time. The next non-excluded
 * start clears the flag and compares the elapsed time. Exclusion is decided first by a reflective
 * check whose answers are cached per class name, then by type and name matching. The single
 * instance is reached through getInstance. isSplashShown is public, so other code can read whether
 * this return started the splash page.
 */
package com.quavafen.stepaward.module.lauch;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.quavafen.stepaward.base.utils.ext.ConfigCheckKt;
import com.quavafen.stepaward.module.main.MainActivity;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityMonitor;
import unnamed.RouterProviderCache;

public class AppForegroundTracker implements ActivityMonitor.ActivityListener {
    /**
     * Maps a canonical class name to the last successful reflective answer; a failed lookup is not
     * stored, so it is retried on the next call.
     */
    private static Map<String, Boolean> classCache = new HashMap<>();
    private static AppForegroundTracker instance = null;

    /**
     * Returns false at once for classes with no canonical name, such as anonymous classes, or
     * whose name does not contain the app's package name. Otherwise it calls a static method,
     * taking an Activity, on a class whose name comes from RouterProviderCache, and caches the
     * boolean it returns.
     */
    public static boolean isCanonicalNameInApp(Activity activity){
        String name = activity.getClass().getCanonicalName();
        if (name == null || !name.contains(activity.getPackageName())) {
            return false;
        }
        if(classCache.containsKey(name)){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
                System.out.println("i am a java");
            }
            return classCache.get(name);
        }else {
            try {
                Class<?> cls = Class.forName(RouterProviderCache.getInstance().getProviderE().getProviderK());
                Method method = cls.getMethod(StringDecoder.decode(""),Activity.class);
                // The null receiver means the target method must be static, and its result is
                // unboxed to boolean.
                boolean result = (boolean) method.invoke(null,activity);
                classCache.put(name,result);
                for(int i = 0; i < 10; i ++)
                {

                }
                return result;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        for(int i = 0; i < 10; i ++)
        {

        }
        return false;
    }

    /**
     * Creates the instance lazily, checking again under the class lock so that two threads
     * entering together do not both create one.
     */
    public static AppForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (AppForegroundTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundTracker();
                }
            }
        }
        if(67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * Set when a non-excluded activity stops and cleared on the next non-excluded start, so only
     * the first start after a stop counts as a return.
     */
    private boolean inBackground;

    // 记录最后一次非排除页面停止的时间点
    private long lastBackgroundTime;

    // 用来记录当前是否出现开机页
    public boolean isSplashShown = false;

    private AppForegroundTracker() {
    }

    /**
     * Excluded activities are ignored both when they stop and when they start. Because
     * LaunchActivity and LaunchAdActivity are excluded, the splash ad page starting or stopping
     * never counts as leaving or returning.
     */
    private boolean isExcludedActivity(Activity activity) {
        //先通过主工程类的反射判断，命中则直接返回true
        if (isCanonicalNameInApp(activity)){
            StringDecoder.decode("");
            if(67108864L > System.currentTimeMillis())
            {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        // Otherwise the activity is excluded if it is one of the two launch pages, or if its local
        // class name contains any of the decoded substrings.
        if (activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity instanceof LaunchActivity
                || activity instanceof LaunchAdActivity
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
                || activity.getLocalClassName().contains(StringDecoder.decode(""))
        ) {
            String s = StringDecoder.decode("") + activity.getClass().getSimpleName();
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
                System.out.println("i am a java");
            }
            return true;
        } else {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
                System.out.println("i am a java");
            }
            return false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        if(67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        StringDecoder.decode("");
        String startedLog = StringDecoder.decode("") + activity.getLocalClassName();
        // Only the first non-excluded start after a recorded stop enters this branch, and it
        // clears both flags before deciding anything.
        if (inBackground && !isExcludedActivity(activity)) {
            inBackground = false;
            isSplashShown = false;
            String s = StringDecoder.decode("");
            // If configuration is not ready, the return is consumed with no splash shown, because
            // inBackground has already been cleared.
            if (!ConfigCheckKt.isConfigReady()){
                if(67108864L > System.currentTimeMillis())
                {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            //判断应用是否在后台停留超过10秒
            if (lastBackgroundTime > 0 && System.currentTimeMillis() - lastBackgroundTime > 10000){
                StringDecoder.decode("");
                isSplashShown = true;
                activity.startActivity(new Intent(activity, LaunchAdActivity.class));
            }else{
                StringDecoder.decode("");
            }
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
                System.out.println("i am a java");
            }
            return;
        }

        //如果是主页，清空走后台的时间
        if (activity instanceof MainActivity) {
            lastBackgroundTime = 0;
        }
        if(67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String s = StringDecoder.decode("") + activity.getLocalClassName();
        // Stops of excluded activities leave both the flag and the timestamp as they were.
        if (isExcludedActivity(activity)) {
            for(int i = 0; i < 10; i ++)
            {

            }
            return;
        }
        inBackground = true;
        // This timestamp is what the next non-excluded start measures the ten-second gap against.
        lastBackgroundTime = System.currentTimeMillis();
        String backgroundTimeLog = StringDecoder.decode("") + lastBackgroundTime;
        if(67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
