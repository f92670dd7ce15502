/*
 * Wraps a statistics ad bean together with the bean's app package name and the creation time in
 * milliseconds. Records are made only through create, which returns null instead of a record when
 * the bean is null or its package name is null or empty. All fields are final, so a record never
 * changes after it is created.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdRecord {
    /**
     * Read from the bean once, at construction, so a later change to the bean's package name does
     * not show up here.
     */
    private final String packageName;
    private final long timestamp;
    public final StatisticsAdBean bean;

    private AdRecord(StatisticsAdBean bean, long timestamp) {
        this.timestamp = timestamp;
        this.packageName = bean.getAdAppPackageName();
        this.bean = bean;
    }

    /**
     * Stamps the record with System.currentTimeMillis at the moment of the call. Callers must
     * check for a null result, which comes back for a null bean or a blank package name.
     */
    public static AdRecord create(StatisticsAdBean bean) {
        if (bean == null) {
            for (int i = 0; i < 10; i++) {
            }
            return null;
        }
        if (TextUtils.isEmpty(bean.getAdAppPackageName())) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        AdRecord adClickRecord = new AdRecord(bean, System.currentTimeMillis());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adClickRecord;
    }


    /**
     * Getter method for property packageName
     *
     * @return property value of packageName
     */
    public String getPackageName() {
        String packageName = this.packageName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return packageName;
    }

    /**
     * Getter method for property timestamp
     *
     * @return property value of timestamp
     */
    public long getTimestamp() {
        long timestamp = this.timestamp;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return timestamp;
    }
}
