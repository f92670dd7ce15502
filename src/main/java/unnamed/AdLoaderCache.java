/*
 * Contract for a shared loader pool. Loaders are added, looked up, checked and removed by key,
 * stored per position id, fetched by position and session id, and exposed as sorted sets of
 * LoaderEntry.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 全局（共享）广告池：以广告位类型为 key 缓存可共享的 loader
 */
public interface AdLoaderCache {

    Collection<? extends SortedSet<LoaderEntry>> getAllLoaderSets();

    void addLoader(String key, AdLoader loader);

    AdLoader getLoader(String key);

    AdLoader findLoader(String key);

    void putSharePoolLoader(String positionId, AdLoader loader);

    AdLoader getLoaderByPosition(String positionId, String sessionId);

    Set<LoaderEntry> getWorkerSet(String positionId);

    boolean hasWorker(String workerId, String positionId);

    boolean hasLoader(String key);

    void removeLoader(String key, AdLoader loader);
}
