/*
 * Shared entry point for reading the backend global ad config from AdConfigCache and for the
 * ad-product-to-position mapping. The global-config getters fetch the config on every call. A
 * thread-local flag makes a nested read on the same thread see no config, which the getters then
 * treat as disabled, zero, null or default. Bid margins are parsed from strings into BigDecimal
 * and fall back to zero, and position types without an entry get a default. The product mapping is
 * kept locally under the instance lock; setProductMapping replaces it wholesale and reset clears
 * it.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdConfigCache;

/**
 * 后台下发的全局广告配置（{@link GlobalConfigBean}，见 AdConfigCache）与广告产品映射的读取入口
 */
public class EcpmConfig {

    private static final EcpmConfig INSTANCE = new EcpmConfig();

    /**
     * Per thread, so a nested read on one thread does not block reads on other threads.
     */
    private static final ThreadLocal<Boolean> READING = new ThreadLocal<>();

    private final Map<String, String> productMapping = new HashMap<>();

    public static EcpmConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 读缓存失败时，上报用的统计 bean 又会来问这份配置：那一次按没有配置算
     */
    private GlobalConfigBean config() {
        // For example, if getGlobalConfig fails and its reporting code calls isEnabled on the same
        // thread, that call sees the flag and gets false.
        if (Boolean.TRUE.equals(READING.get())) {
            return null;
        }
        READING.set(true);
        try {
            return AdConfigCache.getGlobalConfig();
        } finally {
            // Cleared in finally, so a read that throws does not lock the thread out of later
            // reads; a nested call returns before touching the flag.
            READING.set(false);
        }
    }

    private static GlobalConfigBean.FrequencyConfig frequency() {
        GlobalConfigBean c = INSTANCE.config();
        return c == null ? null : c.adFrequencyConfig;
    }

    /**
     * 归因变化后丢掉广告产品映射，等重新下发
     */
    public synchronized void reset() {
        productMapping.clear();
    }

    public boolean isEnabled() {
        // Enabled means only that a global config could be read; no switch inside it is checked.
        return config() != null;
    }

    public static boolean isEcpmEnabled() {
        return INSTANCE.isEnabled();
    }

    public boolean getConfigValue() {
        return isEnabled();
    }

    public static Double getConfigEcpm() {
        GlobalConfigBean.FrequencyConfig f = frequency();
        // Null when there is no config or no frequency section, so callers must handle a null
        // ECPM.
        return f == null ? null : f.shareEcpm;
    }

    /**
     * 全局（共享）广告池是否开启
     */
    public static boolean isOpenShareEnabled() {
        GlobalConfigBean.FrequencyConfig f = frequency();
        // Requires the config, its frequency section and a true shareStatus.
        return f != null && f.shareStatus;
    }

    public static Double getSharePoolThreshold() {
        // Returns the same value as getConfigEcpm.
        return getConfigEcpm();
    }

    /**
     * S2S 竞价：配置了胜出价时为 1
     */
    public int getBiddingMode() {
        GlobalConfigBean c = config();
        // Only the presence of winPrice is checked: a non-empty value gives 1, and null or empty
        // gives 0. A malformed winPrice therefore gives 1 while getBidEcpmMargin returns zero.
        return c != null && !TextUtils.isEmpty(c.winPrice) ? 1 : 0;
    }

    public BigDecimal getBidEcpmMargin() {
        GlobalConfigBean c = config();
        return toDecimal(c == null ? null : c.winPrice);
    }

    public BigDecimal getBidEcpmOffset() {
        GlobalConfigBean c = config();
        return toDecimal(c == null ? null : c.lossPrice);
    }

    private static BigDecimal toDecimal(String value) {
        try {
            // Trims before parsing, so " 0.25 " gives 0.25. Null, empty, blank or non-numeric text
            // gives zero.
            return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 广告位类型的缓存时间（分钟）与超时（毫秒）
     */
    public GlobalConfigBean.PositionAdTypeConfig getAdTypeConfig(int positionType) {
        GlobalConfigBean c = config();
        if (c != null && c.configs != null) {
            for (GlobalConfigBean.PositionAdTypeConfig item : c.configs) {
                // The first item whose id equals the position type wins, and null entries are
                // skipped. Without a match, the result comes from createDefault.
                if (item != null && item.id == positionType) {
                    return item;
                }
            }
        }
        return GlobalConfigBean.PositionAdTypeConfig.createDefault();
    }

    public StratifyConfig getStratifyConfig(int positionType) {
        StratifyConfig stratifyConfig = new StratifyConfig();
        // Only bestWaiting is filled, copied from the type's overTime.
        stratifyConfig.bestWaiting = getAdTypeConfig(positionType).overTime;
        return stratifyConfig;
    }

    public PositionConfigBean getPositionItem(String positionId) {
        // Reads the position config straight from the cache, outside the thread-local guard.
        return AdConfigCache.getPositionConfig(positionId);
    }

    public synchronized void setProductMapping(List<AdProdID2PosAdIDBean> list) {
        // The old mapping is cleared first, so a null list leaves it empty.
        productMapping.clear();
        if (list != null) {
            for (AdProdID2PosAdIDBean bean : list) {
                // A later duplicate product id overwrites the earlier one, and a null bean in the
                // list throws.
                productMapping.put(bean.adProductId, bean.adPositionId);
            }
        }
    }

    public synchronized boolean isProductMapped(String productId) {
        // A null id is never mapped, while a product mapped to a null position id still counts as
        // mapped.
        return productId != null && productMapping.containsKey(productId);
    }

    public synchronized String mapPositionId(String productId) {
        // Returns null both for unmapped ids and for ids mapped to null; use isProductMapped to
        // tell the two apart.
        return productMapping.get(productId);
    }

    public static class StratifyConfig {
        public int bestWaiting;
    }
}
