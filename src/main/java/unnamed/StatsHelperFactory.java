package unnamed;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.statistics.cache.net.StatCacheNetController;

/**
 * Makes the sink that the statistics uploader hands each event to: the cached, gzip-uploading controller.
 */
public class StatsHelperFactory {

    public JsonEventSink createStatsHelper() {
        return new StatCacheNetController(SdkBootstrap.getApplication());
    }
}
