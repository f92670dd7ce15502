/*
 * Single-method callback that receives an event with any number of untyped arguments.
 */
package unnamed;

public interface VarargsCallback {
    void onEvent(Object... args);
}
