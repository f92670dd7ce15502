/*
 * A NestedScrollView that intercepts a touch gesture only when it is mainly vertical, has passed
 * the touch slop and can still scroll in the drag direction; other gestures go to the child views.
 * Travel is totalled from each ACTION_DOWN. setNeedScroll can turn interception off, and onMeasure
 * turns it back on whenever the first child's measured height changes.
 */
package com.xm.ark.support.functions.sign_fuli.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class JudgeNestedScrollView extends NestedScrollView {
    // 是否允许拦截纵向滑动
    private boolean needScroll = true;

    /**
     * Sums absolute per-move distances rather than net displacement, so a drag of +10 px then -10
     * px adds 20.
     */
    private float totalDeltaX;
    private float totalDeltaY;
    private int touchSlop;

    private float lastX;
    private float lastY;

    /**
     * Starts at 0, so the first non-zero child height measured sets needScroll back to true.
     */
    private int lastChildHeight;

    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context.getApplicationContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 重置累计滑动距离
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Sign of this step only. A positive value means the finger moves down, which
                // needs room to scroll toward the top (canScrollVertically(-1)).
                float mDiffY = y - lastY;

                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y - lastY);
                lastX = x;
                lastY = y;

                // 以纵向为主的滑动超过阈值，且该方向还能滚动时才拦截
                if (totalDeltaX < totalDeltaY
                        && totalDeltaY >= touchSlop
                        && needScroll
                        && ((mDiffY > 0 && canScrollVertically(-1)) ||
                        (mDiffY < 0 && canScrollVertically(1)))) {
                    // Trace with touchSlop 8: moves of (dx 2, dy 5) then (1, 4) give totals 3 and
                    // 9. 3 < 9 and 9 >= 8, so the second move is intercepted if scrolling that way
                    // is possible.
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return true;
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // Move events that fail the test return false here without calling super, so only
                // DOWN and other actions reach NestedScrollView's own intercept logic below.
                return false;
        }
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(event);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return onInterceptTouchEvent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        if (childCount > 0) {
            int childHeight = getChildAt(0).getMeasuredHeight();
            // A new content height can make scrolling possible again, so interception is
            // re-enabled even if setNeedScroll(false) was called earlier.
            if (childHeight != lastChildHeight) {
                lastChildHeight = childHeight;
                needScroll = true;
            }
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Passing false hands every vertical drag to the children until the next change in the child's
     * height.
     */
    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
