/*
 * Loads ads into a cache without ever showing them: showAd does nothing, isReady always returns
 * false and tryReplaceLoader always declines. When a winner is chosen, it is filtered by the
 * worker's mode. In cache-request mode it must beat the cached eCPM, and in high-eCPM mode it must
 * reach the bid floor. Survivors in those modes are reported to the worker, then stored under
 * cacheKey and inserted again. notifyWorkerLoad is suppressed for cache requests, so in that mode
 * the only report comes from onLoaderSelected.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.obraren.step_obraren.StringDecoder;

/**
 * 缓存广告加载器：只加载并保存选中的广告，不负责展示
 */
public class PriorityAdLoader extends BaseAdLoaderStratify {

    /**
     * The flag comes from the first worker mode that matches, in the order push cache, cache
     * request, bidding, high eCPM, otherwise empty. Only the high-eCPM branch also changes the
     * prefix. For example, a worker that is both a cache request and high eCPM gets the
     * cache-request flag and keeps the default prefix.
     */
    public PriorityAdLoader(AdLoadRecord record) {
        super(record);
        String bidding = StringDecoder.decode("");
        String flag;
        if (adWorker.isPushCache()) {
            flag = StringDecoder.decode("");
        } else if (adWorker.isCacheRequest()) {
            flag = StringDecoder.decode("");
        } else if (adWorker.isBidding()) {
            flag = StringDecoder.decode("");
        } else if (adWorker.isHighEcpm()) {
            flag = StringDecoder.decode("");
            bidding = StringDecoder.decode("");
        } else {
            flag = "";
        }
        // Every later log text in this class starts with this tag of prefix, position id, source
        // name from the record, platform and flag.
        logTag = bidding + StringDecoder.decode("") + positionId + StringDecoder.decode("") + record.getSourceName()
                + StringDecoder.decode("") + adPlatform + StringDecoder.decode("") + flag
                + StringDecoder.decode("");
    }

    @Override
    protected void onLoaderSelected(AdLoader winner, AdLoader loser) {
        // A null winner skips all filtering, notification and caching.
        if (winner != null) {
            double winEcpm = winner.getEcpm();
            // A missing cached eCPM counts as 0.0, so any winner with a positive eCPM beats an
            // empty cache.
            double localEcpm = adWorker.getCacheEcpm() != null ? adWorker.getCacheEcpm() : 0.0;
            if (adWorker.isCacheRequest()) {
                String newEcpmLog = logTag + StringDecoder.decode("") + winEcpm;
                String oldEcpmLog = logTag + StringDecoder.decode("") + localEcpm;
                // Ties lose: with a cached eCPM of 2.5 and a winner at 2.5, the winner is removed
                // and nothing is stored or reported.
                if (winEcpm <= localEcpm) {
                    String expiredLog = logTag + StringDecoder.decode("");
                    removeLoader(winner);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                String updateLog = logTag + StringDecoder.decode("");
                //成功则需要告知AdWork
                super.notifyWorkerLoad(winner);
            }

            //竟价位需要过滤低于竞价低价的广告
            if (adWorker.isHighEcpm()) {
                Double bidLimitEcpm = adWorker.getBidLimitEcpm();
                // With no floor configured, nothing is filtered. Otherwise a winner below the
                // floor, for example 1.0 against 1.5, is removed and the method returns without
                // caching it.
                if (bidLimitEcpm != null && winEcpm < bidLimitEcpm) {
                    String limitLog = logTag + StringDecoder.decode("") + winner.positionId
                            + StringDecoder.decode("") + winEcpm + StringDecoder.decode("") + bidLimitEcpm
                            + StringDecoder.decode("");
                    removeLoader(winner);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                String bidLog = logTag + StringDecoder.decode("");
                //成功则需要告知AdWork
                super.notifyWorkerLoad(winner);
            }
            // Reached by every non-null winner that passed the checks. That includes one whose
            // worker is in neither mode, which is cached without any worker report from this
            // method.
            removeLoader(winner);
            // 保存当前加载对象
            putLoader(cacheKey, winner);
            insertLoader(winner);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void notifyWorkerLoad(AdLoader winner) {
        // Cache requests return early because onLoaderSelected already reported the winner through
        // the superclass method directly. Returning here keeps this override from adding a second
        // report in that mode.
        if (adWorker.isCacheRequest()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        super.notifyWorkerLoad(winner);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    public void showAd(Activity activity, final int areaIndex) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected boolean tryReplaceLoader(AdLoader adLoader) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    @Override
    public boolean isReady() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }



}
