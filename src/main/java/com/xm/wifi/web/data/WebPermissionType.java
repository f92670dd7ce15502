/*
 * Names permissions a page may need; LOCATION is the only value.
 */
package com.xm.wifi.web.data;

/**
 * 网页打开前需要申请的权限
 */
public enum WebPermissionType {
    LOCATION
}
