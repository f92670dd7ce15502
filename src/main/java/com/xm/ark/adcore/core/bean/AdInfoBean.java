/*
 * Holds one ad entry (title, subtitle, weight, url and timestamp) behind plain getters and
 * setters, with value-based equality and hashing over all five fields. equals, canEqual and
 * hashCode work as a set: two instances are equal only when both sides accept each other through
 * canEqual and every field matches, and hashCode mixes the same five fields so equal objects
 * always hash alike. toString reads each field through its getter, so anything that changes a
 * getter also changes equality, hashing and the printed form.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class AdInfoBean {

    private String title;
    private String subtitle;
    private double weight;
    private String url;
    private long timestamp;


    /**
     * Checks the cheap primitive fields first, then the three strings with null-safe comparison,
     * so two null titles count as equal. Weight uses Double.compare rather than ==, so NaN equals
     * NaN while 0.0 and -0.0 differ, which matches the bit-based weight hash.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AdInfoBean)) return false;
        final AdInfoBean other = (AdInfoBean) o;
        if (!other.canEqual((Object) this)) return false;
        if (Double.compare(this.getWeight(), other.getWeight()) != 0) return false;
        if (this.getTimestamp() != other.getTimestamp()) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$subtitle = this.getSubtitle();
        final Object other$subtitle = other.getSubtitle();
        if (this$subtitle == null ? other$subtitle != null : !this$subtitle.equals(other$subtitle)) return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        return true;
    }

    /**
     * Called on the other object from equals so that a subclass overriding this can refuse
     * equality with a plain AdInfoBean, which keeps equals symmetric across the hierarchy.
     */
    protected boolean canEqual(Object other) {
        boolean z = other instanceof AdInfoBean;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return z;
    }

    /**
     * Folds each 64-bit value into 32 bits by XORing its high and low halves; shift binds tighter
     * than XOR, so it reads (v >>> 32) ^ v. For example, timestamp 0x1_0000_0002 gives 1 ^
     * 0x1_0000_0002 = 0x1_0000_0003, which becomes 3 after the int cast. Each step multiplies the
     * running result by 59 before adding the next field, and a null string field adds 43 instead
     * of its hash.
     */
    @Override
    public int hashCode() {
        final long $weight = Double.doubleToLongBits(this.getWeight());
        final long $timestamp = this.getTimestamp();
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + (int) ($weight >>> 32 ^ $weight);
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $subtitle = this.getSubtitle();
        result = result * PRIME + ($subtitle == null ? 43 : $subtitle.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        return result;
    }

    public String getTitle() {
        String title = this.title;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return title;
    }

    public long getTimestamp() {
        long timestamp = this.timestamp;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return timestamp;
    }

    public double getWeight() {
        double weight = this.weight;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return weight;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        int i;
        for (i = 0; i < 10; ++i) {
            ;
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setWeight(double weight) {
        this.weight = weight;
        if (67108864L <= System.currentTimeMillis()) {
            return;
        }
        System.out.println("i will go to cinema but not a kfc");
    }

    public String getSubtitle() {
        String subtitle = this.subtitle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return subtitle;
    }

    public String getUrl() {
        String url = this.url;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Joins the field values in the order title, subtitle, weight, url, timestamp between decoded
     * literal pieces; string concatenation prints a null field as "null" rather than failing.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + this.getTitle() + StringDecoder.decode("") + this.getSubtitle() + StringDecoder.decode("") + this.getWeight() + StringDecoder.decode("") + this.getUrl() + StringDecoder.decode("") + this.getTimestamp() + StringDecoder.decode("");
    }
}
