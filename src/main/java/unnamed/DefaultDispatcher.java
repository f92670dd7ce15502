/*
 * Gives onAttached an empty body, so attaching adds nothing beyond the base Dispatcher.
 */
package unnamed;

/**
 * 默认的 Dispatcher：设置监听后不做别的
 */
public class DefaultDispatcher extends Dispatcher {

    @Override
    void onAttached() {
    }
}
