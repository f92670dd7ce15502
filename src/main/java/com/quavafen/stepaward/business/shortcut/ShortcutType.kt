/*
 * Names each notification, home-screen shortcut and widget entry point as one enum constant.
 */
package com.quavafen.stepaward.business.shortcut

/**
 * 快捷入口的种类：通知、桌面快捷方式、桌面小组件
 */
enum class ShortcutType {
    NOTIFY_IMAGE,
    SHORTCUT_RED_PACKET,
    SHORTCUT_WIFI,
    SHORTCUT_SCANNER,
    WIDGET_SCANNER,
    WIDGET_WIFI,
    WIDGET_SCANNER_RED_PACKET,
    WIDGET_TRAFFIC_RED_PACKET,
    WIDGET_WIFI_LINK,
}
