/*
 * Queues app package downloads through the system DownloadManager, hands each finished file to the
 * installer, and can launch the package once an install broadcast names it. download() starts a
 * worker thread that calls enqueueDownload(), which records the download id and package name in
 * the shared map and lists. The download-complete receiver resolves the file path and clears the
 * pending entry, while the package receiver launches and clears auto-launch entries. After either
 * receiver acts, releaseIfIdle() unregisters both receivers and drops the singleton once nothing
 * is pending or waiting for launch, so the next getInstance() starts fresh.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.IConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App 下载器：负责将后台下载的app安装包执行自动安装，安装后可自动启动，并在
 * 空闲后注销监听、释放资源
 * 如果标题为空则以当前时间戳作为文件名
 */

public class AppDownloader {
    /**
     * Assigned only in enqueueDownload(); the download-complete receiver queries it, so that
     * receiver relies on at least one enqueue having happened on this instance.
     */
    private DownloadManager downloadManager;
    /**
     * Volatile so the double-checked locking in getInstance() sees a fully built object; release()
     * sets it back to null.
     */
    private static volatile AppDownloader instance;
    /**
     * Application context rather than the caller's, since it registers receivers and lives as long
     * as the singleton.
     */
    private Context appContext;
    /**
     * 待安装的包
     */
    private List<String> pendingPackages;
    /**
     * 安装后自动启动的app
     */
    private List<String> autoLaunchPackages;
    /**
     * 后台下载，执行app安装的与之映射key：downloadId，value：packageName
     */
    private ConcurrentHashMap<Long, String> downloadIdToPackage;
    /**
     * Launches packages listed in autoLaunchPackages when a matching package broadcast arrives.
     */
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadCompleteReceiver;

    /**
     * The unlocked check skips locking on the common path, and the second check inside the lock
     * stops two threads from both constructing an instance and registering receivers twice.
     */
    public static AppDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDownloader.class) {
                if (instance == null) {
                    instance = new AppDownloader(context);
                }
            }
        }
        return instance;
    }

    private AppDownloader(Context context) {
        appContext = context.getApplicationContext();
        // Synchronized lists because the worker thread from download() adds entries while the
        // receivers remove them on the main thread.
        pendingPackages = Collections.synchronizedList(new ArrayList<String>());
        autoLaunchPackages = Collections.synchronizedList(new ArrayList<String>());
        downloadIdToPackage = new ConcurrentHashMap<>();
        // Receivers are registered as soon as the instance exists, before any download is queued.
        registerReceivers();
    }

    /**
     * 注册广播监听
     */
    private void registerReceivers() {
        // Package receiver: launch the package if it waits for auto launch
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(""))) {
                    String installedPackage = intent.getData().getSchemeSpecificPart();
                    // Only packages queued with autoLaunch true are launched; other installs are
                    // ignored and do not trigger release.
                    if (autoLaunchPackages.contains(installedPackage)) {
                        AppUtils.launchApp(context, installedPackage); // 拉起app
                        autoLaunchPackages.remove(installedPackage);
                        // Example: one download queued with autoLaunch true empties
                        // pendingPackages when it completes, but autoLaunchPackages still holds
                        // it, so release happens only here, after the launch.
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(StringDecoder.decode(""));
        packageFilter.addDataScheme(StringDecoder.decode(""));
        appContext.registerReceiver(packageReceiver, packageFilter);

        // Download receiver: install the downloaded apk
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(""))) {
                    // -1 is used when the broadcast carries no id extra.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(""), -1);
                    // 查询APK的下载路径
                    DownloadManager.Query downloadQuery = new DownloadManager.Query();
                    downloadQuery.setFilterById(downloadId);
                    Cursor c = null;
                    String path = null;
                    try {
                        c = downloadManager.query(downloadQuery);
                        if (c.moveToFirst()) {
                            // Above API 23 the column value is parsed as a URI and its path taken;
                            // on older versions the column value is used directly as a file path.
                            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String pathName = c.getString(c.getColumnIndex(StringDecoder.decode("")));
                                if (pathName != null) {
                                    path = Uri.parse(pathName).getPath();
                                }
                            } else {
                                path = c.getString(c.getColumnIndex(StringDecoder.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }

                    // With no resolved path nothing is installed, but the pending entry is still
                    // cleared below.
                    if (path != null) {
                        AppUtils.gotoInstall(appContext, new File(path));
                    }

                    // Downloads queued with an empty package name were never put in the map, so
                    // this gives null, and removing null leaves the list unchanged.
                    String packageName = downloadIdToPackage.get(downloadId);
                    pendingPackages.remove(packageName);
                    releaseIfIdle();
                }
            }
        };
        appContext.registerReceiver(downloadCompleteReceiver,
                new IntentFilter(StringDecoder.decode("")));
    }

    /**
     * 没有待处理的包时释放资源
     */
    private void releaseIfIdle() {
        // Both lists must be empty: a package still waiting to be launched keeps the receivers
        // registered after its download has finished.
        if (pendingPackages.isEmpty() && autoLaunchPackages.isEmpty()) {
            release();
        }
    }

    /**
     * 资源数据清空
     */
    private void release() {
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadCompleteReceiver);
        pendingPackages.clear();
        autoLaunchPackages.clear();
        downloadIdToPackage.clear();
        // Clearing the singleton makes the next getInstance() build a new instance and register
        // fresh receivers.
        instance = null;
    }

    private void enqueueDownload(final String title, String url,
                                 String packageName, boolean autoLaunch) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext
                    .getSystemService(StringDecoder.decode(""));
        }

        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // 存放路径
            String downFileName = title == null ? String.valueOf(System.currentTimeMillis()) : title;
            // The suffix is appended only when missing, so a title that already ends with it is
            // not doubled.
            if (!downFileName.endsWith(StringDecoder.decode(""))) {
                downFileName += StringDecoder.decode("");
            }
            request.setDestinationInExternalPublicDir(IConstants.Path.DOWNLOAD_APP_PATH, downFileName);
            // 设置通知栏是否显示
            request.setDescription((title != null ? title : "") + StringDecoder.decode(""));
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // Set mime type & scan by MediaScanner
            request.setMimeType(StringDecoder.decode(""));
            request.allowScanningByMediaScanner();

            request.setVisibleInDownloadsUi(true); // Download 应用中总览显示

            // enqueue() returns the id that the download-complete broadcast later carries, which
            // is why it keys downloadIdToPackage.
            long downloadId = downloadManager.enqueue(request);
            // Pend the download until installed
            if (!TextUtils.isEmpty(packageName)) {
                downloadIdToPackage.put(downloadId, packageName);
                pendingPackages.add(packageName);
                if (autoLaunch) {
                    autoLaunchPackages.add(packageName);
                }
            }
        } catch (final Exception e) {
            // This runs on the worker thread started by download(), so the toast is posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext, title + StringDecoder.decode(""),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void download(final String title, final String url,
                         final String packageName, final boolean autoLaunch) {
        // 在子线程中加入下载队列
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(title, url, packageName, autoLaunch);
            }
        }).start();
    }
}
