/*
 * Holds the configuration of one ad position as fastjson reads it from JSON: pool, strategy,
 * module and position identifiers, cache switches, limits, and two lists of PositionConfigItem
 * entries, one under the key configs and one under bidConfigs. Each item carries the settings for
 * one ad, such as platform, ad id, eCPM, sort values, waiting times and show limits. Both classes
 * are mutable beans whose equals and hashCode cover every field, so two configs are equal only
 * when all fields match, including the item lists element by element. isEmpty reports whether both
 * lists are absent or empty. Each item builds and caches a show-count key only when both a maximum
 * show count and an eCPM threshold are set.
 */
package com.xm.ark.adcore.ad.data;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No method copies or validates its input, and the list getters return the stored list itself.
 * Changes a caller makes to a returned list therefore show up in this bean, in equals and in
 * hashCode. Because hashCode reads mutable fields, a bean must not be changed while it sits in a
 * hash-based collection.
 */
public class PositionConfigBean implements Serializable {

    /**
     * Values for the muted field here and in PositionConfigItem. MUTED_NO_CONFIG is the default of
     * both fields, and neither setter checks that a value is one of these three.
     */
    public static final int MUTED_NO_CONFIG = 0;
    public static final int MUTED_CONFIG_ON = 1;
    public static final int MUTED_CONFIG_OFF = 2;

    /**
     * 广告池配置项
     */
    @JSONField(name = "configs")
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    /**
     * Bound to the JSON key bidConfigs. Like adConfig it starts as an empty list, so a bean built
     * without this key is empty rather than null. A setter or a JSON null can still make it null,
     * which isEmpty, equals and hashCode all tolerate.
     */
    @JSONField(name = "bidConfigs")
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();

    /**
     * 广告池ID
     */
    @JSONField(name = "adPoolId")
    private String adPoolId;
    /**
     * 广告池
     */
    @JSONField(name = "adPoolName")
    private String adPoolName;

    /**
     * Bound to intervalTime. It stays 0 when the key is absent and is part of equals and hashCode.
     */
    @JSONField(name = "intervalTime")
    private int intervalTime;

    /**
     * 策略ID
     */
    @JSONField(name = "stgId")
    private String stgId;
    /**
     * 广告策略名
     */
    @JSONField(name = "stgName")
    private String stgName;
    /**
     * 人群包ID
     */
    @JSONField(name = "crowdId")
    private String crowdId;

    /**
     * 模块ID
     */
    @JSONField(name = "moduleId")
    private String moduleId;
    /**
     * 模块名字
     */
    @JSONField(name = "moduleName")
    private String moduleName;

    /**
     * The field is named vAdPosId, but the annotation binds it to the JSON key vadPosId. Its
     * accessors are getVAdPosId and setVAdPosId.
     */
    @JSONField(name = "vadPosId")
    private String vAdPosId;
    /**
     * Bound to the JSON key vadPosName.
     */
    @JSONField(name = "vadPosName")
    private String vadPosName;

    /**
     * Bound to cpAdPosId. It is compared and hashed like the other identifier strings, with null
     * equal only to null.
     */
    @JSONField(name = "cpAdPosId")
    private String cpAdPosId;

    /**
     * Bound to audienceId. Unlike stgId and crowdId, this field has no counterpart in
     * PositionConfigItem.
     */
    @JSONField(name = "audienceId")
    private String audienceId;

    /**
     * 广告位类型
     */
    @JSONField(name = "adPositionType")
    private int adPositionType;
    /**
     * 广告位类型名称
     */
    @JSONField(name = "adPositionTypeName")
    private String adPositionTypeName;
    /**
     * 广告位名称
     */
    @JSONField(name = "adPosName")
    private String adPosName;
    /**
     * 缓存在广告位展示后是否重新缓存广告
     */
    @JSONField(name = "cacheAfterShow")
    private boolean cacheEmptyAutoPush;
    /**
     * The annotation binds this flag to the JSON key priceRatioStatus, so the JSON name and the
     * field name differ. The same holds for the neighbouring cache flags, which are bound to
     * cacheAfterShow, supportCacheStatus and highStatus.
     */
    @JSONField(name = "priceRatioStatus")
    private boolean cacheNotEmptyAutoBidding;
    /**
     * 当前广告策略是否支持缓存
     */
    @JSONField(name = "supportCacheStatus")
    private boolean enableCache;
    /**
     * 是否开启广告价格最高的单独一个缓存池
     */
    @JSONField(name = "highStatus")
    private boolean enableCacheHighEcpmAdPool;

    /**
     * Has no JSON annotation and starts false; only setCache changes it. It still takes part in
     * equals, hashCode and toString.
     */
    private boolean isCache = false;

    /**
     * 展示次数限制
     */
    @JSONField(name = "showLimit")
    private int showLimit = 0;

    /**
     * eCPM阈值
     */
    @JSONField(name = "ecpmLimit")
    private int ecpmLimit = Integer.MAX_VALUE;

    /**
     * Has no JSON annotation and starts false. It is compared and hashed with the other booleans.
     */
    private boolean usePreStg;

    /**
     * 该广告位配置限制投放的广告策略组id
     */
    private String limitStg;

    /**
     * 该广告位配置限制投放的广告平台
     */
    private List<String> limitPlatform;

    /**
     * 该广告位配置限制投放的广告id
     */
    private List<String> limitAdId;

    /**
     * 是否是本地广告位配置
     */
    private boolean isLocalCacheConfig;

    /**
     * 控制声音是否静音
     */
    private int muted = MUTED_NO_CONFIG;

    /**
     * Returns true only when neither list holds an entry, counting a null list as size 0. Example:
     * adConfig null and bidConfigs with 2 items gives adSize 0 and bidSize 2, so the result is
     * false. Both lists empty, or both null, gives true.
     */
    public boolean isEmpty() {
        int adSize = adConfig != null ? adConfig.size() : 0;
        int bidSize = bidConfigs != null ? bidConfigs.size() : 0;
        return adSize == 0 && bidSize == 0;
    }

    /**
     * Keeps equals symmetric with subclasses. equals asks the other object whether it accepts this
     * one, so a subclass that overrides canEqual to require its own type never compares equal to a
     * plain PositionConfigBean, in either direction.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PositionConfigBean;
    }

    /**
     * Compares every field: first the primitives, which are cheap and end the check early, then
     * each object field, with null equal only to null. The two item lists go through List.equals,
     * so they match only with the same size and element-by-element equal PositionConfigItem values
     * in the same order.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PositionConfigBean)) return false;
        final PositionConfigBean other = (PositionConfigBean) o;
        // Called on other rather than on this, so a subclass instance passed as o can reject the
        // comparison.
        if (!other.canEqual((Object) this)) return false;
        if (this.getIntervalTime() != other.getIntervalTime()) return false;
        if (this.getAdPositionType() != other.getAdPositionType()) return false;
        if (this.isCacheEmptyAutoPush() != other.isCacheEmptyAutoPush()) return false;
        if (this.isCacheNotEmptyAutoBidding() != other.isCacheNotEmptyAutoBidding()) return false;
        if (this.isEnableCache() != other.isEnableCache()) return false;
        if (this.isEnableCacheHighEcpmAdPool() != other.isEnableCacheHighEcpmAdPool()) return false;
        if (this.isCache() != other.isCache()) return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.isUsePreStg() != other.isUsePreStg()) return false;
        if (this.isLocalCacheConfig() != other.isLocalCacheConfig()) return false;
        if (this.getMuted() != other.getMuted()) return false;
        // Fields are read through their getters, so a subclass overriding a getter changes what is
        // compared.
        final Object this$adConfig = this.getAdConfig();
        final Object other$adConfig = other.getAdConfig();
        if (this$adConfig == null ? other$adConfig != null : !this$adConfig.equals(other$adConfig))
            return false;
        final Object this$bidConfigs = this.getBidConfigs();
        final Object other$bidConfigs = other.getBidConfigs();
        if (this$bidConfigs == null ? other$bidConfigs != null : !this$bidConfigs.equals(other$bidConfigs))
            return false;
        final Object this$adPoolId = this.getAdPoolId();
        final Object other$adPoolId = other.getAdPoolId();
        if (this$adPoolId == null ? other$adPoolId != null : !this$adPoolId.equals(other$adPoolId))
            return false;
        final Object this$adPoolName = this.getAdPoolName();
        final Object other$adPoolName = other.getAdPoolName();
        if (this$adPoolName == null ? other$adPoolName != null : !this$adPoolName.equals(other$adPoolName))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName))
            return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId))
            return false;
        final Object this$moduleId = this.getModuleId();
        final Object other$moduleId = other.getModuleId();
        if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId))
            return false;
        final Object this$moduleName = this.getModuleName();
        final Object other$moduleName = other.getModuleName();
        if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
            return false;
        final Object this$vAdPosId = this.getVAdPosId();
        final Object other$vAdPosId = other.getVAdPosId();
        if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId))
            return false;
        final Object this$vadPosName = this.getVadPosName();
        final Object other$vadPosName = other.getVadPosName();
        if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
            return false;
        final Object this$cpAdPosId = this.getCpAdPosId();
        final Object other$cpAdPosId = other.getCpAdPosId();
        if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId))
            return false;
        final Object this$audienceId = this.getAudienceId();
        final Object other$audienceId = other.getAudienceId();
        if (this$audienceId == null ? other$audienceId != null : !this$audienceId.equals(other$audienceId))
            return false;
        final Object this$adPositionTypeName = this.getAdPositionTypeName();
        final Object other$adPositionTypeName = other.getAdPositionTypeName();
        if (this$adPositionTypeName == null ? other$adPositionTypeName != null : !this$adPositionTypeName.equals(other$adPositionTypeName))
            return false;
        final Object this$adPosName = this.getAdPosName();
        final Object other$adPosName = other.getAdPosName();
        if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName))
            return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg))
            return false;
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId))
            return false;
        // Reached only when every field matched. The order of the checks affects speed, not the
        // result.
        return true;
    }


    /**
     * Folds the same fields equals uses, in the same order, as result = result * 59 + part,
     * letting int overflow wrap. Booleans add 79 for true and 97 for false, and null objects add
     * 43, so equal beans always hash alike. Example for the first step only: intervalTime 5 gives
     * 1 * 59 + 5 = 64 before the next field is folded in.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getIntervalTime();
        result = result * PRIME + this.getAdPositionType();
        // The two constants differ, so true and false feed different values into the hash.
        result = result * PRIME + (this.isCacheEmptyAutoPush() ? 79 : 97);
        result = result * PRIME + (this.isCacheNotEmptyAutoBidding() ? 79 : 97);
        result = result * PRIME + (this.isEnableCache() ? 79 : 97);
        result = result * PRIME + (this.isEnableCacheHighEcpmAdPool() ? 79 : 97);
        result = result * PRIME + (this.isCache() ? 79 : 97);
        result = result * PRIME + this.getShowLimit();
        // With the default Integer.MAX_VALUE the multiply and add overflow and wrap, which is
        // harmless for a hash.
        result = result * PRIME + this.getEcpmLimit();
        result = result * PRIME + (this.isUsePreStg() ? 79 : 97);
        result = result * PRIME + (this.isLocalCacheConfig() ? 79 : 97);
        result = result * PRIME + this.getMuted();
        final Object $adConfig = this.getAdConfig();
        // List.hashCode combines the hashCode of each item, so any change inside an item changes
        // the bean's hash.
        result = result * PRIME + ($adConfig == null ? 43 : $adConfig.hashCode());
        final Object $bidConfigs = this.getBidConfigs();
        result = result * PRIME + ($bidConfigs == null ? 43 : $bidConfigs.hashCode());
        final Object $adPoolId = this.getAdPoolId();
        result = result * PRIME + ($adPoolId == null ? 43 : $adPoolId.hashCode());
        final Object $adPoolName = this.getAdPoolName();
        result = result * PRIME + ($adPoolName == null ? 43 : $adPoolName.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $moduleId = this.getModuleId();
        result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
        final Object $moduleName = this.getModuleName();
        result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
        final Object $vAdPosId = this.getVAdPosId();
        result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
        final Object $vadPosName = this.getVadPosName();
        result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
        final Object $cpAdPosId = this.getCpAdPosId();
        result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
        final Object $audienceId = this.getAudienceId();
        result = result * PRIME + ($audienceId == null ? 43 : $audienceId.hashCode());
        final Object $adPositionTypeName = this.getAdPositionTypeName();
        result = result * PRIME + ($adPositionTypeName == null ? 43 : $adPositionTypeName.hashCode());
        final Object $adPosName = this.getAdPosName();
        result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
        final Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        // The result may be negative after overflow wraps; only agreement with equals matters.
        return result;
    }


    /**
     * Builds text by appending every field's value between separator pieces returned by
     * StringDecoder.decode. String concatenation prints a null field as null. The item lists are
     * rendered by their own toString, which calls PositionConfigItem.toString for each entry.
     */
    public String toString() {
        return StringDecoder.decode("") + this.getAdConfig() + StringDecoder.decode("") + this.getBidConfigs() + StringDecoder.decode("") + this.getAdPoolId() + StringDecoder.decode("") + this.getAdPoolName() + StringDecoder.decode("") + this.getIntervalTime() + StringDecoder.decode("") + this.getStgId() + StringDecoder.decode("") + this.getStgName() + StringDecoder.decode("") + this.getCrowdId() + StringDecoder.decode("") + this.getModuleId() + StringDecoder.decode("") + this.getModuleName() + StringDecoder.decode("") + this.getVAdPosId() + StringDecoder.decode("") + this.getVadPosName() + StringDecoder.decode("") + this.getCpAdPosId() + StringDecoder.decode("") + this.getAudienceId() + StringDecoder.decode("") + this.getAdPositionType() + StringDecoder.decode("") + this.getAdPositionTypeName() + StringDecoder.decode("") + this.getAdPosName() + StringDecoder.decode("") + this.isCacheEmptyAutoPush() + StringDecoder.decode("") + this.isCacheNotEmptyAutoBidding() + StringDecoder.decode("") + this.isEnableCache() + StringDecoder.decode("") + this.isEnableCacheHighEcpmAdPool() + StringDecoder.decode("") + this.isCache() + StringDecoder.decode("") + this.getShowLimit() + StringDecoder.decode("") + this.getEcpmLimit() + StringDecoder.decode("") + this.isUsePreStg() + StringDecoder.decode("") + this.getLimitStg() + StringDecoder.decode("") + this.getLimitPlatform() + StringDecoder.decode("") + this.getLimitAdId() + StringDecoder.decode("") + this.isLocalCacheConfig() + StringDecoder.decode("") + this.getMuted() + StringDecoder.decode("");
    }

    /**
     * One entry of a position's list: it identifies a single ad by platform, ad id and position
     * ids, and carries its price, sort values, timing, show-count limits and display switches. Its
     * strategy and module fields mirror those of the outer bean, but nothing in this class copies
     * them across.
     */
    public static class PositionConfigItem implements Serializable {
        /**
         * 广告商产品ID
         */
        private String adProductID;
        /**
         * 广告位ID
         */
        private String adPositionID;
        /**
         * Has no JSON annotation. When it is null or empty, getRecordShowCountKey uses
         * adPositionID in its place.
         */
        private String vAdPosId;

        /**
         * The annotation binds the JSON key adPlatform; adId below is bound the same way, and the
         * key ecpm fills thirdEcpm.
         */
        @JSONField(name = "adPlatform")
        private String adPlatform;
        /**
         * 广告ID
         */
        @JSONField(name = "adId")
        private String adId;
        /**
         * 广告ecpm
         */
        @JSONField(name = "ecpm")
        private Double thirdEcpm;

        /**
         * The JSON key outSort fills priorityS, and inSort fills weightL. Both default to 0 and
         * take part in equals, hashCode and toString.
         */
        @JSONField(name = "outSort")
        private int priorityS;

        @JSONField(name = "inSort")
        private int weightL;

        /**
         * Bound to property; an int that defaults to 0.
         */
        @JSONField(name = "property")
        private int property;

        /**
         * 控制声音是否静音，参考{@link PositionConfigBean#MUTED_NO_CONFIG}
         */
        private int muted = MUTED_NO_CONFIG;

        /**
         * This field and the strategy, crowd, position and type fields below carry no JSON
         * annotation, unlike moduleId and moduleName.
         */
        private String vadPosName;
        /**
         * 策略ID
         */
        private String stgId;
        /**
         * 策略名
         */
        private String stgName;
        /**
         * 人群包id
         */
        private String crowdId;
        /**
         * 模块ID
         */
        @JSONField(name = "moduleId")
        private String moduleId;
        /**
         * 模块名字
         */
        @JSONField(name = "moduleName")
        private String moduleName;
        /**
         * Has no JSON annotation and no part in the show-count key.
         */
        private String cpAdPosId;
        /**
         * 广告位名称
         */
        private String adPosName;
        /**
         * 广告位类型
         */
        private int adPositionType;
        /**
         * 广告位类型名称
         */
        private String adPositionTypeName;
        /**
         * 广告名称
         */
        @JSONField(name = "adName")
        private String adName;

        /**
         * 广告类型
         */
        @JSONField(name = "adType")
        private int adType;

        /**
         * 广告类型名称
         */
        @JSONField(name = "adTypeName")
        private String adTypeName;

        /**
         * 广告样式
         */
        @JSONField(name = "adStyle")
        private int adStyle = 2;

        /**
         * 错误点击率
         */
        private int errorClickRate;
        /**
         * 开屏倒计时时间
         */
        private int screenAdCountDown = 3;

        /**
         * 最佳等待时长
         */
        @JSONField(name = "bestWaiting")
        private long bestWaiting = 10000;
        /**
         * 父策略的最佳等待时长
         */
        private long parentBestWaiting;

        /**
         * 是否使用图标
         */
        private boolean useIcon = false;

        /**
         * 记录展示次数用的key
         */
        private String recordShowCountKey;

        /**
         * 最大展示次数
         */
        private int maxShowCount = 0;
        /**
         * eCPM阈值
         */
        private int ecpmLimit = Integer.MAX_VALUE;

        /**
         * 是否多档价格
         */
        private boolean multiLvPrice;

        /**
         * Bound to revealEcpm. As a primitive double it reads 0.0 when absent, whereas thirdEcpm
         * is a boxed Double that stays null.
         */
        @JSONField(name = "revealEcpm")
        private double revealEcpm;

        /**
         * 是否使用下发的模块id
         */
        @Deprecated
        private boolean useModule;

        /**
         * 是否打开分享
         */
        private boolean openShare;

        /**
         * Follows the same pattern as the outer equals: primitives first, then the boxed eCPM and
         * the strings, each null equal only to null. revealEcpm is compared with Double.compare,
         * so two NaN values count as equal and 0.0 differs from -0.0. This matches the
         * doubleToLongBits used in hashCode.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof PositionConfigItem)) return false;
            final PositionConfigItem other = (PositionConfigItem) o;
            // Asked of the other object so that a subclass can refuse equality.
            if (!other.canEqual((Object) this)) return false;
            // The deprecated useModule flag still takes part, so it must match for two items to be
            // equal.
            if (this.isUseModule() != other.isUseModule()) return false;
            if (this.getAdPositionType() != other.getAdPositionType()) return false;
            if (this.getAdType() != other.getAdType()) return false;
            if (this.getAdStyle() != other.getAdStyle()) return false;
            if (this.getErrorClickRate() != other.getErrorClickRate()) return false;
            if (this.getScreenAdCountDown() != other.getScreenAdCountDown()) return false;
            if (this.getBestWaiting() != other.getBestWaiting()) return false;
            if (this.getParentBestWaiting() != other.getParentBestWaiting()) return false;
            if (this.getPriorityS() != other.getPriorityS()) return false;
            if (this.getWeightL() != other.getWeightL()) return false;
            if (this.isMultiLvPrice() != other.isMultiLvPrice()) return false;
            if (this.isUseIcon() != other.isUseIcon()) return false;
            if (this.getMaxShowCount() != other.getMaxShowCount()) return false;
            if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
            if (this.getProperty() != other.getProperty()) return false;
            if (this.getMuted() != other.getMuted()) return false;
            if (this.isOpenShare() != other.isOpenShare()) return false;
            if (Double.compare(this.getRevealEcpm(), other.getRevealEcpm()) != 0) return false;
            final Object this$thirdEcpm = this.getThirdEcpm();
            final Object other$thirdEcpm = other.getThirdEcpm();
            // Double.equals, like Double.compare, treats NaN as equal to NaN and 0.0 as different
            // from -0.0; a null eCPM matches only null.
            if (this$thirdEcpm == null ? other$thirdEcpm != null : !this$thirdEcpm.equals(other$thirdEcpm))
                return false;
            final Object this$adProductID = this.getAdProductID();
            final Object other$adProductID = other.getAdProductID();
            if (this$adProductID == null ? other$adProductID != null : !this$adProductID.equals(other$adProductID))
                return false;
            final Object this$adPositionID = this.getAdPositionID();
            final Object other$adPositionID = other.getAdPositionID();
            if (this$adPositionID == null ? other$adPositionID != null : !this$adPositionID.equals(other$adPositionID))
                return false;
            final Object this$vAdPosId = this.getVAdPosId();
            final Object other$vAdPosId = other.getVAdPosId();
            if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId))
                return false;
            final Object this$vadPosName = this.getVadPosName();
            final Object other$vadPosName = other.getVadPosName();
            if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
                return false;
            final Object this$stgId = this.getStgId();
            final Object other$stgId = other.getStgId();
            if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
            final Object this$stgName = this.getStgName();
            final Object other$stgName = other.getStgName();
            if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName))
                return false;
            final Object this$crowdId = this.getCrowdId();
            final Object other$crowdId = other.getCrowdId();
            if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId))
                return false;
            final Object this$moduleId = this.getModuleId();
            final Object other$moduleId = other.getModuleId();
            if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId))
                return false;
            final Object this$moduleName = this.getModuleName();
            final Object other$moduleName = other.getModuleName();
            if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
                return false;
            final Object this$cpAdPosId = this.getCpAdPosId();
            final Object other$cpAdPosId = other.getCpAdPosId();
            if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId))
                return false;
            final Object this$adPosName = this.getAdPosName();
            final Object other$adPosName = other.getAdPosName();
            if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName))
                return false;
            final Object this$adPositionTypeName = this.getAdPositionTypeName();
            final Object other$adPositionTypeName = other.getAdPositionTypeName();
            if (this$adPositionTypeName == null ? other$adPositionTypeName != null : !this$adPositionTypeName.equals(other$adPositionTypeName))
                return false;
            final Object this$adPlatform = this.getAdPlatform();
            final Object other$adPlatform = other.getAdPlatform();
            if (this$adPlatform == null ? other$adPlatform != null : !this$adPlatform.equals(other$adPlatform))
                return false;
            final Object this$adId = this.getAdId();
            final Object other$adId = other.getAdId();
            if (this$adId == null ? other$adId != null : !this$adId.equals(other$adId)) return false;
            final Object this$adName = this.getAdName();
            final Object other$adName = other.getAdName();
            if (this$adName == null ? other$adName != null : !this$adName.equals(other$adName))
                return false;
            final Object this$adTypeName = this.getAdTypeName();
            final Object other$adTypeName = other.getAdTypeName();
            if (this$adTypeName == null ? other$adTypeName != null : !this$adTypeName.equals(other$adTypeName))
                return false;
            // Goes through getRecordShowCountKey rather than the field, so comparing can build and
            // cache the key on either item. Two items whose key is disabled by maxShowCount 0 or
            // the default ecpmLimit both yield null here, whatever key they stored.
            final Object this$recordShowCountKey = this.getRecordShowCountKey();
            final Object other$recordShowCountKey = other.getRecordShowCountKey();
            if (this$recordShowCountKey == null ? other$recordShowCountKey != null : !this$recordShowCountKey.equals(other$recordShowCountKey)) return false;
            // Reached only when every field matched.
            return true;
        }

        /**
         * Plays the same role as the outer canEqual, for PositionConfigItem and its subclasses.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof PositionConfigItem;
        }

        /**
         * Mirrors equals field for field, using the multiplier 59, 79 or 97 for booleans and 43
         * for null.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + (this.isUseModule() ? 79 : 97);
            result = result * PRIME + this.getAdPositionType();
            result = result * PRIME + this.getAdType();
            result = result * PRIME + this.getAdStyle();
            result = result * PRIME + this.getErrorClickRate();
            result = result * PRIME + this.getScreenAdCountDown();
            final long $bestWaiting = this.getBestWaiting();
            // A long is folded to an int by XOR of its upper and lower 32 bits, the same scheme as
            // Long.hashCode. Example: bestWaiting 10000 has zero upper bits, so it contributes
            // 10000.
            result = result * PRIME + (int) ($bestWaiting >>> 32 ^ $bestWaiting);
            final long $parentBestWaiting = this.getParentBestWaiting();
            result = result * PRIME + (int) ($parentBestWaiting >>> 32 ^ $parentBestWaiting);
            result = result * PRIME + this.getPriorityS();
            result = result * PRIME + this.getWeightL();
            result = result * PRIME + (this.isMultiLvPrice() ? 79 : 97);
            result = result * PRIME + (this.isUseIcon() ? 79 : 97);
            result = result * PRIME + this.getMaxShowCount();
            result = result * PRIME + this.getEcpmLimit();
            result = result * PRIME + this.getProperty();
            result = result * PRIME + this.getMuted();
            result = result * PRIME + (this.isOpenShare() ? 79 : 97);
            // Uses the raw bit pattern, so the hash agrees with the Double.compare check in
            // equals.
            final long $revealEcpm = Double.doubleToLongBits(this.getRevealEcpm());
            result = result * PRIME + (int) ($revealEcpm >>> 32 ^ $revealEcpm);
            final Object $thirdEcpm = this.getThirdEcpm();
            result = result * PRIME + ($thirdEcpm == null ? 43 : $thirdEcpm.hashCode());
            final Object $adProductID = this.getAdProductID();
            result = result * PRIME + ($adProductID == null ? 43 : $adProductID.hashCode());
            final Object $adPositionID = this.getAdPositionID();
            result = result * PRIME + ($adPositionID == null ? 43 : $adPositionID.hashCode());
            final Object $vAdPosId = this.getVAdPosId();
            result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
            final Object $vadPosName = this.getVadPosName();
            result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
            final Object $stgId = this.getStgId();
            result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
            final Object $stgName = this.getStgName();
            result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
            final Object $crowdId = this.getCrowdId();
            result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
            final Object $moduleId = this.getModuleId();
            result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
            final Object $moduleName = this.getModuleName();
            result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
            final Object $cpAdPosId = this.getCpAdPosId();
            result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
            final Object $adPosName = this.getAdPosName();
            result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
            final Object $adPositionTypeName = this.getAdPositionTypeName();
            result = result * PRIME + ($adPositionTypeName == null ? 43 : $adPositionTypeName.hashCode());
            final Object $adPlatform = this.getAdPlatform();
            result = result * PRIME + ($adPlatform == null ? 43 : $adPlatform.hashCode());
            final Object $adId = this.getAdId();
            result = result * PRIME + ($adId == null ? 43 : $adId.hashCode());
            final Object $adName = this.getAdName();
            result = result * PRIME + ($adName == null ? 43 : $adName.hashCode());
            final Object $adTypeName = this.getAdTypeName();
            result = result * PRIME + ($adTypeName == null ? 43 : $adTypeName.hashCode());
            // As in equals, this calls the getter and may build and cache the key as a side
            // effect.
            final Object $recordShowCountKey = this.getRecordShowCountKey();
            result = result * PRIME + ($recordShowCountKey == null ? 43 : $recordShowCountKey.hashCode());
            return result;
        }


        /**
         * Prints only adProductID, adPositionID, vAdPosId, adPlatform, adId, thirdEcpm, priorityS,
         * weightL, muted and openShare, each between StringDecoder.decode pieces; the other fields
         * never appear in the text.
         */
        public String toString() {
            return StringDecoder.decode("") + this.getAdProductID() + StringDecoder.decode("") + this.getAdPositionID() + StringDecoder.decode("") + this.getVAdPosId() + StringDecoder.decode("") + this.getAdPlatform() + StringDecoder.decode("") + this.getAdId() + StringDecoder.decode("") + this.getThirdEcpm() + StringDecoder.decode("") + this.getPriorityS() + StringDecoder.decode("") + this.getWeightL() + StringDecoder.decode("") + this.getMuted() + StringDecoder.decode("") + this.isOpenShare() + StringDecoder.decode("");
        }

        public long getParentBestWaiting() {
            return parentBestWaiting;
        }

        /**
         * parentBestWaiting has no JSON annotation and starts at 0; only this setter fills it.
         */
        public void setParentBestWaiting(long parentBestWaiting) {
            this.parentBestWaiting = parentBestWaiting;
        }

        /**
         * The limit check runs before the cache check. Once either limit goes back to its unset
         * value, the method returns null even though a key is stored. Otherwise it builds the key
         * once from crowdId, a position id and adId, joined by StringDecoder.decode pieces, and
         * keeps it. Example: maxShowCount 3, ecpmLimit 500 and an empty vAdPosId give a key built
         * with adPositionID; with vAdPosId set, that value is used instead.
         */
        public String getRecordShowCountKey() {
            // 未配置最大展示次数或eCPM阈值时不记录展示次数
            if (maxShowCount == 0 || ecpmLimit == Integer.MAX_VALUE) {
                return null;
            }

            // The first call with both limits set stores the key. String concatenation appends a
            // null field such as crowdId as the text null.
            if (recordShowCountKey == null) {
                String vAdPosId = getVAdPosId();
                // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to
                // adPositionID.
                if(TextUtils.isEmpty(vAdPosId)){
                    recordShowCountKey = crowdId + StringDecoder.decode("") + adPositionID + StringDecoder.decode("") + adId;
                }else{
                    recordShowCountKey = crowdId + StringDecoder.decode("") + vAdPosId + StringDecoder.decode("") + adId;
                }
            }
            return recordShowCountKey;
        }

        /**
         * Replaces the cached key. Passing null makes the next getRecordShowCountKey call rebuild
         * the key from the current fields, provided both limits are set.
         */
        public void setRecordShowCountKey(String recordShowCountKey) {
            this.recordShowCountKey = recordShowCountKey;
        }

        /**
         * Defaults to 3 when never set; no JSON annotation binds it.
         */
        public int getScreenAdCountDown() {
            return screenAdCountDown;
        }

        public void setScreenAdCountDown(int screenAdCountDown) {
            this.screenAdCountDown = screenAdCountDown;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        /**
         * Used in the show-count key only when vAdPosId is empty, and only if set before the key
         * is first built.
         */
        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public String getVAdPosId() {
            return vAdPosId;
        }

        /**
         * Changing this after the show-count key was built does not update the key.
         */
        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        /**
         * Part of the show-count key, but only when set before the key is first built.
         */
        public void setAdId(String adId) {
            this.adId = adId;
        }

        /**
         * May return null, since the field is a boxed Double with no default. Unboxing it into a
         * double would then throw NullPointerException.
         */
        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        /**
         * Backed by the JSON key outSort.
         */
        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        /**
         * Backed by the JSON key inSort.
         */
        public int getWeightL() {
            return weightL;
        }

        public void setWeightL(int weightL) {
            this.weightL = weightL;
        }

        public int getMuted() {
            return muted;
        }

        /**
         * Stores any int without checking it against the MUTED_ constants.
         */
        public void setMuted(int muted) {
            this.muted = muted;
        }

        public String getVadPosName() {
            return vadPosName;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public String getStgId() {
            return stgId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public String getStgName() {
            return stgName;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public String getCrowdId() {
            return crowdId;
        }

        /**
         * Part of the show-count key, but only when set before the key is first built.
         */
        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public int getErrorClickRate() {
            return errorClickRate;
        }

        public void setErrorClickRate(int errorClickRate) {
            this.errorClickRate = errorClickRate;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        /**
         * Defaults to 2, from the field initializer.
         */
        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }


        public String getAdTypeName() {
            return adTypeName;
        }

        public void setAdTypeName(String adTypeName) {
            this.adTypeName = adTypeName;
        }

        /**
         * Defaults to 10000 when the JSON omits bestWaiting; equals and hashCode include it.
         */
        public long getBestWaiting() {
            return bestWaiting;
        }

        public void setBestWaiting(long bestWaiting) {
            this.bestWaiting = bestWaiting;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        /**
         * Together with setEcpmLimit, decides whether getRecordShowCountKey returns a key. A value
         * of 0 disables it.
         */
        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public int getEcpmLimit() {
            return ecpmLimit;
        }

        /**
         * Integer.MAX_VALUE, the field's default, disables the show-count key. Any other value
         * enables it, provided maxShowCount is nonzero.
         */
        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public boolean isMultiLvPrice() {
            return multiLvPrice;
        }

        public void setMultiLvPrice(boolean multiLvPrice) {
            this.multiLvPrice = multiLvPrice;
        }

        public double getRevealEcpm() {
            return revealEcpm;
        }

        public void setRevealEcpm(double revealEcpm) {
            this.revealEcpm = revealEcpm;
        }

        /**
         * Still compared and hashed despite the deprecation.
         */
        @Deprecated
        public boolean isUseModule() {
            return useModule;
        }

        @Deprecated
        public void setUseModule(boolean useModule) {
            this.useModule = useModule;
        }

        public boolean isOpenShare() {
            return openShare;
        }

        public void setOpenShare(boolean openShare) {
            this.openShare = openShare;
        }
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing items through it changes
     * isEmpty, equals and hashCode of this bean.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * Accepts null. isEmpty then counts this list as size 0, and equals treats it as equal only to
     * another null list.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getAudienceId() {
        return audienceId;
    }

    public void setAudienceId(String audienceId) {
        this.audienceId = audienceId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }


    /**
     * Filled from the JSON key cacheAfterShow, so the JSON name and the getter name differ.
     */
    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    /**
     * Filled from the JSON key priceRatioStatus.
     */
    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    /**
     * Filled from the JSON key supportCacheStatus.
     */
    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    /**
     * Filled from the JSON key highStatus.
     */
    public boolean isEnableCacheHighEcpmAdPool() {
        return enableCacheHighEcpmAdPool;
    }

    public void setEnableCacheHighEcpmAdPool(boolean enableCacheHighEcpmAdPool) {
        this.enableCacheHighEcpmAdPool = enableCacheHighEcpmAdPool;
    }

    /**
     * Not read from JSON; false until setCache is called.
     */
    public boolean isCache() {
        return isCache;
    }

    /**
     * Writes the isCache field; the setter's name drops the field's is prefix.
     */
    public void setCache(boolean cache) {
        isCache = cache;
    }

    /**
     * Returns the live list, like getAdConfig.
     */
    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    /**
     * showLimit defaults to 0 and has its own JSON key, showLimit.
     */
    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * A bean-level limit, separate from each item's own ecpmLimit. Its default, Integer.MAX_VALUE,
     * is the same value an item's getRecordShowCountKey treats as unset.
     */
    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    /**
     * limitStg, limitPlatform and limitAdId carry no JSON annotation and stay null until set.
     * equals treats null as equal only to null.
     */
    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    /**
     * Null until setLimitPlatform is called; the returned list is the stored one, not a copy.
     */
    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * Null by default; the returned list is the stored one, not a copy.
     */
    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public boolean isLocalCacheConfig() {
        return isLocalCacheConfig;
    }

    /**
     * Writes the isLocalCacheConfig field, which is false by default.
     */
    public void setLocalCacheConfig(boolean localCacheConfig) {
        isLocalCacheConfig = localCacheConfig;
    }

    public int getMuted() {
        return muted;
    }

    /**
     * Stores any int without checking it against the MUTED_ constants; the value takes part in
     * equals and hashCode.
     */
    public void setMuted(int muted) {
        this.muted = muted;
    }
}
