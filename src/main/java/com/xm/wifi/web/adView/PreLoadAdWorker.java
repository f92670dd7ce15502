/*
 * Extends the ad worker with a preload-then-show flow: load starts loading, and release either
 * shows the ad at once if it is ready or parks the Activity until loading finishes. Every listener
 * passed in is wrapped in AdListenerWrapper, whose onAdLoaded forwards to the caller and then
 * calls onPreloaded to show any parked Activity. When CommonApp reports ads disabled, loading and
 * showing are replaced by failure callbacks sent through that same wrapper.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IExtendedAdListener;
import com.xm.ark.adcore.core.bean.EmptyBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class PreLoadAdWorker extends AdWorker {

    protected static final String defaultError = StringDecoder.decode("");

    protected AdListenerWrapper listenerWrapper;
    /**
     * Activity waiting for the load to finish; set by release and cleared by onPreloaded. Only one
     * is held, so a second release before loading ends replaces the first.
     */
    private Activity pendingActivity;

    public PreLoadAdWorker(Activity activity, SceneAdRequest sceneAdRequest, AdWorkerParams mAdWorkerParams, IAdListener listener) {
        super(activity, sceneAdRequest, mAdWorkerParams, listener);
        // Routes the listener through the overriding setListener, so listenerWrapper is set and
        // load completion reaches onPreloaded.
        setListener(listener);
    }

    @Override
    public void showAd(Activity activity) {
        // Ads are disabled: report a show failure instead of showing
        if (CommonApp.getInstance().isAdDisabled()) {
            // With no wrapper the call returns silently; otherwise the caller receives a show
            // failure built from the shared default message.
            if (listenerWrapper != null) {
                ErrorInfo error = new ErrorInfo(4, defaultError);
                listenerWrapper.onAdShowFailed(error);
            }
            return;
        }
        super.showAd(activity);
    }


    public void load() {
        resetLoader();
    }

    public void show(Activity activity) {
        showAd(activity);
    }

    /**
     * 放出预加载的广告：已加载完成则立即展示，否则加载完成后展示
     */
    public void release(Activity activity) {
        // isReady comes from the base worker; when it is false the Activity waits for onAdLoaded.
        if (isReady()) {
            showAd(activity);
        } else {
            pendingActivity = activity;
        }
    }

    public void setActivityParams(String activityEntrance, String activitySource) {
        SceneAdPath adPath = new SceneAdPath();
        adPath.setActivityEntrance(activityEntrance);
        adPath.setActivitySource(activitySource);
        setAdPath(adPath);
    }

    private void onPreloaded() {
        if (pendingActivity != null) {
            // The field is cleared before showing, so a later onAdLoaded cannot show the ad a
            // second time for the same Activity.
            Activity activity = pendingActivity;
            pendingActivity = null;
            showAd(activity);
        }
    }

    @Override
    public void setListener(IAdListener listener) {
        // Assigns the wrapper field and hands the wrapper, not the raw listener, to the base
        // worker, so every callback passes through it.
        super.setListener(listenerWrapper = new AdListenerWrapper(listener, this));
    }


    @Override
    public void resetLoader() {
        // Ads are disabled: report a load failure instead of loading
        if (CommonApp.getInstance().isAdDisabled()) {
            // The wrapper forwards this to the caller's onAdFailed, so the caller sees a failed
            // load instead of silence.
            if (listenerWrapper != null) {
                listenerWrapper.onAdFailed(defaultError);
            }
        } else {
            super.resetLoader();
        }
    }

    /**
     * Forwards each callback to the wrapped listener when it is not null; the worker reference
     * lets load completion reach PreLoadAdWorker.onPreloaded.
     */
    public static class AdListenerWrapper implements IExtendedAdListener {

        private final IAdListener listener;
        private final AdWorker worker;

        public AdListenerWrapper(IAdListener listener, AdWorker worker) {
            this.listener = listener;
            this.worker = worker;
        }

        private void checkWorkerOnShow() {
            if (worker == null) {
                return;
            }
        }

        private void checkWorkerOnClick() {
            if (worker == null) {
                return;
            }
        }

        @Override
        public void onAdExtraReward(EmptyBean rewardBean) {}

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
            checkWorkerOnClick();
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String s) {
            if (listener != null) {
                listener.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (worker == null) {
                return;
            }
            // Runs after the caller's onAdLoaded, so the caller learns of the load before any
            // parked Activity is shown.
            if (worker instanceof PreLoadAdWorker) {
                ((PreLoadAdWorker) worker).onPreloaded();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if (listener != null) {
                listener.onAdShowed();
            }
            checkWorkerOnShow();
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onRewardFinish();
            }
            if (worker == null) {
                return;
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // Listeners that do not take ErrorInfo receive the plain onAdShowFailed, so the error
            // detail is dropped for them.
            if (listener != null) {
                if (listener instanceof IExtendedAdListener) {
                    ((IExtendedAdListener)listener).onAdShowFailed(errorInfo);
                } else {
                    listener.onAdShowFailed();
                }
            }
        }

    }
}
