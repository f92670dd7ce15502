/*
 * Runs a network speed test through SpeedTester and publishes the results as observable text and
 * numbers. startTest cancels any running tester and builds a new one: its latency callback feeds
 * handleLatency, and its progress and finish events feed updateSpeed. Both handlers only post
 * values into the LiveDecoration fields, which views read through the getters. setFinishCallback
 * must be called before a test finishes, since onFinish calls it without a null check.
 */
package com.xm.trafficshare.model;

import android.widget.Toast;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.wifi.live.LiveDecoration;
import com.obraren.tool.base.viewmodel.AbstractViewModel;

import java.util.Locale;

import unnamed.FinishCallback;
import unnamed.NumberFormatter;
import unnamed.NumberFormatUtils;
import unnamed.SpeedTester;

/**
 * 测速相关VM
 */
public class SpeedTestModel extends AbstractViewModel {
    private FinishCallback finishCallback;
    private final LiveDecoration<String> latencyText = new LiveDecoration<>();
    private final LiveDecoration<String> downloadSpeedText = new LiveDecoration<>();
    private final LiveDecoration<String> uploadSpeedText = new LiveDecoration<>();
    private final LiveDecoration<Float> speedMbps = new LiveDecoration<>();
    private final LiveDecoration<String> speedMbpsText = new LiveDecoration<>();
    private final LiveDecoration<Boolean> testFailed = new LiveDecoration<>();
    private final LiveDecoration<Boolean> testRunning = new LiveDecoration<>();

    private void updateSpeed(Long downSpeed, Long upSpeed) {
        // A download and upload speed of -1 each marks a failed test; only that pair sets
        // testFailed, and the speed fields then keep their last values.
        if (downSpeed == -1 && upSpeed == -1) {
            testFailed.postValue(true);
        } else {
            String[] downInfo = NumberFormatter.formatFileSize(downSpeed);
            String[] upInfo = NumberFormatter.formatFileSize(upSpeed);

            downloadSpeedText.postValue(downInfo[0]);
            uploadSpeedText.postValue(upInfo[0]);

            // Converts downSpeed to Mbps by multiplying by 8 and dividing by 131072, which is 1024
            // times 128. For example, 131072 gives 1048576, then 1024, then 8.0, posted as "8.0";
            // Locale.CHINA fixes the decimal point as a period.
            double downMbps = downSpeed * 8 / 1024.0 / 128;
            speedMbps.postValue((float) downMbps);
            speedMbpsText.postValue(String.format(Locale.CHINA, "%.1f", downMbps));
        }
    }

    private void handleLatency(String content) {
        // A null latency shows a no-network toast and posts "--" as a placeholder. A non-null
        // value must parse as a double or Double.parseDouble throws NumberFormatException; it is
        // posted with zero decimal places.
        if (content == null) {
            Toast.makeText(CommonApp.getInstance().getApplication(), "当前无网络，请检查网络后再试试", Toast.LENGTH_SHORT).show();
            latencyText.postValue("--");
        } else {
            content = NumberFormatter.formatDecimal(Double.parseDouble(content), 0);
            latencyText.postValue(content);
        }
    }

    public LiveDecoration<Float> getSpeedMbps() {
        return speedMbps;
    }

    private SpeedTester speedTester;

    public void stopTest() {
        if (speedTester != null) {
            speedTester.cancel();
        }
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public void startTest() {
        // Cancelling the previous tester first keeps two tests from posting into the same fields
        // at once; stopTest cancels but keeps the reference, so a later startTest cancels it
        // again.
        if (speedTester != null) {
            speedTester.cancel();
        }

        speedTester = new SpeedTester.Builder()
                .setCallback(content -> {
                    handleLatency(content);
                })
                .setListener(new SpeedTester.SpeedListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(long downloadSpeed, long uploadSpeed) {
                        updateSpeed(downloadSpeed, uploadSpeed);
                    }

                    @Override
                    public void onFinish(long downloadSpeed, long uploadSpeed) {
                        updateSpeed(downloadSpeed, uploadSpeed);
                        finishCallback.onFinish();
                    }
                })
                .setCount(100)
                .setTimeout(2000L)
                .build();

        speedTester.start();
    }

    public LiveDecoration<String> getUploadSpeedText() {
        return uploadSpeedText;
    }

    public LiveDecoration<String> getDownloadSpeedText() {
        return downloadSpeedText;
    }

    public LiveDecoration<String> getLatencyText() {
        return latencyText;
    }
}
