// Stand-in for com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum (ByteDance's UROI ad-revenue statistics SDK,
// not served by Maven Central): the enums that the app's UROI reports name.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    /** The ad network that served an ad. */
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    /** What happened to an ad. */
    public enum Operate {
        ad_request, ad_fill, ad_click, ad_show
    }

    /** How an ad's price was set. */
    public enum UnionType {
        unknown_price, waterfall_target
    }
}
