/*
 * Opens this app's system settings screen and checks whether notifications are enabled. In both
 * methods the Android API level picks the code path. openAppSettings also uses isTargetDevice, an
 * exact match on the device model, to choose its first branch. The intent actions, extras keys and
 * reflective member names all come from StringDecoder.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * Branches in order: the target model gets an action plus a package URI. API 26 and above gets
     * an action with package and uid extras. API 22 to 25 gets the same extras form. API 21 and
     * below falls to the last branch, because the test is "> 21" and not ">= 21".
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start an activity from a non-Activity context, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isTargetDevice()) {
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), context.getPackageName());
            intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > 21) {
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), context.getPackageName());
            intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
        } else {
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    public static boolean isTargetDevice() {
        String model = Build.MODEL;
		// Comparison is exact and case-sensitive against Build.MODEL.
		return StringDecoder.decode("").equals(model);
    }

    /**
     * 判断是否开启了通知权限：低版本直接视为开启，中间版本通过反射查询 AppOpsManager，高版本使用 NotificationManagerCompat。
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        // Stays false unless the API 24+ branch sets it. A reflection failure in the middle branch
        // therefore reports notifications as disabled.
        boolean result = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // Looks up a method taking (int, int, String), then reads an int from the field
                // named modeFieldName. That int is passed with uid and package, and the result is
                // compared to MODE_ALLOWED.
                Method method = appOpsClass.getMethod(opMethodName, int.class, int.class, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(modeFieldName);
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) method.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            result = managerCompat.areNotificationsEnabled();
        }
        return result;
    }

    /**
     * These are set during class initialization, so they hold their values before
     * isNotificationEnabled can run, even though they are declared after it.
     */
    private static final String opMethodName = StringDecoder.decode("");
    private static final String modeFieldName = StringDecoder.decode("");

}
