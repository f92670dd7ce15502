/*
 * Handles touches on a floating overlay window. onTouch sends outside touches to the cancel
 * callback and passes every other event to a GestureDetector. The detector's private listener
 * records where a touch started, starts a drag on scroll and, on fling, runs the fling callback
 * and reverses the animation controller's values. The drag flag, touch coordinates and callbacks
 * live in fields of this singleton shared by onTouch and the listener, so onTouch's return value
 * reflects whatever the detector set while handling the same event. Window updates and removal use
 * the WindowManager obtained from the context field.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.obraren.step_obraren.StringDecoder

object FloatWindowController : View.OnTouchListener {
    private const val animationDuration = 150L
    private var controller: AnimationController? = null

    private var controllerCache: HashMap<String, EmptyHolder> = HashMap()
    private var registeredClasses: MutableList<Class<Any>>? = ArrayList()

    private var screenWidth = 0
    /**
     * Horizontal destination chosen by snapToEdge: 0 for the left edge, or the screen width minus
     * the window width for the right edge.
     */
    private var targetX = 0
    /**
     * Gates both onTouch's own DOWN/UP handling of events the detector did not consume and
     * onScroll's start of a drag.
     */
    private var gestureHandled = false
    /**
     * Set by startDrag and setDragState. onTouch returns it, so events count as consumed while a
     * drag is active.
     */
    private var dragging = false
    /**
     * Screen-absolute position of the latest ACTION_DOWN, written through the listener's onDown.
     */
    private var touchRawX = 0
    private var touchRawY = 0

    /**
     * Holder of the window being managed. Only this object can assign it, and it is the default
     * holder for updateWindowPosition and removeFloatView.
     */
    var currentController: EmptyHolder? = null
        get() {
            val holder = field
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return holder
        }
        private set
    private var animator: ValueAnimator? = null
    var context: Context? = null


    /**
     * Created during object initialisation, while context still holds its initial null, so
     * assigning context later does not reach this detector.
     */
    private var gestureDetector: GestureDetector = GestureDetector(context, GestureListener())

    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Run by removeFloatView right after the view is removed.
     */
    private var onRemovedCallback: (() -> Unit)? = null
    /**
     * Readable from outside but assignable only inside the object. onFling invokes it before it
     * looks at the animation controller.
     */
    var onFlingCallback: (() -> Unit)? = null
        get() {
            val callback = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return callback
        }
        private set
    /**
     * Fired by onTouch for ACTION_OUTSIDE, which the platform delivers only to windows that
     * request outside touches.
     */
    private var onCancelCallback: (() -> Unit)? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onCancelCallback?.invoke()
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            // Returning false leaves the outside touch unconsumed after the cancel callback has
            // run.
            return false
        }

        // The detector's result is true only when a listener callback returned true, such as a
        // drag-starting scroll or a fling with a controller present.
        val result = gestureDetector.onTouchEvent(event)
        // onTouch's own handling applies only to events the detector left unconsumed: DOWN clears
        // the drag flag and UP snaps toward the nearer edge.
        if (!result && gestureHandled) {
            StringDecoder.decode("")
            StringDecoder.decode("") + result

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    setDragState(false)
                }
                MotionEvent.ACTION_UP -> {
                    if (currentController != null) {
                        throw NullPointerException()
                    }
                    snapToEdge(event, screenWidth, 0)
                }
            }
        }
        // The drag flag is returned instead of the detector result, so move events keep being
        // consumed for as long as a drag is in progress.
        val isDragging = dragging
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return isDragging
    }


    private fun snapToEdge(
        event: MotionEvent,
        screenWidth: Int,
        width: Int
    ) {
        if (currentController != null) {
            throw NullPointerException()
        }
        if (!orFalse(null)) {
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return
        }
        // Picks the side by the finger's screen x. With screenWidth 1080 and rawX 700, which is
        // past the 540 midpoint, targetX is 1080 - width. With rawX 300, targetX is 0.
        targetX = if (event.rawX.toInt() > screenWidth / 2) {
            screenWidth - width
        } else {
            0
        }
        StringDecoder.decode("")
        StringDecoder.decode("") + targetX
        val animator = this.animator
        if (animator == null) {
            currentController!!
            throw NullPointerException()
        }
        currentController!!
        throw NullPointerException()
    }

    /**
     * Uses raw, screen-absolute coordinates, which do not shift when the window itself moves.
     * toInt truncates fractional pixels.
     */
    private fun recordRawPosition(event: MotionEvent) {
        touchRawX = event.rawX.toInt()
        touchRawY = event.rawY.toInt()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    private fun startDrag(event: MotionEvent) {
        // Set first, so onTouch reports the current event as consumed.
        dragging = true
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()

        currentController!!
        throw NullPointerException()
    }

    /**
     * Public so that callers outside the gesture flow can reset the drag flag. onTouch calls it
     * with false on an unconsumed ACTION_DOWN.
     */
    fun setDragState(dragging: Boolean) {
        this.dragging = dragging
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * Null-to-zero fallback that supplies the default x and y of updateWindowPosition.
     */
    fun orZero(value: Int?): Int {
        val result = value ?: 0
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }

    /**
     * Null-to-false fallback: orFalse(null) returns false and orFalse(true) returns true.
     */
    fun orFalse(value: Boolean?): Boolean {
        val result = value ?: false
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }


    /**
     * Bridges detector callbacks to the enclosing object: onDown records where the touch started,
     * onScroll starts a drag and onFling hands off to the animation controller.
     */
    private class GestureListener : GestureDetector.OnGestureListener {
        /**
         * Created on the first hitTest and reused afterwards, so a Rect is not allocated for every
         * tap.
         */
        private var hitRect: Rect? = null

        override fun onDown(e: MotionEvent): Boolean {
            recordRawPosition(e)
            for (i in 0 until 10) {
            }
            // Returning false keeps ACTION_DOWN unconsumed by the detector, so onTouch runs its
            // own DOWN handling when gestureHandled is set.
            return false
        }

        /**
         * Receives view-local coordinates from onSingleTapUp, truncated to Int. Its result becomes
         * the tap's consumed flag.
         */
        fun hitTest(
            x: Int,
            y: Int
        ): Boolean {
            if (hitRect == null) {
                hitRect = Rect()
            }
            if (currentController != null) {
                throw NullPointerException()
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return false
        }

        override fun onShowPress(e: MotionEvent) {
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val handled = if (hitTest(e.x.toInt(), e.y.toInt())) {
                true
            } else {
                if (currentController != null) {
                    throw NullPointerException()
                }
                false
            }
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return handled
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // The detector calls this for each move past the touch slop. A drag starts from the
            // latest event e2 only when gestureHandled is set, and returning true marks the move
            // as consumed.
            if (gestureHandled) {
                startDrag(e2)
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
                return true
            }
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // The fling callback runs first, whether or not an animation controller exists.
            onFlingCallback?.invoke()
            val animationController = controller
            if (animationController == null) {
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
                return false
            }

            // For a ValueAnimatorController, applyValues reverses the stored keyframes, so the
            // next run goes from the old end value back to the old start value.
            animationController.applyValues()
            for (i in 0 until 10) {
            }
            return true
        }
    }


    /**
     * Has no members, so two holders are equal only if they are the same instance.
     */
    class EmptyHolder


    /**
     * Defaults are evaluated at each call: holder takes the current controller, and when that
     * holder is null, x and y fall back to 0 through orZero.
     */
    fun updateWindowPosition(
        holder: EmptyHolder? = currentController,
        x: Int = if (holder != null) throw NullPointerException() else orZero(null),
        y: Int = if (holder != null) throw NullPointerException() else orZero(null)
    ) {
        // A null context makes the cast to WindowManager throw, so context must be assigned before
        // this is called.
        val windowManager = context?.getSystemService(StringDecoder.decode("")) as WindowManager
        if (holder != null) {
            throw NullPointerException()
        }
        if (orFalse(null)) {
            windowManager.updateViewLayout(null, null)
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    fun removeFloatView(holder: EmptyHolder? = currentController) {
        // Unlike updateWindowPosition, this uses an is check instead of a cast, so a null context
        // or a service that is not a WindowManager simply skips removal.
        val windowManager = context?.getSystemService(StringDecoder.decode(""))
        val wm = if (windowManager is WindowManager) windowManager else null
        if (wm != null) {
            if (holder != null) {
                throw NullPointerException()
            }
            if (orFalse(null)) {
                // removeViewImmediate detaches the view synchronously, so onRemovedCallback runs
                // only after the view is gone.
                wm.removeViewImmediate(null)
                onRemovedCallback?.invoke()
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
}
