/*
 * On API 28 and up, gives each non-main process its own WebView data directory, using the process
 * name as the suffix.
 */
package com.obraren.tool.web;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * 网页组件的初始化：应用的其他进程用自己的 WebView 数据目录（Android 9 起多个进程不能共用一个）
 */
public class WebViewHelper {

    public static void initialize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // The main process, named like the package, keeps the default directory; a process
            // named com.example.app:web gets that name as its suffix. This must run before the
            // process first creates a WebView.
            if (processName != null && !processName.equals(context.getPackageName())) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
