/*
 * Mutable row model pairing a PackageInfo with its traffic quota and its edit and select flags; a
 * quota of 0, the default, keeps the package out of the list activity's result.
 */
package com.zensaza.traffic.bean;

import android.content.pm.PackageInfo;

/**
 * 流量管控列表的一个应用
 */
public class ApplicationPackAgeBean {
    private PackageInfo packageInfo;
    private boolean edit;
    private boolean select;
    /**
     * 该应用的流量额度（GB）
     */
    private float traffic;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isSelect() {
        return select;
    }

    public float getTraffic() {
        return traffic;
    }

    public void setTraffic(float traffic) {
        this.traffic = traffic;
    }
}
