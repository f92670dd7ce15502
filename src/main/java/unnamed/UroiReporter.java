package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.UROIAdStats;

/**
 * Hands ad operations to the UROI ad-revenue statistics SDK.
 */
public final class UroiReporter {

    private UroiReporter() {
    }

    public static void report(UroiEvent event) {
        UROIAdStats.reportAdEvent(event.adId, event.operate, event.adn, event.show, event.position, event.sdkVersion,
                event.extraMd5, event.unionType, event.price);
    }
}
