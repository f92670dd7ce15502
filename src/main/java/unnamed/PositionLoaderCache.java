/*
 * Caches ad loaders by position id on top of CacheBase, whose putLoader, hasCached, pollLoader,
 * takeLoader, findBySessionId and getCacheSet do the storing and lookup; the other methods here
 * delegate to one of these. fillFromSource has its own logic. It takes a scene's loader entries
 * from another registry, moves those fit for the shared pool into CacheBase's default strategy,
 * and files the rest locally under the scene id. cacheLoader and saveLoader both go through
 * storeLoader.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.EcpmConfig;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public final class PositionLoaderCache extends CacheBase implements PositionAdCache {
    /**
     * The no-argument form appends a decoded suffix to the tag CacheBase already set; the other
     * constructor hands its own tag to CacheBase instead.
     */
    public PositionLoaderCache() {
        logTag += StringDecoder.decode("");
    }

    public PositionLoaderCache(String tag) {
        super(tag);
    }

    @Override
    public void storeLoader(String positionId, AdLoader adLoader) {
        putLoader(positionId, adLoader);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }


    }

    @Override
    public boolean isCached(String positionId) {
        boolean flag = hasCached(positionId);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return flag;
    }

    @Override
    public AdLoader getLoader(String positionId) {
        AdLoader adLoader = pollLoader(positionId);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return adLoader;
    }

    @Override
    public AdLoader getCachedLoader(String positionId) {
        // Goes through takeLoader with true as its second argument, while getLoader uses
        // pollLoader; what each does to the cached entry is decided in CacheBase.
        AdLoader loader = takeLoader(positionId, true);
        return loader;

    }


    @Override
    public void fillFromSource(String sceneAdId, AdLoaderRegistry loaderFactory) {
        // Entries come from the other registry under the scene ad id; a null or empty set stores
        // nothing at all.
        Set<LoaderEntry> cacheSet = loaderFactory.getLoadersFor(sceneAdId);
        if (cacheSet != null && !cacheSet.isEmpty()) {
            // 共享池开启时，把允许放入共享池且 ecpm 不低于阈值的缓存放入全局缓存，并从本地集合中移除

            if (EcpmConfig.isOpenShareEnabled()) {
                // With sharing on but no threshold configured, nothing is moved and every entry is
                // filed locally below.
                Double threshold = EcpmConfig.getSharePoolThreshold();
                if (threshold == null) {
                    String logStr = StringDecoder.decode("");
                } else {
                    double thresholdD = threshold;
                    String logStr = StringDecoder.decode("") + thresholdD;
                    Set<LoaderEntry> global = new HashSet<>();
                    for (LoaderEntry entry : cacheSet) {
                        AdLoader adCache = entry.loader;
                        int positionType = adCache.getPositionType();
                        // Example: with a threshold of 5.0, an eligible loader with ecpm 5.0 goes
                        // to the shared pool and one with 4.9 stays local. A loader not allowed in
                        // the pool stays local whatever its ecpm.
                        if (adCache.isEnablePutSharePool() && adCache.getEcpm() >= thresholdD) {
                            String sharePoolLogStr = adCache.getPositionId() + StringDecoder.decode("") + adCache.getEcpm() + StringDecoder.decode("") + thresholdD;
                            // The shared pool is keyed by the loader's position type as text, not
                            // by position or scene id, so loaders of one type from different
                            // scenes share a key.
                            CacheBase.getDefaultStrategy().putSharePoolLoader(String.valueOf(positionType), entry.loader);
                            // Moved entries are gathered here and removed only after the loop,
                            // since removing from cacheSet while iterating it would break the
                            // iteration.
                            global.add(entry);
                        } else if (!adCache.isEnablePutSharePool()) {
                            logStr = StringDecoder.decode("") + adCache.getSceneAdId() + StringDecoder.decode("") + adCache.getPositionId() + StringDecoder.decode("");
                        }
                    }
                    if (!global.isEmpty()) {
                        for (LoaderEntry el : global) {
                            cacheSet.remove(el);
                        }
                    }
                }
            } else {
                String logStr = StringDecoder.decode("");
            }
            // 剩余缓存放入本地缓存队列池中
            putAllLoaders(sceneAdId, cacheSet);

        } else {
            String logString = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("");
        }


        if(Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }


    }

    @Override
    public void cacheLoader(String key, AdLoader loader) {
        storeLoader(key, loader);
    }

    @Override
    public AdLoader getLoaderForPosition(String positionId, String realId) {
        AdLoader loader = findBySessionId(positionId, realId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return loader;
    }

    @Override
    public Set<LoaderEntry> getPendingAds(String sceneAdId) {

        Set<LoaderEntry> map = getCacheSet(sceneAdId);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return map;
    }

    @Override
    public void saveLoader(String key, AdLoader loader) {
        storeLoader(key, loader);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }




    }

}
