/*
 * A loader group that holds one already loaded AdLoader instead of running its own requests. The
 * expected order is create to bind the loader, then startLoad to replay that loader's result on
 * the UI thread, then isReady or showAd. The loaderReplaced flag records that result and gates
 * both createLoader and showAd. When the held loader is a cached, VADPosId or high-ECPM pool
 * loader that was already handed over for showing, isReady and showAd swap in a fresh loader from
 * the pool and retry. Show failures carry a code chosen by the path taken and by whether the
 * worker is still requesting.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class SingleLoaderGroup extends AdLoaderGroup {
    public SingleLoaderGroup(AdLoadRecord adLoadRecord) {
        super(adLoadRecord);

        // logOops depends on debug mode and goes last in logTag, after the platform, the record's
        // source name and the load limit.
        String logOops = StringDecoder.decode("");
        if (AdConfigUtils.isDebugMode()) {
            logOops = StringDecoder.decode("");
        }

        logTag = StringDecoder.decode("") + adPlatform + StringDecoder.decode("")
                + adLoadRecord.getSourceName() + StringDecoder.decode("")
                + loadLimit + StringDecoder.decode("")
                + logOops + StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        // Readiness rests on createLoader, so a group whose recorded result is a failure is never
        // ready.
        AdLoader loader = createLoader();
        if (loader != null) {
            // 缓存类广告已转交展示过时，换成新的 loader 后重新判断
            if (loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) {
                if (loader.isHasTransferShow()) {
                    // A high-ECPM pool loader is replaced only from that pool, while cached and
                    // VADPosId loaders take a regular one. The recursive call re-checks the loader
                    // that was swapped in.
                    AdLoader newLoader = pollLoader(loader.isHighEcpmPoolCache());
                    if (newLoader != null) {
                        String message = logTag + StringDecoder.decode("")
                                + newLoader.getPositionId();
                        removeLoader(loader);
                        insertLoader(newLoader);
                        return isReady();
                    }
                }
            }
            return true;
        }
        return false;
    }



    @Override
    public void startLoad() {
        if (isEmpty()) {
            return;
        }
        String message = logTag + StringDecoder.decode("") + headLoader.getPositionId();
        // Nothing is fetched here. The held loader's own result is replayed through
        // onLoaderSuccess on the UI thread, so a loader that had failed still ends in
        // notifyAdFailed.
        ThreadUtils.runInUIThread(this::showCachedAd, false);
    }

    private void showCachedAd() {
        onLoaderSuccess(headLoader);
    }

    /**
     * 创建静态 method
     */
    public static SingleLoaderGroup create(AdLoadRecord adLoadRecord, AdLoader adLoader) {
        SingleLoaderGroup group = new SingleLoaderGroup(adLoadRecord);
        // startLoad reads headLoader, and bindLoader is what sets it.
        group.bindLoader(adLoader);
        return group;
    }

    /**
     * 处理加载结果，成功时通知加载成功，失败时通知加载失败
     */
    private void handleLoadResult(AdLoader adLoader) {
        if (isEmpty()) {
            return;
        }
        // The outcome comes from the loader's loadSucceed flag, not from which callback fired, so
        // onLoaderFail with a succeeded loader still reports loaded. loaderReplaced keeps the
        // outcome for createLoader and showAd.
        if (adLoader.loadSucceed) {
            loaderReplaced = true;
            String message = logTag + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getPositionId();
            message = logTag + StringDecoder.decode("");
            ThreadUtils.runInUIThread(this::notifyAdLoaded);
        } else {
            loaderReplaced = false;
            ThreadUtils.runInUIThread(this::notifyAdFailed);
        }
    }

    private void notifyAdLoaded() {
        String message = logTag + StringDecoder.decode("");
        // Copied to a local, so a listener cleared between the check and the call cannot cause a
        // null dereference.
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdFailed() {
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * 绑定某个 loader
     */
    private void bindLoader(AdLoader adLoader) {
        headLoader = adLoader;
        tailLoader = adLoader;
        //这个 loader 不在本类型的 group 中时，从原 group 移除并重新绑定 group
        if (adLoader.getParentAdLoaderStratifyGroup() == null || !(adLoader.getParentAdLoaderStratifyGroup() instanceof SingleLoaderGroup)) {
            removeLoader(adLoader);
            // Head and tail are set again after removeLoader, so the group ends up holding exactly
            // this loader whatever that call changed. A loader already owned by a
            // SingleLoaderGroup keeps its old parent link.
            headLoader = adLoader;
            tailLoader = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    @Override
    public AdLoader createLoader() {
        // Until a successful result is recorded, no loader is handed out, so isReady returns false
        // and showAd fails with -500.
        if (!loaderReplaced) {
            return null;
        }
        if (headLoader != null) {
            // Returns whatever the head reports as its succeeded loader; a null from it is passed
            // straight back.
            AdLoader loader = headLoader.getSucceedLoader();
            return loader;
        }
        // With no head, a regular pool loader is polled, inserted and the method re-entered to
        // read from it; if the pool is empty, the result is null.
        AdLoader rightLoader = pollLoader(false);
        if (rightLoader != null) {
            String message = logTag + StringDecoder.decode("") + rightLoader.getPositionId();
            insertLoader(rightLoader);
            return createLoader();
        }
        return null;
    }

    @Override
    public void showAd(final Activity activity, final int mediaViewIndex) {
        String message = logTag + StringDecoder.decode("");
        if (loaderReplaced) {
            AdLoader loader = createLoader();
            if (loader == null) {
                // While the worker is still requesting, the failure goes straight to the listener
                // as 506 instead of through notifyShowFailed; otherwise -500 is reported.
                if (this.getAdWorker() != null && this.getAdWorker().isRequesting() && this.listener != null) {
                    this.listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                    return;
                }
                message = logTag + StringDecoder.decode("");
                notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                
                return;
            }
            message = logTag + StringDecoder.decode("");
            // Same swap as in isReady: a used loader is replaced from the matching pool and showAd
            // is retried with the new loader.
            if ((loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) && loader.isHasTransferShow()) {
                message = logTag + StringDecoder.decode("") + loader.getPositionId();
                AdLoader newLoader = pollLoader(loader.isHighEcpmPoolCache());
                if (newLoader != null) {
                    message = logTag + StringDecoder.decode("") + newLoader.getPositionId();
                    removeLoader(loader);
                    insertLoader(newLoader);
                    showAd(activity, mediaViewIndex);
                } else {
                    message = logTag + StringDecoder.decode("");
                    // With no replacement, the failure is first recorded on the used loader, then
                    // reported as 506 while the worker is requesting and as 503 otherwise.
                    if (this.getAdWorker() != null && this.getAdWorker().isRequesting() && this.listener != null) {
                        loader.showFailStat(StringDecoder.decode(""));
                        this.listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                        return;
                    }
                    loader.showFailStat(StringDecoder.decode(""));
                    notifyShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                }
            } else {
                // The normal path builds the displayable entity from the loader with the group's
                // context, worker, params, position id and listener, then shows it at the given
                // media view index.
                loader.toEntity(this.context, this.getAdWorker(), this.workerParams,
                        this.positionId, this.listener).show(activity, mediaViewIndex);
            }
        } else {
            // A group whose recorded result was a failure cannot show and reports -500.
            message = logTag + StringDecoder.decode("");
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
    }

    @Override
    protected void onLoaderFail(AdLoader adLoader) {
        String message = logTag + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("");
        handleLoadResult(adLoader);
    }

    @Override
    protected void onLoaderSuccess(AdLoader adLoader) {
        // A null loader is ignored, so neither onAdLoaded nor onAdFailed fires.
        if (adLoader == null) {
            return;
        }
        String message = logTag + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("");
        handleLoadResult(adLoader);
    }
}
