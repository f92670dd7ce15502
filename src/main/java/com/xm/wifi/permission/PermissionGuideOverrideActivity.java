/*
 * Sorts a PermissionRequest's permissions into groups and reports them to its PermissionCallback
 * before, and sometimes instead of, asking the system. Permissions not declared in the manifest
 * count as denied. Below API 23 the declared ones are reported as granted at once. Otherwise each
 * declared permission is classed as already granted, blocked within the timeout window, denied
 * forever, or still to request, and only the last group goes to PermissionX. A named request that
 * includes a guided or special permission also opens the guide screen.
 */
package com.xm.wifi.permission;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.TaskUtils;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Deacription 权限引导Activity
 */
public class PermissionGuideOverrideActivity extends PermissionGuideActivity {

    private static final String EXTRA_KEY = StringDecoder.decode("");

    public static void requestPermissions(FragmentActivity fragmentActivity, PermissionRequest request) {
        // Returns without any callback when the activity is finishing or destroyed.
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            return;
        }
        // 清单中已声明的权限
        List<String> pass = new ArrayList<>();
        // 拒绝且不再询问权限
        List<String> refuse = new ArrayList<>();
        // 需要申请的权限
        List<String> requestPermissionList = new ArrayList<>();
        // 低版本直接视为已授权的权限
        List<String> grantedPermissions = new ArrayList<>();

        PermissionCallback callback = request.callback;
        long timeout = request.timeout;

        // The permissions declared in the app manifest; any requested permission not in this list
        // goes to notExistPermissionList.
        List<String> managerPermission = PermissionUtils.getPermissions();
        // 权限不存在列表
        List<String> notExistPermissionList = new ArrayList<>();
        for (String permission : request.permissions) {
            boolean result = true;
            boolean isExist = managerPermission.contains(permission);
            if (isExist) {
                // 清单中已声明
                pass.add(permission);
            } else {
                result = false;
            }
            if (!result) {
                notExistPermissionList.add(permission);

                StringDecoder.decode("");
                String logStr = StringDecoder.decode("") + permission + StringDecoder.decode("");
            }
        }
        // Pre-M permissions are granted at install, so the result is true exactly when every
        // requested permission was declared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            grantedPermissions.addAll(pass);
            if (callback != null) {
                callback.onResult(notExistPermissionList.size() == 0, grantedPermissions, notExistPermissionList, refuse);
            }
            return;
        }

        // A timeout of zero or less turns off the blocked-window check entirely.
        boolean checkTimeout = timeout > 0;
        List<String> timeoutPermissionList = new ArrayList<>();
        List<String> unAlreadyGrated = new ArrayList<>();
        // 筛选权限
        for (String permission : pass) {
            // 是否已经授权
            boolean alreadyGranted = com.permissionx.guolindev.PermissionX.isGranted(CommonApp.getInstance().getContext(), permission);
            // Despite its name, unAlreadyGrated collects the permissions that are already granted.
            if (alreadyGranted) {
                unAlreadyGrated.add(permission);
                continue;
            }
            // 检查是否超过时间
            if (checkTimeout && PermissionHelper.isRequestBlocked(permission, timeout)) {
                // Still inside the timeout window, so it is not requested again and goes to
                // onBlocked instead.
                timeoutPermissionList.add(permission);
                continue;
            }
            // 是否拒绝且不再询问
            boolean deniedForever = PermissionHelper.isDeniedForever(fragmentActivity, permission);
            // A permanently denied permission goes to refuse, because the system would not show a
            // prompt for it.
            if (deniedForever) {
                refuse.add(permission);
                continue;
            }

            // 请求权限
            requestPermissionList.add(permission);
        }


        // Everything not granted and not requested. For example, with A undeclared, B blocked and
        // C denied forever, this is [A, B, C].
        List<String> deniedList = new ArrayList<>();
        deniedList.addAll(notExistPermissionList);
        deniedList.addAll(timeoutPermissionList);
        deniedList.addAll(refuse);

        List<String> timeoutTempList = new ArrayList<>();
        // When some permissions are granted and nothing is left to request, the method returns
        // here. onResult follows only if deniedList is non-empty, and onBlocked is never reached.
        // For example, [A undeclared, B granted, C blocked] gives onAlreadyGranted([B]) and then
        // onResult(false, [], [A, C], []).
        if (unAlreadyGrated.size() > 0) {
            // 已经授权回调
            if (callback != null) {
                callback.onAlreadyGranted(unAlreadyGrated);
            }
            if (requestPermissionList.size() == 0) {
                // 没有需要申请的权限，返回
                if (callback != null && deniedList.size() > 0) {
                    callback.onResult(false, timeoutTempList, deniedList, refuse);
                }
                return;
            }
        }
        // Reached only if nothing was already granted or something remains to request. Blocked
        // permissions are reported through onBlocked before any onResult.
        if (timeoutPermissionList.size() > 0) {
            // 超时回调
            if (callback != null) {
                callback.onBlocked(timeoutPermissionList);
            }
            if (requestPermissionList.size() == 0) {
                // 没有需要申请的权限，返回
                if (callback != null) {
                    callback.onResult(false, timeoutTempList, deniedList, refuse);
                }
                return;
            }
        }
        // Only permanently denied (and perhaps undeclared) permissions remain, so the result is
        // reported without asking the system.
        if (refuse.size() > 0 && requestPermissionList.size() == 0) {
            // 不再询问去授权
            if (callback != null) {
                callback.onResult(false, timeoutTempList, deniedList, refuse);
            }
            return;
        }
        // onRationale fires just before the system request, with exactly the list about to be
        // asked.
        if (callback != null && requestPermissionList.size() > 0) {
            callback.onRationale(requestPermissionList);
        }

        // 申请权限
        com.permissionx.guolindev.PermissionX.init(fragmentActivity)
                .permissions(requestPermissionList)
                .request((allGranted, grantedList, requestDeniedList) -> {
                    // forwardFoerver starts with the permissions denied forever before the
                    // request. It adds each newly denied permission for which the system will no
                    // longer show a rationale, which means "don't ask again" was chosen.
                    if (callback != null) {
                        List<String> forwardFoerver = new ArrayList<>(refuse);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            for (String denied : requestDeniedList) {
                                boolean doNotAsk = !fragmentActivity.shouldShowRequestPermissionRationale(denied);
                                if (doNotAsk) {
                                    forwardFoerver.add(denied);
                                }
                            }
                        }
                        // 不存在和不再询问的权限也算拒绝；限制期内的权限已由 onBlocked 回调
                        List<String> deniedPermissions = new ArrayList<>(notExistPermissionList);
                        deniedPermissions.addAll(refuse);
                        deniedPermissions.addAll(requestDeniedList);
                        // grantedList covers only the permissions requested now, not the ones
                        // already granted. Blocked permissions are left out of deniedPermissions.
                        // Success needs every request granted and no undeclared or refused
                        // permission.
                        callback.onResult(allGranted && deniedPermissions.size() == 0, grantedList, deniedPermissions, forwardFoerver);
                    }
                });

        String name = request.name;
        String tips = StringDecoder.decode("") + name;
        // The guide screen is shown only for named requests; an unnamed request ends after issuing
        // the system request.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // 只检测三个特殊权限
        if (PermissionHelper.containsGuidedPermission(requestPermissionList) || PermissionHelper.containsGuidedPermissionGroup(requestPermissionList) || PermissionHelper.containsSpecialPermission(requestPermissionList)) {
            // Started 200 ms later through TaskUtils, after the PermissionX request call, with the
            // request name as its extra.
            TaskUtils.runDelayed(() -> {
                Intent intent = new Intent(fragmentActivity, PermissionGuideActivity.class);
                intent.putExtra(EXTRA_KEY, name);
                fragmentActivity.startActivity(intent);
            }, 200);
        }
    }
}
