package com.xm.wifi.permission;

import java.util.List;

/**
 * @Deacription 权限结果回调
 */
public interface PermissionCallback {
    /**
     * 已经授权的回调
     * @param alreadyGranted 已经授过的权限
     */
    void onAlreadyGranted(List<String> alreadyGranted);

    /**
     * 限制期内不再申请的权限回调
     *
     * @param blockedPermissions 需要申请，被禁止授权权限列表
     */
    void onBlocked(List<String> blockedPermissions);

    /**
     * @param result             结果
     * @param allPermissions     已授权的权限
     * @param deniedPermissions  拒绝的权限
     * @param deniedForeverPermissions 拒绝且不再询问的权限
     */
    void onResult(boolean result, List<String> allPermissions, List<String> deniedPermissions, List<String> deniedForeverPermissions);

    /**
     * 权限Rationale
     *
     * @param permissions 申请的权限
     */
    void onRationale(List<String> permissions);
}
