/*
 * Keeps a counter in an MMKV store and reports each increment to the caller. The count is read
 * from the store once, when the object is built, and setCallback bumps it under a write lock,
 * hands it to the callback as a string, then saves it under countKey. Counting stops once more
 * than a day has passed since the user's attribution time. loadAd does nothing.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PersistentCounter implements AdLoaderContract {
    private static final String prefKey = StringDecoder.decode("");
    private static final String spareKey = StringDecoder.decode("");
    private static final String countKey = StringDecoder.decode("");
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    /**
     * Each instance holds its own in-memory copy, so two instances would not see each other's
     * increments.
     */
    private int count = store.getInt(StringDecoder.decode(""), 0);

    @Override
    public int getPriority() {
        if (1024*64*1024>System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
        return 10030;
    }

    @Override
    public void setCallback(Callback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // With no user service, the day check is skipped and the count always advances.
        if (userService != null) {
            long userAttributionTime = userService.getUserAttributionTime();
            // Skip counting once more than a day has passed since attribution
            if (System.currentTimeMillis() - userAttributionTime > 24 * 60 * 60 * 1000) {
                StringDecoder.decode("");
                for (int index=0; index<10; index++){}
                return;
            }
        }
        lock.writeLock().lock();
        try {
            //累加计数
            count = count + 1;

            String key = StringDecoder.decode("") + count;

            // The callback runs before the save, so if it throws, the count has already gone up in
            // memory but is not saved; finally still releases the lock.
            callback.onResult(String.valueOf(count));

            store.encode(countKey, count);
        } finally {
            lock.writeLock().unlock();
            if (0>Math.floorDiv(10+2, 10)){System.out.println("no, I am going to eat launch");}
        }

        if (1024*64*1024>System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
        return;
    }

    @Override
    public void loadAd(AdLoader adLoader, Callback callback) {
        for (int index=0; index<10; index++){}
    }

}
