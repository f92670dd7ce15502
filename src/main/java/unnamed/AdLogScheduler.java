/*
 * Runs a repeating timer that, on each tick while the application object is available, flushes the
 * ad show recorder, sends a statistics report with an empty JSON object and runs initAdCore, then
 * logs a timestamped line. startTimer owns the single static timer: the first call creates it
 * through the factory, and later calls stop and restart that same instance. Every log line goes
 * through writeLogFile, which writes to the local file only when the scene params allow it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AdLogScheduler {

    private final static String logFileName = StringDecoder.decode("");//文件名

    /**
     * Null until the first startTimer call, after which the same instance is reused rather than a
     * second timer being created.
     */
    private static AdTimer timer;//定时器

    /**
     * Called from each timer tick after the report is sent; the context argument is not read here.
     */
    private static void initAdCore(Context context) {
        SdkBootstrap.requestXmoss();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void startTimer() {

        // Stopping timer 4 before starting it again keeps two schedules of the same timer from
        // running at once.
        if (timer != null) {
            timer.stop(4);
        } else {
            timer = TimerFactory.getInstance(SdkBootstrap.getApplication()).createTimer(StringDecoder.decode(""));
        }
        writeLogFile(getDateString() + StringDecoder.decode(""));
        // Starts timer number 4, the same id stopped above, passing 300000 ms and 1500000 ms (5
        // and 25 minutes) and true through to AdTimer.start.
        timer.start(4, 300000, 1500000, true, new AdTimer.TimerListener() {

            @Override
            public void onTick(int timerNum) {
                Application context = SdkBootstrap.getApplication();
                // Without an application object nothing is flushed or reported, but the tick is
                // still logged below.
                if (context != null) {
                    AdShowRecorder.getInstance().flush();
                    JSONObject adInfo = new JSONObject();
                    AdStatisticsReporter.sendReport(StringDecoder.decode(""), adInfo);
                    // 开始启动initAdCore
                    initAdCore(context);
                }
                logEvent(AdLogScheduler.getDateString() + StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        boolean equals = Build.BRAND.equals("");
        if (equals) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    static void logEvent(String message) {
        writeLogFile(message);
        boolean equals = Build.BRAND.equals("");
        if (equals) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    private static void writeLogFile(String message) {
        boolean debugMode = SdkBootstrap.isDebugOrDebugMode();
        if (debugMode) {
            String tag = StringDecoder.decode("");
        }
        // Defaults to false, so when scene params are null nothing is written.
        boolean canWriteLogFile = false;
        if (SdkBootstrap.getSceneParams() != null) {
            canWriteLogFile = SdkBootstrap.getSceneParams().isCanWriteLogFile();
        }
        if (canWriteLogFile) {
            LogUtils.saveLocal(logFileName).writeContent(message);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static String getDateString() {
        Date now = new Date();
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe and
        // must not be shared between the timer and other callers.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        String format = sdf.format(now);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return format;
    }
}
