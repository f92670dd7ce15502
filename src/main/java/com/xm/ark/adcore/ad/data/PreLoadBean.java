/*
 * Lists the positions to preload and how many ad loads may run at the same time.
 */
package com.xm.ark.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要预加载的广告位，及同时加载的数量
 */
public class PreLoadBean {

    public int adLoadQueueSize;

    /**
     * Starts as an empty list rather than null.
     */
    public List<AdConfigBean> positionList = new ArrayList<>();

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
