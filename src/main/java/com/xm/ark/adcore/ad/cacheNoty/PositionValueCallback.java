package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.global.AdPositionType;

public interface PositionValueCallback {

    /**
     * Receives a value for an ad position.
     *
     * @param pos              the position type
     * @param priorityValueSum the value
     */
    void onValue(@AdPositionType int pos, double priorityValueSum);
}
