/*
 * Carries the high-ECPM pool strategy for each position type as two lists, one of successful items
 * and one of failed ones. The item subclasses differ only in what isSuccess returns, so items keep
 * that distinction even after the lists are merged.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 高价广告池：每个广告位类型一份策略，请求成功与失败的分两组下发
 */
public class HighEcpmPositionConfigBean {

    public List<SuccessPositionConfigItem> successPositionConfigs;

    public List<ErrorPositionConfigItem> errorPositionConfigs;

    public static class HighEcpmPositionConfigItem extends PositionConfigBean {

        public String errorMsg;

        /**
         * 竞价底价，低于它的竞价结果不填充
         */
        public Double bidLimitEcpm;

        /**
         * Base and error items report false; only SuccessPositionConfigItem overrides this to
         * return true.
         */
        public boolean isSuccess() {
            return false;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {

        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
