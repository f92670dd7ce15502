package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登记等待结果的加载回调
 */
public class CallbackRegistry {

    private static final List<LoadCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void register(LoadCallback callback) {
        callbacks.add(callback);
    }
}
