package unnamed;

/**
 * Dispatcher 的监听（调用处只持有它）
 */
public interface DispatcherListener {
}
