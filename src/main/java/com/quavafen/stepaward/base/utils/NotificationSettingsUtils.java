/*
 * Checks whether the app may post notifications and opens a settings screen where the user can
 * change that. openNotificationSettings picks the Intent action, data and extras by device:
 * isTargetModel, which compares Build.MODEL with a decoded string, wins over every SDK check.
 * areNotificationsEnabled has three paths by SDK level. Below KitKat it assumes true. From KitKat
 * up to N it reads the op mode from AppOpsManager by reflection, and from N it asks
 * NotificationManagerCompat. Action names, extra keys and reflected member names all come from
 * StringDecoder.
 */
package com.quavafen.stepaward.base.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 检验和跳转通知权限
 */
public class NotificationSettingsUtils {

    /**
     * Names of the AppOpsManager method and static field read by reflection in
     * areNotificationsEnabled; they are decoded once when the class loads.
     */
    private static final String opMethodName = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String opFieldName = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * 打开APP通知页面
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is required because the context may be an Application or Service, and starting
        // an Activity from a non-Activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isTargetModel()) {
            intent.setAction(com.obraren.step_obraren.StringDecoder.decode(""));
            intent.setData(Uri.fromParts(com.obraren.step_obraren.StringDecoder.decode(""), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction(com.obraren.step_obraren.StringDecoder.decode(""));
            intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getPackageName());
            intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > 21) {
            intent.setAction(com.obraren.step_obraren.StringDecoder.decode(""));
            intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getPackageName());
            intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getApplicationInfo().uid);
        } else { // 4.4
            intent.setAction(com.obraren.step_obraren.StringDecoder.decode(""));
            intent.setData(Uri.fromParts(com.obraren.step_obraren.StringDecoder.decode(""), context.getPackageName(), null));
        }
        // If no activity handles the chosen action, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        context.startActivity(intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static boolean isTargetModel() {
        boolean isTarget = com.obraren.step_obraren.StringDecoder.decode("").equals(android.os.Build.MODEL);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isTarget;
    }

    /**
     * 判断通知权限是否开启
     */
    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(com.obraren.step_obraren.StringDecoder.decode(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            int mode;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // The reflected method takes two ints and a String and is invoked below as (op
                // code, uid, package name).
                Method opModeMethod = appOpsClass.getMethod(opMethodName, Integer.TYPE, Integer.TYPE, String.class);
                Field opCodeField = appOpsClass.getDeclaredField(opFieldName);

                // The op code is read from a static field, so the object passed to get is ignored.
                int value = (int) opCodeField.get(Integer.class);
                mode = (int) opModeMethod.invoke(mAppOps, value, uid, pkg);
            } catch (Exception e) {
                e.printStackTrace();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // Any reflection failure reports notifications as disabled instead of throwing.
                return false;
            }
            // Only MODE_ALLOWED counts as enabled; any other mode returns false.
            boolean enabled = mode == AppOpsManager.MODE_ALLOWED;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return enabled;
        } else {
            boolean atEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return atEnabled;
        }
    }
}
