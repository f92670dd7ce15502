/*
 * A plain enum with no fields or behavior; declaration order gives ordinals 0 to 2.
 */
package com.obraren.tool.statistics.internal.crashreport;

/**
 * 崩溃后如何告知用户：不提示、弹出提示或发出通知
 */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION
}
