/*
 * Reports one statistics event by category, action and label, with a flag.
 */
package unnamed;

public interface StatsCallback {
    void report(String category, String action, String label, boolean noLoopOnCallback);
}
