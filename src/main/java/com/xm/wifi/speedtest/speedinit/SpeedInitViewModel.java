/*
 * Drives the speed-test screen. startSpeedTest builds and starts a SpeedTester, and its progress
 * and results are formatted and posted to observable fields for the view. When the tester reports
 * start, a tip toast may appear and a check is scheduled five seconds later. That check either
 * ends the flow through finishListener, or shows the interstitial ad if it has loaded and the
 * video ad otherwise. loadAds prepares the interstitial, video and banner ads, whose close and
 * show-failure callbacks chain on to the next ad; the volatile isTesting flag is shared by these
 * callbacks, the delayed check and the start and stop methods.
 */
package com.xm.wifi.speedtest.speedinit;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.base.utils.ext.ConfigCheckKt;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.viewmodel.AbstractViewModel;
import com.obraren.tool.utils.TaskUtils;

import java.util.Locale;

import unnamed.AdRequestConfig;
import unnamed.FinishCallback;
import unnamed.NumberFormatUtils;
import unnamed.NumberFormatter;
import unnamed.PreLoadAdManager;
import unnamed.SpeedTester;
import unnamed.StatisticUtil;

public class SpeedInitViewModel extends AbstractViewModel {

    /**
     * 视频广告加载器
     */
    private PreLoadAdWorker videoAdWorker;
    /**
     * 测速结果返回
     */
    private final LiveDecoration<String> resultText = new LiveDecoration<>();

    /**
     * Formatted download and upload speeds, the gauge fraction and the Mbps text, all posted by
     * updateSpeed.
     */
    private final LiveDecoration<String> downloadSpeed = new LiveDecoration<>();
    private final LiveDecoration<String> uploadSpeed = new LiveDecoration<>();
    private final LiveDecoration<Float> progressPercent = new LiveDecoration<>();
    private final LiveDecoration<String> speedMbps = new LiveDecoration<>();
    /**
     * 测速失败
     */
    private final LiveDecoration<Boolean> testFailed = new LiveDecoration<>();
    /**
     * Posted false when the flow ends through the delayed check or when the interstitial closes;
     * nothing here posts true.
     */
    public LiveDecoration<Boolean> getTestRunning() {
        return testRunning;
    }

    private final LiveDecoration<Boolean> testRunning = new LiveDecoration<>();


    /**
     * description：可用于判断是否加载完成
     */
    private boolean interstitialLoaded = false;

    /**
     * Notified when the flow should end: the video ad closes or fails to show, config is not ready
     * at the delayed check, or the tester finishes while config is not ready.
     */
    private FinishCallback finishListener;

    public void setFinishListener(FinishCallback listener) {
       finishListener = listener;
    }

    /**
     * Shown once the video ad closes or fails to show.
     */
    private PreLoadAdWorker bannerAdWorker;

    public LiveDecoration<String> getDownloadSpeed() {
        return this.downloadSpeed;
    }

    public LiveDecoration<String> getSpeedMbps() {
        return this.speedMbps;
    }

    public LiveDecoration<String> getUploadSpeed() {
        return this.uploadSpeed;
    }

    public LiveDecoration<Boolean> getTestFailed() {
        return this.testFailed;
    }

    /**
     * Created in loadAds. The delayed check shows it only after its onAdLoaded callback has set
     * interstitialLoaded.
     */
    private PreLoadAdWorker interstitialAdWorker;






    /**
     * The video ad is the last stage of the flow, and each way it ends, by closing or by failing
     * to show, runs the same three steps.
     */
    private void loadVideoAd() {

        AdRequestConfig configVideo = new AdRequestConfig.Builder()
                .setAdPosition(StringDecoder.decode(""))
                .setAdListener(new AdListenerAdapter() {
                    @Override
                    public void onAdClosed() {
                        // Finish is reported first, then a test that is still running is
                        // cancelled, then the banner is shown on the top activity.
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        if (speedTestTask != null && isTesting) {
                            speedTestTask.cancel();
                        }
                        if(bannerAdWorker!=null){
                            bannerAdWorker.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        super.onAdFailed(message);
                        message = StringDecoder.decode("") + message;
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        if (speedTestTask != null && isTesting) {
                            speedTestTask.cancel();
                        }
                        if(bannerAdWorker!=null){
                            bannerAdWorker.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        if (speedTestTask != null && isTesting) {
                            speedTestTask.cancel();
                        }
                        if(bannerAdWorker!=null){
                            bannerAdWorker.show(ActivityUtils.getTopActivity());
                        }
                    }
                })
                .build();
        // Created against whichever activity is on top when this runs.
        videoAdWorker = PreLoadAdManager.getInstance().createPreLoadAdWorker(ActivityUtils.getTopActivity(), configVideo);
        videoAdWorker.load();

    }


    /**
     * The banner is placed in the given container through AdWorkerParams and is only loaded here;
     * the video ad callbacks show it later.
     */
    private void loadBannerAd(ViewGroup container) {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(container);

        AdRequestConfig config = new AdRequestConfig.Builder()
                .setAdPosition(StringDecoder.decode(""))
                .setAdWorkerParams(adWorkerParams)
                .build();

        bannerAdWorker = PreLoadAdManager.getInstance().createPreLoadAdWorker(ActivityUtils.getTopActivity(), config);
        bannerAdWorker.load();
    }

    /**
     * Does nothing if loadAds has not run yet.
     */
    private void showVideoAd() {
        if (videoAdWorker != null) {
            videoAdWorker.show(ActivityUtils.getTopActivity());
        }
    }

    /**
     * onspeed test start
     */
    private void onSpeedTestStart() {

        // The toast is built every time but shown only when config is ready. The fallback check
        // below is scheduled either way, so it runs five seconds after every tester start.
        ToastUtils toast = ToastUtils.make().setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2px(80)).setDurationIsLong(true);
        if (ConfigCheckKt.isConfigReady()) {
            toast.show(LayoutInflater.from(CommonApp.getInstance().getContext()).inflate(R.layout.toast_speed_test_video_tip, null));
        }


        //描述：兜底逻辑 5 秒后检查测速状态
        TaskUtils.runDelayed(() -> checkSpeedTestFinished(), 5000);
    }

    /**
     * Current tester. Each startSpeedTest cancels it and replaces it with a new one.
     */
    private SpeedTester speedTestTask;
    private void updateSpeed(Long downloadSpeed, Long uploadSpeed) {
        // Both values at -1 mark a failed test. In that case only the failure flag is posted, and
        // the speed fields keep their last values.
        if (downloadSpeed == -1 && uploadSpeed == -1) {
            this.testFailed.postValue(true);
        } else {
            // Only the first element of each formatted array is posted.
            String[] downloadResult = NumberFormatter.formatFileSize(downloadSpeed);
            String[] uploadResult = NumberFormatter.formatFileSize(uploadSpeed);
            this.downloadSpeed.postValue(downloadResult[0]);
            this.uploadSpeed.postValue(uploadResult[0]);

            // 换算下载速度
            double mbps = downloadSpeed * 8L / 1024.0 / 128.0;

            // mbps is downloadSpeed × 8 / 1024 / 128. For example, 1310720 gives 10485760 / 1024 /
            // 128 = 80.0, and percent is 0.8, so 100 Mbps maps to a full gauge of 1.0 and faster
            // speeds give a value above 1.
            float percent = (float) mbps / 100;
            this.progressPercent.postValue(percent);

            // Locale.CHINA keeps the decimal separator a dot whatever the device locale is.
            String mbpsText = String.format(Locale.CHINA, StringDecoder.decode(""), mbps);
            this.speedMbps.postValue(mbpsText);
        }

    }



    /**
     * description：检查状态  如果测速结束 则需要做处理
     */
    private void checkSpeedTestFinished() {
        //描述：未在测速则不处理
        if (!isTesting) {
            // A stop, or an earlier end of the flow, clears isTesting, which turns this delayed
            // check into a no-op.
            return;
        }

        //描述：配置未就绪时直接回调接口 返回给外面去做处理
        if (!ConfigCheckKt.isConfigReady()) {
            // With config not ready, no ad is shown: running is posted false, finish is reported
            // and the tester is cancelled.
            this.testRunning.postValue(false);
            if (finishListener != null) {
                finishListener.onFinish();
            }

            if (speedTestTask != null) {
                //描述：取消当前任务
                if (isTesting) speedTestTask.cancel();
            }
            return;
        }

        //描述：如果插屏广告已经加载 则展示， 否则展示视频广告
        if (interstitialLoaded) {
            // isTesting stays true here. It is cleared when the interstitial closes, and that
            // close then shows the video ad.
            interstitialAdWorker.show(ActivityUtils.getTopActivity());
        } else {
            // Without an interstitial, no ad callback will end the running state, so it is ended
            // here right after asking for the video ad.
            showVideoAd();
            this.testRunning.postValue(false);
            this.isTesting = false;
        }
    }


    /**
     * 显示测速结果
     *
     * @param resultStr 测速结果
     */
    private void showSpeedResult(String resultStr) {
        // A null result shows a short toast and posts a placeholder text instead of a number.
        if (resultStr == null) {
            Toast.makeText(
                    CommonApp.getInstance().getContext(),
                    StringDecoder.decode(""),
                    Toast.LENGTH_SHORT).show();
            this.resultText.postValue(StringDecoder.decode(""));
        } else {
            // resultStr must parse as a double, or Double.parseDouble throws
            // NumberFormatException. The value is formatted with no decimal places.
            String speedStr = NumberFormatUtils.formatDecimal(Double.parseDouble(resultStr), 0);
            this.resultText.postValue(speedStr);
        }
    }


    /**
     * 加载广告
     */
    public void loadAds(ViewGroup container) {
        // Should run before the delayed check fires, so that the interstitial and video ad workers
        // exist when the check picks one. Without it, showVideoAd does nothing.
        final AdRequestConfig configInsertAd = new AdRequestConfig.Builder()
                .setAdPosition(StringDecoder.decode(""))
                .setAdListener(new AdListenerAdapter() {
                    @Override
                    public void onAdClosed() {
                        super.onAdShowed();
                        showVideoAd();
                        // Closing the interstitial hands over to the video ad and ends the running
                        // state.
                        testRunning.postValue(false);
                        isTesting = false;
                    }

                    @Override
                    public void onAdFailed(String message) {
                        super.onAdFailed(message);
                        message = StringDecoder.decode("") + message;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The flag the delayed check reads when choosing the interstitial over the
                        // video ad.
                        interstitialLoaded = true;

                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        // A failed show also falls back to the video ad, but leaves testRunning
                        // and isTesting unchanged.
                        showVideoAd();
                    }
                })
                .build();
        interstitialAdWorker = PreLoadAdManager.getInstance().createPreLoadAdWorker(ActivityUtils.getTopActivity(), configInsertAd);
        interstitialAdWorker.load();

        //加载视频广告
        loadVideoAd();

        //描述：都加载一个 横幅广告
        loadBannerAd(container);
    }

    /**
     * Read and written by ad callbacks, the delayed task and the start and stop methods, hence
     * volatile.
     */
    private volatile boolean isTesting;
    public void startSpeedTest() {
        ARouterShellActivity.eventId= StringDecoder.decode("");
        StatisticUtil.phoneAccelerationStateScan(StringDecoder.decode(""));
        this.isTesting = true;
        // A tester still running from an earlier start is cancelled before it is replaced.
        if (speedTestTask != null) {
            speedTestTask.cancel();
        }
        // 测速任务相关参数
        speedTestTask = new SpeedTester.Builder()
                .setCallback(this::showSpeedResult)
                .setListener(new SpeedTester.SpeedListener() {
                    @Override
                    public void onProgress(long bytes, long uploadSpeed) {
                        // Each progress report reformats both speeds, the gauge and the Mbps text.
                        updateSpeed(bytes, uploadSpeed);
                    }

                    @Override
                    public void onFinish(long bytes, long uploadSpeed) {
                        updateSpeed(bytes, uploadSpeed);
                        // When config is ready, the flow instead ends through the delayed check
                        // and the ads.
                        if (!ConfigCheckKt.isConfigReady()) {
                            //描述：如果不满足配置 则直接回调结束
                            if (finishListener != null) {
                                finishListener.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        // Tester start triggers the toast and the five-second fallback check.
                        onSpeedTestStart();
                    }


                })
                .setCount(100)
                .setTimeout(2000L)
                .build();
        speedTestTask.start();
    }

    public void stopSpeedTest() {
        ARouterShellActivity.eventId=StringDecoder.decode("");
        if (speedTestTask != null) {
            speedTestTask.cancel();
        }
        // Clearing the flag makes a pending delayed check return without showing any ad.
        this.isTesting = false;
    }

    public LiveDecoration<String> getResultText() {
        return this.resultText;
    }

    public LiveDecoration<Float> getProgressPercent() {
        return this.progressPercent;
    }

}
