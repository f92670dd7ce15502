/*
 * Stores a first-run timestamp in MMKV. On each launch within 24 hours of it, the code raises a
 * stored launch counter and sends it to SdkBootstrap as event 13. recordDailyRun, called by
 * runDailyTask, must run to start the window. If onLaunch runs while no timestamp exists, the
 * launch still counts as inside the window. Once the window has passed, a static flag makes later
 * checks return false without reading storage again.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.MmkvUtils;

/**
 * 每日任务启动守门员：记录首次运行时间，并在首次运行后 24 小时内统计启动次数、上报给 SDK。
 */
public class DailyTaskGate {

    /** 首次运行时间的存储键 */
    private static final String lastRunTimeKey =
        StringDecoder.decode("");

    /** 启动次数的存储键 */
    private static final String intCounterKey =
        StringDecoder.decode("");

    /** 当前未被引用的键 */
    private static final String pendingKey =
        StringDecoder.decode("");

    /** 日志标签 */
    static final String counterKey =
        StringDecoder.decode("");

    /**
     * Only moves from true to false: once false, the early return at the top of isWithinDailyLimit
     * keeps it false.
     */
    private static boolean withinDailyLimit = true;
    private static int launchCount = 0;
    private static int dayCounter = 0;

    public static void runDailyTask() {
        recordDailyRun();
    }

    /** 启动次数加一并写回存储 */
    private static void incrementLaunchCount() {
        // 内存中尚无计数时从存储中恢复
        if (launchCount == 0) {
            // If storage holds 5, this launch makes it 6 and writes 6 back.
            launchCount = MmkvUtils.getInt(intCounterKey, 0);
        }
        launchCount++;
        MmkvUtils.putInt(intCounterKey, launchCount);
        LogUtils.logi(counterKey, StringDecoder.decode("")
            + launchCount);
    }

    /**
     * 首次运行 24 小时内：启动次数加一并上报给 SDK（事件 13）；否则只写日志。
     */
    public static void onLaunch() {
        if (!isWithinDailyLimit()) {
            LogUtils.logi(counterKey, StringDecoder.decode(""));
            return;
        }
        incrementLaunchCount();
        // Sends the count after the increment, so the first counted launch reports "1".
        SdkBootstrap.dispatchEvent(13, String.valueOf(launchCount));
        LogUtils.logi(counterKey, StringDecoder.decode("")
            + launchCount);
    }

    /**
     * 记录首次运行时间；已有值时跳过。
     */
    public static void recordDailyRun() {
        // Zero is treated as "never recorded", so only the first call stores a timestamp.
        if (MmkvUtils.getLong(lastRunTimeKey) != 0) {
            return;
        }
        MmkvUtils.putLong(lastRunTimeKey, java.lang.System.currentTimeMillis());
    }

    /**
     * 距首次运行不足 24 小时（或尚未记录）时返回 true；一旦超过，本进程内一直返回 false。
     */
    private static boolean isWithinDailyLimit() {
        if (!withinDailyLimit) {
            return false;
        }
        long lastRun = MmkvUtils.getLong(lastRunTimeKey);
        if (lastRun == 0) {
            withinDailyLimit = true;
            if (java.lang.System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                java.lang.System.out.println("i am a java");
            }
            return true;
        }
        // 86400000 ms is 24 hours. With a first run at 1000 and now at 86401000, the difference
        // equals the limit, so the check is not below it and the result is false.
        boolean within = (java.lang.System.currentTimeMillis() - lastRun) < 86400000L;
        withinDailyLimit = within;
        return within;
    }
}
