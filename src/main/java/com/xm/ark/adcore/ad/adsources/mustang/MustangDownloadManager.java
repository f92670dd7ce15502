/*
 * Starts app downloads for direct calls and for ads. Depending on whether the package is installed
 * or the file is already downloaded, it launches the app, opens the installer, or starts a
 * download through DownloadUtils. Each download is tracked as a MustangDownloadBean keyed by URL
 * in downloadBeans, which the progress listener, the broadcast receiver and removeTask all read.
 * notifyPackages marks which URLs get a progress notification. One listener and one receiver are
 * registered on the first start; they turn download callbacks into notification updates and
 * statistics reports, and a tap on the notification button pauses or resumes.
 */
package com.xm.ark.adcore.ad.adsources.mustang;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.DownloadUtils;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.utils.common.FileSizeFormatter;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DownloadProgressListener;
import unnamed.AdStatisticsReporter;

/**
 * Process-wide singleton reached through getInstance; the constructor is private.
 */
public class MustangDownloadManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MustangDownloadManager instance;
    /**
     * Set once the listener and receiver are attached, so later starts do not register them a
     * second time.
     */
    private volatile boolean receiverRegistered;
    /**
     * Holds the application context rather than the caller's context, so the singleton does not
     * keep an Activity alive.
     */
    private final Context appContext;
    // 需要在通知栏展示下载进度的下载链接
    private Set<String> notifyPackages = new HashSet<>();
    // 下载项，以下载链接为键，安装完成后移除
    private final Map<String, MustangDownloadBean> downloadBeans = new ConcurrentHashMap<>();
    /**
     * Action placed on the pause/resume PendingIntent and also added to the receiver's
     * IntentFilter; the two must match for taps to arrive.
     */
    private static final String downloadAction = StringDecoder.decode("");
   // 暂停或开始下载广播 intent extra key
    private static final String extraKey = StringDecoder.decode("");
    // 通知栏 notification when 时间戳
    private long startTime = System.currentTimeMillis();


    /**
     * Only getInstance calls this, so the first caller's context decides appContext for the
     * process lifetime.
     */
    private MustangDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Records a download at most once per URL: a repeated URL returns early, keeping the first
     * bean and notify flag and skipping addPackage. notifyPackages is a plain HashSet, so it is
     * only touched under the downloadBeans lock.
     */
    private void addTask(String downloadUrl, String appName, String packageName, boolean needNotify, AdPlanDto adPlanDto) {
        synchronized (downloadBeans) {
            if (!downloadBeans.containsKey(downloadUrl)) {
                downloadBeans.put(downloadUrl, new MustangDownloadBean(downloadUrl, appName, packageName, adPlanDto));
                if (needNotify) {
                    notifyPackages.add(downloadUrl);
                }
            } else {
                return;
            }
        }

        // Runs outside the lock and only for a newly added URL.
        DownloadTaskManager.getInstance().addPackage(packageName);
    }

    /**
     * Lazy one-time setup: hooks the install receiver, subscribes downloadListener to
     * DownloadUtils, and registers receiver for notification button taps.
     */
    private void registerReceivers() {
        if (!receiverRegistered) {
            SdkBootstrap.registerInstallReceiver();
            DownloadUtils.getInstance(appContext).addListener(downloadListener);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(downloadAction);
            // The category is the app's package name, the same one createPendingIntent adds, so
            // the filter only matches this app's own intents.
            intentFilter.addCategory(appContext.getPackageName());
            appContext.registerReceiver(receiver, intentFilter);

            receiverRegistered = true;
        }
    }

    /**
     * Task and receivers are set up before the branch, so the listener already finds the bean when
     * the download's first callback fires. Order of checks: installed app wins, then an existing
     * downloaded file, and only otherwise a new download.
     */
    private void startDownload(String downloadUrl, String appName, String packageName, boolean needNotify, AdPlanDto adPlanDto) {
        addTask(downloadUrl, appName, packageName, needNotify, adPlanDto);
        registerReceivers();
        if (AppUtils.isAppInstall(appContext, packageName)) {
            // 已安装，启动
            AppUtils.launchApp(appContext, packageName);
            reportDownloadEvent(StringDecoder.decode(""), packageName);
        } else {
            // A file already fully downloaded goes straight to the installer instead of being
            // fetched again; the adPlanDto install-start report is only sent for ad downloads.
            if (!DownloadUtils.isDownloaded(downloadUrl)) {
                DownloadUtils.getInstance(appContext).download(downloadUrl, appName, false);
                ToastUtils.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            } else {
                // 安装
                String path = DownloadUtils.getFilePath(downloadUrl);
                AppUtils.gotoInstall(appContext, new File(path));
                reportInstallEvent(StringDecoder.decode(""), packageName);
                if (adPlanDto != null) {
                    AdStatisticsReporter.reportInstallStart(adPlanDto.getStatisticsAdBean());
                }
            }
        }
    }

    /**
     * 下载应用，在通知栏显示下载进度；已下载则直接安装，已安装则直接打开
     *
     * @param downloadUrl 文件下载链接
     * @param packageName 包名称
     * @param appName     app正式名称
     */
    public void downloadApp(final String downloadUrl, final String packageName,
            final String appName) {
        // Direct downloads never get a progress notification and carry no ad statistics, because
        // needNotify is false and adPlanDto is null.
        startDownload(downloadUrl, appName, packageName, false, null);
    }

    /**
     * adPlanDto and its CommonAdDownloadInfo must be non-null, since both are dereferenced; the
     * info decides whether a notification is shown.
     */
    public void downloadAd(AdPlanDto adPlanDto) {
        CommonAdDownloadInfo downloadInfo = adPlanDto.getCommonAdDownloadInfo();
        startDownload(downloadInfo.getDownloadUrl(), downloadInfo.getAppName(), downloadInfo.getPackageName(),
                downloadInfo.isNeedNotify(), adPlanDto);
    }

    /**
     * Builds the broadcast fired by the notification's button, carrying the URL as an extra. The
     * request code is the download id shifted right by two, e.g. id 12 gives 3.
     * FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, and FLAG_IMMUTABLE
     * keeps the system from altering it.
     */
    private PendingIntent createPendingIntent(String downloadUrl) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, downloadUrl);
        intent.setAction(downloadAction);
        intent.addCategory(appContext.getPackageName());
        int requestCode = DownloadUtils.getDownloadId(downloadUrl) >> 2;
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, appContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Uses the same download id as the notify call in showNotification, so it removes exactly that
     * URL's notification; any error is only printed.
     */
    private void cancelNotification(String downloadUrl) {
        try {
            NotificationManager notificationMgr = (NotificationManager) appContext
                    .getSystemService(StringDecoder.decode(""));
            int notifyId = DownloadUtils.getDownloadId(downloadUrl);
            notificationMgr.cancel(notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts or refreshes the progress notification for one URL, only when the URL is in
     * notifyPackages and still has a bean. Runs under the downloadBeans lock, which onProgress
     * already holds when it calls here; Java locks are re-entrant.
     */
    private void showNotification(String downloadUrl) {
        synchronized (downloadBeans) {
            if (!notifyPackages.contains(downloadUrl)) {
                return;
            }

            final MustangDownloadBean downloadBean = downloadBeans.get(downloadUrl);
            if (downloadBean == null) {
                return;
            }

            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext,
                        StringDecoder.decode(""));
                final RemoteViews rv = new RemoteViews(appContext.getPackageName(),
                        R.layout.sceneadsdk_zhike_download_notification_layout);
                // setAutoCancel is called twice; the later true is the value that takes effect.
                // startTime is fixed at construction, so every notification posted here shares the
                // same when value.
                builder.setAutoCancel(false)
                        .setCustomContentView(rv)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                rv.setTextViewText(R.id.download_name, downloadBean.getAppName());

                long fileSize = DownloadUtils.getTotalSize(downloadUrl);
                long downloadSize = DownloadUtils.getDownloadedSize(downloadUrl);
                rv.setTextViewText(R.id.download_size_info,
                        String.format(StringDecoder.decode(""),
                                FileSizeFormatter.formatSize(downloadSize, 1),
                                FileSizeFormatter.formatSize(fileSize, 1)));
                // The progress bar has a maximum of 100, so getProgress is used as a percentage,
                // e.g. 40 fills 40 of 100.
                int percent = DownloadUtils.getProgress(downloadUrl);
                rv.setProgressBar(R.id.download_notification_progressbar, 100, percent,
                        false);
                String btnText = StringDecoder.decode("");
                String processText = StringDecoder.decode("");

                //若是暂停状态
                if (DownloadUtils.getStatus(downloadUrl) == -2) {
                    btnText = StringDecoder.decode("");
                    processText = StringDecoder.decode("");
                }
                rv.setTextViewText(R.id.download_state, processText);
                rv.setTextViewText(R.id.pause_btn, btnText);
                rv.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(downloadUrl));

                Notification notify = builder.build();
                NotificationManager manager = (NotificationManager) appContext
                        .getSystemService(StringDecoder.decode(""));
                // Notification channels exist from Android 8.0 (API 26); creating the channel
                // again with the same id does not make a duplicate.
                if (Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableVibration(false);
                    manager.createNotificationChannel(notificationChannel);
                }
                // The download id doubles as the notification id, so each update replaces the
                // previous notification for that URL instead of adding one.
                int notificationId = DownloadUtils.getDownloadId(downloadUrl);
                manager.notify(notificationId, notify);
                PushAutoTrackHelper.onNotify(manager, notificationId, notify);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     */
    public static MustangDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangDownloadManager.class) {
                if (instance == null) {
                    instance = new MustangDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shared callback for every DownloadUtils download; URLs with no bean in downloadBeans are
     * ignored apart from cancelNotification and showNotification.
     */
    private DownloadProgressListener downloadListener = new DownloadProgressListener() {
        @Override
        public void onProgress(String url, final int progress,
                long downloadSize) {
            synchronized (downloadBeans) {
                MustangDownloadBean bean = downloadBeans.get(url);
                // Limits notification refreshes to about one per second per download: with
                // lastUpdateTime 5000 ms, a callback at 5800 is skipped and one at 6100 refreshes
                // and stores 6100.
                if (bean != null && System.currentTimeMillis() - bean.getLastUpdateTime() > 1000) {
                    showNotification(url);
                    bean.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onFinish(String url) {
            // The notification is removed before reporting. The bean stays in downloadBeans until
            // removeTask runs after installation.
            cancelNotification(url);
            MustangDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                reportDownloadEvent(StringDecoder.decode(""), bean.getPackageName());
                File file = new File(DownloadUtils.getFilePath(bean.getDownloadUrl()));
                // Install-related reports are sent only when the downloaded file exists as a
                // regular file.
                if (appContext != null && file.exists() && file.isFile()) {
                    reportInstallEvent(StringDecoder.decode(""), bean.getPackageName());
                    AdPlanDto adPlanDto = bean.getAdPlanDto();
                    if (adPlanDto != null) {
                        AdStatisticsReporter
                                .reportDownloadFinish(adPlanDto.getStatisticsAdBean());
                        AdStatisticsReporter.reportInstallStart(adPlanDto.getStatisticsAdBean());
                    }
                }
            }
        }

        @Override
        public void onFailed(String url) {
            // On failure the notification is cancelled rather than left showing stale progress.
            cancelNotification(url);
            MustangDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                reportDownloadEvent(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onStart(String url) {
            // Posts the first notification right away, without the one-second wait that onProgress
            // applies.
            showNotification(url);
            MustangDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                reportDownloadEvent(StringDecoder.decode(""), bean.getPackageName());
                AdPlanDto adPlanDto = bean.getAdPlanDto();
                if (adPlanDto != null) {
                    AdStatisticsReporter.reportDownloadStart(adPlanDto.getStatisticsAdBean());
                }
            }
        }

        @Override
        public void onPause(String url) {
            // Refreshes the notification so the button shows its paused text.
            showNotification(url);
            MustangDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                reportDownloadEvent(StringDecoder.decode(""), bean.getPackageName());
            }
        }
    };

    /**
     * Handles taps on the notification button. The URL must be non-empty and still tracked, so
     * taps for finished or removed tasks do nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(""))) {
                    String downloadUrl = intent.getStringExtra(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(downloadUrl) && downloadBeans.containsKey(downloadUrl)) {
                        if (DownloadUtils.getStatus(downloadUrl) == -2) {
                            // 继续下载
                            downloadApp(downloadUrl, null, null);
                        } else {
                            // 暂停
                            DownloadUtils.getInstance(context).pause(downloadUrl);
                            // Refreshed right after pausing so the button text switches without
                            // waiting for a download callback.
                            showNotification(downloadUrl);
                        }
                    }
                }
            }
        }
    };

    /**
     * Called with the package name of an installed app; removes the first bean whose package
     * matches and reports install finish for ad downloads. Returns false, after reporting an
     * install event, when no tracked download matches. ConcurrentHashMap iteration allows removing
     * during the loop, and the method returns right after one removal.
     */
    public boolean removeTask(String packageName) {
        for (String key : downloadBeans.keySet()) {
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null && packageName.equals(bean.getPackageName())) {
                final AdPlanDto adPlanDto = bean.getAdPlanDto();
                if (adPlanDto != null) {
                    AdStatisticsReporter.reportInstallFinish(adPlanDto.getStatisticsAdBean());
                }
                downloadBeans.remove(key);
                return true;
            }
        }

        reportInstallEvent(StringDecoder.decode(""), packageName);

        return false;
    }

    public void reportInstallEvent(String type, String packageName) {
    }

    public void reportDownloadEvent(String type, String packageName) {
    }
}
