/*
 * Runs one network speed test on its own worker thread and reports to the caller on the main
 * thread. start fires onStart on the calling thread. The worker then runs download, which times
 * the first response and reads the body, and upload, which posts as many bytes as were read. The
 * two phases share the call field, so cancel aborts whichever request is current. downloadSpeed
 * and uploadSpeed are written by the worker and both passed to every progress callback, so upload
 * shows its last value (0 on a fresh tester) while download runs. The cancelled flag is checked in
 * both loops and before the progress, finish and failure callbacks.
 */
package com.zensaza.traffic.util.speed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.xm.wifi.speedtest.speed.interf.ProgressResponseBody;
import com.xm.wifi.speedtest.speed.interf.ThrottledProgressListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;

/**
 * 网速测试：向测速地址发一个下载请求，响应头到达的耗时作为延迟（毫秒）回调 onResult，
 * 再在 durationMillis 内下载、上传同样多的数据，测得的速度（字节/秒）经 onProgress 回报，结束时回调 onFinished。
 * 请求失败时 onResult 为 null，onFinished 为 (-1, -1)。回调都在主线程。
 */
public class SpeedTester {

    /**
     * 测速地址，与应用的其他服务地址一样不写在代码里
     */
    private static String testUrl = "";

    /**
     * Shared by every tester. The 10-second connect and read timeouts turn a stalled server into
     * an IOException, which run reports as a failure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OnResult onResult;
    private final Listener listener;
    private final long intervalMillis;
    private final long durationMillis;

    /**
     * volatile because cancel runs on a different thread from the worker that polls it.
     */
    private volatile boolean cancelled;
    /**
     * Holds the download call and then the upload call. It is assigned before execute so cancel
     * can abort a request that is still blocking.
     */
    private volatile Call call;
    private long downloadSpeed;
    private long uploadSpeed;

    private SpeedTester(Builder builder) {
        this.onResult = builder.onResult;
        this.listener = builder.listener;
        this.intervalMillis = builder.intervalMillis;
        this.durationMillis = builder.durationMillis;
    }

    public static void setTestUrl(String url) {
        testUrl = url;
    }

    /**
     * Clears an earlier cancel so the tester can run again. Every call starts a new worker that
     * shares these fields, so call it again only after the previous run has ended.
     */
    public void start() {
        cancelled = false;
        if (listener != null) {
            listener.onStart();
        }
        new Thread(this::run, "speed-test").start();
    }

    /**
     * Sets the flag before cancelling the call, so the IOException the cancelled call raises is
     * recognised in run and not reported as a failure.
     */
    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * The upload sends exactly as many bytes as the download read, so a download cut short by time
     * also limits the upload.
     */
    private void run() {
        long downloaded;
        try {
            downloaded = download();
            upload(downloaded);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // After a cancel nothing is posted, so onFinished is not called for a cancelled test.
            if (!cancelled) {
                post(() -> {
                    if (onResult != null) {
                        onResult.onResult(null);
                    }
                    if (listener != null) {
                        listener.onFinished(-1, -1);
                    }
                });
            }
            return;
        }
        post(() -> {
            if (!cancelled && listener != null) {
                listener.onFinished(downloadSpeed, uploadSpeed);
            }
        });
    }

    /**
     * @return 下载的字节数
     */
    private long download() throws IOException {
        long startTime = System.currentTimeMillis();
        call = CLIENT.newCall(new Request.Builder().url(testUrl).build());
        Response response = call.execute();
        // execute returns once the response headers are in, so delay covers connecting and server
        // wait, not the body.
        long delay = System.currentTimeMillis() - startTime;
        // A non-2xx code ends the test as a failure through run's catch. The response is closed
        // first to free the connection.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new IOException("speed test answered " + response.code());
        }
        // Posted without a cancel check, so the delay can still arrive after cancel.
        post(() -> {
            if (onResult != null) {
                onResult.onResult(String.valueOf(delay));
            }
        });
        // Timed from after the headers, so connection time does not lower the download speed.
        long bodyStart = System.currentTimeMillis();
        ProgressResponseBody body = new ProgressResponseBody(response.body(), new ThrottledProgressListener() {
            @Override
            public void onUpdate(int index, long current, long total, boolean done) {
                downloadSpeed = speed(current, bodyStart);
                report();
            }
        });
        long read = 0;
        try (BufferedSource source = body.source()) {
            Buffer buffer = new Buffer();
            long count;
            // Reads up to 8192 bytes per pass into a buffer that is emptied each time. It stops
            // when cancelled, when durationMillis has passed, or at the end of the body.
            while (!cancelled && System.currentTimeMillis() - bodyStart < durationMillis
                    && (count = source.read(buffer, 8192)) != -1) {
                read += count;
                buffer.clear();
            }
        }
        // Replaces any throttled figure with the total: 5,000,000 bytes over 2,000 ms gives
        // 2,500,000 bytes per second.
        downloadSpeed = speed(read, bodyStart);
        return read;
    }

    private void upload(long size) throws IOException {
        long startTime = System.currentTimeMillis();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                byte[] chunk = new byte[8192];
                long sent = 0;
                long lastReport = startTime;
                while (!cancelled && sent < size && System.currentTimeMillis() - startTime < durationMillis) {
                    // With size 20,000 the chunks are 8192, 8192 and 3616 bytes; the int cast
                    // cannot overflow because the minimum never exceeds 8192.
                    int length = (int) Math.min(chunk.length, size - sent);
                    sink.write(chunk, 0, length);
                    sent += length;
                    long now = System.currentTimeMillis();
                    // Progress is limited to one report per intervalMillis.
                    if (now - lastReport >= intervalMillis) {
                        lastReport = now;
                        uploadSpeed = speed(sent, startTime);
                        post(SpeedTester.this::report);
                    }
                }
                uploadSpeed = speed(sent, startTime);
            }
        };
        call = CLIENT.newCall(new Request.Builder().url(testUrl).post(body).build());
        call.execute().close();
    }

    /**
     * Bytes per second from elapsed milliseconds, with the elapsed time floored at 1 so an instant
     * read does not divide by zero; 3,000 bytes in 1,500 ms gives 2,000.
     */
    private static long speed(long bytes, long startTime) {
        return bytes * 1000 / Math.max(1, System.currentTimeMillis() - startTime);
    }

    private void report() {
        if (!cancelled && listener != null) {
            listener.onProgress(downloadSpeed, uploadSpeed);
        }
    }

    private void post(Runnable task) {
        mainHandler.post(task);
    }

    public interface OnResult {
        /**
         * @param delay 延迟（毫秒），请求失败时为 null
         */
        void onResult(String delay);
    }

    public interface Listener {
        void onStart();

        void onProgress(long downloadSpeed, long uploadSpeed);

        void onFinished(long downloadSpeed, long uploadSpeed);
    }

    /**
     * Defaults to progress every 100 ms and 2,000 ms per phase; both callbacks are optional.
     */
    public static class Builder {
        private OnResult onResult;
        private Listener listener;
        private long intervalMillis = 100;
        private long durationMillis = 2000;

        public Builder setOnResult(OnResult onResult) {
            this.onResult = onResult;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        public SpeedTester build() {
            return new SpeedTester(this);
        }
    }
}
