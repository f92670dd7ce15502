/*
 * Records the eCPM of each shown ad and keeps a running total, a show count and a derived ARPU,
 * reporting a changed ARPU to the caller. loadAd passes the ad's position id and eCPM to
 * calculateEcpm. That method drops users whose attribution is more than a day old, then hands the
 * value to AdRevenueTracker, whose consumer calls recordEcpm. recordEcpm updates the shared totals
 * under a write lock and saves them to MMKV as JSON, and the constructor restores them from MMKV.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmRevenueTracker implements AdLoaderContract {

    private static final String TAG = StringDecoder.decode("");
    private static final String EVENT_KEY = StringDecoder.decode("");
    /**
     * Sum of every recorded eCPM, restored by the constructor or started at zero. It is only
     * changed inside recordEcpm's write lock.
     */
    private BigDecimal totalEcpm;
    /**
     * ARPU from the previous record. A newly computed ARPU is sent to the callback only when it
     * differs from this value.
     */
    private BigDecimal lastArpu;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    private int adShowCount = 0;

    /**
     * Gate before recording. With no IUserService the eCPM is still recorded. With one, an
     * attribution time more than 86,400,000 ms (24 h) ago returns early and leaves all stored
     * totals untouched.
     */
    private void calculateEcpm(String adId, double eCpm, AdLoaderContract.Callback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        long attributionTime = 0;
        if (userService != null) {
            attributionTime = userService.getUserAttributionTime();
            long currentTime = System.currentTimeMillis();
            long timeDifference = currentTime - attributionTime;
            if (timeDifference > 86400000) { // 24 hours in milliseconds
                StringDecoder.decode("");
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }

        AdRevenueTracker tracker = AdRevenueTracker.getInstance();
        // Recording happens only in the consumer that AdRevenueTracker invokes with the converted
        // BigDecimal, so whether and when recordEcpm runs depends on that call.
        tracker.convertAndNotify(eCpm, (BigDecimal ecpmValue) -> this.recordEcpm(adId, userService, callback, ecpmValue));

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void recordEcpm(String adId, IUserService userService, AdLoaderContract.Callback callback, BigDecimal ecpm) {
        // The count, total and ARPU are read and written together, so the lock keeps concurrent
        // records from interleaving between the increment, the sum and the save.
        lock.writeLock().lock();
        try {
            String adIdMsg = StringDecoder.decode("") + adId;
            String ecpmMsg = StringDecoder.decode("") + ecpm;
            String prevShowCountMsg = StringDecoder.decode("") + adShowCount;
            String prevTotalEcpmMsg = StringDecoder.decode("") + totalEcpm.toString();
            String prevArpuMsg = StringDecoder.decode("") + lastArpu.toString();

            adShowCount++;
            totalEcpm = totalEcpm.add(ecpm);

            String showCountMsg = StringDecoder.decode("") + adShowCount;
            String totalEcpmMsg = StringDecoder.decode("") + totalEcpm.toString();

            // ARPU is total × 100 / 1000 to three decimals, rounded away from zero. For example, a
            // total of 12.3456 gives 1234.56 / 1000 = 1.23456, which becomes 1.235.
            BigDecimal calculatedArpu = totalEcpm.multiply(BigDecimal.valueOf(100L))
                    .divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);

            String arpuMsg = StringDecoder.decode("") + calculatedArpu.toString();

            // The 24-hour window is checked again here, at the moment of recording. Without a user
            // service the values are stored but never reported.
            if (userService != null) {
                long attributionTime = userService.getUserAttributionTime();
                long currentTime = System.currentTimeMillis();
                long timeDifference = currentTime - attributionTime;

                if (timeDifference <= 86400000) { // Within 24 hours
                    if (calculatedArpu.compareTo(lastArpu) != 0) {
                        StringDecoder.decode("");
                        if (callback != null) {
                            callback.onResult(calculatedArpu.toString());
                        }
                    }
                } else {
                    StringDecoder.decode("");
                }
            }

            StringDecoder.decode("");
            // This is updated even when nothing was reported, so a later record is compared with
            // the latest ARPU and not with the last one reported.
            lastArpu = calculatedArpu;

            // The amounts are saved as BigDecimal strings so the constructor can rebuild them
            // without loss of precision.
            String recordData = EcpmRevenueTracker.RevenueRecord.serialize(adShowCount, totalEcpm.toString(), lastArpu.toString());
            store.encode(EVENT_KEY, recordData);

        } finally {
            lock.writeLock().unlock();
        }

        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void loadAd(AdLoader adLoader, AdLoaderContract.Callback callback) {
        // The callback passed here is the one that receives ARPU results.
        calculateEcpm(adLoader.getPositionId(), adLoader.getEcpm(), callback);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public int getPriority() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return 10029;
    }

    @Override
    public void setCallback(AdLoaderContract.Callback callback) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Persisted shape of the tracker state. The JSONField names set the fastjson keys used both
     * when writing and when parsing.
     */
    private static class RevenueRecord {
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String ecpm;

        @JSONField(name = "accumulativeARPU")
        public String arpu;

        public static String serialize(int adShowCount, String ecpm, String arpu) {
            RevenueRecord record = new RevenueRecord();
            record.adShowCount = adShowCount;
            record.ecpm = ecpm;
            record.arpu = arpu;
            String jsonString = JSON.toJSONString(record);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return jsonString;
        }
    }

    /**
     * Restores count, total and ARPU from MMKV when a non-empty record is stored.
     */
    public EcpmRevenueTracker() {
        String storedData = store.decodeString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(storedData)) {
            RevenueRecord storedRecord = JSON.parseObject(storedData, RevenueRecord.class);
            if (storedRecord != null) {
                this.adShowCount = storedRecord.adShowCount;
                this.totalEcpm = new BigDecimal(storedRecord.ecpm);
                this.lastArpu = new BigDecimal(storedRecord.arpu);
            }
        }

        // Covers a first run, an empty store or a record that did not parse: both amounts start at
        // zero.
        if (totalEcpm == null) {
            totalEcpm = new BigDecimal(0);
        }

        if (lastArpu == null) {
            lastArpu = new BigDecimal(0);
        }
    }
}
