/*
 * Single-method callback telling a listener that an operation has finished.
 */
package unnamed;

public interface FinishCallback {

    void onFinish();
}
