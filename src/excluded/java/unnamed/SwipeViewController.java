/*
 * Declares what a swipeable view component must provide: the view and its content view, an on/off
 * swipe switch with state queries, and touch-event handling. It also takes swipe-state changes, a
 * SwipeConfig, offset updates from a dx with minimum and maximum pull-down distances, and a
 * factory for animator update listeners given a duration.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 封装一些公用的View操作行为，比如滑动
 */
public interface SwipeViewController {

    @NonNull
    View getView();

    void setSwipeEnabled(boolean enabled);

    boolean isSwipeEnabled();

    void onTouchEvent(MotionEvent event);

    void onSwipeStateChanged(SwipeState swipeState, View scrollView, View decorChildView);

    void applyConfig(SwipeConfig config);

    void updateSwipeOffset(int dx, int minPullDownDis, int maxPullDownDis);

    boolean isSwiping();

    @NonNull
    View getContentView();

    /**
     * 对外提供一个属性动画的快捷方法
     */
    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int duration);
}
