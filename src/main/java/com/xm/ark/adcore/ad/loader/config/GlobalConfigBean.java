/*
 * Maps the global ad configuration JSON onto public fields through fastjson JSONField names,
 * several of which differ from the Java names: wiPrice fills winPrice, faPrice fills lossPrice,
 * uploadRate fills sourceRequestRate and uploadMarkStatus fills onlySpecialGroupUploadStatistics.
 * Nested static classes hold the request frequency settings, per-position ad type settings and
 * per-position ecpm entries reached from the top-level fields. listToString is a standalone helper
 * that joins any list into one delimited string.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfigBean {


    /**
     * 广告请求频控信息
     */
    @JSONField(name = "adReqFreqConfigDto")
    public FrequencyConfig adFrequencyConfig;

    /**
     * 应用程序的来源配置
     */
    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;

    /**
     * 广告位类型配置
     */
    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> configs;

    /**
     * 过滤事件列表
     */
    @JSONField(name = "filterEventList")
    public List<String> filterUploadEventList;

    /**
     * 赢价格
     */
    @JSONField(name = "wiPrice")
    public String winPrice;

    /**
     * 失败价格
     */
    @JSONField(name = "faPrice")
    public String lossPrice;

    @JSONField(name = "projectId")
    public String projectId;

    /**
     * 源请求速率
     */
    @JSONField(name = "uploadRate")
    public Integer sourceRequestRate;


    /**
     * Missing JSON keys leave the int fields at 0 and the booleans false, while the boxed
     * shareEcpm and the list fields stay null. Readers must therefore null-check those fields
     * before use.
     */
    public static class FrequencyConfig {
        /**
         * 主端广告请求频次配置
         */
        @JSONField(name = "freqTime")
        public int freqTime;

        /**
         * 同一ad id上线
         */
        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;

        /**
         * 合并状态
         */
        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;

        /**
         * 状态共享
         */
        @JSONField(name = "shareStatus")
        public boolean shareStatus;
        /**
         * 共享ecpm
         */
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;

        /**
         * 受众填充媒体
         */
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;

        /**
         * 跳过填充率
         */
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;

        /**
         * 未展示高价回收状态
         */
        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;

        /**
         * 未展示高价回收时间
         */
        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;

        /**
         * 未显示高价回收字段
         */
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<PositionEcpm> highPriceUnShowRecycleFields;


        /**
         * 高价回收填满通知后台
         */
        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;


    }


    /**
     * One entry of the configs list. It is matched to an ad position by id, with adType as the
     * requested ad type.
     */
    public static class PositionAdTypeConfig {
        @JSONField(name = "id")
        public int id;

        /**
         * 缓存时间
         */
        @JSONField(name = "expireTime")
        public int expireTime;

        /**
         * 过期时间
         */
        @JSONField(name = "overTime")
        public int overTime;
        /**
         * 请求的广告类型
         */
        @JSONField(name = "adType")
        public int adType;


        /**
         * Builds an entry with expireTime 30 and overTime 5000, which the inline note reads as
         * five seconds. id and adType stay 0, so the caller sets them if needed.
         */
        public static PositionAdTypeConfig createDefault() {
            PositionAdTypeConfig config = new PositionAdTypeConfig();
            config.expireTime = 30;
            config.overTime = 5000;//五秒
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return config;
        }
    }

    /**
     * Listed in FrequencyConfig.highPriceUnShowRecycleFields. ecpm is a Double, so an entry
     * without that key holds null rather than 0.
     */
    public static class PositionEcpm {

        @JSONField(name = "positionType")
        public int positionType;

        @JSONField(name = "ecpm")
        public Double ecpm;
    }


    /**
     * A boolean that reads as false when the key is absent.
     */
    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;

    /**
     * Status codes 1 and 0. onlySpecialGroupUploadStatistics is an int, so JSON without
     * uploadMarkStatus leaves it at 0, equal to STATUS_DISABLE.
     */
    public final static int STATUS_ENABLE = 1;
    public final static int STATUS_DISABLE = 0;
    /**
     * 上传状态
     */
    @JSONField(name = "uploadMarkStatus")
    public int onlySpecialGroupUploadStatistics;

    /**
     * 不加载的广告（位置）配置
     */
    @JSONField(name = "closePositionList")
    public List<String> closePositionList;

    /**
     * 来源请求上传错过的位置
     */
    @JSONField(name = "uploadMissPosition")
    public List<String> sourceRequestUploadMissPosition;


    /**
     * Joins the items of the list into one readable string.
     *
     * @param src The items to join, may be null
     * @return The joined string
     */
    public static String listToString(List<?> src) {

        // The result is the opening text, then every item followed by a separator, then the
        // closing text.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("bg=="));
        // A null or empty list skips the loop, so the result is only the opening text directly
        // followed by the closing text.
        if (src != null && src.size() > 0) {
            for (Object o : src) {
                // The separator follows every item, the last one included. A null element makes
                // o.toString() throw a NullPointerException.
                builder.append(o.toString()).append(StringDecoder.decode("GRI="));
            }
        }

        // The closing text comes right after the last separator. For a list of "a" and "b" the
        // result is the opening text, "a", separator, "b", separator, then the closing text.
        String result = builder.append(StringDecoder.decode("aA==")).toString();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return result;

    }
}
