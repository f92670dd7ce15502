/*
 * Contract for recording stage and table events, checking a flow's limit, and reporting failures
 * with the retries left.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

public interface StatsReporter {
    String logTag = StringDecoder.decode("");

    void recordEvent(String stage, String table, String remark);

    int checkLimit(String flowId, String stage, String table, boolean control, boolean test);

    void reportFailure(String stage, String table, String param, int remainRetry, String errorMsg);
}
