/*
 * Static helpers that read package, process, task and usage state from PackageManager,
 * ActivityManager and UsageStatsManager, and open system pages through intents. Most lookups wrap
 * the platform call in try/catch and return a fallback (null, 0, "" or false) rather than
 * throwing. The navigation helpers set FLAG_ACTIVITY_NEW_TASK so they can start from a
 * non-Activity context, and several of them go through startActivitySafely, which reports a failed
 * launch as false. gotoInstall depends on createInstallIntent and isOpenUsageState on
 * queryUserState. The only in-memory state is the cached install time, while the first-launch time
 * is kept in shared preferences.
 */
package com.xm.ark.base.utils.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppUtils {

    /**
     * Builds the install intent. The data URI is attached only when context is non-null and file
     * is an existing regular file; otherwise the intent is returned with no data. Once context is
     * non-null, file must be non-null, because file.exists() is called on it.
     */
    public static Intent createInstallIntent(Context context, File file) {

        Intent intent = new Intent(StringDecoder.decode(""));
        // NEW_TASK is needed because gotoInstall starts this intent from the application context.
        // The read grant lets the receiving activity open the content URI produced by
        // FileProvider.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (context != null && file.exists() && file.isFile()) {
            Uri uri;
            //小于7.0的手机以及手机targetSdkVersion小于24的写法
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || context.getApplicationInfo().targetSdkVersion < 24){
                uri = Uri.fromFile(file);
            }
            else {
                //7.0及以上的写法
                uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), file);
            }
            intent.setDataAndType(uri, StringDecoder.decode(""));
        }
        return intent;
    }


    /**
     * Returns the package names of installed apps whose flags lack FLAG_SYSTEM, or null for a null
     * context. Flags value 0 asks for no extra package detail.
     */
    public static List<String> getAllInstallPackage(Context context) {
        if (context==null){
            return null;
        }
        List<String> mAllUserPkgs = null;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> mPackages = pm.getInstalledPackages(0);
        mAllUserPkgs = new ArrayList<>();

        for (PackageInfo pInfo : mPackages) {

            // Bitwise test, so any package whose flags include the FLAG_SYSTEM bit goes into the
            // empty branch and is left out of the list.
            if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ) {
                // 排除系统应用
            } else {
                mAllUserPkgs.add(pInfo.packageName);
            }
        }
        return mAllUserPkgs;
    }



    /**
     * Only the first call with nothing stored writes the current time; every later call returns
     * that same timestamp. A stored value of 0 is treated as unset, so a genuine 0 would be
     * overwritten.
     */
    public static long getAppFirstLaunchTime(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long mFirstLaunchTime = sharePrefenceUtils.getLong(StringDecoder.decode(""));
        if (mFirstLaunchTime == 0) {
            mFirstLaunchTime = System.currentTimeMillis();
            sharePrefenceUtils.putLong(StringDecoder.decode(""), mFirstLaunchTime);
        }
        return mFirstLaunchTime;
    }

    /**
     * Returns null for null arguments, for an unknown package (the name-not-found exception is
     * caught), or when decoding the icon runs out of memory; that last case is swallowed silently.
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return null;
        }
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            icon = appInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        return icon;
    }


    /**
     * Returns the icon resource id declared by the package, or 0 when it declares none or the
     * lookup fails. The id refers to that package's resources, not the caller's.
     */
    public static int getAppIconRes(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return 0;
        }
        int iconRes = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            iconRes = appInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        return iconRes;
    }


    /**
     * A null context throws NullPointerException at getPackageManager, which the catch handles, so
     * the result is "" just as it is for an unknown package.
     */
    public static String getAppName(Context context, String pkgName) {
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            appName = pm.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Reads the int versionCode field. It returns 0 for an unknown package, and also for a null
     * context, since that NullPointerException is caught too.
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Gives "" when the lookup fails, but it can return null when the package declares no version
     * name, because versionName is copied as is.
     */
    public static String getAppVersionName(Context context, String pkgName) {
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Looks up the icon of one specific activity rather than the whole app. It returns null if the
     * component is not found or the icon cannot be loaded.
     */
    public static Drawable getComponentIcon(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return null;
        }
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            icon = pm.getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        return icon;
    }

    /**
     * 使用Application.getProcessName()获取进程名称
     */
    public static String getCurProcessName(Context context) {
        // On API 28 and up the platform answer is used when it is non-empty; an empty name falls
        // through to the next strategy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }

        try {
            // Reads the first line of a per-pid file whose path is built from decoded parts around
            // the current pid. If readLine returns null, trim throws, and the catch sends control
            // on to the ActivityManager lookup.
            File file = new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""));
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();

            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        // The ActivityManager is looked up by a decoded service name. When the process list is
        // non-null but holds no entry with this pid, the method returns null and the reflection
        // fallback is never tried.
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessList = manager.getRunningAppProcesses();

        if (runningAppProcessList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            return null;
        }

        // The reflection fallback is reached only when getRunningAppProcesses returned null.
        return getCurrentProcessNameByActivityThread();
    }

    /**
     * 通过反射ActivityThread获取进程名称
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        Method declaredMethod = null;
        try {
            // Passing false loads the class without running its static initializers.
            declaredMethod = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader())
                    .getDeclaredMethod(StringDecoder.decode(""), new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }

        return processName;
    }


    /**
     * Returns null when either argument is null or the package has no launchable entry activity.
     */
    public static Intent getIntentForPkgname(String pkgName, Context context) {

        if (pkgName != null && context != null) {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getLaunchIntentForPackage(pkgName);
        }
        return null;
    }


    /**
     * 获取sdcard的目录
     *
     * @return the sdcard directory path and return null if none.
     */
    public static String getSdcardDir() {
        // Compares the storage state, ignoring case, with a decoded constant. The root path is
        // returned only on a match; any other state gives null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(""))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Caches the first install time; 0 means not yet cached. A failed lookup leaves it at 0, so
     * the next call tries again.
     */
    private static long sInstallTime = 0;

    /**
     * Not synchronized, so concurrent first calls may each query the package manager before the
     * cache is filled. After one success every call returns the cached value.
     */
    public static long getUserInstallTime(Context context) {
        if (sInstallTime != 0) {
            return sInstallTime;
        }
        PackageManager localPackageManager = context.getPackageManager();
        try {
            PackageInfo info = localPackageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = info.firstInstallTime;

            StringDecoder.decode("");
            String date = StringDecoder.decode("") + firstInstallTime + StringDecoder.decode("") + info.lastUpdateTime;
            sInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sInstallTime;
    }


    /**
     * 启动系统 辅助功能设置页面
     */
    public static void gotoAccessibilitySettings(Context context) {
        // Opens the settings screen named by the decoded action. Launch failures are absorbed by
        // startActivitySafely.
        Intent intent =
                new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }


    /**
     * 启动 Uri
     */
    public static boolean gotoBrowser(Context context, String url) {

        // A null url returns false before parsing. Otherwise the result is true only if
        // startActivity did not throw, so a URI with no handler gives false.
        if (url == null) {
            return false;
        }

        boolean result = false;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent it = new Intent(StringDecoder.decode(""), uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(it);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void gotoCamera(Context context) {

        // With the permission already granted, the capture intent is started directly and without
        // a catch. If the permission is missing, only an Activity context can ask for it; any
        // other context does nothing.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            Intent cameraintent = new Intent(StringDecoder.decode(""));
            cameraintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(cameraintent);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The user's answer arrives in that Activity's onRequestPermissionsResult with request
            // code 1001. This method does not retry, so the caller must open the camera again
            // there.
            ActivityCompat.requestPermissions(activity, new String[]{StringDecoder.decode("")}, 1001);
        }

    }

    public static void gotoGooglePlay(Context context, String packageName) {
        Uri uri = Uri.parse(StringDecoder.decode("") + packageName);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // First tries the primary store URI. If no activity resolves it, the same intent is
        // retried with the alternate decoded prefix; if neither resolves, nothing happens and no
        // error is reported.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        }
        else {
            intent.setData(Uri.parse(StringDecoder.decode("") + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }

    }

    public static boolean gotoInstall(Context context, File file) {
        Intent intent = createInstallIntent(context, file);
        // The application context works here only because createInstallIntent sets NEW_TASK. The
        // result is false when the launch throws, for example when no installer handles the
        // intent.
        return startActivitySafely(context.getApplicationContext(), intent);
    }


    /**
     * 打开本应用在应用市场的详情页面
     */
    public static void gotoMarketRate(Context context) {
        // Same two-step resolve-and-fallback as gotoGooglePlay, but targets this app's own package
        // name.
        Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        }
        else {
            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
    }


    /**
     * 启动电话通话页面
     */
    public static void gotoPhoneCall(Context context) {
        // Unlike the helpers that use startActivitySafely, this call is not wrapped, so
        // ActivityNotFoundException reaches the caller.
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动 手机的有权查看使用情况的应用页面
     */
    public static void gotoUsageSetting(Context context) {
        // Opens the usage-access settings page; usage stats queries depend on the user granting
        // that access there.
        Intent intent =
                new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }


    /**
     * An explicit intent resolves only when the component exists and is an activity. Null
     * arguments, no match, or an exception during the query all give false.
     */
    public static boolean isActivity(Context context, ComponentName componentName) {
        if (context != null && componentName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent();
                intent.setComponent(componentName);
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                if (activities != null && !activities.isEmpty()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Compares the class name of the top activity in the most recent task with cmdName. An empty
     * task list throws IndexOutOfBoundsException, which is caught and turned into false. Since API
     * 21, getRunningTasks only reports the caller's own tasks.
     */
    public static boolean isActivityTop(final Context context, String cmdName) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            ActivityManager.RunningTaskInfo cinfo = am.getRunningTasks(1)
                    .get(0);
            String topActivityClassName = cinfo.topActivity.getClassName();
            if (topActivityClassName.equals(cmdName)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */

    public static boolean isAppForeground(Context mContext) {
        try {
            ActivityManager am = (ActivityManager) mContext.getApplicationContext().getSystemService(StringDecoder.decode(""));
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
                if (runningAppProcesses == null) {
                    return false;
                }
                String packageName = mContext.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                    if (appProcess.processName.equals(packageName)) {
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * getPackageInfo throws for an absent package; that exception is swallowed and leaves info
     * null, which means not installed.
     */
    public static boolean isAppInstall(Context context, String strPkgName) {
        if (context == null || strPkgName == null) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(strPkgName, 0);
        } catch (Exception e) {
        }
        if (info == null) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isBackground() {
        // Uses the context held by SdkBootstrap, so it needs that context to be set before the
        // call. A null process list, or no process named after the package, counts as background.
        ActivityManager activityManager = (ActivityManager) SdkBootstrap.getContext()
                .getSystemService(StringDecoder.decode(""));
        boolean isBackground = true;
        if (activityManager != null) {
            String packageName = SdkBootstrap.getContext().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            if (appProcesses == null) {
                return true;
            }
            // 以最后一个匹配的进程为准，前台或可见时不算后台
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess != null && appProcess.processName.equals(packageName)) {
                    int importance = appProcess.importance;
                    if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        isBackground = false;
                    } else {
                        isBackground = true;
                    }
                }
            }
        }
        return isBackground;
    }


    public static boolean isEmailApp(Context context, String packageName) {
        if ((packageName == null) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Builds an intent from a decoded action and URI and collects every activity that handles
        // it. The answer is true when the given package owns one of them.
        Intent emailIntent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(emailIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null) {
                if (packageName.equals(info.activityInfo.packageName)) {
                    String appPkgName = StringDecoder.decode("") + info.activityInfo.packageName;
                    return true;
                }
            }
        }
        return false;
    }
    public static boolean isInstallAlipay(Context context) {
        // Checks only that some activity resolves the decoded URI and action. It does not check
        // which package provides that activity.
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Intent it = new Intent(StringDecoder.decode(""), uri);
        return it.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isLaunchApp(String pkgName, Context context) {
        if (pkgName == null || context == null) {
            return false;
        }
        Intent in = new Intent();
        // Queries activities that match the decoded category and action, then searches them for
        // the given package.
        in.addCategory(StringDecoder.decode(""));
        in.setAction(StringDecoder.decode(""));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> ractfs = pm.queryIntentActivities(in, 0);
        if (ractfs != null) {
            for (ResolveInfo info : ractfs) {
                if (info.activityInfo != null) {
                    String ppName = info.activityInfo.packageName;
                    if (ppName != null && ppName.equals(pkgName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 判断app是否在前台，在则返回true,否则返回false
     */
    public static boolean isOnForeground(Context context, String packagename) {
        if (context == null || packagename == null) {
            return false;
        }

        try {
            // Same top-task check as isActivityTop, but it matches the package name instead of the
            // class name. An empty list returns false explicitly.
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
                    .getRunningTasks(1);
            if (runningTaskInfos.isEmpty()) {
                return false;
            }
            if (runningTaskInfos.get(0).topActivity.getPackageName().equals(
                    packagename)) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isOpenUsageState(Context context) {
        // Queries yearly stats from exactly one year before now up to now. Example: called at noon
        // on a given day, the range starts at noon on the same date one year earlier.
        long endTime = 0;
        Calendar calendar = null;
        calendar = Calendar.getInstance();
        endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        List<UsageStats> statsList = queryUserState(context, UsageStatsManager.INTERVAL_YEARLY, calendar.getTimeInMillis(), endTime);
        // queryUsageStats returns an empty list when usage access is not granted, so a non-empty
        // list is read as access being on. A null result from a failed query also gives false.
        return null != statsList && statsList.size() > 0;
    }

    /**
     * 进程是否存活
     */
    public static boolean isProcessAlive(Context context, int pid) {
        // There is no try/catch here, so any exception from the ActivityManager lookup or a null
        // process list reaches the caller.
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processList) {
            if (info.pid == pid) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceWorked(Context context, String className) {
        ActivityManager myManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(
                        StringDecoder.decode(""));
        // Looks at no more than 100 running services. The result is cast to ArrayList, so a List
        // of any other type would throw ClassCastException.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(100);
        for (int i = 0; i < runningService.size(); i++) {

            // Entries without a component are skipped; the remaining ones are matched by full
            // class name.
            if (runningService.get(i).service == null) {
                continue;
            }

            String serviceName = runningService.get(i).service.getClassName()
                    .toString();

            if (serviceName.equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSmsApp(Context context, String packageName) {

        if ((packageName == null) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Same pattern as isEmailApp, using a different decoded action and URI.
        Intent smsApp = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(smsApp,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null) {
                if (packageName.equals(info.activityInfo.packageName)) {
                    String appPkgName = StringDecoder.decode("") + info.activityInfo.packageName;
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean launchApp(Context context, String packagename) {
        boolean ret = false;
        try {
            // Any failure gives false, for example an intent the package manager cannot build or a
            // launch that throws.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename);
            context.startActivity(intent);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 查询指定时间段内的应用使用统计
     *
     * @param context
     * @param TYPE    UsageStatsManager 的统计间隔类型
     * @param offset  开始时间
     * @param endTime 结束时间
     * @return 查询失败时返回 null
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<UsageStats> queryUserState(Context context, int TYPE, long offset, long endTime) {
        List<UsageStats> statsList = null;

        try {
            // The manager is fetched by a decoded service name. Any exception, including a failed
            // cast or query, leaves the result null.
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) context
                    .getSystemService(StringDecoder.decode(""));

            statsList = mUsageStatsManager.queryUsageStats(
                    TYPE, offset,
                    endTime);
        } catch (Exception e) {
        }

        return statsList;
    }


    /**
     * 启动 intent 中指定的组件，并捕获异常（如未找到页面）
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int nRequestCode) {
        try {
            // The result arrives in the activity's onActivityResult with nRequestCode, but only
            // when this method returns true.
            activity.startActivityForResult(intent, nRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 启动 targetIntent中指定的组件，并捕获异常（如未找到页面）
     */
    public static boolean startActivitySafely(Context context, Intent targetIntent) {
        try {
            // Central launch wrapper for several navigation helpers. It catches Exception only, so
            // errors such as OutOfMemoryError still propagate.
            context.startActivity(targetIntent);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context, ApplicationInfo info) {
        // Works from an ApplicationInfo already in hand, so no name-not-found lookup is involved.
        // Null arguments or a null label give "".
        String name = "";
        if (context != null && info != null) {
            PackageManager pm = context.getPackageManager();
            CharSequence label = info.loadLabel(pm);
            if (label != null) {
                name = label.toString();
            }
        }
        return name;
    }

    /**
     * 获取应用程序图标
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo info) {
        // Unlike the package-name overload, this one has no try/catch, so exceptions and
        // OutOfMemoryError from loadIcon reach the caller.
        Drawable icon = null;
        if (context != null && info != null) {
            PackageManager pm = context.getPackageManager();
            icon = info.loadIcon(pm);
        }
        return icon;
    }
}
