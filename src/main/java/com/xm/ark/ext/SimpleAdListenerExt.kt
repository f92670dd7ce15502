/*
 * Gives an empty body for each IAdListenerExt callback it overrides. A subclass can therefore
 * override only the events it handles, and every other event does nothing.
 */
package com.xm.ark.ext

import com.xm.ark.adcore.core.bean.ErrorInfo

open class SimpleAdListenerExt : IAdListenerExt {
    override fun onRewardFinish() {
    }

    override fun onAdLoaded() {
    }

    override fun onAdShowed() {
    }

    override fun onAdClicked() {
    }

    override fun onAdClosed() {
    }

    override fun onAdShowFailed() {
    }

    /**
     * This overload is separate from the no-argument onAdShowFailed. A subclass that overrides
     * only one of them leaves the other as a no-op.
     */
    override fun onAdShowFailed(errorInfo: ErrorInfo?) {
    }

    override fun onSkippedVideo() {
    }

    override fun onAdFailed(msg: String?) {
    }

    override fun onVideoFinish() {
    }

    override fun onStimulateSuccess() {
    }
}
