/*
 * A callback with no arguments and no result that signals that some work has finished.
 */
package unnamed;

public interface SimpleCallback {

    void onComplete();


}
