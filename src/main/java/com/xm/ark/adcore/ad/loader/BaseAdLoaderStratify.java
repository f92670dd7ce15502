/*
 * Loads a linked chain of ad loaders (from headLoader) all at once, picks a winner by ECPM price,
 * and weighs it against an optional upstream AdChainLoader that this group observes. startLoad
 * fires every loader and posts an overall timeout; each result goes through onLoaderSuccess or
 * onLoaderFail into handleLoaderResult, which re-inserts the best available loader and calls
 * scheduleDispatch. dispatchNextLoader, run on the UI thread, compares the local best with the
 * upstream competitor, reports wins and losses, settles bidding once, may wait for an S2S bidder
 * to finish loading, then notifies the listener and the worker. The flags busy, stratifyReady,
 * noAvailableLoader, mLoadFinished, timeoutReached, skipLoaderSelect and the inherited
 * loaderReplaced decide which of these steps may run. Every delayed callback shares mainHandler,
 * so removeCallbacksAndMessages(null) cancels all pending timeouts together.
 */
package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseAdLoaderStratify extends AdLoaderGroup implements Observer {
    /**
     * Upstream chain whose load state the local best is measured against before the parent is
     * known; when it is null at startLoad, the group marks itself ready with no upstream loader.
     */
    protected AdChainLoader stratifyGroup;
    /**
     * Loader taken from the parent stratify's createLoader in setParentStratify; it is the
     * benchmark in dispatch and is moved into this group whenever the local candidate loses.
     */
    protected AdLoader selectedLoader;
    /**
     * Becomes true once a parent is set or when there is no stratifyGroup; until then dispatch
     * goes on only if the local price beats the upstream load state.
     */
    protected boolean stratifyReady;
    /**
     * True when the parent gave no loader or there is no stratifyGroup; it lets a local loader win
     * without comparison and sends the no-candidate path straight to the final createLoader
     * result.
     */
    protected boolean noAvailableLoader;
    /**
     * Set once a dispatch has delivered a result or started waiting on a bidder; while true, later
     * dispatches only hand selectedLoader back to its parent's cache.
     */
    protected boolean busy;
    protected AdChainLoader parentStratify;
    /**
     * Set by the overall load timeout; afterwards dispatch stops waiting for parents and
     * handleLoaderResult drops ordinary results.
     */
    protected boolean mLoadFinished;
    /**
     * Set by either bidder timeout; a late result from the pending bidder is then ignored.
     */
    protected boolean timeoutReached;

    /**
     * Set by completeLoader so the next dispatch does not pick a local candidate; notifyIfReady
     * also lets a report through when this is set despite a bidding winner not being served.
     */
    private boolean skipLoaderSelect;
    /**
     * 是否已经结算竞价
     */
    private boolean biddingFinalized = false;
    /**
     * True when the local winner chosen in dispatch is an S2S bidder, which makes dispatch check
     * whether it must wait for that bidder's ad.
     */
    private boolean hasBiddingWinner;
    /**
     * S2S winner that had a price but no loaded ad when dispatch ended; handleLoaderResult awaits
     * its result and onBiddingTimeout removes it.
     */
    private AdLoader pendingBiddingLoader;
    /**
     * S2S loader that lost to selectedLoader but met the bid limit; while set, handleLoaderResult
     * consumes every result, caching this loader only when it succeeds.
     */
    private AdLoader waitingLoader;

    /**
     * All timeouts are posted here with delay startTime; clearing it with null removes every
     * pending callback, including the overall load timeout.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseAdLoaderStratify(AdLoadRecord adLoadRecord) {
        super(adLoadRecord);
    }

    /**
     * Hook given the new winner and the parent's selectedLoader; called when the served loader is
     * in bidding or multilevel mode, and when a pending S2S bidder loads.
     */
    protected abstract void onLoaderSelected(AdLoader currentLoader, AdLoader previousLoader);

    /**
     * Posted to the UI thread from dispatch when no local candidate exists but createLoader still
     * yields an ad.
     */
    private void notifyAdLoaded() {
        String s = logTag + StringDecoder.decode("");

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Posted with delay startTime while waiting for the pending S2S bidder; timeoutReached makes
     * its late result ignored, and completeLoader removes it and dispatches again.
     */
    private void onBiddingTimeout() {
        this.timeoutReached = true;
        String msg = logTag + StringDecoder.decode("");

        // 竞价S2S超时未返回，排除并尝试下一级
        completeLoader(pendingBiddingLoader);
    }

    /**
     * Logs source type, priority, weight, worker requesting state and position id of whatever
     * createLoader now returns, then calls onAdLoaded even when that loader is null.
     */
    private void reportLoadedStats() {
        AdLoader adLoader = createLoader();

        if (adWorker != null && adLoader != null) {
            adWorker.appendLog(StringDecoder.decode("") + adLoader.getSource().getSourceType());
            adWorker.appendLog(StringDecoder.decode("") + adLoader.getPriorityS());
            adWorker.appendLog(StringDecoder.decode("") + adLoader.getWeightL());
            adWorker.appendLog(StringDecoder.decode("") + adWorker.isRequesting());
            adWorker.appendLog(StringDecoder.decode("") + adLoader.getPositionId());
        }

        String msg = logTag + StringDecoder.decode("");

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * 查找除当前广告源外ECPM较高的竞价相关LOADER，S2S竞价广告源满足条件时直接返回
     *
     * @return 找到的loader
     */
    @SuppressWarnings("ConstantConditions")
    private AdLoader findBestBiddingLoader(AdLoader currentLoader) {
        // Skips currentLoader; a priced S2S bidder is returned at once if no loaded loader has
        // been kept yet or if it beats the kept one, otherwise the loaded loader with the highest
        // price wins. For chain A (loaded, 5), B (S2S, 3): A is kept, B's 3 is not above 5, so A
        // is returned; with B first, B returns immediately.
        AdLoader head = this.headLoader;
        if (head == null) {
            return null;
        }

        // 寻找 ECPM 最高的 LOADER
        AdLoader bestLoader = null;
        AdLoader tmpLoader = head;
        while (tmpLoader != null) {
            // 跳过当前处理的广告源
            if (tmpLoader == currentLoader) {
                tmpLoader = tmpLoader.getNextLoader();
                continue;
            }

            // 检查S2S竞价广告源
            if (tmpLoader.isBiddingMode() && tmpLoader.isBiddingModeS2s()) {
                // Because a priced S2S bidder found before any loaded loader returns right away,
                // chain order decides between bidders and later loaded loaders.
                if (bestLoader == null && tmpLoader.curADSourceEcpmPrice != null) {
                    return tmpLoader;
                }
                // bestLoader is non-null here whenever the price check passes, since a null
                // bestLoader with a price returns above.
                if (tmpLoader.curADSourceEcpmPrice != null && tmpLoader.curADSourceEcpmPrice > bestLoader.curADSourceEcpmPrice) {
                    return tmpLoader;
                }
            }
            // 检查已经加载成功的广告源
            if (tmpLoader.mHasLoadResult && tmpLoader.loadSucceed) {
                // The strict comparison keeps the earlier loader on equal prices; loaders with a
                // null price are never kept.
                if (bestLoader == null && tmpLoader.curADSourceEcpmPrice != null) {
                    bestLoader = tmpLoader;
                } else if (tmpLoader.curADSourceEcpmPrice != null && tmpLoader.curADSourceEcpmPrice > bestLoader.curADSourceEcpmPrice) {
                    bestLoader = tmpLoader;
                }
            }

            tmpLoader = tmpLoader.getNextLoader();
        }
        return bestLoader;
    }

    /**
     * Overall timeout posted by startLoad; loaderReplaced records whether any loader is usable,
     * which decides whether createLoader can return one in the coming dispatch.
     */
    private void onLoadTimeout() {
        this.mLoadFinished = true;
        String msg = logTag + StringDecoder.decode("");
        this.loaderReplaced = hasLoadableLoader();
        scheduleDispatch();
    }

    /**
     * Posted to the UI thread when neither a local candidate nor createLoader yields an ad.
     */
    private void notifyAdFailed() {
        if (adWorker != null) {
            adWorker.appendLog(StringDecoder.decode(""));
        }
        String s = logTag + StringDecoder.decode("");

        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Removes the given loader (null skips removal), clears busy so dispatch can run again, and
     * clears loaderReplaced so createLoader returns null until something sets it again.
     */
    private void completeLoader(AdLoader loader) {
        if (loader != null) {
            removeLoader(loader);
        }
        busy = false;
        loaderReplaced = false;
        skipLoaderSelect = true;
        scheduleDispatch();
    }

    private void dispatchNextLoader() {
        // A dispatch that already delivered is not redone; if the parent's loader is not what this
        // group now serves, it is put back into its parent group's cache under cacheKey.
        if (busy) {
            if (selectedLoader != null) {
                AdLoader newLoader = createLoader();
                if (newLoader != null && newLoader == selectedLoader) {
                    return;
                }
                if (selectedLoader.getParentAdLoaderStratifyGroup() != null) {
                    selectedLoader.getParentAdLoaderStratifyGroup().putLoader(cacheKey, selectedLoader);
                    if (selectedLoader.getTargetWorker() != null) {
                        selectedLoader.getTargetWorker().saveToCache(cacheKey);
                    }
                }
            }
            return;
        }

        // Before any timeout, dispatch waits until every parent has been processed; the timeout
        // paths skip this wait.
        if (!mLoadFinished && !timeoutReached) {
            if (isAllParentProcessed()) {
                // 继续处理
            }
            else {
                String info = logTag + StringDecoder.decode("");
                return;
            }
        }

        String msg = logTag + StringDecoder.decode("");

        AdLoader currentLoader = skipLoaderSelect ? null : findBestLoadableLoader();

        if (currentLoader == null) {
            String bestLoaderMsg = logTag + StringDecoder.decode("");
        } else {
            String bestLoaderMsg = logTag + StringDecoder.decode("") + currentLoader.getPositionId()
                    + StringDecoder.decode("") + currentLoader.getEcpmByProperty();
        }

        AdLoader status = null;
        boolean canReplace = false;

        // Without a parent yet, the local best must match the upstream state. Example: local 8,
        // current 10 not loaded, next 6: 8 >= 6, so next becomes the rival and canReplace is set;
        // if current 10 had loaded, dispatch returns.
        if (!stratifyReady) {
            String statusMsg = logTag + StringDecoder.decode("");

            if (currentLoader != null && stratifyGroup != null) {
                AdChainLoader.LoadState loadState = stratifyGroup.getLoadState();
                status = loadState.current;
                AdLoader nextLoader = loadState.next;

                double currentEcpm = currentLoader.getEcpm();
                double statusEcpm;
                if (status != null) {
                    statusEcpm = status.getEcpm();
                    String logStatusEcpm = logTag + StringDecoder.decode("") + status.getPositionId() + StringDecoder.decode("") + statusEcpm;

                    // Equal prices favour the local loader.
                    if (currentEcpm >= statusEcpm) {
                        statusMsg = logTag + StringDecoder.decode("");
                        canReplace = true;
                    } else if (!status.loadSucceed) {
                        // The upstream current has not succeeded and nothing follows it, so the
                        // local loader replaces it with no rival.
                        if (nextLoader == null) {
                            statusMsg = logTag + StringDecoder.decode("");
                            canReplace = true;
                            status = null;
                        } else {
                            statusEcpm = nextLoader.getEcpm();
                            statusMsg = logTag + StringDecoder.decode("") + nextLoader.getPositionId() + StringDecoder.decode("") + statusEcpm;
                            if (currentEcpm >= statusEcpm) {
                                statusMsg = logTag + StringDecoder.decode("");
                                status = nextLoader;
                                canReplace = true;
                            }
                        }
                    }
                } else if (nextLoader != null) {
                    statusEcpm = nextLoader.getEcpm();
                    statusMsg = logTag + StringDecoder.decode("") + nextLoader.getPositionId() + StringDecoder.decode("") + statusEcpm;

                    if (currentEcpm >= statusEcpm) {
                        statusMsg = logTag + StringDecoder.decode("");
                        status = nextLoader;
                        canReplace = true;
                    } else {
                        status = null;
                    }
                } else {
                    status = null;
                }
            }

            // This also returns when there is no local candidate or no stratifyGroup, since
            // canReplace stays false.
            if (!canReplace) {
                return;
            }
        }

        if (currentLoader != null) {
            String loaderFoundMsg = logTag + StringDecoder.decode("");

            // isBidEnabled equals isHighEcpm, so allowBidding ends false only in high-ECPM mode
            // with a bid limit above the local price; every other case sets it true below.
            boolean allowBidding = !adWorker.isHighEcpm();
            boolean isBidEnabled = adWorker.isHighEcpm();
            Double bidLimit = adWorker.getBidLimitEcpm();

            // Below the bid limit, bidding loaders from currentLoader itself to the chain's end
            // (S2S ones, or loaded others) are told they lost to currentLoader, the served loader
            // is released and the parent's loader is moved into this group.
            if (isBidEnabled && bidLimit != null && currentLoader.getEcpmByProperty() < bidLimit) {
                String belowBidLimitMsg = logTag + StringDecoder.decode("") + currentLoader.positionId + StringDecoder.decode("") + adWorker.getBidLimitEcpm() + StringDecoder.decode("");
                AdLoader loaderIterator = currentLoader;
                while (loaderIterator != null) {
                    if (loaderIterator.isBiddingMode()) {
                        if (loaderIterator.isBiddingModeS2s()) {
                            loaderIterator.biddingECPMLoss(currentLoader);
                        } else if (loaderIterator.mHasLoadResult && loaderIterator.loadSucceed) {
                            loaderIterator.biddingECPMLoss(currentLoader);
                        }
                    }
                    loaderIterator = loaderIterator.getNextLoader();
                }
                releaseCurrentLoader(false);
                loaderReplaced = true;
                hasBiddingWinner = false;
                if (this.selectedLoader != null) {
                    if (this.selectedLoader.getParentAdLoaderStratifyGroup() != null) {
                        this.selectedLoader.getParentAdLoaderStratifyGroup().detachLoader(this.selectedLoader, false);
                    }
                    insertLoader(this.selectedLoader);
                }
            } else {
                if (isBidEnabled) {
                    String bidLimitMsg = logTag + StringDecoder.decode("") + adWorker.getBidLimitEcpm();
                }
                allowBidding = true;
            }

            if (allowBidding) {
                // The local loader wins here; its rival stays the upstream status only when status
                // has loaded and strictly beats the best other local bidder, otherwise that bidder
                // (possibly null) is used.
                if (canReplace || (stratifyReady && noAvailableLoader)) {
                    if (canReplace) {
                        String canReplaceMsg = logTag + StringDecoder.decode("");
                    }
                    if (stratifyReady && noAvailableLoader) {
                        String noAvailableLoaderMsg = logTag + StringDecoder.decode("");
                    }

                    AdLoader bestBiddingLoader = findBestBiddingLoader(currentLoader);
                    if (status == null || !status.mHasLoadResult
                            || (bestBiddingLoader != null && !(status.getEcpmByProperty() > bestBiddingLoader.getEcpmByProperty()))) {
                        status = bestBiddingLoader;
                    }

                    currentLoader.biddingECPMWin(status);
                    if (currentLoader.isBiddingMode() && currentLoader.isBiddingModeS2s()) {
                        hasBiddingWinner = true;
                    }
                    insertLoader(currentLoader);
                } else {
                    // Reached with a known parent loader and no earlier win, so the local best is
                    // compared with selectedLoader.
                    String logMsg = logTag + StringDecoder.decode("") + currentLoader.getEcpmByProperty() + StringDecoder.decode("") + this.selectedLoader.getEcpmByProperty();

                    // Ties go to the local loader; the reported rival is the best other local
                    // bidder only when it strictly beats selectedLoader.
                    if (currentLoader.getEcpmByProperty() >= this.selectedLoader.getEcpmByProperty()) {
                        String currentWinsMsg = logTag + StringDecoder.decode("");
                        AdLoader bestBiddingLoader = findBestBiddingLoader(currentLoader);
                        AdLoader winner = (bestBiddingLoader != null && bestBiddingLoader.getEcpmByProperty() > this.selectedLoader.getEcpmByProperty()) ? bestBiddingLoader : this.selectedLoader;
                        currentLoader.biddingECPMWin(winner);
                        if (currentLoader.isBiddingMode() && currentLoader.isBiddingModeS2s()) {
                            hasBiddingWinner = true;
                        }
                        insertLoader(currentLoader);
                    } else {
                        // The local loader loses: loaderReplaced lets createLoader serve from the
                        // chain, and the parent's loader is moved in below.
                        logMsg = logTag + StringDecoder.decode("");
                        loaderReplaced = true;

                        boolean sendFinishCallback = false;
                        // In high-ECPM mode a losing loader at or above the bid limit is still
                        // detached and told it won with no rival.
                        if (adWorker.isHighEcpm()) {
                            if (adWorker.getBidLimitEcpm() != null && currentLoader.getEcpm() >= adWorker.getBidLimitEcpm()) {
                                sendFinishCallback = true;
                                logMsg = logTag + StringDecoder.decode("") + adWorker.getBidLimitEcpm();
                            }
                        }

                        if (sendFinishCallback) {
                            detachLoader(currentLoader, false);
                            currentLoader.biddingECPMWin(null);
                            if (currentLoader.isBiddingModeS2s()) {
                                // An S2S loader without an ad keeps dispatch busy and gets its own
                                // timeout and bid timer; a loaded non-S2S loader is cached and the
                                // worker notified.
                                if (!currentLoader.loadSucceed) {
                                    this.busy = true;
                                    this.waitingLoader = currentLoader;
                                    AdLoader loaderRef = currentLoader;
                                    this.mainHandler.postDelayed(() -> onLoaderTimeout(loaderRef), startTime);
                                    ((AbstractBiddingLoader) currentLoader).startBidTimer();
                                }
                            } else if (currentLoader.loadSucceed) {
                                logMsg = logTag + StringDecoder.decode("");
                                this.putLoader(cacheKey, currentLoader);
                                notifyWorkerLoad(currentLoader);
                            }
                        }

                        if (this.selectedLoader != null) {
                            if (this.selectedLoader.getParentAdLoaderStratifyGroup() != null) {
                                this.selectedLoader.getParentAdLoaderStratifyGroup().detachLoader(this.selectedLoader, false);
                            }
                        }
                        insertLoader(this.selectedLoader);
                    }
                }
            }
        } else {
            String noLoaderFoundMsg = logTag + StringDecoder.decode("");
            // No local candidate and no upstream loader: createLoader alone decides between the
            // loaded and failed callbacks, and busy ends further dispatches.
            if (noAvailableLoader) {
                tryReplaceLoader(null);
                currentLoader = this.createLoader();
                if (currentLoader != null) {
                    String createLoaderMsg = logTag + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyAdLoaded);
                } else {
                    String createLoaderMsg = logTag + StringDecoder.decode("") + positionId;
                    createLoaderMsg = logTag + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyAdFailed);
                }
                notifyIfReady();
                this.busy = true;
                if (this.adWorker != null) {
                    this.adWorker.saveToCache(this.cacheKey);
                }
                return;
            } else {
                // An upstream loader exists, so it is moved into this group and served.
                String replaceLoaderMsg = logTag + StringDecoder.decode("") + positionId;
                loaderReplaced = true;
                if (this.selectedLoader != null) {
                    if (this.selectedLoader.getParentAdLoaderStratifyGroup() != null) {
                        this.selectedLoader.getParentAdLoaderStratifyGroup().detachLoader(this.selectedLoader, false);
                    }
                }
                insertLoader(this.selectedLoader);
            }
        }

        // Runs at most until it succeeds once; it needs loaderReplaced to find a winner.
        settleBidding();

        // If the settled winner is an S2S bidder still without an ad, dispatch waits up to
        // startTime; the result arrives in handleLoaderResult, and returning with busy set blocks
        // other dispatches meanwhile.
        if (hasBiddingWinner) {
            AdLoader biddingSucceedLoader = findBiddingSucceedLoader();
            if (biddingSucceedLoader instanceof AbstractBiddingLoader && biddingSucceedLoader.isBiddingMode()
                    && biddingSucceedLoader.isBiddingModeS2s() && !biddingSucceedLoader.loadSucceed) {

                this.pendingBiddingLoader = biddingSucceedLoader;
                this.busy = true;

                this.mainHandler.postDelayed(this::onBiddingTimeout, startTime);
                ((AbstractBiddingLoader) this.pendingBiddingLoader).startBidTimer();
                return;
            }
        }

        // The hook fires only for bidding or multilevel winners.
        currentLoader = createLoader();
        if (currentLoader != null) {
            if (currentLoader.isBiddingMode() || currentLoader.isMultilevelMode()) {
                onLoaderSelected(currentLoader, this.selectedLoader);
            }
        }

        notifyIfReady();
        tryReplaceLoader(currentLoader);

        String loadedMsg = logTag + StringDecoder.decode("");
        ThreadUtils.runInUIThread(this::reportLoadedStats);

        // Marks this dispatch as delivered, so later dispatches take the busy branch at the top.
        this.busy = true;

        if (this.adWorker != null) {
            this.adWorker.saveToCache(this.cacheKey);
        }
    }

    /**
     * Highest curADSourceEcpmPrice among loaders passing isLoaderAvailable; null prices are
     * skipped and ties keep the earliest. Prices 4, null, 4, 6 give the fourth loader.
     */
    private AdLoader findBestLoadableLoader() {
        AdLoader head = this.headLoader;
        if (head == null) {
            return null;
        }

        AdLoader bestLoader = null;
        AdLoader tmpLoader = head;
        while (tmpLoader != null) {
            if (isLoaderAvailable(tmpLoader)) {
                if (bestLoader == null && tmpLoader.curADSourceEcpmPrice != null) {
                    bestLoader = tmpLoader;
                } else if (tmpLoader.curADSourceEcpmPrice != null && tmpLoader.curADSourceEcpmPrice > bestLoader.curADSourceEcpmPrice) {
                    bestLoader = tmpLoader;
                }
            }
            tmpLoader = tmpLoader.getNextLoader();
        }
        return bestLoader;
    }

    /**
     * Same log entries as reportLoadedStats but skipped when the worker or loader is null; run
     * after a pending S2S bidder loads.
     */
    private void reportSucceedStats() {
        if (adWorker != null) {
            AdLoader adLoader = createLoader();
            if (adLoader != null) {
                adWorker.appendLog(StringDecoder.decode("") + adLoader.getSource().getSourceType());
                adWorker.appendLog(StringDecoder.decode("") + adLoader.getPriorityS());
                adWorker.appendLog(StringDecoder.decode("") + adLoader.getWeightL());
                adWorker.appendLog(StringDecoder.decode("") + adWorker.isRequesting());
                adWorker.appendLog(StringDecoder.decode("") + adLoader.getPositionId());
            }
        }

        if (listener != null) {
            String msg = logTag + StringDecoder.decode("");
            listener.onAdLoaded();
        }
    }

    @Override
    public void startLoad() {
        // Flags are set before any loader starts, so results arriving during the loop already see
        // a ready state when there is no upstream chain.
        if (this.stratifyGroup != null) {
            this.stratifyGroup.startLoad();
        } else {
            this.noAvailableLoader = true;
            this.stratifyReady = true;
        }

        // An empty chain skips loading and dispatches with loaderReplaced cleared, so createLoader
        // yields nothing.
        if (this.isEmpty()) {
            scheduleRetry();
            return;
        }

        AdLoader loader = this.headLoader;
        while (loader != null) {
            String info = logTag + StringDecoder.decode("") + loader.getIndex()
                    + StringDecoder.decode("") + loader.getPositionId()
                    + StringDecoder.decode("") + loader.getSource().getSourceType()
                    + StringDecoder.decode("");

            loader.load();

            this.getAdWorker().incrementRequest(positionId);
            loader = loader.getNextLoader();
        }

        // One overall timeout covers every loader started above.
        mainHandler.postDelayed(this::onLoadTimeout, startTime);
    }

    @Override
    public AdLoader createLoader() {
        // Serves nothing until some path sets loaderReplaced; then it returns what the head's
        // getSucceedLoader gives.
        if (this.loaderReplaced) {
            AdLoader head = this.headLoader;
            if (head != null) {
                return head.getSucceedLoader();
            }

            // With an empty chain a loader is polled, inserted, and the lookup is repeated.
            AdLoader newLoader = this.pollLoader(false);
            if (newLoader != null) {
                String msg = logTag + StringDecoder.decode("") + newLoader.getPositionId();
                this.insertLoader(newLoader);

                return this.createLoader();
            }
        }
        return null;
    }

    @Override
    protected void onLoaderFail(AdLoader loader) {
        String message = logTag + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");

        // Failure and success take the same path; they differ only in what is logged.
        this.handleLoaderResult(loader);
        this.notifyIfReady();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onLoaderSuccess(AdLoader loader) {
        String message = String.format(StringDecoder.decode(""), logTag, loader.getIndex(), loader.curADSourceEcpmPrice, loader.getPositionId(), loader.getSource().getSourceType());
        this.handleLoaderResult(loader);
        this.notifyIfReady();
    }

    /**
     * 判断加载器是否可用
     */
    protected boolean isLoaderAvailable(AdLoader loader) {
        // S2S竞价已获取到价格且尚未回调加载结果
        if (loader.isBiddingMode() && loader.isBiddingModeS2s()
                && loader.isBiddingStatusS2sGetPriceSuccess() && !loader.hasCallBackADLoadORADFailed) {
            // A priced S2S bidder counts as available before it has any ad, which is why dispatch
            // may have to wait for it afterwards.
            return true;
        }

        // 已有加载结果且加载成功
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    @Override
    public void clearListener() {
        // Also detaches the upstream chain's listener and cancels every pending timeout.
        super.clearListener();
        if (this.stratifyGroup != null) {
            this.stratifyGroup.clearListener();
        }
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    public AdChainLoader getStratifyGroup() {
        return stratifyGroup;
    }

    public void setStratifyGroup(AdChainLoader stratifyGroup) {
        this.stratifyGroup = stratifyGroup;
    }

    public AdLoader findBiddingSucceedLoader() {
        // Without loaderReplaced no winner is reported, which holds back settleBidding.
        if (!this.loaderReplaced) {
            return null;
        }

        AdLoader head = this.headLoader;
        if (head != null) {
            return head.getSucceedLoaderConsiderS2S();
        }
        return null;
    }

    protected void notifyIfReady() {
        // Reports nothing until this group, and its parent if any, are ready and processed.
        if (this.parentStratify != null) {
            if (!this.stratifyReady || !parentStratify.isAllParentProcessed()) {
                return;
            }
        } else if (!this.stratifyReady) {
            return;
        }

        // With a bidding winner, the report goes out only while busy and serving a loader;
        // otherwise it continues only if skipLoaderSelect is set, then waits for all parents.
        if (hasBiddingWinner) {
            if (!busy || createLoader() == null) {
                if (!skipLoaderSelect) {
                    return;
                }
            } else {
                this.getAdWorker().reportRequestResult(positionId);
                return;
            }
        }

        if (!isAllParentProcessed()) {
            return;
        }

        this.getAdWorker().reportRequestResult(positionId);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Observer callback from the upstream chain; one message triggers dispatch and a ready
        // check, the other records the event's source as the parent.
        if (arg instanceof AdChainLoader.LoadEvent) {
            AdChainLoader.LoadEvent le = (AdChainLoader.LoadEvent) arg;
            String msg = le.message;
            if (StringDecoder.decode("").equals(msg)) {
                this.scheduleDispatch();
                this.notifyIfReady();
            } else if (StringDecoder.decode("").equals(msg)) {
                setParentStratify(le.source);
            }
        }
    }

    /**
     * Marks the group ready and takes the parent's current loader as the benchmark; a null parent
     * or null loader means no upstream competitor.
     */
    private void setParentStratify(AdChainLoader stratify) {
        this.parentStratify = stratify;
        this.stratifyReady = true;
        if (stratify == null) {
            this.noAvailableLoader = true;
        } else {
            this.selectedLoader = this.parentStratify.createLoader();
            this.noAvailableLoader = this.selectedLoader == null;
        }

        // Without processed parents the dispatch is deferred to a later result or event.
        if (isAllParentProcessed()) {
            scheduleDispatch();
        } else {
            String msg = logTag + StringDecoder.decode("");
        }
    }

    /**
     * 判断是否有可加载的加载器
     *
     * @return 存在返回true，否则false
     */
    private boolean hasLoadableLoader() {
        return findBestLoadableLoader() != null;
    }

    /**
     * Timeout for waitingLoader; like the bidding timeout it removes that loader and dispatches
     * again.
     */
    private void onLoaderTimeout(AdLoader loader) {
        timeoutReached = true;
        String msg = logTag + StringDecoder.decode("");

        completeLoader(loader);
    }

    /**
     * 竞价交易结算，与S2S进行交互
     */
    private void settleBidding() {
        // 已经结算
        if (biddingFinalized) {
            return;
        }

        String msg = logTag + StringDecoder.decode("");

        if (headLoader == null) {
            return;
        }

        // Nothing settles until loaderReplaced is set; returning here leaves biddingFinalized
        // false so a later dispatch retries.
        AdLoader bestLoader = findBiddingSucceedLoader();
        if (bestLoader == null) {
            return;
        }

        // 通知其他广告源竞价失败
        AdLoader loaderIterator = headLoader;
        // S2S bidders always get the loss notice; other bidders only if they loaded successfully.
        while (loaderIterator != null) {
            if (loaderIterator != bestLoader && loaderIterator.isBiddingMode()) {
                if (loaderIterator.isBiddingModeS2s()) {
                    loaderIterator.biddingECPMLoss(bestLoader);
                } else if (loaderIterator.mHasLoadResult && loaderIterator.loadSucceed) {
                    loaderIterator.biddingECPMLoss(bestLoader);
                }
            }
            loaderIterator = loaderIterator.getNextLoader();
        }

        // 重新放入最终中标者
        releaseCurrentLoader(false);
        insertLoader(bestLoader);

        msg = logTag + StringDecoder.decode("");
        biddingFinalized = true;
    }

    /**
     * 检查是否所有加载器已完成处理
     *
     * @return true：所有加载器都已加载失败，false：存在未完成或已成功的加载器
     */
    private boolean isAllLoadersFinished() {
        // Any priced S2S bidder, pending loader or success keeps this false; an empty chain gives
        // true.
        AdLoader currentLoader = headLoader;
        while (currentLoader != null) {
            // 竞价模式且已获取到价格
            if (currentLoader.isBiddingMode() && currentLoader.isBiddingModeS2s() && currentLoader.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }

            // 普通加载器未加载结果
            if (!currentLoader.mHasLoadResult) {
                return false;
            }
            // 普通加载器加载成功
            if (currentLoader.loadSucceed) {
                return false;
            }
            currentLoader = currentLoader.getNextLoader();
        }
        return true;
    }

    /**
     * 处理加载器加载结果
     *
     * @param loader 加载完成的广告加载器
     */
    protected void handleLoaderResult(AdLoader loader) {
        // 没有广告源时不处理
        if (this.isEmpty()) {
            return;
        }

        // 处理待定的竞价加载器
        if (pendingBiddingLoader != null && loader == pendingBiddingLoader) {
            String msg;

            if (timeoutReached) {
                msg = logTag + StringDecoder.decode("");
                return;
            }

            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                // 移除竞价超时消息
                mainHandler.removeCallbacksAndMessages(null);

                // 竞价成功且加载成功
                if (loader.loadSucceed) {
                    notifyWorkerLoad(loader);

                    onLoaderSelected(loader, selectedLoader);
                    AdLoader nextLoader = createLoader();
                    tryReplaceLoader(nextLoader);

                    msg = logTag + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::reportSucceedStats);

                    busy = true;
                    if (adWorker != null) {
                        adWorker.saveToCache(cacheKey);
                    }
                    return;
                }
                // 竞价成功但加载失败，移除并尝试下一级
                else {
                    msg = logTag + StringDecoder.decode("") + pendingBiddingLoader.getPositionId();
                    msg = logTag + StringDecoder.decode("") + pendingBiddingLoader.getPositionId();

                    // Removes the failed bidder and dispatches again, then continues with the
                    // checks below for the same loader.
                    completeLoader(pendingBiddingLoader);
                    // 继续尝试下一个
                }
            }
        }

        // While a waiting loader exists, every result ends here; only that loader's success
        // cancels the timeouts, caches it and clears the field.
        if (this.waitingLoader != null) {
            String msg;
            if (loader == this.waitingLoader && loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);

                this.putLoader(this.cacheKey, loader);
                this.waitingLoader = null;

                msg = logTag + StringDecoder.decode("");
            } else {
                msg = logTag + StringDecoder.decode("");
            }
            return;
        }

        // After the overall timeout, results no longer change the choice.
        if (this.mLoadFinished) {
            String msg = logTag + StringDecoder.decode("");
            return;
        }

        // 当前广告源不可用
        if (!isLoaderAvailable(loader)) {
            // 所有父级已处理且存在可用广告源时直接分发
            if (isAllParentProcessed() && hasLoadableLoader()) {
                mainHandler.removeCallbacksAndMessages(null);
                loaderReplaced = true;
                scheduleDispatch();
                return;
            }

            // 所有广告源均已失败时重新调度
            if (isAllLoadersFinished()) {
                mainHandler.removeCallbacksAndMessages(null);
                String msg = logTag + StringDecoder.decode("");

                releaseCurrentLoader(true);
                scheduleRetry();
                return;
            }

            // 还有其他广告源数据待请求
            return;
        }

        // 加载成功则通知
        if (loader.loadSucceed) {
            notifyWorkerLoad(loader);
        }

        // 选出ECPM最高的可用广告源
        AdLoader nextId = findBestLoadableLoader();
        if (nextId != null) {
            String info = logTag + StringDecoder.decode("");

            detachLoader(nextId, false);
            insertLoader(nextId);
        }

        // Dispatch runs only once every parent is processed; otherwise a later result or upstream
        // event triggers it.
        if (isAllParentProcessed()) {
            mainHandler.removeCallbacksAndMessages(null);

            if (nextId != null) {
                loaderReplaced = true;

                String info = logTag + nextId.getPositionId() + StringDecoder.decode("") + nextId.getSource().getSourceType();
            }

            scheduleDispatch();
        } else {
            String info = logTag + StringDecoder.decode("");
        }
    }

    protected void onChildLoadFinished(AdLoader loader) {
        // The loader is marked before handling so isAllParentProcessed can count it.
        loader.markParentHasProcess();
        this.handleLoaderResult(loader);
    }

    public void scheduleDispatch() {
        ThreadUtils.runInUIThread(this::dispatchNextLoader, false);
    }

    protected void scheduleRetry() {
        // Clearing loaderReplaced makes createLoader return null during the coming dispatch.
        this.loaderReplaced = false;
        scheduleDispatch();
    }
}
