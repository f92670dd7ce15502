/*
 * Singleton that passes ad-request events to two StatsReporter instances, a FrequencyLimiter and
 * then a DailyDedupeReporter, and combines their verdicts. On first creation, getInstance
 * configures both from the cached global config, and configure can be called again with a newer
 * config. sendEventRecord and sendRecord reach every reporter. checkStatus returns the first
 * non-zero verdict. The logging methods write only in debug.
 */
package unnamed;

import android.util.Log;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.SdkBootstrap;

import java.util.Arrays;
import java.util.List;

/**
 * 广告请求的频控：把请求的开始、结果交给各 {@link StatsReporter}，并按它们的结论拦截请求。
 * 频控配置取自全局配置的 adReqFreqConfigDto
 */
public class ReportManager {

    private static volatile ReportManager instance;

    private final FrequencyLimiter frequencyLimiter = new FrequencyLimiter();
    private final DailyDedupeReporter dailyDedupeReporter = new DailyDedupeReporter();
    /**
     * Order matters for checkStatus: the limiter is asked first, and when it returns non-zero the
     * dedupe reporter's checkLimit is not called at all.
     */
    private final List<StatsReporter> reporters = Arrays.asList(frequencyLimiter, dailyDedupeReporter);

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    ReportManager manager = new ReportManager();
                    // Configured before being published to instance, so no thread that sees the
                    // field gets an unconfigured manager; volatile keeps that ordering visible.
                    manager.configure(AdConfigCache.getGlobalConfig());
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public void configure(GlobalConfigBean config) {
        // A null config or a missing frequency section leaves both reporters as they were.
        GlobalConfigBean.FrequencyConfig f = config == null ? null : config.adFrequencyConfig;
        if (f != null) {
            frequencyLimiter.configure(f.freqTime, f.freqAdIdCeil);
            dailyDedupeReporter.configure(f.fillSkipRate, f.fillAudience);
        }
    }

    public void sendList(int scanMission, int task, int index, List<String> dateList) {
        log(String.valueOf(scanMission), task + " " + index + " " + dateList);
    }

    public void sendEventRecord(String scanMission, String task, String module, int index, String value) {
        for (StatsReporter reporter : reporters) {
            reporter.reportFailure(scanMission, task, module, index, value);
        }
    }

    public int checkStatus(String scanMission, String task, String module, boolean disposable, boolean upload) {
        for (StatsReporter reporter : reporters) {
            int result = reporter.checkLimit(scanMission, task, module, disposable, upload);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public void sendRecord(String scanMission, String task, String module) {
        for (StatsReporter reporter : reporters) {
            reporter.recordEvent(scanMission, task, module);
        }
    }

    public void log(String tag, String message) {
        // Outside debug nothing is written, so report and sendList output appear only in debug
        // runs.
        if (SdkBootstrap.isDebug()) {
            Log.d(tag, message);
        }
    }

    public void report(String tag, String message) {
        log(tag, message);
    }
}
