/*
 * Remembers APKs that were downloaded but not installed, keyed by package name. It offers each one
 * for install the next time the app comes to the foreground. The first getInstance call registers
 * the instance with ProcessLifecycleObserver, which drives onResult.
 */
package com.xm.ark.adcore.installReminder;

import android.content.Context;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.core.manager.ProcessLifecycleObserver;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.base.utils.device.AppUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BooleanResultListener;

/**
 * 安装提醒：下载完成但还没装的应用，等用户回到应用时再提醒一次安装
 */
public class InstallReminderManager implements BooleanResultListener {

    private static volatile InstallReminderManager instance;

    /**
     * A second scan for the same package replaces the earlier entry.
     */
    private final Map<String, InstallAppData> pending = new ConcurrentHashMap<>();

    public static InstallReminderManager getInstance() {
        if (instance == null) {
            synchronized (InstallReminderManager.class) {
                if (instance == null) {
                    instance = new InstallReminderManager();
                    ProcessLifecycleObserver.getInstance().addListener(instance);
                }
            }
        }
        return instance;
    }

    public void scan(InstallAppData data) {
        // Entries without a package or file path are dropped, since both are needed later.
        if (data != null && data.getPackageName() != null && data.getFilePath() != null) {
            pending.put(data.getPackageName(), data);
        }
    }

    @Override
    public void onResult(boolean foreground) {
        Context context = SdkBootstrap.getApplication();
        if (!foreground || context == null) {
            return;
        }
        for (InstallAppData data : pending.values()) {
            // Each entry is removed before the check, so it is offered at most once, even if the
            // user declines. The concurrent map allows removal during the iteration.
            pending.remove(data.getPackageName());
            File apk = new File(data.getFilePath());
            // Installs are skipped when the package is already present or the file has since gone.
            if (!AppUtils.isAppInstall(context, data.getPackageName()) && apk.isFile()) {
                AppUtils.gotoInstall(context, apk);
            }
        }
    }
}
