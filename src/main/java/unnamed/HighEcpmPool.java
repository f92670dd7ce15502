package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 高价广告池：以广告位类型为 key 缓存 loader
 */
public interface HighEcpmPool extends AdLoaderRegistry {

    Collection<? extends SortedSet<LoaderEntry>> getAllLoaderSets();

    AdLoader getLoader(String prefix);

    void putHighEcpmLoader(String prefix, AdLoader loader);

    AdLoader getOrCreateLoader(String prefix);

    AdLoader getLoaderWithType(String prefix, String sessionId);

    boolean containsLoader(String prefix);

    Set<LoaderEntry> getLoaderSet(String prefix);

    void addLoaderListener(String prefix, AdLoaderRegistry registry);

    void cacheHighEcpmLoader(String prefix, AdLoader loader);

    void storeLoader(String prefix, AdLoader loader);
}
