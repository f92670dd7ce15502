/*
 * Accumulates the eCPM values that ad loaders report into a stored daily tally and passes a
 * derived figure to a callback when that figure changes. loadAd sends the loader's eCPM through
 * convertAndNotify into recordRevenue. recordRevenue holds the write lock while it resets the
 * counters on a new day, adds the value, derives the figure and saves a JSON snapshot to MMKV. The
 * singleton constructor restores that state from storage the first time getInstance runs.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueTracker implements AdLoaderContract {

    private static class RevenueSnapshot {
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String totalEcpm;
        @JSONField(name = "accumulativeARPU")
        public String totalArpu;
        @JSONField(name = "cacheDayARPU")
        public String dayArpu;

        public static String toJson(int showCount, String totalEcpm, String totalArpu, String dayArpu) {
            RevenueSnapshot revenueSnapshot = new RevenueSnapshot();
            revenueSnapshot.adShowCount = showCount;
            revenueSnapshot.totalEcpm = totalEcpm;
            revenueSnapshot.totalArpu = totalArpu;
            revenueSnapshot.dayArpu = dayArpu;
            return JSON.toJSONString(revenueSnapshot);
        }
    }

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
    private final static String statsKeyA = StringDecoder.decode("");
    private final static String reserveKey = StringDecoder.decode("");
    private final static String lastShowDateKey = StringDecoder.decode("");
    private final static String statsKey = StringDecoder.decode("");
    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    private int showCount = 0;
    private BigDecimal totalRevenue;
    private BigDecimal lastRevenue;
    private String lastUpdateTime;

    /**
     * Runs entirely under the write lock, so concurrent reports update the count, total and
     * derived figure as one step and save them together.
     */
    private void recordRevenue(String positionId, Callback callback, BigDecimal value) {
        this.lock.writeLock().lock();
        try {
            String positionMsg = StringDecoder.decode("") + positionId;
            String revenueMsg = StringDecoder.decode("") + value;
            // An empty or older lastUpdateTime means no update has happened today, so the tally
            // restarts from zero before this value is added.
            if (!isToday(this.lastUpdateTime)) {
                this.showCount = 0;
                this.totalRevenue = new BigDecimal(0);
                this.lastRevenue = new BigDecimal(0);
            }
            String prevShowCountMsg = StringDecoder.decode("") + this.showCount;
            String prevTotalMsg = StringDecoder.decode("") + this.totalRevenue.toString();
            String prevLastRevenueMsg = StringDecoder.decode("") + this.lastRevenue.toString();
            this.showCount++;
            this.totalRevenue = this.totalRevenue.add(value);
            String showCountMsg = StringDecoder.decode("") + this.showCount;
            String totalMsg = StringDecoder.decode("") + this.totalRevenue.toString();
            // The figure is the total times 100 divided by 1000, rounded up to three decimals. For
            // example, a total of 2.5 gives 250.0/1000 = 0.250, and a total of 0.00001 rounds up
            // to 0.001.
            final BigDecimal result = this.totalRevenue.multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            String resultMsg = StringDecoder.decode("") + result.toString();
            if (isSameDayAsLastShow()) {
                String sameDayMsg = StringDecoder.decode("");
                // The callback fires only when the stored show date matches today and the figure
                // differs from the one saved on the previous call; a null callback is skipped.
                if (result.compareTo(this.lastRevenue) != 0) {
                    String changedMsg = StringDecoder.decode("");
                    if (null != callback) {
                        callback.onResult(result.toString());
                    }
                }
            } else {
                String newDayMsg = StringDecoder.decode("");
            }
            String saveMsg = StringDecoder.decode("");
            // This is assigned after the comparison above, so that comparison always sees the
            // previous call's figure.
            this.lastRevenue = result;
            this.lastUpdateTime = this.dateFormat.format(Long.valueOf(System.currentTimeMillis()));
            // The snapshot's totalArpu slot receives the derived figure and its dayArpu slot
            // receives the formatted update date, and the constructor reads them back the same
            // way.
            String json = RevenueSnapshot.toJson(this.showCount, this.totalRevenue.toString(), this.lastRevenue.toString(), this.lastUpdateTime);
            this.store.putString(statsKey, json);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * Compares the stored date string with today's date, formatted with the same pattern.
     */
    private boolean isToday(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.equals(dateFormat.format(System.currentTimeMillis()));
    }

    // On the first call the current date is stored and counted as the same day.
    private boolean isSameDayAsLastShow() {
        String string = this.store.getString(lastShowDateKey, null);
        if (TextUtils.isEmpty(string)) {
            this.store.putString(lastShowDateKey, this.dateFormat.format(Long.valueOf(System.currentTimeMillis())));
            return true;
        }
        return string.equals(this.dateFormat.format(Long.valueOf(System.currentTimeMillis())));
    }

    public static AdRevenueTracker getInstance() {
        return InstanceHolder.instance;
    }

    private void recordEcpm(String positionId, double arpu, Callback callback) {
        // The conversion calls back synchronously, so recording finishes before this method
        // returns.
        convertAndNotify(arpu, bigDecimal -> recordRevenue(positionId, callback, bigDecimal));
    }

    @Override
    public void loadAd(AdLoader loader, Callback callback) {
        if (loader == null) {
            return;
        }
        recordEcpm(loader.getPositionId(), loader.getEcpm(), callback);
    }

    @Override
    public int getPriority() {
        return 10;
    }

    public void convertAndNotify(double ecpm, DecimalCallback callback) {
        // BigDecimal.valueOf uses the double's canonical string form, so 0.1 becomes exactly 0.1
        // rather than its binary expansion.
        BigDecimal value = BigDecimal.valueOf(ecpm);
        callback.onDecimal(value);
    }

    @Override
    public void setCallback(Callback callback) {
    }

    /**
     * Restores count, total, last figure and update date from any saved snapshot. Private so that
     * only InstanceHolder creates the single instance.
     */
    private AdRevenueTracker() {
        String stringValue = this.store.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(stringValue)) {
            RevenueSnapshot snapshot = JSON.parseObject(stringValue, RevenueSnapshot.class);
            if (null != snapshot) {
                this.showCount = snapshot.adShowCount;
                this.totalRevenue = new BigDecimal(snapshot.totalEcpm);
                this.lastRevenue = new BigDecimal(snapshot.totalArpu);
                this.lastUpdateTime = snapshot.dayArpu;
            }
        }
        // With no snapshot, or a snapshot missing these fields, the totals start at zero, so
        // recordRevenue never adds to null.
        if (null == this.totalRevenue) {
            this.totalRevenue = new BigDecimal(0);
        }
        if (null == this.lastRevenue) {
            this.lastRevenue = new BigDecimal(0);
        }
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, which makes the
     * constructor run exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static final AdRevenueTracker instance = new AdRevenueTracker();
    }

    public interface DecimalCallback {
        void onDecimal(BigDecimal bigDecimal);
    }
}
