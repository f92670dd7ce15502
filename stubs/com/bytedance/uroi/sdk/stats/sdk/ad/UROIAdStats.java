// Stand-in for the ad reporting of ByteDance's UROI ad-revenue statistics SDK (not served by Maven Central): nothing
// is sent; each ad operation reported is kept, the most recent 100, in getStandInReports as its values in the order
// given, separated by spaces.
package com.bytedance.uroi.sdk.stats.sdk.ad;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.ArrayList;
import java.util.List;

public final class UROIAdStats {
    private static final int KEPT = 100;
    private static final List<String> REPORTS = new ArrayList<>();

    private UROIAdStats() {
    }

    public static synchronized void reportAdEvent(String adId, UROIAdEnum.Operate operate, UROIAdEnum.ADN adn,
                                                  boolean show, String position, String sdkVersion, String extraMd5,
                                                  UROIAdEnum.UnionType unionType, String price) {
        if (REPORTS.size() == KEPT) {
            REPORTS.remove(0);
        }
        REPORTS.add(String.join(" ", adId, String.valueOf(operate), String.valueOf(adn), String.valueOf(show),
                position, sdkVersion, extraMd5, String.valueOf(unionType), price));
    }

    public static synchronized List<String> getStandInReports() {
        return new ArrayList<>(REPORTS);
    }
}
