/*
 * Manages a list of app offers and the download and install of each one, all keyed by package
 * name. setAppItems caches the list and tags each item with a state taken from the installed
 * packages, the ids DownloadTaskManager saved and whether a local file exists. It then sends the
 * list as JSON through the callback and registers a receiver once, whose package events come back
 * through onFirstAction and onSecondAction. startDownload writes to the same per-package file path
 * that openInstall, onSecondAction and launchOrInstall later check, and it forwards progress,
 * completion and errors to the callback. release is meant to be the last call, because it nulls
 * callback and downloadHelper, which the other methods use without checks.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.xm.ark.base.common.IConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对下载处理
 */
public class AppInstallController implements ReceiverRegistrar.ActionCallback {

    /**
     * Held weakly so this controller does not keep the context alive; it is cleared and nulled by
     * release when a receiver was registered.
     */
    protected WeakReference<Context> contextRef;
    private VarargsCallback callback;
    private DownloadTaskManager downloadHelper;
    /**
     * Null until setAppItems runs; until then every lookup by package name finds nothing.
     */
    private List<AppOfferBean> ads;
    /**
     * Set by the first setAppItems call and unregistered in release.
     */
    private BroadcastReceiver installReceiver;

    public AppInstallController(Context context, VarargsCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
        downloadHelper = new DownloadTaskManager();
    }

    private void reportStat(String type, String packageName) {
        // Unknown package names are skipped silently; the stat carries the offer's name and URL
        // rather than the package name.
        AppOfferBean offerBean = findAppItem(packageName);
        if (offerBean == null) {
            return;
        }
        sendStat(type, offerBean.getOfferName(), offerBean.getOfferUrl());
    }

    /**
     * 获取下载文件
     *
     * @param packageName 应用id
     * @return 下载文件
     */
    private File getDownloadFile(String packageName) {
        // The same package name always maps to the same file in the download directory, which is
        // how the other methods find what startDownload wrote.
        return new File(IConstants.Path.DOWNLOAD_APP_PATH,
                String.format(Locale.getDefault(), StringDecoder.decode(""), packageName));
    }

    /**
     * 广告事件上报
     *
     * @param type 事件名称
     * @param key  上报的第一个字段值
     * @param val  上报的第二个字段值
     */
    private void sendStat(String type, String key, String val) {
        // A stat is sent only when all three values are non-empty and the context is still alive.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), key);
            object.put(StringDecoder.decode(""), val);
        } catch (JSONException e) {
            StringDecoder.decode("");
        }
        StatisticsReporter.getInstance(context).reportEvent(type, object);
    }

    /**
     * 根据id查找AppOfferBean
     *
     * @param packageName appid
     * @return AppOfferBean
     */
    private AppOfferBean findAppItem(String packageName) {
        if (ads == null) {
            return null;
        }
        AppOfferBean appItem = null;
        // Matching ignores case and stops at the first hit, so later offers with the same id are
        // never found.
        for (AppOfferBean bean : ads) {
            if (bean.getOfferId().equalsIgnoreCase(packageName)) {
                appItem = bean;
                break;
            }
        }
        return appItem;
    }

    /**
     * 安装已下载的应用，无法安装且文件不存在时通知回调
     *
     * @param packageName appid
     */
    public void openInstall(String packageName) {
        File file = getDownloadFile(packageName);
        // If the installer was started, nothing more happens.
        if (AppUtils.gotoInstall(contextRef.get(), file)) {
            return;
        }
        // The callback fires only when the file is missing; if the file exists but could not be
        // installed, nothing is reported.
        if (!file.exists() || !file.isFile()) {
            callback.onEvent(StringDecoder.decode(""), packageName);
        }
    }

    /**
     * 列表中应用的包事件，通知回调并上报
     *
     * @param packageName appid
     */
    @Override
    public void onFirstAction(String packageName) {
        // Package events for apps outside the cached list are ignored.
        AppOfferBean appItem = findAppItem(packageName);
        if (appItem == null) {
            return;
        }
        callback.onEvent(StringDecoder.decode(""), packageName);
        sendStat(StringDecoder.decode(""), appItem.getOfferName(), appItem.getOfferUrl());
    }

    /**
     * 设置App列表缓存
     *
     * @param appItems 缓存列表
     */
    public void setAppItems(List<AppOfferBean> appItems) {
        Context context = contextRef.get();
        // Both lookups are made once, before the loop; a null result is treated as empty.
        Set<String> downloadIds = downloadHelper.loadSavedIds(context);
        List<String> installAppIds = AppUtils.getAllInstallPackage(context);
        // The list is replaced before the receiver is registered, so events arriving afterwards
        // resolve against the new items.
        this.ads = appItems;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < appItems.size(); i++) {
            AppOfferBean item = appItems.get(i);
            String packageName = item.getOfferId();
            // Installed apps get one of two states, depending on whether this download manager
            // saved their id; apps that are not installed get a state based on whether their
            // downloaded file exists.
            if (installAppIds != null && installAppIds.contains(packageName)) {
                item.setOfferType(StringDecoder.decode(downloadIds != null && downloadIds.contains(packageName) ? "" : ""));
            } else {
                File file = getDownloadFile(packageName);
                item.setOfferType(StringDecoder.decode(file.exists() && file.isFile() ? "" : ""));
            }

            try {
                // Writing at index i keeps the JSON array in list order, so a later item still
                // lands at its own position if an earlier put fails.
                jsonArray.put(i, item.toJson());
            } catch (JSONException e) {
                StringDecoder.decode("");
            }
        }
        // The receiver is registered only once across repeated setAppItems calls.
        if (installReceiver == null) {
            installReceiver = ReceiverRegistrar.registerReceiver(context, this);
        }
        callback.onEvent(StringDecoder.decode(""), jsonArray.toString());
    }

    /**
     * 移除下载
     *
     * @param packageName app id
     */
    public void removeDownload(String packageName) {
        // Removal only pauses the task through the download manager.
        downloadHelper.pauseTask(packageName);
    }

    /**
     * 应用的包事件，按下载文件状态通知回调
     *
     * @param packageName appid
     */
    @Override
    public void onSecondAction(String packageName) {
        Context context = contextRef.get();
        // The default event is kept when the context is gone or the permission is not granted;
        // only otherwise is the file state checked.
        String eventName = StringDecoder.decode("");
        if (context != null
                && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            File file = getDownloadFile(packageName);
            eventName = file.exists() && file.isFile() ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        callback.onEvent(eventName, packageName);
    }

    /**
     * 启动应用，未安装时按下载文件状态通知回调
     *
     * @param packageName 应用id
     */
    public void launchOrInstall(String packageName) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // 启动应用
        if (AppUtils.launchApp(context, packageName)) {
            return;
        }
        // 应用已经安装
        if (AppUtils.isAppInstall(context, packageName)) {
            return;
        }
        String eventName = StringDecoder.decode("");
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            File file = getDownloadFile(packageName);
            eventName = file.exists() && file.isFile() ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        callback.onEvent(eventName, packageName);
    }

    /**
     * 启动下载
     *
     * @param downloadUrl 下载url
     * @param packageName appId
     */
    public void startDownload(final String downloadUrl, final String packageName) {
        File downloadFile = getDownloadFile(packageName);
        String savePath = downloadFile.getPath();
        // The package name goes in as the task tag, and the listener reads it back from
        // task.getTag().
        downloadHelper.startDownload(downloadUrl, savePath, packageName, new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                String packageName = (String) task.getTag();
                callback.onEvent(StringDecoder.decode(""), packageName);
                reportStat(StringDecoder.decode(""), packageName);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // For example, 512 of 2048 bytes gives 25.0, sent as "25.0"; a totalBytes of 0
                // gives a float Infinity or NaN instead of an exception.
                float progress = soFarBytes * 100.0f / totalBytes;
                callback.onEvent(StringDecoder.decode(""), task.getTag(), String.valueOf(progress));
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                callback.onEvent(StringDecoder.decode(""), task.getTag());
            }
        });
        // The start stat is sent as soon as the task is handed over, before any progress or
        // completion.
        reportStat(StringDecoder.decode(""), packageName);
    }

    /**
     * 以本应用包名为数据启动页面
     */
    public void startPackageActivity() {
        Context context = contextRef.get();
        // The intent's data is a URI built from a scheme and this app's own package name.
        Intent localIntent = new Intent(StringDecoder.decode(""));
        localIntent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 销毁
     */
    public void release() {
        // Each resource is nulled after release, so a second release call does nothing.
        if (downloadHelper != null) {
            downloadHelper.release();
            downloadHelper = null;
        }
        if (installReceiver != null) {
            // The context reference is cleared only inside this branch, so it stays set when no
            // receiver was ever registered.
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    context.unregisterReceiver(installReceiver);
                }
                contextRef.clear();
                contextRef = null;
            }
            installReceiver = null;
        }
        if (ads != null) {
            ads.clear();
            ads = null;
        }
        if (callback != null) {
            callback = null;
        }
    }
}
