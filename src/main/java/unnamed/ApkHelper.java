/*
 * Static state ties the pieces together. init must run first, because download, both package-file
 * readers and installApk all read the stored context. download builds the request and streams the
 * body into a cache file named from the URL's hash on OkHttp's callback thread. It posts every
 * progress, completion and error callback through a main-looper Handler.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The new version's package: downloads it into the app's cache (progress in percent; the listener hears on the main
 * thread), reads a package file's version and name, and hands it to the system installer.
 */
public class ApkHelper {

    public interface DownloadListener {
        void onProgress(int state);

        void onComplete(File apk);

        void onError(Throwable e);
    }

    /**
     * One client serves all downloads, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Posting to the main looper lets listeners touch UI directly.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Context context;
    private static int progress;

    /**
     * Keeping the application context means a passed Activity isn't held in this static field.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void download(String url, DownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            mainHandler.post(() -> listener.onError(e));
            return;
        }
        // The same URL always yields the same name, so a repeat download overwrites the earlier
        // file.
        File apk = new File(context.getCacheDir(), Integer.toHexString(url.hashCode()) + ".apk");
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body becomes an IOException, so it reaches
                    // onError through the catch below.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the length is unknown, and the total > 0 check then
                    // skips progress updates.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // Multiplying in long before dividing avoids overflow; e.g.
                                // 5,000,000 of 20,000,000 bytes gives 25. There is one post per
                                // read, so the same percent can repeat.
                                int percent = (int) (done * 100 / total);
                                mainHandler.post(() -> listener.onProgress(percent));
                            }
                        }
                    }
                    // This is posted only after both streams close, so the file is complete when
                    // onComplete gets it.
                    mainHandler.post(() -> listener.onComplete(apk));
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onError(e));
                }
            }
        });
    }

    /**
     * This only stores the value; download never touches it.
     */
    public static void updateProgress(int percent) {
        progress = percent;
    }

    /** The package file's version code, -1 when it is no package */
    public static int getApkVersionCode(String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static String getApkPackageName(String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        // Returns null when the system cannot parse the file as a package.
        return info == null ? null : info.packageName;
    }

    public static int getAppVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    public static boolean installApk(File apk) {
        return com.xm.ark.base.utils.device.AppUtils.gotoInstall(context, apk);
    }
}
