/*
 * The ad display forms, each with the int that the ad source type and the position type share.
 */
package com.xm.ark.adcore.global;

/**
 * 广告的展示形式，type 与广告位类型（positionType）取同一组值
 */
public enum AdSourceType {
    ERROR(-1),
    FEED(1),
    REWARD_VIDEO(2),
    SPLASH(3),
    INTERACTION(4),
    BANNER(5),
    FULL_VIDEO(6),
    /**
     * OTHER maps to 0 and ERROR to -1, apart from the real formats 1 to 6.
     */
    OTHER(0);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
