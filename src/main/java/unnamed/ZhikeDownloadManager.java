/*
 * Keeps one process-wide manager for plan-based app downloads. startDownload records the plan,
 * adds a download listener and a private broadcast receiver once, then launches the app if it is
 * installed, starts the download if the file is incomplete, or opens the installer for a finished
 * file. Plans marked launch-after-install can get a progress notification whose button broadcasts
 * back to the receiver, which pauses the download and redraws the notification, or retries it when
 * its status is -2. The bean map and the notify set are guarded together by a lock on
 * downloadBeans.
 */
package unnamed;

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
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.DownloadUtils;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.xm.ark.adcore.installReminder.InstallReminderManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.adcore.utils.common.FileSizeFormatter;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理知客下载任务
 */
public class ZhikeDownloadManager {
    /**
     * 处理广播的action
     */
    private static final String downloadAction = StringDecoder.decode("");
    /**
     * 广播携带的下载标识的key
     */
    private static final String extraPackageKey = StringDecoder.decode("");
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ZhikeDownloadManager instance = null;
    /**
     * Set after the listener and receiver are added, so later startDownload calls skip adding them
     * again.
     */
    private volatile boolean registered;
    // 需要显示下载通知的下载标识
    private Set<String> notifyPlanIds = new HashSet<>();
    /**
     * Handles taps on the notification button; the intent from buildPendingIntent carries the id
     * under extraPackageKey, and only intents whose action equals a decoded value are acted on.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (null != intent && intent.getAction() != null) {
                String dataAction = intent.getAction();
                if (dataAction.equals(StringDecoder.decode(""))) {
                    String packageName =
                            intent.getStringExtra(extraPackageKey);
                    if (!TextUtils.isEmpty(packageName)) {
                        // A tap with status -2 passes the received id as the first argument of
                        // resumeDownload with nulls after it; any other status pauses the download
                        // and then redraws the notification so its label and button follow the new
                        // status.
                        if (DownloadUtils.getStatus(packageName) == -2) {
                            // 下载失败，直接重试
                            resumeDownload(packageName, null, null);
                        } else {
                            DownloadUtils.getInstance(context).pause(packageName);
                            showDownloadNotification(packageName);
                        }
                    }
                }
            }
        }
    };
    /**
     * Read by isAdPlanPresent; being a concurrent map, lookups need no lock.
     */
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();
    private DownloadProgressListener downloadListener = new ZhikeDownloadListener(this);
    /**
     * Captured once at construction and used as the notification time, so every redraw shows the
     * same timestamp.
     */
    private long creationTime = System.currentTimeMillis();
    /**
     * Plan id to download bean; every read and write takes a lock on this map, and that lock also
     * guards notifyPlanIds.
     */
    final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();

    /**
     * Application context, so the singleton does not keep whichever Context first called
     * getInstance.
     */
    final Context appContext;


    private ZhikeDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ZhikeDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reports whether a plan is cached for the package and, when it is, fires onInstallEvent with
     * a decoded id before returning true.
     */
    public boolean isAdPlanPresent(String packageName) {
        if (adPlans.get(packageName) != null) {
            onInstallEvent(StringDecoder.decode(""), packageName);
            return true;
        }
        return false;
    }

    public void startDownload(String planId, String appName, String packageName, boolean isLaunchAfterInstall) {
        String dataMessage =
                StringDecoder.decode("") + packageName + StringDecoder.decode("") + planId;
        // Every call records the plan and makes sure the listener and receiver exist before
        // deciding what to do with the package.
        addDownload(planId, appName, packageName, isLaunchAfterInstall);
        registerDownloadReceiver();
        // Three outcomes: an installed package is launched; an incomplete download is started with
        // a toast; a finished file is handed to the installer and its path and package are passed
        // to InstallReminderManager.scan.
        if (AppUtils.isAppInstall(appContext, packageName)) {
            AppUtils.launchApp(appContext, packageName);
            onAppLaunched(StringDecoder.decode(""), packageName);
        } else {
            // 判断是否下载完成
            if (!DownloadUtils.isDownloaded(planId)) {
                // 未下载完成， 重新开启下载
                DownloadUtils.getInstance(appContext).download(planId, appName, false);
                ToastUtils.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            } else {
                File apk = new File(DownloadUtils.getFilePath(planId));
                AppUtils.gotoInstall(appContext, apk);
                onInstallEvent(StringDecoder.decode(""), packageName);
                InstallAppData data = new InstallAppData();
                data.setAdSource(StringDecoder.decode(""));
                data.setPackageName(packageName);
                data.setFilePath(DownloadUtils.getFilePath(planId));
                InstallReminderManager.getInstance().scan(data);
            }
        }
    }

    /**
     * 恢复下载
     */
    public void resumeDownload(String planId, String packageName, String appName) {
        // appName is third here and moves to second place for startDownload; passing false means
        // this call never adds the plan to notifyPlanIds.
        startDownload(planId, appName, packageName, false);
    }

    private void addDownload(String planId, String appName, String packageName, boolean isLaunchAfterInstall) {
        synchronized (downloadBeans) {
            // A plan id already present returns at once, so a repeat call cannot replace its bean
            // or add it to notifyPlanIds, and addPackage runs only on the first call for each plan
            // id.
            if (downloadBeans.containsKey(planId)) {
                return;
            }
            downloadBeans.put(planId, new ZhikeDownloadBean(planId, appName, packageName));
            if (isLaunchAfterInstall) {
                notifyPlanIds.add(planId);
            }
        }
        DownloadTaskManager.getInstance().addPackage(packageName);
    }

    /**
     * 注册下载广播
     */
    private void registerDownloadReceiver() {
        if (registered) {
            return;
        }
        DownloadUtils.getInstance(appContext).addListener(downloadListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(downloadAction);
        // The category must match the one buildPendingIntent adds, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out.
        filter.addCategory(appContext.getPackageName());
        ContextCompat.registerReceiver(appContext, downloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        registered = true;
    }

    final void cancelNotification(String packageName) {
        try {
            NotificationManager manager =
                    (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
            // The download id doubles as the notification id, the same one
            // showDownloadNotification posts under, so cancel removes that notification; any
            // failure is only printed.
            int notifyId = DownloadUtils.getDownloadId(packageName);
            manager.cancel(notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showDownloadNotification(String packageName) {
        synchronized (downloadBeans) {
            // Only ids marked launch-after-install in addDownload and still holding a bean get a
            // notification; the argument is looked up in the plan-id-keyed set and map.
            if (!notifyPlanIds.contains(packageName)) {
                return;
            }
            ZhikeDownloadBean bean =
                    downloadBeans.get(packageName);
            if (bean == null) {
                return;
            }
            try {
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(appContext, StringDecoder.decode(""));
                // 设置自定义的Notification内容
                RemoteViews rvContent =
                        new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                // setAutoCancel is called twice and the later true value is the one in effect, so
                // tapping the notification body dismisses it.
                builder.setAutoCancel(false)
                        .setCustomContentView(rvContent)
                        .setWhen(creationTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);
                rvContent.setTextViewText(R.id.download_name, bean.getAppName());
                long totalDownloaded = DownloadUtils.getDownloadedSize(packageName);
                long totalSize = DownloadUtils.getTotalSize(packageName);
                // The size line puts the total size first and the downloaded size second into a
                // decoded pattern; the percent then fills a 0 to 100 bar, so 40 draws the bar at
                // 40 percent.
                rvContent.setTextViewText(R.id.download_size_info,
                        String.format(StringDecoder.decode(""), FileSizeFormatter.formatSize(totalSize, 1), FileSizeFormatter.formatSize(totalDownloaded, 1)));
                int percent = DownloadUtils.getProgress(packageName);
                rvContent.setProgressBar(R.id.download_notification_progressbar, 100, percent, false);
                int status = DownloadUtils.getStatus(packageName);
                String btnText = StringDecoder.decode("");
                String state = StringDecoder.decode("");
                // Status -2 swaps in the failed-state label and button text; every other status
                // keeps the defaults set just above.
                if (status == -2) {
                    btnText = StringDecoder.decode("");
                    state = StringDecoder.decode("");
                }
                rvContent.setTextViewText(R.id.download_state, state);
                rvContent.setTextViewText(R.id.pause_btn, btnText);
                rvContent.setOnClickPendingIntent(R.id.pause_btn, buildPendingIntent(packageName));
                Notification notification = builder.build();
                NotificationManager notificationManager =
                        (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
                // Channels exist only from Android O; creating one that already exists is allowed,
                // so each redraw can do it before notify.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = StringDecoder.decode("");
                    String channelName = StringDecoder.decode("");
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }
                int notifyId = DownloadUtils.getDownloadId(packageName);
                // Reusing the download id replaces this download's earlier notification instead of
                // stacking a new one.
                notificationManager.notify(notifyId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private PendingIntent buildPendingIntent(String dataPackageName) {
        Intent intent = new Intent();
        // setPackage plus the category keep the broadcast inside this app and matching the filter
        // built in registerDownloadReceiver.
        intent.putExtra(extraPackageKey, dataPackageName);
        intent.setAction(downloadAction);
        intent.addCategory(appContext.getPackageName());
        intent.setPackage(appContext.getPackageName());
        // The request code is the download id shifted right by two, so id 20 gives 5;
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras,
        // and FLAG_IMMUTABLE supplies the mutability flag newer Android versions require.
        int requestCode = DownloadUtils.getDownloadId(dataPackageName) >> 2;
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Called from isAdPlanPresent and when startDownload opens the installer, with a decoded id
     * and the package name.
     */
    public void onInstallEvent(String adPlanId, String dataPackageName) {
        // 空实现
    }

    /**
     * Called by startDownload right after it launches an already installed package.
     */
    public void onAppLaunched(String adPlanId, String dataPackageName) {
        // 空实现
    }
}
