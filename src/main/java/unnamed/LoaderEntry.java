/*
 * Wraps an ad loader with the moment it was cached, a used flag and an ordering used to rank
 * cached loaders. Wrapping stamps the entry with SystemClock.elapsedRealtime and pushes that stamp
 * into the loader. Expiry is measured against that stamp. Ordering puts higher ecpm first within
 * the two pool types and otherwise puts lower priority, then lower weight, first.
 */
package unnamed;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

public class LoaderEntry implements Comparable {

    public final AdLoader loader;
    /**
     * Taken from elapsedRealtime, so it counts from boot and is not affected by wall-clock
     * changes.
     */
    private final long cacheTimeMillis;
    private boolean used;

    private LoaderEntry(AdLoader adLoader, long cacheTimeMillis) {
        this.loader = adLoader;
        this.cacheTimeMillis = cacheTimeMillis;
        loader.setCacheTime(cacheTimeMillis);
        this.used = false;
    }

    private boolean isPriorityZero(AdLoader adLoader){
        return adLoader != null && adLoader.getPriorityS() == 0;
    }

    public static LoaderEntry wrap(AdLoader adLoader) {
        return new LoaderEntry(adLoader, SystemClock.elapsedRealtime());
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a LoaderEntry throws ClassCastException here.
        return this.compareWith((LoaderEntry) o);
    }

    /**
     * A negative result sorts this entry before other. If both are share-pool caches with equal
     * ecpm, the comparison falls through to the checks below.
     */
    public int compareWith(LoaderEntry other) {
        if (other.loader == loader) {
            return 0;
        }
        if (loader.isAdCodeSharePoolCache() && other.loader.isAdCodeSharePoolCache()) {
            // 都是adCodeId共享池缓存时 比较ecpm
            if (loader.getEcpm() > other.loader.getEcpm()) {
                return -1;
            } else if (loader.getEcpm() < other.loader.getEcpm()) {
                return 1;
            }
        }

        if (loader.isHighEcpmPoolCache() && other.loader.isHighEcpmPoolCache()) {
            // 都是高ecpm池缓存时 比较ecpm
            if (loader.getEcpm() > other.loader.getEcpm()) {
                return -1;
            } else if (loader.getEcpm() < other.loader.getEcpm()) {
                return 1;
            }
        }
        // 任一priority为0且ecpm不同时按ecpm比较
        // 否则依次比较 priority、weight、hash
        if ((isPriorityZero(loader) || isPriorityZero(other.loader)) && loader.getEcpm() != other.loader.getEcpm()) {
            return loader.getEcpm() > other.loader.getEcpm() ? -1 : 1;
        }
        if (loader.getPriorityS() < other.loader.getPriorityS()) {
            return -1;
        } else if (loader.getPriorityS() > other.loader.getPriorityS()) {
            return 1;
        } else if (loader.getWeightL() < other.loader.getWeightL()) {
            return -1;
        } else if (loader.getWeightL() > other.loader.getWeightL()) {
            return 1;
        }

        // Last tie-breaker so two distinct loaders with equal priority and weight usually get a
        // non-zero order.
        return Integer.compare(loader.hashCode(), other.loader.hashCode());
    }

    public long getCacheTimeMillis() {
        return cacheTimeMillis;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isExpired() {
        // getCacheExpireTime is treated as minutes: 30 becomes 30 × 60 × 1000 = 1,800,000 ms.
        long cacheTime = loader.getCacheExpireTime() * 60L * 1000L;
        // Uses >=, so an expire time of 0 makes the entry expired at once.
        return (SystemClock.elapsedRealtime() - cacheTimeMillis) >= cacheTime;
    }

    @Override
    public String toString() {
        // Joins priority, weight, position id, source type, ecpm and the target worker's position
        // id, or an empty string when there is no target worker.
        return StringDecoder.decode("") +
                loader.getPriorityS() + StringDecoder.decode("") +
                loader.getWeightL() + StringDecoder.decode("") +
                loader.getPositionId() + StringDecoder.decode("") +
                loader.getSource().getSourceType() +
                StringDecoder.decode("") + loader.getEcpm() + '}' +
                StringDecoder.decode("") +
                (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getPositionId()) +
                StringDecoder.decode("");
    }
}
