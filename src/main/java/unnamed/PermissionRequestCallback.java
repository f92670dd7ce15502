/*
 * A single-method callback with no arguments and no result, run through onComplete.
 */
package unnamed;

public interface PermissionRequestCallback {
    void onComplete();
}
