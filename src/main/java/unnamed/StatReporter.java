/*
 * Sends statistics to a StatListener. reportStats turns a non-empty list into a JSON payload that
 * includes the reporter's creation time, then passes it to the listener.
 */
package unnamed;

import android.os.SystemClock;

import com.xm.ark.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatReporter {

    private final StatListener listener;
    // Elapsed realtime at creation, passed along when building the payload
    private final long createdAt;

    StatReporter(StatListener listener) {
        this.listener = listener;
        this.createdAt = SystemClock.elapsedRealtime();
    }

    /**
     * Null or empty input, or a null payload, ends the call without sending anything.
     */
    void reportStats(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject statsJson = StatHelper.buildStatsPayload(stats, createdAt);
        if (statsJson == null) {
            return;
        }
        listener.sendRequest(statsJson);
    }
}
