/*
 * Receives progress updates as an int, then a separate signal on completion.
 */
package unnamed;

public interface ProgressCallback {
    void onProgress(int current);

    void onComplete();
}
