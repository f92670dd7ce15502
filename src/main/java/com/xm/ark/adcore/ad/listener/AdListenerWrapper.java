/*
 * Fans each ad callback out to a delegate listener first and then to an optional list of extra
 * listeners. A fresh target list is built on every call, so a delegate swapped through
 * setDelegate, or a listener added to the shared list, takes effect from the next event. Callbacks
 * that exist only on the extended interface reach only the targets that implement it.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IExtendedAdListener;
import com.xm.ark.adcore.core.bean.EmptyBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 把回调转给代理监听及附加的监听列表
 */
public class AdListenerWrapper implements IExtendedAdListener {

    private IAdListener delegate;
    /**
     * Kept by reference, so the owner can still change it; null means there are no extra
     * listeners.
     */
    private final List<IAdListener> listeners;

    public AdListenerWrapper(IAdListener delegate, List<IAdListener> listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
    }

    public void setDelegate(IAdListener delegate) {
        this.delegate = delegate;
    }

    private List<IAdListener> targets() {
        // Iterating a per-call copy means a listener that edits the shared list during a callback
        // does not disturb the current loop.
        List<IAdListener> targets = new ArrayList<>();
        if (delegate != null) {
            // The delegate is always notified first, then the extra listeners in list order.
            targets.add(delegate);
        }
        if (listeners != null) {
            targets.addAll(listeners);
        }
        return targets;
    }

    @Override
    public void onAdLoaded() {
        // A listener that throws stops the loop, so the remaining targets miss that event.
        for (IAdListener l : targets()) l.onAdLoaded();
    }

    @Override
    public void onAdFailed(String msg) {
        for (IAdListener l : targets()) l.onAdFailed(msg);
    }

    @Override
    public void onAdShowed() {
        for (IAdListener l : targets()) l.onAdShowed();
    }

    @Override
    public void onAdShowFailed() {
        for (IAdListener l : targets()) l.onAdShowFailed();
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        for (IAdListener l : targets()) {
            // Plain IAdListener targets skip this event instead of falling back to the no-argument
            // onAdShowFailed.
            if (l instanceof IExtendedAdListener) ((IExtendedAdListener) l).onAdShowFailed(errorInfo);
        }
    }

    @Override
    public void onAdClicked() {
        for (IAdListener l : targets()) l.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        for (IAdListener l : targets()) l.onAdClosed();
    }

    @Override
    public void onStimulateSuccess() {
        for (IAdListener l : targets()) l.onStimulateSuccess();
    }

    @Override
    public void onVideoFinish() {
        for (IAdListener l : targets()) l.onVideoFinish();
    }

    @Override
    public void onSkippedVideo() {
        for (IAdListener l : targets()) l.onSkippedVideo();
    }

    @Override
    public void onRewardFinish() {
        for (IAdListener l : targets()) l.onRewardFinish();
    }

    @Override
    public void onAdExtraReward(EmptyBean bean) {
        for (IAdListener l : targets()) {
            if (l instanceof IExtendedAdListener) ((IExtendedAdListener) l).onAdExtraReward(bean);
        }
    }
}
