/*
 * Holds one check's fixed title and a mutable status code; DetectListAdapter shows 1 and 2 as
 * labels and any other value as blank.
 */
package com.xm.wifi.safedetect.data;

/**
 * 安全检测的一项：标题与状态（0 待检测，1 检测中，2 已完成）
 */
public class DetectItem {
    private final String title;
    private int status;

    public DetectItem(String title, int status) {
        this.title = title;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
