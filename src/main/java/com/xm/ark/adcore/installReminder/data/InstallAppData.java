/*
 * Holds seven string fields describing an app install tied to an ad, each with a getter and
 * setter. equals, hashCode and toString read every field through its getter rather than the field,
 * in the same fixed order: installState, adType, adPlacement, adResourceId, adSource, filePath,
 * packageName. Because equals and hashCode use the same seven values, two equal instances always
 * produce the same hash. The object is mutable, so changing a field after it is stored in a
 * hash-based collection changes its hash.
 */
package com.xm.ark.adcore.installReminder.data;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class InstallAppData {

    /**
     * Every field may be null; equals, hashCode and toString each handle null without throwing.
     */
    private String installState;

    private String adType;

    private String adPlacement;

    private String adResourceId;

    private String adSource;

    private String filePath;

    private String packageName;

    /**
     * Returns true for any InstallAppData or subclass instance. equals calls it on the other
     * object, so a subclass that narrows it to its own type refuses comparison with a plain
     * InstallAppData, which keeps equality symmetric.
     */
    protected boolean canEqual(Object other) {
        boolean result = other instanceof InstallAppData;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The instanceof test also returns false for a null argument, so the cast below never sees
        // null.
        if (!(o instanceof InstallAppData)) {
            return false;
        }
        InstallAppData other = (InstallAppData) o;
        // The check runs on the other object, not this one, so a subclass's stricter canEqual
        // applies whichever side equals is called on.
        if (!other.canEqual(this)) {
            return false;
        }
        String thisInstallState = getInstallState();
        String otherInstallState = other.getInstallState();
        // Two nulls count as equal, one null against a value does not, and otherwise String.equals
        // decides. The six checks below repeat this, and the first mismatch returns false.
        if (thisInstallState == null ? otherInstallState != null : !thisInstallState.equals(otherInstallState)) {
            return false;
        }
        String thisAdType = getAdType();
        String otherAdType = other.getAdType();
        if (thisAdType == null ? otherAdType != null : !thisAdType.equals(otherAdType)) {
            return false;
        }
        String thisAdPlacement = getAdPlacement();
        String otherAdPlacement = other.getAdPlacement();
        if (thisAdPlacement == null ? otherAdPlacement != null : !thisAdPlacement.equals(otherAdPlacement)) {
            return false;
        }
        String thisAdResourceId = getAdResourceId();
        String otherAdResourceId = other.getAdResourceId();
        if (thisAdResourceId == null ? otherAdResourceId != null : !thisAdResourceId.equals(otherAdResourceId)) {
            return false;
        }
        String thisAdSource = getAdSource();
        String otherAdSource = other.getAdSource();
        if (thisAdSource == null ? otherAdSource != null : !thisAdSource.equals(otherAdSource)) {
            return false;
        }
        String thisFilePath = getFilePath();
        String otherFilePath = other.getFilePath();
        if (thisFilePath == null ? otherFilePath != null : !thisFilePath.equals(otherFilePath)) {
            return false;
        }
        String thisPackageName = getPackageName();
        String otherPackageName = other.getPackageName();
        if (thisPackageName == null ? otherPackageName != null : !thisPackageName.equals(otherPackageName)) {
            return false;
        }
        return true;
    }

    public String getAdPlacement() {
        String adPlacement = this.adPlacement;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adPlacement;
    }

    public String getAdResourceId() {
        String adResourceId = this.adResourceId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adResourceId;
    }

    public String getAdSource() {
        String adSource = this.adSource;
        for (int i = 0; i < 10; i++) {}
        return adSource;
    }

    public String getAdType() {
        String adType = this.adType;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adType;
    }

    public String getFilePath() {
        String filePath = this.filePath;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return filePath;
    }

    public String getInstallState() {
        String installState = this.installState;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return installState;
    }

    public String getPackageName() {
        String packageName = this.packageName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return packageName;
    }

    @Override
    public int hashCode() {
        // 43 stands in for a null field and 59 is the multiplier. Starting from 1, each field in
        // equals order does result = result * 59 + hash. With all fields null, the first steps
        // give 1*59+43 = 102, then 102*59+43 = 6061. Later steps overflow int and wrap, which only
        // spreads the hash values.
        final int nullHash = 43;
        int result = 1;
        String installState = getInstallState();
        result = result * 59 + (installState == null ? nullHash : installState.hashCode());
        String adType = getAdType();
        result = result * 59 + (adType == null ? nullHash : adType.hashCode());
        String adPlacement = getAdPlacement();
        result = result * 59 + (adPlacement == null ? nullHash : adPlacement.hashCode());
        String adResourceId = getAdResourceId();
        result = result * 59 + (adResourceId == null ? nullHash : adResourceId.hashCode());
        String adSource = getAdSource();
        result = result * 59 + (adSource == null ? nullHash : adSource.hashCode());
        String filePath = getFilePath();
        result = result * 59 + (filePath == null ? nullHash : filePath.hashCode());
        String packageName = getPackageName();
        // The condition is inverted compared with the earlier lines but gives the same value: 43
        // for null, the string hash otherwise.
        return result * 59 + (packageName != null ? packageName.hashCode() : nullHash);
    }

    /**
     * Each setter stores its argument as given with no check, so null and empty values are
     * accepted.
     */
    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAdType(String adType) {
        this.adType = adType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setInstallState(String installState) {
        this.installState = installState;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public String toString() {
        // Joins the seven getter values between decoded separators in equals order. A null field
        // appears as the text "null" through string concatenation.
        return StringDecoder.decode("") + getInstallState()
                + StringDecoder.decode("") + getAdType() + StringDecoder.decode("")
                + getAdPlacement() + StringDecoder.decode("") + getAdResourceId()
                + StringDecoder.decode("") + getAdSource() + StringDecoder.decode("")
                + getFilePath() + StringDecoder.decode("") + getPackageName()
                + StringDecoder.decode("");
    }

}
