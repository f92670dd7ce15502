/*
 * Counts ad loads at position types 6 and 4, passing each new total to the caller's callback and
 * saving it in an MMKV store. The total is read once in the constructor and defaults to 0.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdShowCounter implements AdLoaderContract {
    private static final String KEY_PREFIX = StringDecoder.decode("");
    private static final String KEY_COUNT = StringDecoder.decode("");
    private static final String KEY_POSITION = StringDecoder.decode("");
    private final ReadWriteLock lock;
    private final MMKV store;

    private int showCount;

    public AdShowCounter() {
        lock = new ReentrantReadWriteLock();

        store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        showCount = store.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void loadAd(AdLoader loader, AdLoaderContract.Callback callback) {
        if (loader == null) {
            return;
        }
        int type = loader.getPositionType();
        // A null loader or any other position type leaves the count unchanged and skips the
        // callback.
        if (type != 6 && type != 4) {
            return;
        }
        // The increment, callback and save all happen under one write lock, so a stored count of 2
        // makes the next qualifying load report "3". Other threads calling loadAd wait while the
        // callback runs.
        lock.writeLock().lock();
        try {
            showCount++;
            String id = loader.getPositionId();
            String key = StringDecoder.decode("") + id;
            String remark = StringDecoder.decode("") + showCount;
            callback.onResult(String.valueOf(showCount));
            store.encode(KEY_POSITION, showCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void setCallback(AdLoaderContract.Callback resultCallback) {
    }
}
