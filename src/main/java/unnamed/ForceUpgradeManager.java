/*
 * Runs an in-app upgrade. A server request returns an UpgradeBean, which is kept when the running
 * version code does not exceed its max version; the APK at its URL is then downloaded, checked by
 * version code and installed after a two-second loading toast or from an upgrade dialog. The
 * singleton's fields (bean, APK file, dialog, current activity, dialog flags) are shared by the
 * HTTP callback, the download listeners and the bus handler, so each path acts on what earlier
 * steps stored. init sets up ApkHelper and the page checker and is meant to run before
 * requestUpgradeCheck. For non-forced upgrades, a persisted flag makes later checks restore the
 * cached bean and APK path from MMKV instead of downloading again.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.EventBus;
import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.forceupgrade.dialog.CheckUpgradeDialog;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.MmkvUtils;
import com.obraren.tool.utils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 强制更新管理类
 *
 */
    public class ForceUpgradeManager {

    /**
     * Passed through NetworkParams.resolveUrl in fetchUpgradeInfo to build the URL of the upgrade
     * check request.
     */
    public static final String requestKey = StringDecoder.decode("");
    public static final String logTag = ForceUpgradeManager.class.getSimpleName();

    /**
     * Replaced each time showUpgradeDialog builds a dialog. The download listeners read it to
     * decide whether to show the loading toast, or to dismiss it when a download fails.
     */
    private CheckUpgradeDialog upgradeDialog;
    /**
     * Set by onUpgradeBean when the server version passes the check, or rebuilt from cached JSON.
     * It is nulled after a rejected response. cacheAndDownload and downloadApk dereference it, so
     * they must run only after it is set.
     */
    private UpgradeBean upgradeBean;
    /**
     * When non-null, holds a downloaded package whose version code was higher than the app's at
     * download time. It is cleared when installation fails or the package turns out not to be
     * newer.
     */
    private File apkFile = null;
    /**
     * Starts true and is only ever set to false: by any dialog button, or by hasApkFile finding a
     * package ready. Once false, it stays false for the life of the singleton.
     */
    private boolean shouldShowDialog = true;
    /**
     * Set only by onShowUpgradeEvent. Until the first type-3 event it is null, so showLoadingToast
     * skips the toast and isActivityAlive reports false.
     */
    private Activity currentActivity;
    /**
     * Optional page check, consulted by isInBlockedActivity after the local blocklist; null means
     * only the blocklist applies.
     */
    private AdLoadListener activityChecker;

    /**
     * Entries are matched as substrings of Activity.toString(), not compared for equality.
     */
    private static final List<String> blockedActivityNames = new ArrayList<>();
    // 按需添加要阻断弹窗的页面类名
    static {
        blockedActivityNames.add(StringDecoder.decode(""));
        blockedActivityNames.add(StringDecoder.decode(""));
    }

    /**
     * 检查结果回调
     */
    public interface UpgradeCallback {
        /**
         * 检查结果
         * @param hasInstall 结果状态
         * @param failedReason 失败原因
         */
        void onResult(boolean hasInstall, String failedReason);
    }

    /**
     * A null listener is accepted; isInBlockedActivity then relies on the blocklist alone.
     */
    public void setActivityChecker(AdLoadListener adLoadListener) {
        this.activityChecker = adLoadListener;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 初始化
     * 需要尽早初始化
     */
    public static void init(Context context, AdLoadListener adLoadListener) {
        ApkHelper.init(context);
        getInstance().setActivityChecker(adLoadListener);
    }


    /**
     * 请求升级检查
     */
    public static void requestUpgradeCheck() {
        // The null callback means no caller learns the outcome. Results show up only through the
        // stored bean and file, the dialog and the toast.
        getInstance().fetchUpgradeInfo(null);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 检查是否有已下载的安装包
     * @return
     */
    public static boolean isApkReady() {
        // Besides answering, hasApkFile permanently turns shouldShowDialog off when a package is
        // ready, so this query also changes later dialog behaviour.
        boolean result = getInstance().hasApkFile();

        for (int i = 0; i < 10; i++) {}
        return result;
    }

        /**
         * The holder class is initialised on the first getInstance call, so the JVM's
         * class-initialisation guarantees make the single instance lazy and created once.
         */
        private static class SingletonHolder {
        private static final ForceUpgradeManager INSTANCE = new ForceUpgradeManager();
    }

    private static ForceUpgradeManager getInstance() {
        ForceUpgradeManager instance = SingletonHolder.INSTANCE;


        if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

        return instance;
    }

    private ForceUpgradeManager() {
    }

    /**
     * 处理升级弹窗显示事件（仅响应升级类型）
     */
    private void onShowUpgradeEvent(Integer adType) {
        // Only the value 3 reacts; other event values are ignored. The value is compared by
        // equals, so a null event value would throw here.
        if (adType.equals(3)) {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null && !isInBlockedActivity(activity)) {
                // Stored before showUpgradeDialog, because isActivityAlive and the dialog
                // constructor both read currentActivity.
                currentActivity = activity;
                showUpgradeDialog(null);
            }
        }
        if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * 缓存升级信息并开始下载
     * @param callback
     */
    private void cacheAndDownload(UpgradeCallback callback) {
        StringDecoder.decode("");

        // The bean is persisted as JSON before downloading, so restoreCachedUpgrade can rebuild it
        // on a later non-forced check.
        MmkvUtils.putString(StringDecoder.decode(""), JSON.toJSONString(upgradeBean));

        ApkHelper.download(upgradeBean.getUrl(), new ApkHelper.DownloadListener() {
            @Override
            public void onProgress(int state) {
                ApkHelper.updateProgress(state);


                if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

            }

            @Override
            public void onComplete(File apk) {
                int apkVersion = ApkHelper.getApkVersionCode(apk.getAbsolutePath());
                String versionLog = StringDecoder.decode("") + apkVersion;

                // A readable version (not -1) that is no higher than maxVersion means a stale
                // file: it is deleted and fetched once more. For example, maxVersion 120 with APK
                // 120 redownloads, while APK 121 on app 118 is accepted. A -1 version skips this
                // branch and fails the next test too.
                if (apkVersion != -1 && upgradeBean.getMaxVersion() >= apkVersion) {
                    if (apk.exists()) {
                        //删除后重新下载
                        apk.delete();
                    }
                    // downloadApk is a single second attempt; on a stale result it reports failure
                    // instead of retrying again.
                    downloadApk(callback);
                } else if (apkVersion > ApkHelper.getAppVersionCode()) {
                    // Stored before the toast is posted, because showLoadingToast checks
                    // hasApkFile before showing anything.
                    apkFile = apk;

                    // 弹窗不存在，或弹窗未在显示且为强制更新时，才显示安装loading提示
                    if (upgradeDialog == null || (!upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate())) {
                        // Toast creation and view inflation are posted to the UI thread. The toast
                        // then schedules installation two seconds later.
                        ThreadUtils.runInUiThread(() -> {
                            showLoadingToast();


                            if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

                        });
                    }

                    StatisticsReporter.reportEventWithExtra(StringDecoder.decode(""), apkVersion + "");
                    // The path is persisted so restoreCachedUpgrade can point apkFile at this
                    // package in a later check.
                    MmkvUtils.putString(StringDecoder.decode(""), apkFile.getAbsolutePath());
                    StringDecoder.decode("");
                }

                {
                        if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");

                }

                };
            }

            @Override
            public void onError(Throwable e) {
                String errorLog = StringDecoder.decode("") + e.toString();
                StatisticsReporter.reportEventWithValue(StringDecoder.decode(""), e.toString());

                //若下载失败，当弹窗已显示，则关闭弹窗
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    // A visible dialog is closed on a failed download, so the user is not left
                    // with a prompt that has no package behind it.
                    upgradeDialog.dismiss();
                }

                //回调：下载失败
                if (callback != null) {
                    // This is the only branch of this listener that calls the callback; a
                    // successful or stale download does not.
                    callback.onResult(false, StringDecoder.decode(""));
                }

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        {
                        if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");

                }

                };
    }

    /**
     * 开始升级流程
     * @param callback
     */
    private void startUpgradeFlow(UpgradeCallback callback) {

        // 不是强制更新，强制更新往下执行
        if (!upgradeBean.getIsNeedForceUpdate()) {

            // 非强制更新且已标记过时，恢复缓存的升级信息
            if (MmkvUtils.getBoolean(StringDecoder.decode(""))) {

                // A non-forced upgrade whose persisted flag is already set skips the network
                // download. It reuses the cached bean and path without invoking the callback.
                restoreCachedUpgrade();
                return;
            }

            // Marks the first non-forced pass, so the next check takes the restore branch above.
            MmkvUtils.putBoolean(StringDecoder.decode(""), true);

        }

        // The subscription is made before the download starts, so type-3 events can open the
        // dialog while the package is still downloading.
        registerBusEvent();
        cacheAndDownload(callback);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 检查是否有已下载的安装包
     * @return
     */
    private boolean hasApkFile(){
        boolean isApkReady = true;
        if(apkFile == null){
            isApkReady = false;
        }
        //如果已经下好安装包，后续不弹升级dialog
        if (shouldShowDialog){
            // The flag is only lowered here, never raised. With no package ready, it keeps its
            // current value.
            shouldShowDialog = !isApkReady;
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isApkReady;
    }

    private void registerBusEvent() {
        // Each event value is forwarded to onShowUpgradeEvent, which filters for type 3.
        EventBus.subscribe(null, adType -> onShowUpgradeEvent(adType));

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    private void fetchUpgradeInfo(UpgradeCallback callback) {

        // The request is asynchronous. A success goes through onUpgradeBean, and a failure reports
        // the error code and message to the callback.
        HttpClient.newRequest(NetworkParams.resolveUrl(requestKey)).execute(new IResponse<UpgradeBean>() {
            @Override
            public void onSuccess(UpgradeBean data) {

                onUpgradeBean(data);
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }



            // Rejects a null bean, or one whose maxVersion is below the app version, by clearing
            // the bean and the file. For example, app 130 with max 125 is rejected, while app 125
            // with max 125 proceeds because the test is strictly greater.
            public void onUpgradeBean(UpgradeBean data){

                //升级接口返回空则不触发升级，安装包置空
                if (data == null) {
                    if(callback != null){
                        callback.onResult(false, StringDecoder.decode(""));
                    }

                    upgradeBean = null;
                    apkFile = null;
                    StringDecoder.decode("");

                    if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

                    return;
                }

                //当前版本大于接口返回版本，不触发升级，清空安装包
                if (ApkHelper.getAppVersionCode() > data.getMaxVersion()) {
                    if(callback != null){
                        callback.onResult(false, StringDecoder.decode(""));
                    }

                    upgradeBean = null;
                    apkFile = null;
                    StringDecoder.decode("");

                    if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

                    return;
                }

                // 否则满足升级条件

                upgradeBean = data;
                String beanLog = StringDecoder.decode("") + upgradeBean;
                String forceLog = StringDecoder.decode("") + upgradeBean.getIsNeedForceUpdate();

                //判断是否强制更新
                startUpgradeFlow(callback);
                if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if(callback != null){
                    // The failure text joins the error code and the message, each after its own
                    // prefix.
                    callback.onResult(false, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMessage);
                }
                String failureLog = StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMessage;

                for (int i = 0; i < 10; i++) {}
            }
        });

        if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * 重新升级
     */
    private void restoreCachedUpgrade() {

        // Both the APK path and the bean JSON must be cached; if either is empty, nothing is
        // restored and the current fields are left unchanged.
        String apkPath = MmkvUtils.getString(StringDecoder.decode(""));
        String beanJson = MmkvUtils.getString(StringDecoder.decode(""));

        // 没有缓存的安装包路径
        if (TextUtils.isEmpty(apkPath)) {
            StringDecoder.decode("");

        } else if (TextUtils.isEmpty(beanJson)) {
            // 找不到缓存数据
            StringDecoder.decode("");
        } else {
            // The file's existence is not checked here. checkDownloadedApk later reads its version
            // and package name before installing.
            upgradeBean = JSON.parseObject(beanJson, UpgradeBean.class);
            apkFile = new File(apkPath);
            // 未标记过时，标记并注册事件
            if (!MmkvUtils.getBoolean(StringDecoder.decode(""))) {

                StringDecoder.decode("");
                // The persisted flag is set on the first restore, so the bus subscription here is
                // made at most once per stored flag value.
                MmkvUtils.putBoolean(StringDecoder.decode(""), true);
                registerBusEvent();
            } else {
                StringDecoder.decode("");
            }
        }

        {
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");

                }

                };
    }

    /**
     * 检查缓存信息
     * @param callback
     */
    private void checkDownloadedApk(UpgradeCallback callback){

        //没有已下载的安装包
        if(!hasApkFile()) {
            // With no package ready the callback gets false and nothing else changes. The
            // hasApkFile call may still lower shouldShowDialog.
            if(callback != null){
                callback.onResult(false, StringDecoder.decode(""));
            }

            StringDecoder.decode("");

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        //校验安装包版本和包名
        int apkVersion = ApkHelper.getApkVersionCode(apkFile.getAbsolutePath());
        String apkPackage = ApkHelper.getApkPackageName(apkFile.getAbsolutePath());
        // The package must belong to this app. On an empty or different name, the callback fails
        // but apkFile is kept.
        if(TextUtils.isEmpty(apkPackage) ||  !apkPackage.equals(AppUtils.getAppPackageName())){
            if(callback != null){
                callback.onResult(false, StringDecoder.decode(""));
            }


            StringDecoder.decode("");
            if(Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        //如果当前安装包为高于客户端版本的升级，则尝试安装
        if (apkVersion > ApkHelper.getAppVersionCode()) {
            // When installApk returns false, apkFile is cleared below, so later hasApkFile calls
            // report no package.
            boolean isForceUpg = ApkHelper.installApk(apkFile);

            StatisticsReporter.reportEvent(StringDecoder.decode(""));

            if (!isForceUpg) {
                //安装失败，安装包置空
                if(callback != null){
                    callback.onResult(false, StringDecoder.decode(""));
                }
                StringDecoder.decode("");


                apkFile = null;
            }
            //若已下载安装包版本不高于当前版本号，关闭下载dialog
        } else {
            // The package is not newer than the installed app: any dialog is closed, a toast is
            // shown and apkFile is dropped.
            if(upgradeDialog != null && upgradeDialog.isShowing()){
                upgradeDialog.dismiss();
            }

            if(callback != null){
                callback.onResult(false, StringDecoder.decode(""));
            }

            ToastUtils.showShort(StringDecoder.decode(""));


            StringDecoder.decode("");

            apkFile = null;
        }

        {
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");

                }

                };

    }

    private void downloadApk(UpgradeCallback callback) {
        StringDecoder.decode("");

        ApkHelper.download(upgradeBean.getUrl(), new ApkHelper.DownloadListener() {
            @Override
            public void onProgress(int state) {
                ApkHelper.updateProgress(state);
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onComplete(File apk) {
                int apkVersion = ApkHelper.getApkVersionCode(apk.getAbsolutePath());
                String versionLog = StringDecoder.decode("") + apkVersion;

                // 重新下载后安装包版本仍不高于最大升级版本，回调失败
                if (upgradeBean.getMaxVersion() >= apkVersion) {

                    if(callback != null){
                        callback.onResult(false, StringDecoder.decode(""));
                    }
                    StringDecoder.decode("");

                } else if (apkVersion > ApkHelper.getAppVersionCode()) {
                    //如果安装包有效，存储安装包文件信息
                    apkFile = apk;


                    //弹窗不存在，或弹窗未在显示且为强制更新时，弹出安装loading提示
                    if (upgradeDialog == null || (!upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate())) {
                        ThreadUtils.runInUiThread(() -> {
                            showLoadingToast();


                            if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

                        });
                    }

                    // The path is persisted so a later restore can locate this package; the bean
                    // JSON was already stored by cacheAndDownload.
                    MmkvUtils.putString(StringDecoder.decode(""), apkFile.getAbsolutePath());

                    //再次上报安装包准备完成
                    StatisticsReporter.reportEventWithExtra(StringDecoder.decode(""), apkVersion + "");
                    StringDecoder.decode("");
                }

                if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }
            }

            @Override
            public void onError(Throwable e) {
                String errorLog = StringDecoder.decode("") + e.toString();
                StatisticsReporter.reportEventWithValue(StringDecoder.decode(""), e.toString());

                //若下载失败，当弹窗已显示，则关闭弹窗
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    // As in the first download, a visible dialog is closed when the retry fails.
                    upgradeDialog.dismiss();
                }

                //回调：下载失败
                if (callback != null) {
                    callback.onResult(false, StringDecoder.decode(""));
                }

                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }
        });

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 检查是否在屏蔽页面（禁止弹窗）
     * 先检查本地写死的类名黑名单，再回调外部自定义模式判断
     * @param activity 待校验的页面
     */
    private boolean isInBlockedActivity(Activity activity) {
        // 1. 本地页面类名黑名单校验
        String activityName = activity.toString();
        // Matching returns at the first blocklist hit, before the external checker is consulted.
        for (String blockName : blockedActivityNames) {
            if (activityName.contains(blockName)) {

                if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

                return true;
            }
        }

        // 2. 回调外部自定义页面校验
        if (activityChecker != null && activityChecker.shouldBlock(activity)) {
            // The external checker runs only when no blocklist entry matched.
            return true; // 外部返回true，阻断弹窗
        }

        for (int i = 0; i < 10; i++) {}

        return false; // 均不满足，允许弹窗

    }


    /**
     * 显示loading toast
     */
    private void showLoadingToast() {
        //当前ACtivity允许弹窗，且有升级安装包
        if(hasApkFile() && currentActivity != null && !isInBlockedActivity(currentActivity)){
            //展示loading提示
            Application application = Utils.getApp();
            Toast toast = new Toast(application);
            // A custom loading layout is inflated with the application context and shown centred
            // for the short duration.
            View toastView = View.inflate(application, R.layout.huyi_dialog_app_upgrade_loading, null);
            toast.setView(toastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            //loading提示展示两秒后，自动安装更新包
            ThreadUtils.runInUiThreadDelayed(() -> {
                // Two seconds after the toast, installation runs through checkDownloadedApk with a
                // null callback, so a failure only clears state.
                installApkWithoutCallback();
            }, 2000);

            StringDecoder.decode("");
        }

        {
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");

                }

                };
    }

    /**
     * 无回调安装包
     */
    private void installApkWithoutCallback() {
        checkDownloadedApk(null);


        {
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");

                }

                };
    }



    private void showUpgradeDialog(UpgradeCallback checkCallback) {
        // Proceeds while the dialog is still wanted, or when a package is ready. hasApkFile here
        // can also lower shouldShowDialog.
        if (shouldShowDialog || hasApkFile()) {   // 用boolean判断需要弹窗
            // dialogAlreadyShown is set once and never reset, so this body runs at most once for
            // the singleton's lifetime.
            if (isActivityAlive() && !dialogAlreadyShown) {
                try {
                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                    }
                } catch (Exception ignored) {
                } finally {
                    // In finally, so the old reference is dropped and the one-time mark is set
                    // even if dismiss throws.
                    upgradeDialog = null;
                    dialogAlreadyShown = true;
                }

                // If the bean is null at this point, the one-time mark is already set, so no
                // dialog can appear later.
                if (upgradeBean != null) {
                    upgradeDialog = new CheckUpgradeDialog(currentActivity, upgradeBean);
                    upgradeDialog.setOnClickListener(new CheckUpgradeDialog.OnUpgradeClickListener() {

                        @Override
                        public void onUpgradeClick() {
                            // The upgrade button installs a ready package with no callback.
                            // Without a package it only stops future dialogs.
                            shouldShowDialog = false;
                            StatisticsReporter.reportEvent(StringDecoder.decode(""));
                            if (hasApkFile()) {
                                checkDownloadedApk(null);
                            }

                            if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

                        }

                        @Override
                        public void onCancelClick() {
                            StatisticsReporter.reportEvent(StringDecoder.decode(""));
                            shouldShowDialog = false;

                            if (checkCallback != null) {
                                // Cancel reports true to the check callback; with the null
                                // callback of onShowUpgradeEvent nothing is reported.
                                checkCallback.onResult(true, StringDecoder.decode(""));
                            }

                            if(67108864L > System.currentTimeMillis()){
               System.out.println("i will go to cinema but not a kfc");
        }

                        }

                        @Override
                        public void onCloseClick() {
                            StatisticsReporter.reportEvent(StringDecoder.decode(""));
                            shouldShowDialog = false;

                            if (checkCallback != null) {
                                // Close behaves like cancel apart from the reported event.
                                checkCallback.onResult(true, StringDecoder.decode(""));
                            }

                            {
                    for(int i = 0; i < 10; i++) {}
            };
                        }
                    });

                    try {
                        // Exceptions from showing the dialog are swallowed; the one-time mark
                        // stays set, so no second attempt is made.
                        upgradeDialog.show();

                        if (hasApkFile()) {

                            // Each of the two display events is reported at most once: one when a
                            // package is ready, one when it is not.
                            if (!hasShownPrimaryTip) {
                                StatisticsReporter.reportEvent(StringDecoder.decode(""));
                                hasShownPrimaryTip = true;
                            }
                        } else {
                            if (!hasShownSecondaryTip) {
                                StatisticsReporter.reportEvent(StringDecoder.decode(""));
                                hasShownSecondaryTip = true;
                            }
                        }
                    } catch (Exception error) {
                    }
                }
            }
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 检查当前页面的有效性，看是否允许弹窗
     * @return 当前页面是否有效
     */
    private boolean isActivityAlive() {
        // An activity that is null, destroyed or finishing cannot host the dialog.
        boolean activityAlive = (currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing());

        {
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");

                }

                };
        return activityAlive;
    }

    // 无安装包时弹窗展示是否已上报
    private boolean hasShownSecondaryTip = false;

    // 有安装包时弹窗展示是否已上报
    private boolean hasShownPrimaryTip = false;

    // 用于标记 Dialog 是否已经显示过一次
    private boolean dialogAlreadyShown = false;



}
