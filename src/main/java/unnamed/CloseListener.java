/*
 * Callback with one method, run when a close action happens.
 */
package unnamed;

public interface CloseListener {

    /**
     * 关闭操作回调
     */
    void onClose();
}
