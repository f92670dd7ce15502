/*
 * Asks for one runtime permission through blankj PermissionUtils and reports the outcome in one of
 * two ways. requestStatementPermission tells DeviceAttributionManager state 1 (granted or not
 * needed) or state 2 (denied or skipped). requestPermission instead runs the caller's success or
 * failure runnable. Before each real system request, the code stamps a time in shared preferences
 * and schedules the statement overlay through PermissionStatementScheduler. Every result callback
 * cancels that overlay. Two stored timestamps, one per path, limit repeat requests to one per 24
 * hours. The class is a lazily created singleton reached through getInstance.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceAttributionManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class PermissionManager {
    private static PermissionManager instance;
    private static final String prefKey = StringDecoder.decode("");
    /**
     * Millisecond times of the last request on each path. They are loaded in the constructor and
     * updated by recordTime, and a value of 0 is treated as never requested.
     */
    private long lastRationaleTime,lastSettingsTime;
    private PermissionStatementScheduler statementScheduler;

    private PermissionManager() {
        // Loads the stored request times so the 24-hour checks still apply after the process
        // restarts.
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        lastRationaleTime = prefenceUtils.getLong(StringDecoder.decode(""));
        lastSettingsTime = prefenceUtils.getLong(StringDecoder.decode(""));
        statementScheduler = new PermissionStatementScheduler();

    }

    /**
     * Creates the instance on first use under the class lock. The second null check stops two
     * racing threads from both constructing one.
     */
    public static PermissionManager getInstance() {
        if (null == instance) {
            synchronized (PermissionManager.class) {
                if (null == instance) {
                    instance = new PermissionManager();
                }
            }
        }
        PermissionManager permissionManager = instance;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return permissionManager;
    }

    /**
     * 申请权限，并把结果通知设备激活
     */
    public void requestStatementPermission(Context context) {
        // When the resolved channel equals a decoded value, this reports state 1 at once, without
        // any check or request.
        if(StringDecoder.decode("").equals(SdkBootstrap.resolveChannel(context))){
            DeviceAttributionManager.getInstance().dispatchStateChange(1);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Below API 23 (M) there are no runtime permissions, so an install-time grant counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StringDecoder.decode("");
            DeviceAttributionManager.getInstance().dispatchStateChange(1);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StringDecoder.decode("");
            DeviceAttributionManager.getInstance().dispatchStateChange(2);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        } else {
            boolean isGrant = ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
            if (isGrant) {
                StringDecoder.decode("");
                DeviceAttributionManager.getInstance().dispatchStateChange(1);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            } else {
                // 24小时内已申请过，不再重复申请
                if (lastRationaleTime != 0 && System.currentTimeMillis() - lastRationaleTime < 1000*60*60*24) {
                    StringDecoder.decode("");
                    DeviceAttributionManager.getInstance().dispatchStateChange(2);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                } else {
                    StringDecoder.decode("");
                    // The time is recorded before the request, so a dialog the user leaves
                    // unanswered still suppresses requests for the next 24 hours.
                    recordTime(StringDecoder.decode(""));
                    // Passes empty text, and the statement activity leaves its layout text
                    // unchanged for empty text.
                    scheduleStatement("");
                    PermissionUtils.permission(StringDecoder.decode("")).rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                            // Re-requests straight away after a rationale callback, instead of
                            // showing any explanation UI.
                            shouldRequest.again(true);
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }
                    }).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            // Cancels the overlay on both outcomes, so it does not stay on screen
                            // or appear after the result arrives.
                            cancelStatement();
                            DeviceAttributionManager.getInstance().dispatchStateChange(1);
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permanentDenied, List<String> denied) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            cancelStatement();
                            DeviceAttributionManager.getInstance().dispatchStateChange(2);
                            int i = 0;
                            for (; i < 10; i++) {
                            }
                        }
                    })
                            .theme(ScreenUtils::setFullScreen)
                            .request();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }
        }
    }

    /**
     * Delegates to the scheduler, where a new call replaces any overlay that is still pending.
     */
    public void scheduleStatement(String text) {
        statementScheduler.schedule(text);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Drops a pending overlay launch and closes any statement activity that is showing, through
     * EventBus.
     */
    public void cancelStatement() {
        statementScheduler.cancelPending();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Writes the current time under the given key and copies it into the matching in-memory field,
     * so the 24-hour checks see it without reloading. A key matching neither field is only written
     * to preferences.
     */
    public void recordTime(String prefKey) {
        long time = System.currentTimeMillis();
        SharePrefenceUtils utils = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        utils.putLong(prefKey, time);
        if(StringDecoder.decode("").equals(prefKey)){
            lastRationaleTime = time;
        }else if(StringDecoder.decode("").equals(prefKey)){
            lastSettingsTime = time;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 申请权限
     */
    public void requestPermission(Activity activity, String text, Runnable successRunnable, Runnable failureRunnable) {
        // If the permission is already granted, success runs synchronously and no overlay or
        // request is made.
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            successRunnable.run();
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        } else if (lastSettingsTime != 0 && System.currentTimeMillis() - lastSettingsTime < 1000*60*60*24) {
            // 24小时内已申请过，引导去设置页
            StringDecoder.decode("");
            // This path is reached within 24 hours of the last request. Failure runs first, then a
            // toast appears and an activity is started on this package's URI, built from a decoded
            // action and scheme.
            failureRunnable.run();
            ToastUtils.showLong(StringDecoder.decode(""));
            Intent intent = new Intent(StringDecoder.decode("")).setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }  else {

            // Stamps this path's time before requesting, so a second call within 24 hours takes
            // the branch above.
            recordTime(StringDecoder.decode(""));
            // Null or empty text falls back to a decoded default for the overlay.
            scheduleStatement(TextUtils.isEmpty(text) ? StringDecoder.decode("") : text);
            // Captures the start time so onDenied can measure how quickly the system dialog
            // answered.
            long startTime = System.currentTimeMillis();
            // Expands a decoded group name into its permission list through PermissionConstants.
            PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode("")))
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                            shouldRequest.again(true);
                            int i = 0;
                            for (; i < 10; i++) {
                            }
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            cancelStatement();
                            successRunnable.run();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permanentDenied, List<String> denied) {
                            cancelStatement();
                            // Both checks tolerate null lists.
                            boolean hasPermanentDenied = permanentDenied != null && permanentDenied.size() > 0;
                            boolean hasDenied = denied != null && denied.size() > 0;
                            // 系统弹框很快返回说明已被永久拒绝，引导去设置页
                            if (hasPermanentDenied && hasDenied && System.currentTimeMillis() - startTime < 500) {
                                ToastUtils.showLong(StringDecoder.decode(""));
                                Intent intent = new Intent(StringDecoder.decode("")).setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                            // Failure runs in every denial case, after any settings launch.
                            failureRunnable.run();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    })
                    .theme(ScreenUtils::setFullScreen)
                    .request();
        }
        for (int i = 0; i < 10; i++) {
            
        }
    }
}
