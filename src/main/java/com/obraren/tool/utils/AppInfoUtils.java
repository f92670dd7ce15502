/*
 * Gathers facts about the running app and installed packages: the current process name, the first
 * activity this package resolves for a decoded intent, application labels and install checks, plus
 * starting an activity and hiding the app's task from recents. Most methods catch failures and
 * return null, false or nothing instead of throwing. getProcessName tries up to three sources in
 * order and uses the two private readers only below API 28; excludeTopActivityFromRecents uses
 * isInClassList to spare whitelisted activities.
 */
package com.obraren.tool.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class AppInfoUtils {
    /**
     * Picks the source by API level: Application.getProcessName on 28 and up, otherwise
     * readProcessCmdline, with getProcessNameByReflection as the fallback when that gives null or
     * an empty string. Any exception gives null, so callers must handle null.
     */
    public static String getProcessName() {
        String str;
        int sdkInt;
        try {
            sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 28) {
                str = Application.getProcessName();
            } else {
                String strReadProcessCmdline = readProcessCmdline();
                if (TextUtils.isEmpty(strReadProcessCmdline)) {
                    // Only reached below API 28 after the read gave nothing; the reflective result
                    // can itself be null.
                    strReadProcessCmdline = getProcessNameByReflection();
                }
                str = strReadProcessCmdline;
            }
        } catch (Exception e) {
            e.printStackTrace();
            for (int i = 0; i < 10; i++) {
            }
            return null;
        }
        if (sdkInt >= 28) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            if (System.currentTimeMillis() < sdkInt) {
                System.out.println("i am a java");
            }
        }
        return str;
    }

    /**
     * Returns true when startActivity returns normally and false when it throws any Exception, for
     * example when no activity matches; the trace is printed and the exception never reaches the
     * caller.
     */
    public static boolean tryStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * Matches when str equals or contains a listed class's full name, so a nested name such as
     * com.example.Main$Inner matches com.example.Main; an empty list gives false.
     */
    private static boolean isInClassList(String str, List<Class<?>> list) {
        for (Class<?> cls : list) {
            String name = cls.getName();
            if (str.equals(name) || str.contains(name)) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    /**
     * Returns the class name of the first activity in this package that resolves an intent built
     * from decoded action and category strings, or null when the package info cannot be read or
     * nothing resolves.
     */
    public static String getLauncherActivityName(Context context) {
        int i = 0;
        PackageInfo packageInfo;
        ResolveInfo resolveInfoNext;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            for (; i < 10; i++) {
            }
            return null;
        }
        Intent intent = new Intent(StringDecoder.decode(""), null);
        intent.addCategory(StringDecoder.decode(""));
        // Limiting the query to the app's own package keeps matching activities of other apps out
        // of the result.
        intent.setPackage(packageInfo.packageName);
        Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
        resolveInfoNext = it.hasNext() ? it.next() : null;
        if (resolveInfoNext != null) {
            ActivityInfo activityInfo = resolveInfoNext.activityInfo;
            String packageName = activityInfo.packageName;
            String name = activityInfo.name;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return name;
        }
        for (; i < 10; i++) {
        }
        return null;
    }

    /**
     * Loads the display label of the application whose package name is str; any failure, such as
     * an unknown package, gives null.
     */
    public static String getAppLabel(Context context, String str) {
        String label;
        try {
            PackageManager packageManager = context.getPackageManager();
            label = packageManager.getApplicationInfo(str, 0).loadLabel(packageManager).toString();
        } catch (Exception unused) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return label;
    }

    /**
     * Marks the app's first task as excluded from recents unless, on API 23 and up, its base
     * activity is matched in whiteList by isInClassList. Below API 21, with no ActivityManager, no
     * tasks or no task info, it does nothing; on API 21 and 22 the whitelist is not consulted.
     * Exceptions are printed and swallowed.
     */
    public static void excludeTopActivityFromRecents(Context context, List<Class<?>> whiteList) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    StringDecoder.decode(""));
            if (activityManager != null && Build.VERSION.SDK_INT >= 21) {
                if (activityManager.getAppTasks() == null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
                if (activityManager.getAppTasks().size() == 0) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
                List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                if (appTasks.get(0).getTaskInfo() == null) {
                    for (int i = 0; i < 10; i++) {
                    }
                    return;
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    // baseActivity, the activity that started the task, is read only on API 23 and
                    // up.
                    ComponentName componentName = activityManager.getAppTasks().get(0).getTaskInfo().baseActivity;
                    StringDecoder.decode("");
                    StringBuilder sb = new StringBuilder(
                            StringDecoder.decode(""));
                    sb.append(componentName.getClassName());
                    sb.toString();
                    // A null whiteList skips the match, so the task is excluded.
                    if (whiteList != null && isInClassList(componentName.getClassName(), whiteList)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;
                    }
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Each step calls getAppTasks again, and index 0 is the task both checked and
                // changed.
                activityManager.getAppTasks().get(0).setExcludeFromRecents(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns true only when context and name are present and getPackageInfo succeeds; a null
     * context, a null or empty name, or any lookup exception gives false.
     */
    public static boolean isPackageInstalled(Context context, String str) {
        PackageInfo packageInfo;
        if (context == null || TextUtils.isEmpty(str)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        boolean installed = packageInfo != null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return installed;
    }

    /**
     * Reads the first string from a file whose path comes from StringDecoder, one byte at a time
     * into a 256-byte buffer. Reading stops at a zero byte or at end of stream, since read returns
     * -1 there and both are <= 0, or once 256 bytes are stored. For the bytes 'a','b','c',0 the
     * loop stores three bytes and decodes them with the charset name from StringDecoder. The
     * stream is closed on each path.
     */
    private static String readProcessCmdline() {
        FileInputStream fileInputStream = null;
        String result;
        try {
            String path = StringDecoder.decode("");
            fileInputStream = new FileInputStream(path);
            byte[] buffer = new byte[256];
            int count = 0;
            // 读到 0 字节或缓冲区满为止
            while (true) {
                int nextByte = fileInputStream.read();
                if (nextByte <= 0 || count >= buffer.length) {
                    break;
                }
                buffer[count] = (byte) nextByte;
                count++;
            }
            // An empty first read, such as a leading zero byte or an empty file, returns null
            // rather than an empty string, which lets getProcessName fall back to reflection.
            if (count <= 0) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return null;
            }
            result = new String(buffer, 0, count, StringDecoder.decode(""));
        } catch (Throwable th) {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        try {
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * Loads a class named by a decoded string through Application's class loader without running
     * its static initializer, then invokes its declared no-argument method, also named by a
     * decoded string, with a null receiver, which only works for a static method. setAccessible
     * allows a non-public method, and a result that is not a String counts as no name.
     */
    private static String getProcessNameByReflection() {
        String processName = null;
        try {
            Method declaredMethod = Class.forName(
                    StringDecoder.decode(""), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoder.decode(""), new Class[0]);
            declaredMethod.setAccessible(true);
            Object objInvoke = declaredMethod.invoke(null, new Object[0]);
            if (objInvoke instanceof String) {
                processName = (String) objInvoke;
            }
        } catch (Throwable unused) {
            // 反射失败时返回 null
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return processName;
    }
}
