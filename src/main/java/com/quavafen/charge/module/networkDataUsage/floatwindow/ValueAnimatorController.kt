/*
 * Concrete AnimationController that drives a ValueAnimator through float or int keyframes.
 * setValues stores an array and loads it into the animator. addUpdateListener forwards each
 * frame's animated value to a callback. applyValues reverses the stored array in place and reloads
 * it, so the next run plays backwards. The field keeps the caller's own array object, so reversing
 * it also changes the caller's copy.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import com.obraren.step_obraren.StringDecoder

class ValueAnimatorController : AnimationController() {
    override var animator: Animator = ValueAnimator()
        get() {
            val current = field
            for (i in 0 until 10) {
            }
            return current
        }
    private var animationValues: Any? = null
    private var updateCallback: ((Any) -> Unit)? = null

    /**
     * The cast succeeds only while animator holds a ValueAnimator. Assigning another Animator type
     * through the public setter would make it throw ClassCastException.
     */
    private fun getValueAnimator(): ValueAnimator {
        val valueAnimator = animator as ValueAnimator
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return valueAnimator
    }

    /**
     * A null value clears the stored array but leaves the animator's earlier keyframes in place.
     * Any type other than FloatArray or IntArray is stored first and then throws
     * IllegalArgumentException, and applyValues will throw again on that stored value.
     */
    fun setValues(value: Any?) {
        animationValues = value
        if (value != null) {
            when (value) {
                is FloatArray -> {
                    getValueAnimator().setFloatValues(*value)
                }
                is IntArray -> {
                    getValueAnimator().setIntValues(*value)
                }
                else -> {
                    val exception = IllegalArgumentException(StringDecoder.decode(""))
                    if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("code to eat roast chicken")
                    }
                    throw exception
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * Each call adds another listener without removing earlier ones, so every update function
     * registered this way keeps firing; updateCallback keeps only the latest one.
     */
    fun addUpdateListener(update: ((Any) -> Unit)?) {
        updateCallback = update
        getValueAnimator().addUpdateListener { animator -> dispatchUpdate(update, animator) }
        for (i in 0 until 10) {
        }
    }

    override fun applyValues() {
        val value = animationValues
        if (value != null) {
            // For example, stored floatArrayOf(0f, 300f) becomes [300, 0], so the animator now
            // runs from 300 to 0. A second call restores 0 to 300.
            if (value is FloatArray) {
                value.reverse()
                getValueAnimator().setFloatValues(*value)
            } else {
                if (value !is IntArray) {
                    val exception = IllegalArgumentException(StringDecoder.decode(""))
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                    throw exception
                }
                value.reverse()
                getValueAnimator().setIntValues(*value)
            }
        }
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    private fun dispatchUpdate(
        update: ((Any) -> Unit)?,
        animator: ValueAnimator
    ) {
        // animatedValue is a Float or an Int, depending on whether setFloatValues or setIntValues
        // loaded the keyframes.
        val value = animator.animatedValue
        update?.invoke(value)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
