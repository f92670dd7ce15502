/*
 * Implements every extended ad listener callback as a no-op, so a caller can subclass it and
 * override only the events it needs. Events that are not overridden are dropped silently.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IExtendedAdListener;
import com.xm.ark.adcore.core.bean.EmptyBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * 空实现，按需覆写
 */
public class AdListenerAdapter implements IExtendedAdListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    /**
     * The two onAdShowFailed variants are separate; overriding one does not send the other to it.
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onStimulateSuccess() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onAdExtraReward(EmptyBean bean) {
    }
}
