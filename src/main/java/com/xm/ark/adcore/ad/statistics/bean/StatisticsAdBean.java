/*
 * Holds one ad statistics record: position, strategy and module identity, several ecpm values,
 * request and display timestamps, limit and fill settings, and creative and app details, each
 * stored through a plain setter and read back through a getter. makeCommonStatisticsAdBean seeds a
 * new record from a PositionConfigBean, and callers fill in the remaining fields as a request and
 * its display go on. The duration getters derive elapsed milliseconds from the stored timestamps;
 * the click, close and reward ones subtract startShowTime from SystemClock.uptimeMillis at the
 * moment they are called, so they must be read when that event happens. equals, hashCode and
 * toString each cover the same set of this class's fields, and equals and hashCode also defer to
 * the base class. The open-share flag is gated on EcpmConfig both when the bean is constructed and
 * whenever setOpenShare is called.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.EcpmConfig;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description 广告统计数据
 */
@Keep
public class StatisticsAdBean extends StatisticsAdBaseBean {

    /**
     * These six strings are produced by StringDecoder.decode when the class is initialized, so
     * they are runtime values rather than compile-time constants. They cannot be used as switch
     * case labels and should be compared with equals rather than ==. An exception thrown inside
     * decode at that point surfaces as an initialization error of this class, before any bean can
     * be built.
     */
    public static final String STG_FROM_REQUEST = StringDecoder.decode("");
    public static final String STG_FROM_CACHE = StringDecoder.decode("");
    public static final String STG_FROM_REQUEST_COMPARE_ECPM = StringDecoder.decode("");
    public static final String STG_FROM_HIGH_ECPM_POOL = StringDecoder.decode("");
    public static final String AD_FROM_REQUEST = StringDecoder.decode("");
    public static final String AD_FROM_CACHE = StringDecoder.decode("");

    /**
     * Plain int codes numbered 0 to 3. The fillType field is an int that starts at 0, the same
     * value as FILL_TYPE_NORMAL, and setFillType stores any int without checking it against these
     * codes.
     */
    public static final int FILL_TYPE_NORMAL = 0;
    public static final int FILL_TYPE_V_AD_POS = 1;
    public static final int FILL_TYPE_AD_SHARE_POOL = 2;
    public static final int FILL_TYPE_HIGH_ECPM_POOL = 3;

    /**
     * These codes run from 1 to 4, so the default limitType of 0 matches none of them.
     * setLimitType stores any int as given, and equals and hashCode compare the raw number.
     */
    public static final int LIMIT_PRODUCT = 1;
    public static final int LIMIT_AD_POS_TYPE = 2;
    public static final int LIMIT_SOURCE = 3;
    public static final int LIMIT_CODE_BIT = 4;


    /**
     * The config result pair starts as 0 and null; both values take part in equals, hashCode and
     * toString.
     */
    private int configResultCode;
    private String configResultMessage;

    private String impressionType;

    /**
     * Starts at -1 rather than 0, so an untouched bean reports -1 from getStratifyBestWaiting.
     * hashCode folds a long as x ^ (x >>> 32); for -1 every bit of the high half matches the low
     * half, so the folded value is 0.
     */
    private long stratifyBestWaiting = -1L;
    /**
     * The counters and order numbers in this block are plain ints with no range checks; a negative
     * value passed to a setter is stored and hashed as is.
     */
    private int fillCount;
    private String unitRequestType;
    private int unitRequestNum;
    private int impressionOrder;
    /**
     * Identifier strings are stored exactly as given, null included; equals compares them
     * null-safely and hashCode adds 43 for each null one.
     */
    private String sourceId;
    private String placementId;
    private String mediation;
    private String mediationId;
    /**
     * adType is an int while adStyle and adMode beside it are strings, so equals compares adType
     * with != and the others through String.equals.
     */
    private int adType;
    private String adStyle;
    private String adStyleName;
    private String adMode;
    private String priority;
    private int weight;
    /**
     * Two separate price values. getTrueEcpm returns adEcpm unless it is exactly 0.0, and then
     * falls back to adEcpmReveal. Both default to 0.0, so a fresh bean yields 0.0 from
     * getTrueEcpm.
     */
    private double adEcpm;
    private double adEcpmReveal;
    private String advertiser;
    private String adTitle;
    private String adDesc;
    private String adIcon;
    private String adImage;
    /**
     * Millisecond timestamps. Each duration getter treats a value of 0 or below as not recorded
     * and returns 0. startShowTime is subtracted from SystemClock.uptimeMillis by the click, close
     * and reward getters, so it has to be stored in that clock's base. finishRequestTime is
     * subtracted from startShowTime and startRequestTime from finishRequestTime, so all three need
     * the same base for the derived durations to mean anything.
     */
    private long startRequestTime;
    private long finishRequestTime;
    private long startShowTime;
    private String cachePlacementId;
    private String cacheSourceId;
    /**
     * The ecpm fields in the cache and current groups start at -1 while the id and priority
     * strings next to them start as null. Under Double.compare two beans still at -1 are equal on
     * these fields.
     */
    private double cachePlacementEcpm = -1;
    private String cachePlacementPriority;
    private String currentPlacementId;
    private String currentSourceId;
    private double currentPlacementEcpm = -1;
    private String currentPlacementPriority;
    /**
     * Boxed Double, so unlike the other ecpm fields it can be null; equals and hashCode handle the
     * null case explicitly and toString prints it as null.
     */
    private Double promotionPrdEcpm;
    private int adSdkVersionCode;
    private String adSdkVersionName;
    /**
     * Impression counters; this class only stores the numbers callers set and never increments
     * them itself.
     */
    private int todayImpTimes;
    private int totalImpTimes;
    private String aderIds;
    private String adFromId;
    private String adAppName;
    private String adAppDeveloperName;
    private String adAppPackageName;
    private String adReflectionAbnormalClassName;
    private String projectId;
    /**
     * The annotation only marks the field: it is still stored, compared in equals, hashed and
     * printed by toString like any other field.
     */
    @Deprecated
    private String csjRequestId;
    private String placementRequestId;
    /**
     * cacheTake is stored as given, unlike the *Take getters below, which compute their values
     * from the timestamps on every call.
     */
    private long cacheTake;
    /**
     * Both pool ecpm values start at -1, matching the other placement ecpm fields, and are
     * compared with Double.compare.
     */
    private double adPoolCachePlacementEcpm = -1;
    private double winAdPoolCachePlacementEcpm = -1;

    /**
     * showLimit starts at 0 and ecpmLimit at Integer.MAX_VALUE; makeCommonStatisticsAdBean
     * replaces both with the position config's values. In hashCode the MAX_VALUE default is added
     * after the multiply by 59, and the int sum wraps around on overflow.
     */
    private int showLimit = 0;
    private int ecpmLimit = Integer.MAX_VALUE;

    /**
     * The boolean flags default to false; hashCode maps true to 79 and false to 97, so either
     * value changes the hash.
     */
    private boolean isSubPackage;
    private boolean isSourceRequestUpload;
    private boolean isInstall;
    /**
     * Holds the JSONObject reference passed to setEventDataJsonObject, not a copy, so changes made
     * to that object through any other reference show up here, in toString, and in equals and
     * hashCode.
     */
    private JSONObject eventDataJsonObject;
    // 补量类型
    private int fillType;
    /**
     * Stored as given next to fillType; nothing in this class checks the two against each other.
     */
    private String fillAdpos;
    // 协调请求上报所属会话
    private String sourceSessionId;
    // 限制类型
    private int limitType;
    // 限制传值
    private String limitStg;
    /**
     * Both lists are kept as the exact references passed in and are returned as they are by their
     * getters, so changing a list after setting it changes this bean's equality and hash.
     * List.equals compares elements in order, so the same ids in a different order make two beans
     * unequal.
     */
    private List<String> limitPlatform;
    private List<String> limitAdId;

    private String adpoolAdposId;
    /**
     * makeCommonStatisticsAdBean sets this flag from PositionConfigBean.isCache(); otherwise it
     * defaults to false.
     */
    private boolean isUseLocalStg;
    //是否开启共享
    private boolean isOpenShare = EcpmConfig.isOpenShareEnabled();
    /**
     * makeCommonStatisticsAdBean copies the strategy id and name, crowd id and module id and name
     * from the position config, but leaves stgType null until setStgType runs.
     */
    private String stgType;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String adModule;
    private String adModuleName;

    /**
     * Builds a bean from a PositionConfigBean: first the ad position ids, names and type through
     * inherited setters, then strategy id and name, crowd id and module id and name, then the ecpm
     * and show limits and the local-strategy flag. Every other field keeps its declared default,
     * such as -1 for the placement ecpm fields, and isOpenShare reflects EcpmConfig at the moment
     * the bean is constructed. A null argument throws NullPointerException at the first getter
     * call, so no bean is returned.
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean positionConfigBean) {
        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        // These six setters are not declared in this class, so they come from StatisticsAdBaseBean
        // or above; the toString below does not print what they store.
        statisticsAdBean.setAdPosDbId(positionConfigBean.getCpAdPosId());
        statisticsAdBean.setvAdPosId(positionConfigBean.getVAdPosId());
        statisticsAdBean.setvAdPosName(positionConfigBean.getVadPosName());
        statisticsAdBean.setAdPosName(positionConfigBean.getAdPosName());
        statisticsAdBean.setAdPositionType(positionConfigBean.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());

        // Strategy values are copied one to one, while stgType has no counterpart here and stays
        // null.
        statisticsAdBean.setStgId(positionConfigBean.getStgId());
        statisticsAdBean.setStgName(positionConfigBean.getStgName());
        statisticsAdBean.setCrowdId(positionConfigBean.getCrowdId());
        // getModuleId feeds adModule, so the bean's adModule field carries the config's module id
        // under a different name.
        statisticsAdBean.setAdModule(positionConfigBean.getModuleId());
        statisticsAdBean.setAdModuleName(positionConfigBean.getModuleName());

        // These two calls replace the class defaults Integer.MAX_VALUE and 0 with whatever the
        // config returns.
        statisticsAdBean.setEcpmLimit(positionConfigBean.getEcpmLimit());
        statisticsAdBean.setShowLimit(positionConfigBean.getShowLimit());
        // The config's cache flag becomes the bean's isUseLocalStg value; the two names differ but
        // carry the same boolean.
        statisticsAdBean.setUseLocalStg(positionConfigBean.isCache());

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return statisticsAdBean;
    }

    /**
     * Checks identity, then type, then asks the other object's canEqual whether it accepts this
     * one. super.equals runs next, so the base class's own state also decides the result. After
     * that each primitive field is compared, doubles through Double.compare, and then each
     * reference field with a null-safe equals check; the first mismatch returns false, so the
     * order only affects how early a mismatch is found.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StatisticsAdBean)) return false;
        final StatisticsAdBean other = (StatisticsAdBean) o;
        // Calling canEqual on other with this, not the reverse, keeps equals symmetric when a
        // subclass overrides canEqual to require its own type.
        if (!other.canEqual((Object) this)) return false;
        // If the inherited comparison fails, none of this class's fields are examined.
        if (!super.equals(o)) return false;
        if (this.getConfigResultCode() != other.getConfigResultCode()) return false;
        if (this.getStratifyBestWaiting() != other.getStratifyBestWaiting()) return false;
        if (this.getFillCount() != other.getFillCount()) return false;
        if (this.getUnitRequestNum() != other.getUnitRequestNum()) return false;
        if (this.getImpressionOrder() != other.getImpressionOrder()) return false;
        if (this.getAdType() != other.getAdType()) return false;
        if (this.getWeight() != other.getWeight()) return false;
        // Double.compare rather than ==: it treats NaN as equal to NaN and 0.0 as different from
        // -0.0, the same distinctions doubleToLongBits makes in hashCode, so the two methods agree
        // on these fields.
        if (Double.compare(this.getAdEcpm(), other.getAdEcpm()) != 0) return false;
        if (Double.compare(this.getAdEcpmReveal(), other.getAdEcpmReveal()) != 0) return false;
        if (this.getStartRequestTime() != other.getStartRequestTime()) return false;
        if (this.getFinishRequestTime() != other.getFinishRequestTime()) return false;
        if (this.getStartShowTime() != other.getStartShowTime()) return false;
        // The -1 defaults compare equal, so two beans that never had these set are equal on them.
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getCurrentPlacementEcpm(), other.getCurrentPlacementEcpm()) != 0)
            return false;
        if (this.getAdSdkVersionCode() != other.getAdSdkVersionCode()) return false;
        if (this.getTodayImpTimes() != other.getTodayImpTimes()) return false;
        if (this.getTotalImpTimes() != other.getTotalImpTimes()) return false;
        if (this.getCacheTake() != other.getCacheTake()) return false;
        if (Double.compare(this.getAdPoolCachePlacementEcpm(), other.getAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getWinAdPoolCachePlacementEcpm(), other.getWinAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        // Boolean flags are compared directly with !=, the same as the int fields above.
        if (this.isSubPackage() != other.isSubPackage()) return false;
        if (this.isSourceRequestUpload() != other.isSourceRequestUpload()) return false;
        if (this.isInstall() != other.isInstall()) return false;
        if (this.getFillType() != other.getFillType()) return false;
        if (this.getLimitType() != other.getLimitType()) return false;
        if (this.isUseLocalStg() != other.isUseLocalStg()) return false;
        if (this.isOpenShare() != other.isOpenShare()) return false;
        // Reference fields are compared null-safely: both null counts as equal, exactly one null
        // as unequal, and otherwise the field's own equals decides.
        final Object this$promotionPrdEcpm = this.getPromotionPrdEcpm();
        final Object other$promotionPrdEcpm = other.getPromotionPrdEcpm();
        if (this$promotionPrdEcpm == null ? other$promotionPrdEcpm != null : !this$promotionPrdEcpm.equals(other$promotionPrdEcpm))
            return false;
        final Object this$stgType = this.getStgType();
        final Object other$stgType = other.getStgType();
        if (this$stgType == null ? other$stgType != null : !this$stgType.equals(other$stgType))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId))
            return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName))
            return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId))
            return false;
        final Object this$adModule = this.getAdModule();
        final Object other$adModule = other.getAdModule();
        if (this$adModule == null ? other$adModule != null : !this$adModule.equals(other$adModule))
            return false;
        final Object this$adModuleName = this.getAdModuleName();
        final Object other$adModuleName = other.getAdModuleName();
        if (this$adModuleName == null ? other$adModuleName != null : !this$adModuleName.equals(other$adModuleName))
            return false;
        final Object this$configResultMessage = this.getConfigResultMessage();
        final Object other$configResultMessage = other.getConfigResultMessage();
        if (this$configResultMessage == null ? other$configResultMessage != null : !this$configResultMessage.equals(other$configResultMessage))
            return false;
        final Object this$impressionType = this.getImpressionType();
        final Object other$impressionType = other.getImpressionType();
        if (this$impressionType == null ? other$impressionType != null : !this$impressionType.equals(other$impressionType))
            return false;
        final Object this$unitRequestType = this.getUnitRequestType();
        final Object other$unitRequestType = other.getUnitRequestType();
        if (this$unitRequestType == null ? other$unitRequestType != null : !this$unitRequestType.equals(other$unitRequestType))
            return false;
        final Object this$sourceId = this.getSourceId();
        final Object other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null : !this$sourceId.equals(other$sourceId))
            return false;
        final Object this$placementId = this.getPlacementId();
        final Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !this$placementId.equals(other$placementId))
            return false;
        final Object this$mediation = this.getMediation();
        final Object other$mediation = other.getMediation();
        if (this$mediation == null ? other$mediation != null : !this$mediation.equals(other$mediation))
            return false;
        final Object this$mediationId = this.getMediationId();
        final Object other$mediationId = other.getMediationId();
        if (this$mediationId == null ? other$mediationId != null : !this$mediationId.equals(other$mediationId))
            return false;
        final Object this$adStyle = this.getAdStyle();
        final Object other$adStyle = other.getAdStyle();
        if (this$adStyle == null ? other$adStyle != null : !this$adStyle.equals(other$adStyle))
            return false;
        final Object this$adStyleName = this.getAdStyleName();
        final Object other$adStyleName = other.getAdStyleName();
        if (this$adStyleName == null ? other$adStyleName != null : !this$adStyleName.equals(other$adStyleName))
            return false;
        final Object this$adMode = this.getAdMode();
        final Object other$adMode = other.getAdMode();
        if (this$adMode == null ? other$adMode != null : !this$adMode.equals(other$adMode))
            return false;
        final Object this$priority = this.getPriority();
        final Object other$priority = other.getPriority();
        if (this$priority == null ? other$priority != null : !this$priority.equals(other$priority))
            return false;
        final Object this$advertiser = this.getAdvertiser();
        final Object other$advertiser = other.getAdvertiser();
        if (this$advertiser == null ? other$advertiser != null : !this$advertiser.equals(other$advertiser))
            return false;
        final Object this$adTitle = this.getAdTitle();
        final Object other$adTitle = other.getAdTitle();
        if (this$adTitle == null ? other$adTitle != null : !this$adTitle.equals(other$adTitle))
            return false;
        final Object this$adDesc = this.getAdDesc();
        final Object other$adDesc = other.getAdDesc();
        if (this$adDesc == null ? other$adDesc != null : !this$adDesc.equals(other$adDesc))
            return false;
        final Object this$adIcon = this.getAdIcon();
        final Object other$adIcon = other.getAdIcon();
        if (this$adIcon == null ? other$adIcon != null : !this$adIcon.equals(other$adIcon))
            return false;
        final Object this$adImage = this.getAdImage();
        final Object other$adImage = other.getAdImage();
        if (this$adImage == null ? other$adImage != null : !this$adImage.equals(other$adImage))
            return false;
        final Object this$cachePlacementId = this.getCachePlacementId();
        final Object other$cachePlacementId = other.getCachePlacementId();
        if (this$cachePlacementId == null ? other$cachePlacementId != null : !this$cachePlacementId.equals(other$cachePlacementId))
            return false;
        final Object this$cacheSourceId = this.getCacheSourceId();
        final Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null ? other$cacheSourceId != null : !this$cacheSourceId.equals(other$cacheSourceId))
            return false;
        final Object this$cachePlacementPriority = this.getCachePlacementPriority();
        final Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null ? other$cachePlacementPriority != null : !this$cachePlacementPriority.equals(other$cachePlacementPriority))
            return false;
        final Object this$currentPlacementId = this.getCurrentPlacementId();
        final Object other$currentPlacementId = other.getCurrentPlacementId();
        if (this$currentPlacementId == null ? other$currentPlacementId != null : !this$currentPlacementId.equals(other$currentPlacementId))
            return false;
        final Object this$currentSourceId = this.getCurrentSourceId();
        final Object other$currentSourceId = other.getCurrentSourceId();
        if (this$currentSourceId == null ? other$currentSourceId != null : !this$currentSourceId.equals(other$currentSourceId))
            return false;
        final Object this$currentPlacementPriority = this.getCurrentPlacementPriority();
        final Object other$currentPlacementPriority = other.getCurrentPlacementPriority();
        if (this$currentPlacementPriority == null ? other$currentPlacementPriority != null : !this$currentPlacementPriority.equals(other$currentPlacementPriority))
            return false;
        final Object this$adpoolAdposId = this.getAdpoolAdposId();
        final Object other$adpoolAdposId = other.getAdpoolAdposId();
        if (this$adpoolAdposId == null ? other$adpoolAdposId != null : !this$adpoolAdposId.equals(other$adpoolAdposId))
            return false;
        final Object this$adSdkVersionName = this.getAdSdkVersionName();
        final Object other$adSdkVersionName = other.getAdSdkVersionName();
        if (this$adSdkVersionName == null ? other$adSdkVersionName != null : !this$adSdkVersionName.equals(other$adSdkVersionName))
            return false;
        final Object this$aderIds = this.getAderIds();
        final Object other$aderIds = other.getAderIds();
        if (this$aderIds == null ? other$aderIds != null : !this$aderIds.equals(other$aderIds))
            return false;
        final Object this$adFromId = this.getAdFromId();
        final Object other$adFromId = other.getAdFromId();
        if (this$adFromId == null ? other$adFromId != null : !this$adFromId.equals(other$adFromId))
            return false;
        final Object this$adAppName = this.getAdAppName();
        final Object other$adAppName = other.getAdAppName();
        if (this$adAppName == null ? other$adAppName != null : !this$adAppName.equals(other$adAppName))
            return false;
        final Object this$adAppDeveloperName = this.getAdAppDeveloperName();
        final Object other$adAppDeveloperName = other.getAdAppDeveloperName();
        if (this$adAppDeveloperName == null ? other$adAppDeveloperName != null : !this$adAppDeveloperName.equals(other$adAppDeveloperName))
            return false;
        final Object this$adAppPackageName = this.getAdAppPackageName();
        final Object other$adAppPackageName = other.getAdAppPackageName();
        if (this$adAppPackageName == null ? other$adAppPackageName != null : !this$adAppPackageName.equals(other$adAppPackageName))
            return false;
        final Object this$adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        final Object other$adReflectionAbnormalClassName = other.getAdReflectionAbnormalClassName();
        if (this$adReflectionAbnormalClassName == null ? other$adReflectionAbnormalClassName != null : !this$adReflectionAbnormalClassName.equals(other$adReflectionAbnormalClassName))
            return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId))
            return false;
        // The deprecated request id still takes part in equality, so two beans differing only in
        // it are unequal.
        final Object this$csjRequestId = this.getCsjRequestId();
        final Object other$csjRequestId = other.getCsjRequestId();
        if (this$csjRequestId == null ? other$csjRequestId != null : !this$csjRequestId.equals(other$csjRequestId))
            return false;
        final Object this$placementRequestId = this.getPlacementRequestId();
        final Object other$placementRequestId = other.getPlacementRequestId();
        if (this$placementRequestId == null ? other$placementRequestId != null : !this$placementRequestId.equals(other$placementRequestId))
            return false;
        // The JSONObject is compared with JSONObject's own equals, so whether two distinct objects
        // with the same content match depends on that class, not on this one.
        final Object this$eventDataJsonObject = this.getEventDataJsonObject();
        final Object other$eventDataJsonObject = other.getEventDataJsonObject();
        if (this$eventDataJsonObject == null ? other$eventDataJsonObject != null : !this$eventDataJsonObject.equals(other$eventDataJsonObject))
            return false;
        final Object this$fillAdpos = this.getFillAdpos();
        final Object other$fillAdpos = other.getFillAdpos();
        if (this$fillAdpos == null ? other$fillAdpos != null : !this$fillAdpos.equals(other$fillAdpos))
            return false;
        final Object this$sourceSessionId = this.getSourceSessionId();
        final Object other$sourceSessionId = other.getSourceSessionId();
        if (this$sourceSessionId == null ? other$sourceSessionId != null : !this$sourceSessionId.equals(other$sourceSessionId))
            return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg))
            return false;
        // List.equals requires the same elements in the same order; an empty list and null are not
        // equal here because of the null check.
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId))
            return false;
        // Reaching this return means the base comparison and every field compared above matched.
        return true;
    }

    /**
     * Accepts any StatisticsAdBean, subclasses included. A subclass that overrides this to require
     * its own type makes equals return false against plain instances in both directions, because
     * equals always calls other.canEqual(this).
     */
    protected boolean canEqual(final Object other) {
        boolean result = other instanceof StatisticsAdBean;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Seeds the result with super.hashCode and folds each field in with result * 59 + part, over
     * the same fields that equals compares, so equal beans give equal hashes. ints go in directly,
     * longs and double bits as the xor of their two halves, booleans as 79 or 97, and null
     * references as 43. Every field is mutable, so a bean used as a HashMap key or HashSet element
     * must not change while it is stored there, or lookups will miss it.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        // For example, with super.hashCode() returning 1 and configResultCode 5, result becomes 1
        // * 59 + 5 = 64; overflow in later steps just wraps around in int arithmetic.
        result = result * PRIME + this.getConfigResultCode();
        final long $stratifyBestWaiting = this.getStratifyBestWaiting();
        // A long folds to int as (int) (x ^ (x >>> 32)); for x = 4294967296 (1 << 32) the shift
        // gives 1, the xor 4294967297, and the cast keeps the low 32 bits, which are 1.
        result = result * PRIME + (int) ($stratifyBestWaiting ^ ($stratifyBestWaiting >>> 32));
        result = result * PRIME + this.getFillCount();
        result = result * PRIME + this.getUnitRequestNum();
        result = result * PRIME + this.getImpressionOrder();
        result = result * PRIME + this.getAdType();
        result = result * PRIME + this.getWeight();
        // Doubles are hashed through doubleToLongBits, which maps every NaN to one bit pattern and
        // keeps 0.0 and -0.0 apart, in step with the Double.compare calls in equals.
        final long $adEcpm = Double.doubleToLongBits(this.getAdEcpm());
        result = result * PRIME + (int) ($adEcpm ^ ($adEcpm >>> 32));
        final long $adEcpmReveal = Double.doubleToLongBits(this.getAdEcpmReveal());
        result = result * PRIME + (int) ($adEcpmReveal ^ ($adEcpmReveal >>> 32));
        final long $startRequestTime = this.getStartRequestTime();
        result = result * PRIME + (int) ($startRequestTime ^ ($startRequestTime >>> 32));
        final long $finishRequestTime = this.getFinishRequestTime();
        result = result * PRIME + (int) ($finishRequestTime ^ ($finishRequestTime >>> 32));
        final long $startShowTime = this.getStartShowTime();
        result = result * PRIME + (int) ($startShowTime ^ ($startShowTime >>> 32));
        final long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        result = result * PRIME + (int) ($cachePlacementEcpm ^ ($cachePlacementEcpm >>> 32));
        final long $currentPlacementEcpm = Double.doubleToLongBits(this.getCurrentPlacementEcpm());
        result = result * PRIME + (int) ($currentPlacementEcpm ^ ($currentPlacementEcpm >>> 32));
        result = result * PRIME + this.getAdSdkVersionCode();
        result = result * PRIME + this.getTodayImpTimes();
        result = result * PRIME + this.getTotalImpTimes();
        final long $cacheTake = this.getCacheTake();
        result = result * PRIME + (int) ($cacheTake ^ ($cacheTake >>> 32));
        final long $adPoolCachePlacementEcpm = Double.doubleToLongBits(this.getAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($adPoolCachePlacementEcpm ^ ($adPoolCachePlacementEcpm >>> 32));
        final long $winAdPoolCachePlacementEcpm = Double.doubleToLongBits(this.getWinAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($winAdPoolCachePlacementEcpm ^ ($winAdPoolCachePlacementEcpm >>> 32));
        result = result * PRIME + this.getShowLimit();
        result = result * PRIME + this.getEcpmLimit();
        // 79 for true and 97 for false are two distinct primes, so flipping a flag changes the
        // hash either way.
        result = result * PRIME + (this.isSubPackage() ? 79 : 97);
        result = result * PRIME + (this.isSourceRequestUpload() ? 79 : 97);
        result = result * PRIME + (this.isInstall() ? 79 : 97);
        result = result * PRIME + this.getFillType();
        result = result * PRIME + this.getLimitType();
        result = result * PRIME + (this.isUseLocalStg() ? 79 : 97);
        result = result * PRIME + (this.isOpenShare() ? 79 : 97);
        final Object $promotionPrdEcpm = this.getPromotionPrdEcpm();
        // A null reference contributes 43 instead of calling hashCode, which keeps null fields
        // from throwing and still moves the hash.
        result = result * PRIME + ($promotionPrdEcpm == null ? 43 : $promotionPrdEcpm.hashCode());
        final Object $stgType = this.getStgType();
        result = result * PRIME + ($stgType == null ? 43 : $stgType.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $adModule = this.getAdModule();
        result = result * PRIME + ($adModule == null ? 43 : $adModule.hashCode());
        final Object $adModuleName = this.getAdModuleName();
        result = result * PRIME + ($adModuleName == null ? 43 : $adModuleName.hashCode());
        final Object $configResultMessage = this.getConfigResultMessage();
        result = result * PRIME + ($configResultMessage == null ? 43 : $configResultMessage.hashCode());
        final Object $impressionType = this.getImpressionType();
        result = result * PRIME + ($impressionType == null ? 43 : $impressionType.hashCode());
        final Object $unitRequestType = this.getUnitRequestType();
        result = result * PRIME + ($unitRequestType == null ? 43 : $unitRequestType.hashCode());
        final Object $sourceId = this.getSourceId();
        result = result * PRIME + ($sourceId == null ? 43 : $sourceId.hashCode());
        final Object $placementId = this.getPlacementId();
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $mediation = this.getMediation();
        result = result * PRIME + ($mediation == null ? 43 : $mediation.hashCode());
        final Object $mediationId = this.getMediationId();
        result = result * PRIME + ($mediationId == null ? 43 : $mediationId.hashCode());
        final Object $adStyle = this.getAdStyle();
        result = result * PRIME + ($adStyle == null ? 43 : $adStyle.hashCode());
        final Object $adStyleName = this.getAdStyleName();
        result = result * PRIME + ($adStyleName == null ? 43 : $adStyleName.hashCode());
        final Object $adMode = this.getAdMode();
        result = result * PRIME + ($adMode == null ? 43 : $adMode.hashCode());
        final Object $priority = this.getPriority();
        result = result * PRIME + ($priority == null ? 43 : $priority.hashCode());
        final Object $advertiser = this.getAdvertiser();
        result = result * PRIME + ($advertiser == null ? 43 : $advertiser.hashCode());
        final Object $adTitle = this.getAdTitle();
        result = result * PRIME + ($adTitle == null ? 43 : $adTitle.hashCode());
        final Object $adDesc = this.getAdDesc();
        result = result * PRIME + ($adDesc == null ? 43 : $adDesc.hashCode());
        final Object $adIcon = this.getAdIcon();
        result = result * PRIME + ($adIcon == null ? 43 : $adIcon.hashCode());
        final Object $adImage = this.getAdImage();
        result = result * PRIME + ($adImage == null ? 43 : $adImage.hashCode());
        final Object $cachePlacementId = this.getCachePlacementId();
        result = result * PRIME + ($cachePlacementId == null ? 43 : $cachePlacementId.hashCode());
        final Object $cacheSourceId = this.getCacheSourceId();
        result = result * PRIME + ($cacheSourceId == null ? 43 : $cacheSourceId.hashCode());
        final Object $cachePlacementPriority = this.getCachePlacementPriority();
        result = result * PRIME + ($cachePlacementPriority == null ? 43 : $cachePlacementPriority.hashCode());
        final Object $currentPlacementId = this.getCurrentPlacementId();
        result = result * PRIME + ($currentPlacementId == null ? 43 : $currentPlacementId.hashCode());
        final Object $currentSourceId = this.getCurrentSourceId();
        result = result * PRIME + ($currentSourceId == null ? 43 : $currentSourceId.hashCode());
        final Object $currentPlacementPriority = this.getCurrentPlacementPriority();
        result = result * PRIME + ($currentPlacementPriority == null ? 43 : $currentPlacementPriority.hashCode());
        final Object $adpoolAdposId = this.getAdpoolAdposId();
        result = result * PRIME + ($adpoolAdposId == null ? 43 : $adpoolAdposId.hashCode());
        final Object $adSdkVersionName = this.getAdSdkVersionName();
        result = result * PRIME + ($adSdkVersionName == null ? 43 : $adSdkVersionName.hashCode());
        final Object $aderIds = this.getAderIds();
        result = result * PRIME + ($aderIds == null ? 43 : $aderIds.hashCode());
        final Object $adFromId = this.getAdFromId();
        result = result * PRIME + ($adFromId == null ? 43 : $adFromId.hashCode());
        final Object $adAppName = this.getAdAppName();
        result = result * PRIME + ($adAppName == null ? 43 : $adAppName.hashCode());
        final Object $adAppDeveloperName = this.getAdAppDeveloperName();
        result = result * PRIME + ($adAppDeveloperName == null ? 43 : $adAppDeveloperName.hashCode());
        final Object $adAppPackageName = this.getAdAppPackageName();
        result = result * PRIME + ($adAppPackageName == null ? 43 : $adAppPackageName.hashCode());
        final Object $adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        result = result * PRIME + ($adReflectionAbnormalClassName == null ? 43 : $adReflectionAbnormalClassName.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $csjRequestId = this.getCsjRequestId();
        result = result * PRIME + ($csjRequestId == null ? 43 : $csjRequestId.hashCode());
        final Object $placementRequestId = this.getPlacementRequestId();
        result = result * PRIME + ($placementRequestId == null ? 43 : $placementRequestId.hashCode());
        final Object $eventDataJsonObject = this.getEventDataJsonObject();
        // Hashing the JSONObject calls its own hashCode, so changing that object after the bean is
        // stored in a hash collection can change the bean's hash too.
        result = result * PRIME + ($eventDataJsonObject == null ? 43 : $eventDataJsonObject.hashCode());
        final Object $fillAdpos = this.getFillAdpos();
        result = result * PRIME + ($fillAdpos == null ? 43 : $fillAdpos.hashCode());
        final Object $sourceSessionId = this.getSourceSessionId();
        result = result * PRIME + ($sourceSessionId == null ? 43 : $sourceSessionId.hashCode());
        final Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        // List.hashCode depends on element order and values, matching the ordered comparison in
        // equals.
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        return result;
    }

    /**
     * Milliseconds from startShowTime to now on the uptime clock, computed afresh on every call,
     * so it must be read at the click itself. Returns 0 when startShowTime is 0 or negative and
     * clamps a negative difference to 0. Example: startShowTime 50000 and uptimeMillis 53200 give
     * 3200.
     */
    public long getAdClickTake() {
        // A stamp of 0 or below is treated as not recorded; without this check a show time of 0
        // would yield the whole uptime since boot.
        if (this.startShowTime <= 0L) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0L;
        }
        // SystemClock.uptimeMillis stops during deep sleep, so time asleep is not counted. A
        // startShowTime taken from System.currentTimeMillis would be far larger than the uptime
        // reading and clamp the result to 0.
        long take = Math.max(0L, SystemClock.uptimeMillis() - this.startShowTime);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return take;
    }

    /**
     * Same formula as getAdClickTake, evaluated at the moment of the call; reading it at close
     * time rather than at click time is what makes the two values differ. Example: shown at uptime
     * 50000 and closed at 65000 gives 15000.
     */
    public long getAdCloseTake() {
        if (this.startShowTime <= 0L) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return 0L;
        }
        // Math.max keeps the result at 0 when the clock reads earlier than the stored show time,
        // for instance when the stamp came from a different clock base.
        long take = Math.max(0L, SystemClock.uptimeMillis() - this.startShowTime);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return take;
    }

    /**
     * Gap between the end of the request and the start of display, computed from stored values
     * only, with no clock read. Returns 0 when finishRequestTime is 0 or below. Example:
     * finishRequestTime 40000 and startShowTime 40750 give 750; if startShowTime is still 0 the
     * difference is negative and clamps to 0.
     */
    public long getAdImpressionTake() {
        // Read once into a local so the check and the subtraction see one value even if the field
        // is reassigned in between.
        long finishRequestTime = this.finishRequestTime;
        if (finishRequestTime <= 0L) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return 0L;
        }
        long take = Math.max(0L, this.startShowTime - finishRequestTime);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return take;
    }

    /**
     * Request duration as finishRequestTime minus startRequestTime. Returns 0 when the start was
     * never recorded, and also 0 when the finish is still 0 or earlier than the start, because of
     * the clamp. Example: start 12000 and finish 12480 give 480; start 12000 and finish 0 give
     * max(0, -12000) = 0.
     */
    public long getAdRequestTake() {
        long startRequestTime = this.startRequestTime;
        if (startRequestTime <= 0L) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return 0L;
        }
        long take = Math.max(0L, this.finishRequestTime - startRequestTime);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return take;
    }

    /**
     * Same live uptime difference as the click and close getters; the value depends only on when
     * it is called, so it has to be read at the reward close.
     */
    public long getAdRewardCloseTake() {
        if (this.startShowTime <= 0L) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 0L;
        }
        long take = Math.max(0L, SystemClock.uptimeMillis() - this.startShowTime);
        for (int i = 0; i < 10; i++) {}
        return take;
    }

    /**
     * Also uptimeMillis minus startShowTime; read at the same moment as getAdRewardCloseTake it
     * returns the same number, so the caller's timing is what separates the two.
     */
    public long getAdRewardTake() {
        if (this.startShowTime <= 0L) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return 0L;
        }
        long take = Math.max(0L, SystemClock.uptimeMillis() - this.startShowTime);
        for (int i = 0; i < 10; i++) {}
        return take;
    }

    /**
     * Chooses the price to report. Example: adEcpm 0.0 with adEcpmReveal 18.5 returns 18.5, while
     * adEcpm 30.0 returns 30.0 whatever the reveal value. Under == a -0.0 also counts as zero and
     * triggers the fallback, while a NaN adEcpm does not and is returned as is.
     */
    public double getTrueEcpm() {
        double adEcpm = this.getAdEcpm();
        // adEcpm 为 0 时取 adEcpmReveal
        if (adEcpm == 0.0) {
            double adEcpmReveal = this.getAdEcpmReveal();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return adEcpmReveal;
        }
        for (int i = 0; i < 10; i++) {}
        return adEcpm;
    }

    public int getConfigResultCode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.configResultCode;
    }

    public String getConfigResultMessage() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this.configResultMessage;
    }

    public String getImpressionType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.impressionType;
    }

    /**
     * Returns -1 until setStratifyBestWaiting is called.
     */
    public long getStratifyBestWaiting() {
        for (int i = 0; i < 10; i++) {}
        return this.stratifyBestWaiting;
    }

    public int getFillCount() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.fillCount;
    }

    public String getUnitRequestType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.unitRequestType;
    }

    public int getUnitRequestNum() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.unitRequestNum;
    }

    public int getImpressionOrder() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.impressionOrder;
    }

    public String getSourceId() {
        for (int i = 0; i < 10; i++) {}
        return this.sourceId;
    }

    public String getPlacementId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.placementId;
    }

    public String getMediation() {
        for (int i = 0; i < 10; i++) {}
        return this.mediation;
    }

    public String getMediationId() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.mediationId;
    }

    public int getAdType() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.adType;
    }

    public String getAdStyle() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.adStyle;
    }

    public String getAdStyleName() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.adStyleName;
    }

    public String getAdMode() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.adMode;
    }

    public String getPriority() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.priority;
    }

    public int getWeight() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.weight;
    }

    /**
     * Raw stored value with no fallback; callers wanting the fallback to adEcpmReveal use
     * getTrueEcpm.
     */
    public double getAdEcpm() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.adEcpm;
    }

    public double getAdEcpmReveal() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.adEcpmReveal;
    }

    public String getAdvertiser() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.advertiser;
    }

    public String getAdTitle() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.adTitle;
    }

    public String getAdDesc() {
        for (int i = 0; i < 10; i++) {}
        return this.adDesc;
    }

    public String getAdIcon() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.adIcon;
    }

    public String getAdImage() {
        for (int i = 0; i < 10; i++) {}
        return this.adImage;
    }

    public long getStartRequestTime() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.startRequestTime;
    }

    public long getFinishRequestTime() {
        for (int i = 0; i < 10; i++) {}
        return this.finishRequestTime;
    }

    /**
     * Raw stamp; the derived durations come from the *Take getters, which add the 0-or-below check
     * and the clamp.
     */
    public long getStartShowTime() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.startShowTime;
    }

    public String getCachePlacementId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.cachePlacementId;
    }

    public String getCacheSourceId() {
        for (int i = 0; i < 10; i++) {}
        return this.cacheSourceId;
    }

    /**
     * Returns -1 until a value is set, and the same holds for getCurrentPlacementEcpm.
     */
    public double getCachePlacementEcpm() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this.cachePlacementEcpm;
    }

    public String getCachePlacementPriority() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this.cachePlacementPriority;
    }

    public String getCurrentPlacementId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.currentPlacementId;
    }

    public String getCurrentSourceId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.currentSourceId;
    }

    public double getCurrentPlacementEcpm() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this.currentPlacementEcpm;
    }

    public String getCurrentPlacementPriority() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.currentPlacementPriority;
    }

    /**
     * May return null; assigning the result to a double unboxes it and throws NullPointerException
     * when it is null.
     */
    public Double getPromotionPrdEcpm() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this.promotionPrdEcpm;
    }

    public int getAdSdkVersionCode() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.adSdkVersionCode;
    }

    public String getAdSdkVersionName() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this.adSdkVersionName;
    }

    public int getTodayImpTimes() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.todayImpTimes;
    }

    public int getTotalImpTimes() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.totalImpTimes;
    }

    public String getAderIds() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.aderIds;
    }

    public String getAdFromId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this.adFromId;
    }

    public String getAdAppName() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.adAppName;
    }

    public String getAdAppDeveloperName() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this.adAppDeveloperName;
    }

    public String getAdAppPackageName() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.adAppPackageName;
    }

    public String getAdReflectionAbnormalClassName() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.adReflectionAbnormalClassName;
    }

    public String getProjectId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.projectId;
    }

    /**
     * Still readable despite the annotation and still returns whatever setCsjRequestId stored.
     */
    @Deprecated
    public String getCsjRequestId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.csjRequestId;
    }

    public String getPlacementRequestId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.placementRequestId;
    }

    /**
     * A stored duration, not derived from the timestamps like the *Take getters.
     */
    public long getCacheTake() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.cacheTake;
    }

    public double getAdPoolCachePlacementEcpm() {
        for (int i = 0; i < 10; i++) {}
        return this.adPoolCachePlacementEcpm;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.winAdPoolCachePlacementEcpm;
    }

    public int getShowLimit() {
        for (int i = 0; i < 10; i++) {}
        return this.showLimit;
    }

    /**
     * Returns Integer.MAX_VALUE unless setEcpmLimit or makeCommonStatisticsAdBean has replaced it.
     */
    public int getEcpmLimit() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.ecpmLimit;
    }

    public boolean isSubPackage() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.isSubPackage;
    }

    public boolean isSourceRequestUpload() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.isSourceRequestUpload;
    }

    public boolean isInstall() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.isInstall;
    }

    /**
     * Returns the stored reference, so changes made through it alter this bean's equals, hashCode
     * and toString results.
     */
    public JSONObject getEventDataJsonObject() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.eventDataJsonObject;
    }

    public int getFillType() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.fillType;
    }

    public String getFillAdpos() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.fillAdpos;
    }

    public String getSourceSessionId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.sourceSessionId;
    }

    public int getLimitType() {
        for (int i = 0; i < 10; i++) {}
        return this.limitType;
    }

    public String getLimitStg() {
        for (int i = 0; i < 10; i++) {}
        return this.limitStg;
    }

    /**
     * Returns the stored list itself; adding or removing elements through it changes this bean's
     * equals and hashCode results.
     */
    public List<String> getLimitPlatform() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.limitPlatform;
    }

    /**
     * Same as getLimitPlatform: the stored list, not a copy.
     */
    public List<String> getLimitAdId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.limitAdId;
    }

    public String getAdpoolAdposId() {
        for (int i = 0; i < 10; i++) {}
        return this.adpoolAdposId;
    }

    public boolean isUseLocalStg() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.isUseLocalStg;
    }

    /**
     * Reports the flag as last fixed by construction or by setOpenShare; it does not read
     * EcpmConfig again.
     */
    public boolean isOpenShare() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this.isOpenShare;
    }

    /**
     * Null on beans built by makeCommonStatisticsAdBean until setStgType runs, because the factory
     * does not copy a strategy type.
     */
    public String getStgType() {
        for (int i = 0; i < 10; i++) {}
        return this.stgType;
    }

    public String getStgId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.stgId;
    }

    public String getStgName() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.stgName;
    }

    public String getCrowdId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.crowdId;
    }

    /**
     * On beans from makeCommonStatisticsAdBean this holds the config's module id.
     */
    public String getAdModule() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this.adModule;
    }

    public String getAdModuleName() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.adModuleName;
    }

    /**
     * Setters store the value as given with no validation, and none of them recompute another
     * field; setAdEcpm, for example, leaves adEcpmReveal untouched.
     */
    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
        for (int i = 0; i < 10; i++) {}
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
        for (int i = 0; i < 10; i++) {}
    }

    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Passing -1 restores the initial value, which a fresh bean reports.
     */
    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
        for (int i = 0; i < 10; i++) {}
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
        for (int i = 0; i < 10; i++) {}
    }

    public void setAdType(int adType) {
        this.adType = adType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdStyleName(String adStyleName) {
        this.adStyleName = adStyleName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
        for (int i = 0; i < 10; i++) {}
    }

    public void setPriority(String priority) {
        this.priority = priority;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setWeight(int weight) {
        this.weight = weight;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Setting 0.0 here makes getTrueEcpm fall back to adEcpmReveal.
     */
    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
        for (int i = 0; i < 10; i++) {}
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
        for (int i = 0; i < 10; i++) {}
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The start stamp feeds getAdRequestTake; the finish stamp feeds both getAdRequestTake and
     * getAdImpressionTake.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * This one stamp drives getAdClickTake, getAdCloseTake, getAdRewardTake, getAdRewardCloseTake
     * and the end of getAdImpressionTake; it has to be taken from SystemClock.uptimeMillis for the
     * live getters to return useful values.
     */
    public void setStartShowTime(long startShowTime) {
        this.startShowTime = startShowTime;
        for (int i = 0; i < 10; i++) {}
    }

    public void setCachePlacementId(String cachePlacementId) {
        this.cachePlacementId = cachePlacementId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setCacheSourceId(String cacheSourceId) {
        this.cacheSourceId = cacheSourceId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        this.cachePlacementEcpm = cachePlacementEcpm;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        this.cachePlacementPriority = cachePlacementPriority;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setCurrentSourceId(String currentSourceId) {
        this.currentSourceId = currentSourceId;
        for (int i = 0; i < 10; i++) {}
    }

    public void setCurrentPlacementEcpm(double currentPlacementEcpm) {
        this.currentPlacementEcpm = currentPlacementEcpm;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setCurrentPlacementPriority(String currentPlacementPriority) {
        this.currentPlacementPriority = currentPlacementPriority;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Accepts null, which equals, hashCode and toString all handle.
     */
    public void setPromotionPrdEcpm(Double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setAdSdkVersionCode(int adSdkVersionCode) {
        this.adSdkVersionCode = adSdkVersionCode;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setAdSdkVersionName(String adSdkVersionName) {
        this.adSdkVersionName = adSdkVersionName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setTodayImpTimes(int todayImpTimes) {
        this.todayImpTimes = todayImpTimes;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setTotalImpTimes(int totalImpTimes) {
        this.totalImpTimes = totalImpTimes;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAderIds(String aderIds) {
        this.aderIds = aderIds;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdFromId(String adFromId) {
        this.adFromId = adFromId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
        for (int i = 0; i < 10; i++) {}
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Deprecated
    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Stores a duration directly; none of the timestamps are consulted.
     */
    public void setCacheTake(long cacheTake) {
        this.cacheTake = cacheTake;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setWinAdPoolCachePlacementEcpm(double winAdPoolCachePlacementEcpm) {
        this.winAdPoolCachePlacementEcpm = winAdPoolCachePlacementEcpm;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * setShowLimit and setEcpmLimit overwrite the defaults 0 and Integer.MAX_VALUE.
     */
    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setSubPackage(boolean isSubPackage) {
        this.isSubPackage = isSubPackage;
        for (int i = 0; i < 10; i++) {}
    }

    public void setSourceRequestUpload(boolean isSourceRequestUpload) {
        this.isSourceRequestUpload = isSourceRequestUpload;
        for (int i = 0; i < 10; i++) {}
    }

    public void setInstall(boolean isInstall) {
        this.isInstall = isInstall;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Keeps the caller's object rather than a copy, so the caller and this bean share it.
     */
    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Any int is stored; the FILL_TYPE constants span 0 to 3, but nothing here restricts fillType
     * to them.
     */
    public void setFillType(int fillType) {
        this.fillType = fillType;
        for (int i = 0; i < 10; i++) {}
    }

    public void setFillAdpos(String fillAdpos) {
        this.fillAdpos = fillAdpos;
        for (int i = 0; i < 10; i++) {}
    }

    public void setSourceSessionId(String sourceSessionId) {
        this.sourceSessionId = sourceSessionId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Any int is stored, including 0, which matches none of the LIMIT constants.
     */
    public void setLimitType(int limitType) {
        this.limitType = limitType;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Stores the reference itself, so later edits to the list by the caller show up in this bean.
     */
    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setAdpoolAdposId(String adpoolAdposId) {
        this.adpoolAdposId = adpoolAdposId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The parameter drops the is prefix but sets isUseLocalStg, which isUseLocalStg() reads back.
     */
    public void setUseLocalStg(boolean useLocalStg) {
        this.isUseLocalStg = useLocalStg;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Stores true only while EcpmConfig.isOpenShareEnabled() returns true at the time of the call;
     * otherwise false is stored whatever was passed. Example: with sharing disabled,
     * setOpenShare(true) leaves isOpenShare false. The field initializer reads the same config
     * when the bean is constructed, so a bean created while sharing was enabled stays true until
     * this setter is called again.
     */
    public void setOpenShare(boolean openShare) {
        // The config is read on every call, so the same argument can produce different stored
        // values at different times.
        if (!EcpmConfig.isOpenShareEnabled()) {
            openShare = false;
        }
        this.isOpenShare = openShare;
        for (int i = 0; i < 10; i++) {}
    }

    public void setStgType(String stgType) {
        this.stgType = stgType;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
        for (int i = 0; i < 10; i++) {}
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Joins decoded label strings and this class's getter values in a fixed order; null fields
     * print as null, the JSONObject through its toString and the lists through List.toString. It
     * does not call super.toString, so values kept by the inherited setters, such as those
     * makeCommonStatisticsAdBean sets first, are absent from the result.
     */
    @Override
    public String toString() {
        // Every label comes from a separate StringDecoder.decode call, so these decodes run again
        // each time toString is called.
        return StringDecoder.decode("") + this.getStgType() +
                StringDecoder.decode("") + this.getStgId() +
                StringDecoder.decode("") + this.getStgName() +
                StringDecoder.decode("") + this.getCrowdId() +
                StringDecoder.decode("") + this.getAdModule() +
                StringDecoder.decode("") + this.getAdModuleName() +
                StringDecoder.decode("") + this.getConfigResultCode() +
                StringDecoder.decode("") + this.getConfigResultMessage() +
                StringDecoder.decode("") + this.getImpressionType() +
                StringDecoder.decode("") + this.getStratifyBestWaiting() +
                StringDecoder.decode("") + this.getFillCount() +
                StringDecoder.decode("") + this.getUnitRequestNum() +
                StringDecoder.decode("") + this.getUnitRequestType() +
                StringDecoder.decode("") + this.getImpressionOrder() +
                StringDecoder.decode("") + this.getSourceId() +
                StringDecoder.decode("") + this.getPlacementId() +
                StringDecoder.decode("") + this.getMediation() +
                StringDecoder.decode("") + this.getMediationId() +
                StringDecoder.decode("") + this.getAdType() +
                StringDecoder.decode("") + this.getAdStyle() +
                StringDecoder.decode("") + this.getAdStyleName() +
                StringDecoder.decode("") + this.getAdMode() +
                StringDecoder.decode("") + this.getPriority() +
                StringDecoder.decode("") + this.getWeight() +
                StringDecoder.decode("") + this.getAdEcpm() +
                StringDecoder.decode("") + this.getAdEcpmReveal() +
                StringDecoder.decode("") + this.getAdvertiser() +
                StringDecoder.decode("") + this.getAdTitle() +
                StringDecoder.decode("") + this.getAdDesc() +
                StringDecoder.decode("") + this.getAdIcon() +
                StringDecoder.decode("") + this.getAdImage() +
                StringDecoder.decode("") + this.getStartRequestTime() +
                StringDecoder.decode("") + this.getFinishRequestTime() +
                StringDecoder.decode("") + this.getStartShowTime() +
                StringDecoder.decode("") + this.getCachePlacementId() +
                StringDecoder.decode("") + this.getCacheSourceId() +
                StringDecoder.decode("") + this.getCachePlacementEcpm() +
                StringDecoder.decode("") + this.getCachePlacementPriority() +
                StringDecoder.decode("") + this.getCurrentPlacementId() +
                StringDecoder.decode("") + this.getCurrentSourceId() +
                StringDecoder.decode("") + this.getCurrentPlacementEcpm() +
                StringDecoder.decode("") + this.getCurrentPlacementPriority() +
                StringDecoder.decode("") + this.getPromotionPrdEcpm() +
                StringDecoder.decode("") + this.getAdpoolAdposId() +
                StringDecoder.decode("") + this.getAdSdkVersionName() +
                StringDecoder.decode("") + this.getAdSdkVersionCode() +
                StringDecoder.decode("") + this.getTodayImpTimes() +
                StringDecoder.decode("") + this.getTotalImpTimes() +
                StringDecoder.decode("") + this.getAderIds() +
                StringDecoder.decode("") + this.getAdFromId() +
                StringDecoder.decode("") + this.getAdAppName() +
                StringDecoder.decode("") + this.getAdAppDeveloperName() +
                StringDecoder.decode("") + this.getAdAppPackageName() +
                StringDecoder.decode("") + this.getAdReflectionAbnormalClassName() +
                StringDecoder.decode("") + this.getCacheTake() +
                StringDecoder.decode("") + this.getAdPoolCachePlacementEcpm() +
                StringDecoder.decode("") + this.getWinAdPoolCachePlacementEcpm() +
                StringDecoder.decode("") + this.getShowLimit() +
                StringDecoder.decode("") + this.getEcpmLimit() +
                StringDecoder.decode("") + this.getProjectId() +
                StringDecoder.decode("") + this.isSubPackage() +
                StringDecoder.decode("") + this.isSourceRequestUpload() +
                StringDecoder.decode("") + this.getCsjRequestId() +
                StringDecoder.decode("") + this.getPlacementRequestId() +
                StringDecoder.decode("") + this.isInstall() +
                StringDecoder.decode("") + this.getEventDataJsonObject() +
                StringDecoder.decode("") + this.getFillType() +
                StringDecoder.decode("") + this.getFillAdpos() +
                StringDecoder.decode("") + this.getSourceSessionId() +
                StringDecoder.decode("") + this.getLimitType() +
                StringDecoder.decode("") + this.getLimitStg() +
                StringDecoder.decode("") + this.getLimitPlatform() +
                StringDecoder.decode("") + this.getLimitAdId() +
                StringDecoder.decode("") + this.isUseLocalStg() +
                StringDecoder.decode("") + this.isOpenShare() +
                StringDecoder.decode("");
    }
}
