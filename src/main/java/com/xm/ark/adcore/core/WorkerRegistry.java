/*
 * Keeps at most one requesting AdWorker per virtual ad position id in a shared map. A worker
 * registers before it requests; a later worker for the same id hands its listener to the one
 * already registered and skips its own request. The active worker unregisters when it is done,
 * which frees the id for the next request.
 */
package com.xm.ark.adcore.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 同一虚拟广告位同时只有一个 AdWorker 在请求：后来的 worker 把自己的监听挂到正在请求的 worker 上
 */
public class WorkerRegistry {

    private static final WorkerRegistry INSTANCE = new WorkerRegistry();

    private final Map<String, AdWorker> activeWorkers = new ConcurrentHashMap<>();

    public static WorkerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * @return true 已有别的 worker 在请求这个虚拟广告位，本 worker 的回调由它转达
     */
    public synchronized boolean checkAndRegister(String vAdPosId, AdWorker worker) {
        // Checking and putting run under one lock, so two workers for the same id cannot both find
        // the slot empty.
        AdWorker active = activeWorkers.get(vAdPosId);
        if (active != null && active != worker) {
            active.addListener(worker.getListener());
            return true;
        }
        // This also runs when the same worker registers again, which leaves the map unchanged.
        activeWorkers.put(vAdPosId, worker);
        return false;
    }

    public synchronized void unregister(AdWorker worker) {
        // Removes the worker's entry by value, since the caller does not pass the id.
        activeWorkers.values().remove(worker);
    }

    public boolean isActive(AdWorker worker) {
        return activeWorkers.containsValue(worker);
    }
}
