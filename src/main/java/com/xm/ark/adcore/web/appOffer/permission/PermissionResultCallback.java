/*
 * Reports whether all permissions were granted and, if not, whether further asking is blocked.
 */
package com.xm.ark.adcore.web.appOffer.permission;

public interface PermissionResultCallback {

    void onPermissionResult(Boolean hasPermission, Boolean containNeverAsk);
}
