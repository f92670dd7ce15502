/*
 * Wraps the privacy-policy listener. On completion it records an event, clears the activated flag,
 * the activity channel and the privacy agreement in UserStateChecker, and then calls the wrapped
 * listener if present.
 */
package com.elravo.tool.launch

import com.obraren.step_obraren.StringDecoder
import unnamed.EventTracker
import unnamed.UserStateChecker
import unnamed.SimpleCallback

/**
 * Wrapper for [SimpleCallback] that logs onComplete, resets stored state and delegates.
 */
class PrivacyListenerWrapper(private val wrapped: SimpleCallback?) : SimpleCallback {

    override fun onComplete() {
        EventTracker
            .trackElapsed(
                StringDecoder
                    .decode(""),
                StringDecoder.decode("")
            )
        // The state is reset before delegating, so the wrapped listener already sees the cleared
        // values.
        UserStateChecker.setActivated(false)
        UserStateChecker.setActivityChannel("")
        UserStateChecker.setPrivacyAgreed(false)
        wrapped?.onComplete()
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("")
        }
    }
}
