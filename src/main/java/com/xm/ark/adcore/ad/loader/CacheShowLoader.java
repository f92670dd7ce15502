/*
 * Shows an ad from the loader this stratum currently holds, skipping cache-type loaders whose ad
 * has already been shown elsewhere. Both isReady and showAd get the current loader from
 * createLoader. When it is a cache, VAD position or high-ecpm-pool loader flagged by
 * isHasTransferShow, they take a replacement from pollLoader, swap it in with removeLoader and
 * then insertLoader, and call themselves again on the new state. onLoaderSelected keeps the loader
 * picked during loading by taking it out of its former group and storing it under cacheKey.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

public class CacheShowLoader extends BaseAdLoaderStratify {

    public CacheShowLoader(AdLoadRecord adLoadRecord) {
        super(adLoadRecord);
        // logTag joins the platform, the source name and the load limit, and prefixes every
        // message built below.
        logTag = StringDecoder.decode("") + adPlatform + StringDecoder.decode("") + adLoadRecord.getSourceName()
                + StringDecoder.decode("") + loadLimit + StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        // createLoader supplies the candidate, and null means there is nothing to show, so the
        // stratum is not ready.
        AdLoader adLoader = createLoader();
        if (adLoader != null) {
            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                if (adLoader.isHasTransferShow()) {
                    AdLoader nextLoader = pollLoader(adLoader.isHighEcpmPoolCache());
                    if (nextLoader != null) {
                        String message = logTag + StringDecoder.decode("") + nextLoader.getPositionId();
                        // The swap must happen before the recursive call. Otherwise the same spent
                        // loader would be found again and the recursion would never move on.
                        removeLoader(adLoader);
                        insertLoader(nextLoader);
                        boolean ready = isReady();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return ready;
                    }
                }
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            // Also reached when a spent cache loader has no replacement. In that case isReady
            // answers true, but showAd then fails with code 503.
            return true;
        } else {
            for (int i = 0; i < 10; i++) {}
            return false;
        }
    }

    @Override
    public void showAd(Activity activity, int sceneAdId) {
        String message = logTag + StringDecoder.decode("");
        AdLoader adLoader = createLoader();
        int count = 0;
        if (adLoader != null) {
            String loaderMessage = logTag + StringDecoder.decode("");
            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                if (adLoader.isHasTransferShow()) {
                    String transferMessage = logTag + StringDecoder.decode("") + adLoader.getPositionId();
                    AdLoader nextLoader = pollLoader(adLoader.isHighEcpmPoolCache());
                    if (nextLoader != null) {
                        String nextMessage = logTag + StringDecoder.decode("") + nextLoader.getPositionId();
                        removeLoader(adLoader);
                        insertLoader(nextLoader);
                        // Recursing repeats the check on the loader just swapped in. A run of
                        // spent cache loaders is skipped one by one until a usable loader appears
                        // or pollLoader returns null.
                        showAd(activity, sceneAdId);
                    } else {
                        String nextMessage = logTag + StringDecoder.decode("");
                        // With no replacement, the spent loader records a show failure and
                        // listeners get error 503. The return below keeps the spent ad from being
                        // shown again.
                        adLoader.showFailStat(StringDecoder.decode(""));
                        notifyShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
            }
            // A loader that is not a spent cache is turned into an entity with this stratum's
            // context, worker, params, position and listener, and shown directly.
            adLoader.toEntity(context, adWorker, workerParams, positionId, listener)
                    .show(activity, sceneAdId);
        } else {
            String loaderMessage = logTag + StringDecoder.decode("");
            // With no loader at all, loaderReplaced is cleared and the failure is reported with
            // code -500, distinct from the 503 of an exhausted cache chain.
            loaderReplaced = false;
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
        for (; count < 10; count++) {}
    }

    @Override
    protected void onLoaderSelected(AdLoader prevLoader, AdLoader curLoader) {
        // The selected loader is removed from its previous stratify group before putLoader stores
        // it under this stratum's cacheKey, so that group no longer holds it.
        if (curLoader != null) {
            if (curLoader.getParentAdLoaderStratifyGroup() != null) {
                curLoader.getParentAdLoaderStratifyGroup().removeLoader(curLoader);
            }
            putLoader(cacheKey, curLoader);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
