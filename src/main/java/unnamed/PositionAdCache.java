/*
 * A loader cache keyed by position id, on top of the AdLoaderRegistry contract. Loaders can be
 * stored, checked, fetched, or looked up with a second id. A scene's entries can be pulled in from
 * another registry, listed, or removed.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * 普通广告缓存：以广告位（虚拟广告位）id 为 key 缓存 loader
 */
public interface PositionAdCache extends AdLoaderRegistry {

    void storeLoader(String positionId, AdLoader adLoader);

    boolean isCached(String positionId);

    AdLoader getLoader(String positionId);

    AdLoader getCachedLoader(String positionId);

    void fillFromSource(String sceneAdId, AdLoaderRegistry loaderFactory);

    void cacheLoader(String key, AdLoader loader);

    AdLoader getLoaderForPosition(String positionId, String realId);

    Set<LoaderEntry> getPendingAds(String sceneAdId);

    void saveLoader(String key, AdLoader loader);

    void removeLoader(String key, AdLoader loader);
}
