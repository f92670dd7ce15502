/*
 * Keeps a doubly linked chain of AdLoader objects for one ad request, tracked by headLoader and
 * tailLoader and built through appendLoader, insertLoader, attachLoader and the detach methods,
 * each of which also records this group as the loader's parent. A loader's success or failure is
 * posted to the UI thread, where a per-loader flag lets at most one of onLoaderSuccess or
 * onLoaderFail run for it. Removal of a loader owned by another group is forwarded to that group.
 * tryReplaceLoader can swap the chain for a cached loader from CacheBase's default strategy.
 * Subclasses supply loading, loader creation, showing and readiness.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IExtendedAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import unnamed.CacheBase;

/**
 * 广告加载器组
 */
public abstract class AdLoaderGroup {
    protected final AdWorker adWorker;
    protected final String cacheKey;
    protected final String adPlatform;
    protected final AdWorkerParams workerParams;
    protected final Context context;
    public String logTag;
    protected long startTime;
    public String groupKey;
    /**
     * 同级广告Loader的链表
     * head指向链头的Loader
     * tail指向链尾的Loader
     */
    protected AdLoader headLoader;
    protected AdLoader tailLoader;
    /**
     * 当前请求的位置ID
     */
    protected String positionId;
    protected final int loadLimit;
    protected boolean hasLoaded;
    @Nullable
    protected IExtendedAdListener listener;
    private final int sourceIndex;
    /**
     * 是否替换了loader
     */
    protected boolean loaderReplaced;
    /**
     * 如果当前组是其它组成员,则会标记该字段
     */
    protected AdLoaderGroup parentGroup;

    /**
     * Copies request state from the record as its getters name it: loadLimit comes from
     * getPriority, adPlatform from getSceneId and sourceIndex from getStatus; groupKey is the
     * worker's request key followed by a decoded suffix.
     */
    public AdLoaderGroup(AdLoadRecord adLoadRecord) {
        this.adWorker = adLoadRecord.getWorker();
        this.positionId = adLoadRecord.getAdTag();
        this.loadLimit = adLoadRecord.getPriority();
        this.adPlatform = adLoadRecord.getSceneId();

        this.cacheKey = this.adWorker.getLocalKey();
        this.listener = adLoadRecord.getListener();
        this.workerParams = adLoadRecord.getWorkerParams();
        this.context = adLoadRecord.getContext();
        this.sourceIndex = adLoadRecord.getStatus();
        this.groupKey = adWorker.getRequestKey() + StringDecoder.decode("");
    }

    /**
     * The hasCallBackADLoadORADFailed guard is shared with failLoader, so a loader already
     * reported as failed is not reported again as succeeded. The parent mark is set before the
     * callback, so isAllParentProcessed already counts this loader while onLoaderSuccess runs.
     */
    private void finishLoader(AdLoader loader) {
        if(loader.hasCallBackADLoadORADFailed) return;

        loader.markParentHasProcess();

        onLoaderSuccess(loader);
        loader.hasCallBackADLoadORADFailed = true;
    }

    /**
     * When this group owns the loader, it is found by walking from the head and spliced out by
     * relinking its neighbours, and then its own links are cleared. A loader owned by another
     * group is forwarded to that group, so the change happens in the chain that actually holds it.
     * A loader with no parent group is left untouched. disconnect is called only when asked for.
     */
    private void unlinkLoader(AdLoader loader, boolean disconnect) {
        if (loader == null) {
            return;
        }
        AdLoaderGroup parentGroup = loader.getParentAdLoaderStratifyGroup();
        if (parentGroup == this) {
            AdLoader current = headLoader;
            if (loader != current) {
                while (current != null && current != loader) {
                    current = current.getNextLoader();
                }
                if (current == headLoader) {
                    current = null;
                }
            }
            if (current != null) {
                if (current == headLoader) {
                    headLoader = current.getNextLoader();
                } else if (current == tailLoader) {
                    tailLoader = current.getPreLoader();
                    current.getPreLoader().setNextLoader(null);
                } else {
                    current.getPreLoader().setNextLoader(current.getNextLoader());
                    current.getNextLoader().setPreLoader(current.getPreLoader());
                }

                current.setPreLoader(null);
                current.setNextLoader(null);
            }
            if (disconnect) {
                loader.disconnect();
            }
        } else if (parentGroup != null) {
            parentGroup.unlinkLoader(loader, disconnect);
        }
    }

    private void failLoader(AdLoader loader) {
        if(loader.hasCallBackADLoadORADFailed) return;

        loader.markParentHasProcess();

        onLoaderFail(loader);

        loader.hasCallBackADLoadORADFailed = true;
    }

    /**
     * Makes the loader the whole chain; loaders linked before are neither unlinked nor destroyed
     * here. A loader from another group is first removed and disconnected there, then installed as
     * head and tail and re-parented to this group.
     */
    public void attachLoader(AdLoader loader) {
        headLoader = loader;
        tailLoader = loader;
        if (loader.getParentAdLoaderStratifyGroup() != this) {
            removeLoader(loader);
            headLoader = loader;
            tailLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setParentGroup(AdLoaderGroup group) {

        // Only a group of the same concrete class may be the parent, so a CacheableLoaderGroup can
        // nest only inside another CacheableLoaderGroup; any other pairing throws
        // IllegalArgumentException.
        if (group.getClass() != this.getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.parentGroup = group;
    }

    /**
     * 尾部添加一个loader
     */
    public void appendLoader(AdLoader loader) {
        // On an empty chain the loader becomes the head; otherwise it is linked after the current
        // tail.
        if (headLoader == null) {
            headLoader = loader;
        } else {
            tailLoader.setNextLoader(loader);
            loader.setPreLoader(tailLoader);
        }
        tailLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        // The index is computed after linking by walking from the head, so a third appended loader
        // gets index 2.
        loader.setCurrentIndex(indexOfLoader(loader));
    }

    /**
     * 加载失败
     */
    protected void postFailLoader(AdLoader loader) {
        // Failure handling runs on the UI thread, so onLoaderFail implementations run there, not
        // on the loading thread.
        ThreadUtils.runInUIThread(() -> failLoader(loader), false);
    }

    /**
     * 清理当前的loader链
     */
    public void releaseCurrentLoader(boolean needDestroy) {
        // Only the head loader is destroyed. Clearing headLoader makes isEmpty true, while
        // tailLoader keeps its old value until the next appendLoader or insertLoader resets it.
        AdLoader current = headLoader;
        if (current == null) {
            return;
        }
        if (needDestroy) {
            current.destroy();
        }
        headLoader = null;
    }

    /**
     * 当前链接是否为空
     */
    protected boolean isEmpty() {
        return headLoader == null;
    }

    /**
     * 从worker中取出一个Loader
     */
    protected AdLoader pollLoader(boolean enableChainForward) {
        // Lets the worker choose its highest-ecpm loader; enableChainForward is passed through
        // unchanged.
        AdLoader loader = adWorker.peekHighestEcpmLoader(enableChainForward);
        return loader;
    }

    /**
     * 链中排在该loader之前(权重不高于它)的loader都已有结果且都失败时，返回true
     */
    protected boolean allPrecedingFailed(AdLoader loader) {
        // Walks from the head toward the loader and returns false as soon as a predecessor has no
        // result yet or has succeeded. The walk stops early at the chain's end or at a loader
        // whose getWeightL exceeds the target's. With head A (weight 1, failed), then B (weight
        // 3), then target C (weight 2), A passes, B's weight 3 > 2 stops the walk, and the result
        // is true. A head loader has no predecessors and yields true.
        AdLoader current = headLoader;
        while (current != loader) {
            if (!current.mHasLoadResult) {
                return false;
            } else {
                if (current.loadSucceed) {
                    return false;
                }
            }
            current = current.getNextLoader();
            if (current == null || current.getWeightL() > loader.getWeightL()) {
                break;
            }
        }
        return true;
    }

    /**
     * 返回loader在链接中的位置坐标(即下标【从0开始】)
     */
    protected int indexOfLoader(AdLoader loader) {
        // Returns -1 only for an empty chain; a loader not in the chain yields the chain length,
        // for example 3 for a three-loader chain.
        AdLoader current = headLoader;
        if (current == null) {
            return -1;
        }
        int index = 0;
        while (current != null && current != loader) {
            current = current.getNextLoader();
            index++;
        }
        return index;
    }

    /**
     * 通知worker已经加载
     */
    protected void notifyWorkerLoad(AdLoader loader) {
        // Adds one load to the worker's count for the current positionId.
        getAdWorker().incrementCount(positionId);
    }

    /**
     * 移除一个加载器
     */
    public void removeLoader(AdLoader loader) {
        // Passes true as the discard flag, so the removed loader is also disconnected.
        detachLoader(loader, true);
    }

    /**
     * 把指定的loader添加到链头
     */
    public void insertLoader(AdLoader loader) {
        // Unlinks without disconnecting, so the loader stays usable when relinked at the front.
        if (loader == headLoader) {
            return;
        }
        detachLoader(loader, false);
        if (headLoader != null) {
            headLoader.setPreLoader(loader);
            loader.setNextLoader(headLoader);
            // When the old head was the only loader, it now becomes the tail behind the inserted
            // one.
            if (headLoader.getNextLoader() == null) {
                tailLoader = headLoader;
            }
        } else {
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            tailLoader = loader;
        }
        headLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        // The inserted loader sits at the head, so its index is 0.
        loader.setCurrentIndex(indexOfLoader(loader));
    }

    /**
     * 尝试与缓存中其它worker占用的广告Loader进行交换
     *
     * @param replacedLoader 一般指代自身新申请的广告Loader,与缓存中的广告Loader比较，
     *                       如果缓存中的ecpm更高，则将自身放入缓存并换用缓存中的Loader
     * @return 如果进行了替换返回true
     */
    protected boolean tryReplaceLoader(AdLoader replacedLoader) {
        // No swap happens without a worker, when the worker disallows cache, when no cached loader
        // exists for the position type, or when that loader already targets this worker.
        if (null == adWorker) {
            return false;
        }

        if (!adWorker.isCacheAllowed()) {
            return false;
        }

        // The candidate found here is used only for the ownership and ecpm checks; the loader
        // actually attached comes from the separate getLoader call, and nothing is swapped when
        // that call returns null.
        AdLoader defaultChainLoader = CacheBase
                .getDefaultStrategy()
                .findLoader(adWorker.getPositionTypeString());
        if (defaultChainLoader == null) {
            return false;
        }

        AdWorker occupiedWorker = defaultChainLoader.getTargetWorker();

        /**
         * 如果就是自己,没被人占用
         */
        if (occupiedWorker == adWorker) {
            return false;
        }

        String logMsg = logTag + StringDecoder.decode("");

        /**
         * 坑位没人我来占，这是个好位置!
         */
        if (replacedLoader == null) {

            AdLoader firstLoader = CacheBase
                    .getDefaultStrategy()
                    .getLoader(adWorker.getPositionTypeString());
            if (firstLoader != null) {
                logMsg = logTag + StringDecoder.decode("");
                this.attachLoader(firstLoader);
                this.loaderReplaced = true;
                return true;
            }
            return false;

        } else if (replacedLoader.getEcpm() < defaultChainLoader.getEcpm()) {
            logMsg = logTag + StringDecoder.decode("");

            AdLoader firstLoader = CacheBase
                    .getDefaultStrategy()
                    .getLoader(adWorker.getPositionTypeString());
            if (firstLoader != null) {
                /**
                 * 先移除自身,再将自身添加到缓存里
                 */
                removeLoader(replacedLoader);

                putLoader(cacheKey, replacedLoader);
                if (replacedLoader.getTargetWorker() != null) {
                    AdWorker runningWorker = replacedLoader.getTargetWorker();
                    runningWorker.copyStatistics(replacedLoader.getSessionId(), replacedLoader);
                }

                this.attachLoader(firstLoader);
                return true;
            }
        }
        return false;
    }

    /**
     * 解绑指定的加载器
     *
     * @param discardAdLoader 是否丢弃该Loader
     */
    public void detachLoader(AdLoader loader, boolean discardAdLoader) {
        // discardAdLoader becomes the disconnect flag of unlinkLoader; false keeps the loader
        // connected so it can be relinked.
        unlinkLoader(loader, discardAdLoader);
    }

    /**
     * 加载成功
     */
    protected void postFinishLoader(AdLoader loader) {
        // Success handling is posted to the UI thread in the same way as postFailLoader.
        ThreadUtils.runInUIThread(() -> finishLoader(loader), false);
    }

    protected AdLoader findLoader(String sceneId) {
        // Looks the loader up in the worker's cache by scene id and the current positionId.
        return adWorker.getCachedLoader(sceneId, positionId);
    }

    /**
     * 加载器申请开始！
     */
    public abstract void startLoad();

    /**
     * 根据当前信息，创建一个加载器
     */
    public abstract AdLoader createLoader();

    /**
     * 展示广告
     */
    public abstract void showAd(Activity activity, int position);

    protected abstract void onLoaderFail(AdLoader loader);

    protected abstract void onLoaderSuccess(AdLoader loader);

    public abstract boolean isReady();

    public AdWorker getAdWorker() {
        return adWorker;
    }

    public AdLoaderGroup getParentGroup() {
        return parentGroup;
    }

    /**
     * 返回当前链上的Loader数量
     */
    public int getLoaderCount() {
        // Counts by walking the next links, so the cost grows with chain length; an empty chain
        // gives 0.
        AdLoader current = headLoader;
        int loaderCount = 0;
        while (current != null) {
            current = current.getNextLoader();
            loaderCount++;
        }
        return loaderCount;
    }

    /**
     * 取消对应的监听器
     */
    public void clearListener() {
        // Clearing propagates up the parent chain, so enclosing groups stop notifying as well.
        this.listener = null;
        if (parentGroup != null) {
            parentGroup.clearListener();
        }
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    /**
     * 将loader添加到缓存
     */
    public void putLoader(String adPlatform, AdLoader loader) {
        // The parameter named adPlatform is the cache key; callers here pass cacheKey.
        adWorker.putToCache(adPlatform, loader);
    }

    /**
     * True for an empty chain. Otherwise every loader must have been marked by finishLoader or
     * failLoader.
     */
    public boolean isAllParentProcessed() {
        AdLoader current = headLoader;
        while (current != null) {
            if (!current.isParentHasProcess()) {
                return false;
            }

            current = current.getNextLoader();
        }

        return true;
    }

    /**
     * 所有loader都失败的时候，则返回true
     */
    public boolean isAllFailed() {
        // True for an empty chain as well; a single loader that is still pending or has succeeded
        // makes the result false.
        AdLoader current = headLoader;
        while (current != null) {
            if (!current.mHasLoadResult) {
                return false;
            }
            if (current.loadSucceed) {
                return false;
            }

            current = current.getNextLoader();
        }

        return true;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    protected void notifyShowFailed(ErrorInfo errorInfo) {
        // Reading the field once into a local keeps a clearListener call between the null check
        // and the call from causing a NullPointerException.
        IExtendedAdListener currentListener = this.listener;
        if (currentListener == null) {
            return;
        }
        currentListener.onAdShowFailed(errorInfo);
    }
}
