/*
 * Holds one immutable ad event, filled in through the nested Builder. UroiReporter reads the
 * public fields one by one and passes them to the UROI SDK in declaration order.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

/**
 * One ad operation for the UROI ad-revenue statistics: which ad, what happened, the network, where it showed and
 * at what price.
 */
public final class UroiEvent {

    public final String adId;
    public final UROIAdEnum.Operate operate;
    public final UROIAdEnum.ADN adn;
    /**
     * Passed to the SDK as is, and false when the builder never set it.
     */
    public final boolean show;
    public final String position;
    public final String sdkVersion;
    public final String extraMd5;
    public final UROIAdEnum.UnionType unionType;
    /**
     * The price is kept as text, exactly as the builder received it.
     */
    public final String price;

    /**
     * Copies each builder field once, so changing the builder after build does not change this
     * event.
     */
    private UroiEvent(Builder builder) {
        adId = builder.adId;
        operate = builder.operate;
        adn = builder.adn;
        show = builder.show;
        position = builder.position;
        sdkVersion = builder.sdkVersion;
        extraMd5 = builder.extraMd5;
        unionType = builder.unionType;
        price = builder.price;
    }

    /**
     * Every setter returns the builder for chaining. A field never set stays null (show stays
     * false), and build does not check for that, so UroiReporter hands those nulls to the SDK.
     */
    public static final class Builder {
        private String adId;
        private UROIAdEnum.Operate operate;
        private UROIAdEnum.ADN adn;
        private boolean show;
        private String position;
        private String sdkVersion;
        private String extraMd5;
        private UROIAdEnum.UnionType unionType;
        private String price;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public Builder setShow(boolean show) {
            this.show = show;
            return this;
        }

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setExtraMd5(String extraMd5) {
            this.extraMd5 = extraMd5;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        /**
         * Each call makes a new event, so one builder can build several events that differ only in
         * the fields changed between calls.
         */
        public UroiEvent build() {
            return new UroiEvent(this);
        }
    }
}
