package com.xm.ark.adcore.ad.cacheNoty;

import java.util.HashMap;

import unnamed.LoaderEntry;

interface StatsCallback {

    /**
     * Receives the loaded entries.
     *
     * @param statsMap a map of {@link LoaderEntry} keyed by integer id
     */
    void onStatsLoaded(HashMap<Integer, LoaderEntry> statsMap);
}
