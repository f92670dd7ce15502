/*
 * Wraps the inherited CacheBase loader cache behind the AdLoaderCache interface, turning every
 * incoming key or position id into an internal key by prepending the StringDecoder output before
 * calling the base helpers. Stores (addLoader, cacheLoader, putSharePoolLoader) and lookups
 * (getLoader, findLoader, hasLoader, getWorkerSet, hasWorker, getLoaderByPosition) all apply the
 * same prefix, so callers pass raw keys throughout. Share-pool entries differ only in that the
 * loader is flagged with setAdCodeSharePoolCache before it is stored. The per-key entry sets live
 * in the inherited cacheMap.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 描述：广告加载器池化管理类，缓存键统一追加池后缀
 *
 * @see AdLoaderCache
 */
public final class AdLoaderPool extends CacheBase implements AdLoaderCache {

    public AdLoaderPool() {
        // The constructor body runs after CacheBase has set logTag, so this appends to the
        // inherited tag rather than replacing it.
        this.logTag = this.logTag + StringDecoder.decode("");
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllLoaderSets() {
        for (int i = 0; i < 10; i++) {}
        return getAllCacheSets();
    }

    @Override
    public void addLoader(String key, AdLoader loader) {
        putLoader(StringDecoder.decode("") + key, loader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * getLoader and findLoader use the same prefixed key but call different base helpers:
     * pollLoader here, and takeLoader with a true flag below. What each does to the stored entry
     * is decided in CacheBase.
     */
    @Override
    public AdLoader getLoader(String key) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return pollLoader(StringDecoder.decode("") + key);
    }

    @Override
    public AdLoader findLoader(String key) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return takeLoader(StringDecoder.decode("") + key, true);
    }

    /**
     * Delegates to cacheLoader, which adds the prefix itself, so positionId must be passed
     * unprefixed or it would be prefixed twice.
     */
    @Override
    public void putSharePoolLoader(String positionId, AdLoader AdLoader) {
        cacheLoader(positionId, AdLoader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Only positionId is prefixed; key is handed to findBySessionId unchanged.
     */
    @Override
    public AdLoader getLoaderByPosition(String positionId, String key) {
        for (int i = 0; i < 10; i++) {}
        return findBySessionId(StringDecoder.decode("") + positionId, key);
    }

    /**
     * The loader is flagged for the share pool before putLoader makes it reachable through the
     * cache, so later readers find it already flagged. A null loader throws here before anything
     * is stored.
     */
    public void cacheLoader(String key, AdLoader loader) {
        loader.setAdCodeSharePoolCache();
        putLoader(StringDecoder.decode("") + key, loader);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public Set<LoaderEntry> getWorkerSet(String positionId) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return getCacheSet(StringDecoder.decode("") + positionId);
    }

    /**
     * Returns true when some cached loader under the position has a target worker whose cache key
     * value equals workerId. A null positionId returns false before prefixing, since string
     * concatenation would otherwise build a key ending in "null".
     */
    @Override
    public boolean hasWorker(String workerId, String positionId) {
        if (positionId == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        } else {
            positionId = StringDecoder.decode("") + positionId;
        }

        if (cacheMap.containsKey(positionId)) {
            ConcurrentSkipListSet<LoaderEntry> set = cacheMap.get(positionId);
            // removeExpired runs on the set before the scan, so only the entries it leaves are
            // tested.
            removeExpired(set);
            if (SdkBootstrap.isDebugOrDebugMode()) {
                String sb = StringDecoder.decode("") + positionId + StringDecoder.decode("") +
                        set.toString();
            }
            for (LoaderEntry e : set) {
                AdLoader worker = e.loader;
                AdWorker targetWorker = worker.getTargetWorker();
                // Loaders with no target worker are skipped, and equals is called on the worker's
                // value, not on workerId.
                if (targetWorker != null && targetWorker.getCacheKeyValue().equals(workerId)) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return true;
                }
            }
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    @Override
    public boolean hasLoader(String key) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return hasCached(StringDecoder.decode("") + key);
    }
}
