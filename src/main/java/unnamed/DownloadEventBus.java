/*
 * Wraps its own EventBus instance rather than the default bus, so only subscribers registered here
 * receive events posted here.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载相关事件的总线
 */
public class DownloadEventBus {

    private static final DownloadEventBus INSTANCE = new DownloadEventBus();

    private final EventBus bus = new EventBus();

    public static DownloadEventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
