/*
 * Process-wide collector of shown ads. record turns a loader's statistics bean into an AdRecord,
 * and flush returns everything gathered so far and empties the list. Both run under the instance
 * lock, so no record falls between a copy and a clear.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已展示的广告，由定时任务取走
 */
public class AdShowRecorder {

    private static final AdShowRecorder INSTANCE = new AdShowRecorder();

    private final List<AdRecord> records = new ArrayList<>();

    public static AdShowRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(AdLoader loader) {
        records.add(AdRecord.create(loader.getStatisticsAdBean()));
    }

    public synchronized List<AdRecord> flush() {
        List<AdRecord> shown = new ArrayList<>(records);
        records.clear();
        return shown;
    }
}
