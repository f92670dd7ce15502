/*
 * Runs a chain of ad loaders as one group. startLoad fires every loader in the linked chain at
 * once, counts each request on the worker and arms a main-thread timeout. Each loader result goes
 * through handleLoadResult: it announces the first success whose earlier loaders all failed,
 * caches later successes under cacheKey (keeping the lowest-weight one as bestLoader), or falls
 * back to the parent group or a final dispatch once all have failed. The flags notified, hasLoaded
 * and loaderReplaced are shared by the timeout, result and dispatch paths, so their order of
 * updates matters.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;

public abstract class AdChainLoader extends AdLoaderGroup {
    /**
     * This group's own current/next pointers; resolveLoadState may hand out an ancestor's state
     * instead.
     */
    private final LoadState loadState = new LoadState();

    protected LoadObservable observable;
    /**
     * Bound to the main looper, so onLoadTimeout runs on the UI thread;
     * removeCallbacksAndMessages(null) on this handler is how the timeout is cancelled.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set once a success or fallback has been announced or the root has dispatched; it stops
     * handleLoadResult from announcing a second success.
     */
    protected boolean notified;
    /**
     * Lowest-weight success that could not be announced right away because an earlier loader was
     * still pending.
     */
    private AdLoader bestLoader;

    public AdChainLoader(AdLoadRecord record) {
        super(record);
    }

    @Override
    public void startLoad() {
        // With no loaders there is nothing to wait for, so control goes straight to the parent or
        // to the root dispatch.
        if (isEmpty()) {
            loadOrDelegate();
            return;
        }
        AdLoader current = headLoader;
        while (current != null) {
            String logMessage = logTag + StringDecoder.decode("") + current.getIndex()
                    + StringDecoder.decode("") + current.getPositionId() + StringDecoder.decode("") + current.getSource().getSourceType() + StringDecoder.decode("");
            // Loads are all started in this one pass; results arrive later through onLoaderSuccess
            // and onLoaderFail.
            current.load();
            getAdWorker().incrementRequest(positionId);
            current = current.getNextLoader();
        }

        // startTime is passed as the delay of the timeout.
        handler.postDelayed(this::onLoadTimeout, startTime);
        loadState.next = headLoader;
    }

    private void onLoadTimeout() {
        // From here on, successes in handleLoadResult are only cached and failures are ignored.
        hasLoaded = true;
        loaderReplaced = false;
        // Looks for a loader that handleLoadResult cached under cacheKey before the timeout fired.
        AdLoader succeedLoader = findLoader(cacheKey);
        if (succeedLoader != null) {
            String logMessage = logTag + StringDecoder.decode("") + succeedLoader.getPositionId();
            insertLoader(succeedLoader);
            loaderReplaced = true;
            notifyLoaderSucceed(succeedLoader);
            requestNextLoad();
            return;
        }
        String logMessage = logTag + StringDecoder.decode("");
        // Without a cached success, only the root asks for the next load; every group then
        // restarts its parent or dispatches.
        if (parentGroup == null) {
            requestNextLoad();
        }
        loadOrDelegate();

    }

    // Prefers the parent's state once the parent has a current loader.
    private LoadState resolveLoadState() {
        // The lookup recurses upward, so the highest ancestor whose state has a current loader
        // wins over nearer ones.
        if (parentGroup != null && parentGroup instanceof AdChainLoader) {
            LoadState parentState = ((AdChainLoader) parentGroup).resolveLoadState();
            if (parentState.current != null) {
                return parentState;
            }
        }
        return loadState;
    }

    @Override
    public AdLoader createLoader() {
        // The group's own success comes first; otherwise the request climbs the parent chain and
        // the root yields null.
        AdLoader succeedLoader = findSucceedLoader();
        if (succeedLoader != null) {
            return succeedLoader;
        }
        if (parentGroup != null) {
            return parentGroup.createLoader();
        }
        return null;
    }

    protected LoadState getLoadState() {
        return resolveLoadState();
    }

    public AdLoader findSucceedLoader() {
        // Nothing is returned unless loaderReplaced is set, even if a loader is cached.
        if (loaderReplaced) {
            if (headLoader != null) {
                return headLoader.getSucceedLoader();
            }
            // With an empty chain, a polled loader is inserted and the lookup is retried.
            AdLoader newSucceedLoader = pollLoader(false);
            if (newSucceedLoader != null) {
                String logMessage = logTag + StringDecoder.decode("") + newSucceedLoader.getPositionId();
                insertLoader(newSucceedLoader);
                return findSucceedLoader();
            }
        }

        return null;
    }

    public void addLoadListener(BaseAdLoaderStratify loadListener) {
        // Created lazily, so hasObservers stays false until the first listener is added.
        if (observable == null) {
            observable = new LoadObservable();
        }
        observable.addObserver(loadListener);
    }

    protected boolean hasObservers() {
        return observable != null && observable.countObservers() > 0;
    }

    protected void requestNextLoad() {
        // With observers, the event replaces all worker reporting below; the observers decide what
        // happens next.
        if (hasObservers()) {
            LoadEvent event = new LoadEvent(StringDecoder.decode(""));
            observable.notifyObservers(event);
            return;
        }
        // The checks run in this order: all failed, all parents processed without a replacement,
        // post-timeout, then all parents processed.
        if (isAllFailed()) {
            if (parentGroup == null) {
                getAdWorker().reportRequestResult(positionId);
            }
            return;
        }
        if (isAllParentProcessed() && !loaderReplaced) {
            if (parentGroup == null) {
                getAdWorker().reportRequestResult(positionId);
            }
            return;
        }
        // After the timeout, any group reports once a loader can be created; the root also reports
        // when none can.
        if (hasLoaded) {
            AdLoader nextLoader = createLoader();
            if (nextLoader != null) {
                getAdWorker().reportRequestResult(positionId);
                return;
            }
            if (parentGroup == null) {
                getAdWorker().reportRequestResult(positionId);
                return;
            }
        }
        if (isAllParentProcessed()) {
            getAdWorker().reportRequestResult(positionId);
        }
    }

    /**
     * Non-root groups restart their parent; only the root dispatches and marks itself notified.
     */
    protected void loadOrDelegate() {
        if (parentGroup != null) {
            String logMessage = logTag + StringDecoder.decode("");
            parentGroup.startLoad();
        } else {
            String logMessage = logTag + StringDecoder.decode("");
            dispatchRequest();
            notified = true;
        }
    }

    @Override
    protected void onLoaderFail(AdLoader loader) {
        String logMessage = logTag + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        handleLoadResult(loader);
        requestNextLoad();
    }

    @Override
    protected void onLoaderSuccess(AdLoader loader) {
        String logMessage = logTag + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        handleLoadResult(loader);
        requestNextLoad();
    }

    protected void dispatchRequest() {
        if (hasObservers()) {
            LoadEvent loadEvent = new LoadEvent(StringDecoder.decode(""));
            observable.notifyObservers(loadEvent);
        } else {
            // A replaced loader sets loaderReplaced so the following createLoader can find the
            // success.
            if (tryReplaceLoader(null)) {
                loaderReplaced = true;
            }
            AdLoader loader = createLoader();
            if (loader != null) {
                loaderReplaced = true;
                String logMessage = logTag + StringDecoder.decode("");
                // Listener callbacks are moved to the UI thread, whichever thread produced the
                // result.
                ThreadUtils.runInUIThread(() -> notifyAdLoaded());
            } else {
                String logMessage = logTag + StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> reportFailure());
            }

            // adWorker is read once into a local so the null check and the call see the same
            // value.
            AdWorker worker = adWorker;
            if (worker != null) {
                worker.saveToCache(cacheKey);
            }
        }
    }

    private void notifyAdLoaded() {
        String logMessage = logTag + StringDecoder.decode("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Appends five diagnostic entries about the winning loader before telling the listener.
     */
    private void reportLoaded(AdLoader loader) {
        if (adWorker != null) {
            adWorker.appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
            adWorker.appendLog(StringDecoder.decode("") + loadLimit);
            adWorker.appendLog(StringDecoder.decode("") + loader.getWeightL());
            adWorker.appendLog(StringDecoder.decode("") + adWorker.isRequesting());
            adWorker.appendLog(StringDecoder.decode("") + loader.getPositionId());
        }
        String logMessage = logTag + StringDecoder.decode("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void reportFailure() {
        if (adWorker != null) {
            adWorker.appendLog(StringDecoder.decode(""));
        }
        String logMessage = logTag + StringDecoder.decode("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Observers receive an event whose source is this group; otherwise the group replaces its
     * loader and reports on the UI thread.
     */
    protected void notifyLoaderSucceed(AdLoader loader) {
        if (hasObservers()) {
            LoadEvent event = new LoadEvent(StringDecoder.decode(""));
            event.source = this;
            observable.notifyObservers(event);
        } else {
            AdLoader succeedLoader = createLoader();
            tryReplaceLoader(succeedLoader);
            String logMessage = logTag + StringDecoder.decode("");
            ThreadUtils.runInUIThread(() -> reportLoaded(loader));

            AdWorker worker = adWorker;
            if (worker != null) {
                worker.saveToCache(cacheKey);
            }
        }
    }

    // Decides after each loader result whether to report success, keep the loader cached or fall back.
    protected void handleLoadResult(AdLoader loader) {
        if (isEmpty()) {
            String logMessage = logTag + StringDecoder.decode("");
            return;
        }

        // Refreshes loadState before deciding, so current reflects this result.
        updateLoadState();

        if (loader.loadSucceed) {
            notifyWorkerLoad(loader);
            // After the timeout a success is only moved into the cache, never announced.
            if (hasLoaded) {
                String logMessage = logTag + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId();
                removeLoader(loader);
                putLoader(cacheKey, loader);
                return;
            }
            // Example: loaders A, B, C; B succeeds while A is pending, so the flag is false and B
            // becomes bestLoader; when A then fails, the failure branch finds all loaders before B
            // failed and announces B.
            boolean flag = allPrecedingFailed(loader);
            if (!notified && flag) {
                // Cancels the pending timeout so onLoadTimeout cannot run after this announcement.
                handler.removeCallbacksAndMessages(null);
                loaderReplaced = true;
                String logMessage = logTag + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId();
                notifyLoaderSucceed(loader);
                notified = true;
            } else {
                // Keep the loader with the lowest weight value as the fallback.
                if (bestLoader == null || bestLoader.getWeightL() > loader.getWeightL()) {
                    bestLoader = loader;
                }
                String logMessage = logTag + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId();
                removeLoader(loader);
                putLoader(cacheKey, loader);
            }
        } else {
            // Failures arriving after the timeout change nothing.
            if (hasLoaded) {
                String logMessage = logTag + StringDecoder.decode("");
                return;
            }
            if (bestLoader != null) {
                if (!notified && allPrecedingFailed(bestLoader)) {
                    handler.removeCallbacksAndMessages(null);
                    loaderReplaced = true;
                    String logMessage = logTag + StringDecoder.decode("") + bestLoader.getIndex() + StringDecoder.decode("") + bestLoader.getPositionId() + StringDecoder.decode("") + bestLoader.getPositionId();
                    insertLoader(bestLoader);
                    notifyLoaderSucceed(bestLoader);
                    notified = true;
                    return;
                }
            }

            // Only when every loader failed and no success is held is the group released and
            // handed to the parent or dispatch.
            if (isAllFailed() && bestLoader == null) {
                handler.removeCallbacksAndMessages(null);
                loaderReplaced = false;
                releaseCurrentLoader(true);
                if (!hasLoaded) {
                    String logMessage = logTag + StringDecoder.decode("");
                    loadOrDelegate();
                }
            }
        }
    }

    private void updateLoadState() {
        AdLoader loader = headLoader;
        // Walks the leading loaders that have results; current moves past failures and stops on
        // the first success. Example: A failed, B succeeded, C done gives current A, then B, then
        // stays B; a loader without a result ends the walk.
        while (loader != null && loader.mHasLoadResult) {
            if (loadState.current != null) {
                if (!loadState.current.loadSucceed) {
                    loadState.current = loader;
                }
            } else {
                loadState.current = loader;
            }
            loader = loader.getNextLoader();
        }

        if (loadState.current != null) {
            // next prefers the held fallback, then the successor of current, then the parent's
            // head loader.
            if (bestLoader != null) {
                loadState.next = bestLoader;
            } else {
                AdLoader nextLoader = loadState.current.getNextLoader();
                if (nextLoader != null) {
                    loadState.next = nextLoader;
                } else if (parentGroup != null) {
                    AdLoader groupHeadLoader = parentGroup.headLoader;
                    if (groupHeadLoader != null) {
                        loadState.next = groupHeadLoader;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void clearListener() {
        // Cancelling first keeps the timeout from firing after the listener is cleared.
        handler.removeCallbacksAndMessages(null);
        super.clearListener();
    }

    /**
     * Pair of pointers to the loader deciding the outcome and the one to use next.
     */
    public static final class LoadState {
        public AdLoader current;
        public AdLoader next;
    }

    /**
     * Event passed to observers; source is set only by notifyLoaderSucceed.
     */
    public static final class LoadEvent {
        public static final String TAG = StringDecoder.decode("");
        public static final String TAG_ALT = StringDecoder.decode("");
        public final String message;
        public AdChainLoader source;

        public LoadEvent(String message) {
            this.message = message;
        }
    }

    public static final class LoadObservable extends Observable {
        @Override
        public void notifyObservers(Object o) {
            // java.util.Observable delivers nothing unless the changed flag is set, so it is set
            // on every call to make each event reach the observers.
            setChanged();
            super.notifyObservers(o);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
