/*
 * Process-wide holder for at most one pending CloseListener and one pair of a protocol string and
 * a web-interface class. Setters overwrite any earlier value. The take methods return the current
 * value and clear it, so each value is handed out once and later takes get null until it is set
 * again.
 */
package unnamed;

import android.util.Pair;

import com.xm.ark.base.common.BaseWebInterface;

public class PendingRouter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PendingRouter instance;

    private CloseListener pendingTask;
    private Pair<String, Class<? extends BaseWebInterface>> pendingPair;

    public static PendingRouter getInstance() {
        if (instance == null) {
            synchronized (PendingRouter.class) {
                if (instance == null) {
                    instance = new PendingRouter();
                }
            }
        }
        return instance;
    }

    public CloseListener takePendingTask() {
        CloseListener temp = pendingTask;
        // Clearing before returning makes a second take return null.
        pendingTask = null;
        return temp;
    }

    public Pair<String, Class<? extends BaseWebInterface>> takePendingPair() {
        Pair<String, Class<? extends BaseWebInterface>> pair = pendingPair;
        pendingPair = null;
        return pair;
    }

    public void setPendingPair(String protocol, Class<? extends BaseWebInterface> clazz) {
        this.pendingPair = new Pair<>(protocol, clazz);
    }

    public void setPendingTask(CloseListener pendingTask) {
        this.pendingTask = pendingTask;
    }
}
