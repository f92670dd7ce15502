/*
 * Wraps an ad SDK finish callback. On each onFinish it raises a counter, records an event holding
 * that count and whether UserStateChecker has a non-empty activity channel, and then forwards to
 * the wrapped callback if one exists.
 */
package com.elravo.tool.launch

import android.text.TextUtils
import com.xm.ark.adcore.core.SdkBootstrap
import com.obraren.step_obraren.StringDecoder
import unnamed.EventTracker
import unnamed.UserStateChecker

/**
 * Wrapper for [SdkBootstrap.OnFinishCallback] that logs
 * the call count and delegates to the wrapped handler.
 */
class CountingRequestHandler(private val wrapped: SdkBootstrap.OnFinishCallback?) :
    SdkBootstrap.OnFinishCallback {

    /**
     * The counter belongs to this instance and starts at 0, so the first event reports 1. It is
     * not synchronized.
     */
    private var callCount = 0

    override fun onFinish() {
        callCount++
        EventTracker
            .trackElapsed(
            StringDecoder
                .decode(""),
            StringDecoder.decode("") + callCount + StringDecoder.decode("") + !TextUtils
            .isEmpty(
                UserStateChecker
                    .getActivityChannel()
            )
        )
        // Forwarding happens after tracking, so the event is recorded even if the wrapped callback
        // throws.
        wrapped?.onFinish()
        if (!TextUtils.isEmpty(UserStateChecker.getActivityChannel())) {
        } else {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("")
        }
    }
}
