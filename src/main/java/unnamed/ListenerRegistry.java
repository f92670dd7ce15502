package unnamed;

import android.content.Context;

import com.quavafen.charge.module.networkDataUsage.NetworkDataUsageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 流量用量监听的登记
 */
public class ListenerRegistry {

    private static ListenerRegistry instance;

    private final List<NetworkDataUsageListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized ListenerRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void addListener(NetworkDataUsageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
