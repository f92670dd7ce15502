/*
 * Listener for one ad's stages, from loading to reward; onAdShowFailed has two overloads, one with
 * an ErrorInfo and one without.
 */
package com.xm.ark.ext

import com.xm.ark.adcore.core.bean.ErrorInfo

/**
 * AdWorkerExt 的广告回调
 */
interface IAdListenerExt {
    fun onAdLoaded()

    fun onAdFailed(msg: String?)

    fun onAdShowed()

    fun onAdClicked()

    fun onAdClosed()

    fun onAdShowFailed()

    fun onAdShowFailed(errorInfo: ErrorInfo?)

    fun onSkippedVideo()

    fun onVideoFinish()

    fun onRewardFinish()

    fun onStimulateSuccess()
}
