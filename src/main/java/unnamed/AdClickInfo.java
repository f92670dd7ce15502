/*
 * Holds one recorded ad click for Gson serialization: the advertised app's package name, an ad
 * title and the click time. It also judges whether that click has gone stale.
 */
package unnamed;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.obraren.step_obraren.StringDecoder;

public class AdClickInfo {

    @SerializedName("adAppPackageName")
    private String adAppPackageName;

    private String adTitle;

    /**
     * Epoch milliseconds, since isExpired subtracts it directly from System.currentTimeMillis().
     */
    @SerializedName("clickTime")
    private long clickTime;


    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAdTitle() {
        String title = adTitle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return title;
    }

    /**
     * 259200000 ms is 3 × 24 × 3600 × 1000, so a click at time t counts as expired from exactly t
     * + 72 h onward, because the test is >=. An unset clickTime of 0 reads as long expired.
     */
    public boolean isExpired(){
        // 点击超过 3 天视为过期
        boolean expired = System.currentTimeMillis() - clickTime >= 259200000L;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return expired;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public String toString() {
        // The text carries the package name and click time but not the ad title.
        return StringDecoder.decrypt0("") + adAppPackageName + '\'' +
                StringDecoder.decrypt0("") + clickTime +
                '}';
    }
}
