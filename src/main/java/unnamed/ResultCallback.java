/*
 * Callback carrying a boolean outcome together with an origin string.
 */
package unnamed;

public interface ResultCallback {
    void onResult(boolean result,String origin);
}
