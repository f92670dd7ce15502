/*
 * A single-method callback, so callers can pass it as a lambda.
 */
package unnamed;

/**
 * 悬浮窗消失回调
 */
public interface DismissListener {
    void onDismiss();
}
