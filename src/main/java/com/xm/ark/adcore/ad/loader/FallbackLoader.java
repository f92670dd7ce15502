/*
 * Shows the ad from whichever loader in this chain has already loaded successfully, and otherwise
 * hands the request up to a parent group. Both isReady and showAd start from findSucceedLoader. A
 * spent cache, VAD position or high-ecpm-pool loader is swapped for one from pollLoader
 * (removeLoader, then insertLoader), and the method recurses. With no succeeded loader,
 * parentGroup answers isReady and performs showAd. Without a parent, the chain reports not ready
 * or calls listener.onAdShowFailed, with no error code.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class FallbackLoader extends AdChainLoader {

    public FallbackLoader(AdLoadRecord adLoadRecord) {
        super(adLoadRecord);
        // logTag joins the platform, the source name and the load limit, and prefixes the messages
        // built in isReady and showAd.
        logTag = StringDecoder.decode("") + adPlatform + StringDecoder.decode("") + adLoadRecord.getSourceName()
                + StringDecoder.decode("") + loadLimit + StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        // 当前广告位已请求数据,优先使用已请求完成数据

        AdLoader adLoader = findSucceedLoader();

        // findSucceedLoader gives null when no loader in this chain has finished loading
        // successfully. That case is passed to the parent group below.
        if (adLoader != null) {
            // 缓存类广告已转移展示时，改用下一个加载器
            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                if (adLoader.isHasTransferShow()) {
                    AdLoader nextLoader = pollLoader(adLoader.isHighEcpmPoolCache());
                    if (nextLoader != null) {
                        String message = logTag + StringDecoder.decode("") + nextLoader.getPositionId();
                        removeLoader(adLoader);
                        insertLoader(nextLoader);
                        // Recursing after the swap runs the same test on the replacement.
                        // Consecutive spent loaders are skipped until one is usable or pollLoader
                        // returns null.
                        boolean ready = isReady();
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return ready;
                    }
                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            // Also reached when a spent cache loader has no replacement. Readiness can then be
            // true while showAd reports onAdShowFailed.
            return true;
        } else {
            if (parentGroup != null) {
                // When nothing here succeeded, readiness depends on the enclosing group, which
                // decides from its own loaders.
                boolean ready = parentGroup.isReady();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return ready;
            } else {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // There is no succeeded loader and no parent, so nothing can be shown.
                return false;
            }
        }
    }


    @Override
    public void showAd(Activity activity, int sceneAdId) {
        String message = logTag + StringDecoder.decode("");
        AdLoader adLoader = findSucceedLoader();
        if (adLoader != null) {
            String loaderMessage = logTag + StringDecoder.decode("");
            // 缓存类广告已转移展示时，改用下一个加载器，没有则展示失败
            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                if (adLoader.isHasTransferShow()) {
                    String transferMessage = logTag + StringDecoder.decode("") + adLoader.getPositionId();
                    AdLoader nextLoader = pollLoader(adLoader.isHighEcpmPoolCache());
                    if (nextLoader != null) {
                        String nextMessage = logTag + StringDecoder.decode("") + nextLoader.getPositionId();
                        removeLoader(adLoader);
                        insertLoader(nextLoader);
                        // The recursive call shows through the swapped-in loader, or keeps
                        // skipping if it is spent as well. The return below stops the spent ad
                        // from being shown.
                        showAd(activity, sceneAdId);
                    } else {
                        String nextMessage = logTag + StringDecoder.decode("");
                        // The spent loader records a show failure. The listener is optional here,
                        // so the callback only runs when one is set.
                        adLoader.showFailStat(StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdShowFailed();
                        }
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
            }
            // A succeeded loader that is not a spent cache is turned into an entity with this
            // chain's context, worker, params, position and listener, and shown.
            adLoader.toEntity(context, adWorker, workerParams, positionId, listener)
                    .show(activity, sceneAdId);
        } else if (parentGroup != null) {
            String loaderMessage = logTag + StringDecoder.decode("");
            // The parent group shows from its own loaders. On this path the method calls none of
            // this chain's listener callbacks.
            parentGroup.showAd(activity, sceneAdId);
        } else {
            String loaderMessage = logTag + StringDecoder.decode("");
            // loaderReplaced is cleared before the failure is reported, as in the cache stratum's
            // no-loader case.
            loaderReplaced = false;
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
