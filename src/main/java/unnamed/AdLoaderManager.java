/*
 * Adapts the CacheBase loader cache to the HighEcpmPool interface. Each keyed call prepends the
 * same decoded prefix to the caller's key before delegating to the superclass, so storing, lookup
 * and removal all use matching keys.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 以带前缀的键存取广告加载器缓存
 */
public final class AdLoaderManager extends CacheBase implements HighEcpmPool {

    public AdLoaderManager(String logTag) {
        super(logTag);
    }

    public AdLoaderManager() {
        super();
        // The no-argument constructor extends the inherited log tag with a decoded suffix.
        this.logTag += StringDecoder.decode("");
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllLoaderSets() {
        return super.getAllCacheSets();
    }

    @Override
    public AdLoader getLoader(String prefix) {
        return super.pollLoader(StringDecoder.decode("") + prefix);
    }

    @Override
    public void putHighEcpmLoader(String prefix, AdLoader loader) {
        // Delegates so that every high-eCPM loader passes through the marking step in
        // cacheHighEcpmLoader.
        cacheHighEcpmLoader(prefix, loader);
    }

    @Override
    public AdLoader getOrCreateLoader(String prefix) {
        return super.takeLoader(StringDecoder.decode("") + prefix, true);
    }

    @Override
    public AdLoader getLoaderWithType(String prefix, String sessionId) {
        return super.findBySessionId(StringDecoder.decode("") + prefix,
                sessionId);
    }

    @Override
    public boolean containsLoader(String prefix) {
        return super.hasCached(StringDecoder.decode("") + prefix);
    }

    @Override
    public Set<LoaderEntry> getLoaderSet(String prefix) {
        return super.getCacheSet(StringDecoder.decode("") + prefix);
    }

    @Override
    public void addLoaderListener(String prefix, AdLoaderRegistry registry) {
        // The registry lookup uses the raw prefix, while the cache key gets the decoded prefix.
        super.putAllLoaders(StringDecoder.decode("") + prefix, registry.getLoadersFor(prefix));
    }

    @Override
    public void cacheHighEcpmLoader(String prefix, AdLoader loader) {
        // The loader is marked before it is stored, so loaders taken from this cache under the key
        // carry the high-eCPM flag.
        loader.setHighEcpmPoolCache();
        super.putLoader(StringDecoder.decode("") + prefix, loader);
    }

    @Override
    public void storeLoader(String prefix, AdLoader loader) {
        super.removeLoader(StringDecoder.decode("") + prefix, loader);
    }
}
