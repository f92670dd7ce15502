/*
 * Callback that delivers a single boolean result.
 */
package unnamed;

public interface BooleanResultListener {
    void onResult(boolean result);
}
