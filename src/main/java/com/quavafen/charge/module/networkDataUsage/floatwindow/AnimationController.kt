/*
 * Wraps an Animator behind an abstract base: a subclass supplies the animator and applyValues,
 * while this class forwards interpolator and duration settings to it and exposes four optional
 * lifecycle callbacks. The callbacks fire only after addAnimatorListener has been called. The
 * listener reads the callback fields when each event happens, so a callback may be assigned before
 * or after registration. Each call to addAnimatorListener adds another listener, so calling it
 * twice runs every callback twice.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.view.animation.Interpolator

abstract class AnimationController {
    var startCallback: ((Animator) -> Unit)? = null
    var repeatCallback: ((Animator) -> Unit)? = null
    var endCallback: ((Animator) -> Unit)? = null
    var cancelCallback: ((Animator) -> Unit)? = null

    /**
     * Every method in this class acts on this property, so a subclass must have it ready before
     * any of them is called.
     */
    abstract val animator: Animator

    abstract fun applyValues()

    fun setInterpolator(interpolator: Interpolator) {
        animator.interpolator = interpolator
    }

    fun addAnimatorListener() {
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (animation != null) {
                    startCallback?.invoke(animation)
                }
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (animation != null) {
                    endCallback?.invoke(animation)
                }
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                if (animation != null) {
                    cancelCallback?.invoke(animation)
                }
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
                if (animation != null) {
                    repeatCallback?.invoke(animation)
                }
                for (i in 0 until 10) {
                }
            }
        })
    }

    fun setDuration(duration: Long) {
        animator.setDuration(duration)
    }
}
