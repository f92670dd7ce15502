/*
 * Decides, by walking down the view tree from a touch point, whether vertical scrolling should go
 * to a container or to a nested view under the finger. canScrollDown and canScrollUp test a single
 * view, using canScrollVertically from API 14 and list or scroll-offset checks before that.
 * isPointInChild maps a point from parent into child coordinates. The two find methods descend
 * through the child that is hit, shifting the shared PointF before each step down and restoring it
 * afterwards, and a child tagged FIXED ends the search.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

/**
 * 滚动辅助类
 *
 */
public class ScrollHelper {

    /**
     * A child whose tag equals this string blocks the search from passing through it, and both
     * find methods then return false.
     */
    public static final String FIXED = "fixed";

    /**
     * 获取是否可以向下滚动
     * @return true：可以、false：不可以
     */
    public static boolean canScrollDown(@NonNull View scrollView) {
        boolean canScroll = false;
        // Before API 14, a list counts as scrollable down when its last visible adapter position
        // is below the child count minus one, or when its last child's bottom is greater than the
        // bottom padding; other views need a negative scrollY.
        if (Build.VERSION.SDK_INT < 14) {
            if (scrollView instanceof AbsListView) {
                final ViewGroup av = (ViewGroup) scrollView;
                int count =  ((AbsListView) scrollView).getChildCount();
                if (count > 0) {
                    int last = ((AbsListView) scrollView).getLastVisiblePosition();
                    canScroll = ((last < count -1) || (av.getChildAt(count -1).getBottom() > scrollView.getPaddingBottom()));
                } else {
                    canScroll = false;
                }
            } else {
                int scrollY = scrollView.getScrollY();
                canScroll = (scrollY < 0);
            }
        } else {
            // Direction 1 asks whether content can still move to show more below.
            return scrollView.canScrollVertically(1);
        }
        return canScroll;
    }

    /**
     * 获取滚动目标
     * @param canParents 是否可以向上点
     * @return true：可以滚动、false：不可以滚动
     */
    public static boolean findNestedScrollTarget(@NonNull View targetView, PointF position, boolean canParents) {
        // A visible view that can still scroll down ends the search at once with false; otherwise
        // the hit child, if any, decides.
        if (canScrollDown(targetView) && targetView.getVisibility() == View.VISIBLE) {
            return false;
        } else if (targetView instanceof ViewGroup && position != null && !ViewScrollFilter.skipChildren(targetView)) {
            ViewGroup vgTarget = (ViewGroup) targetView;
            int size = vgTarget.getChildCount();
            View subView;
            PointF pt = new PointF();
            for (int i = 0; i < size; i ++) {
                subView = vgTarget.getChildAt(i);
                if (isPointInChild(vgTarget, subView, position.x, position.y, pt)) {
                    if (FIXED.equals(subView.getTag())) {
                        return false;
                    } else {
                        // Shifts position into the child's coordinates before recursing and undoes
                        // the shift afterwards, so the caller's PointF is unchanged on return. For
                        // example, with parent scrollX 0, child left 100 and touch x 150, pt.x is
                        // -100 and the child sees x 50.
                        position.offset(pt.x, pt.y);
                        boolean result = findNestedScrollTarget(subView, position, canParents);
                        position.offset(-pt.x, -pt.y);
                        return result;
                    }
                }
            }
        }
        // Reached when no child is hit or the view is not a ViewGroup: canParents true gives true,
        // otherwise the answer is whether this view can scroll up.
        return (canParents ? true : canScrollUp(targetView));
    }

    /**
     * 获取滚动目标
     * @param view 目标View
     * @param position 位置
     * @return true：可以滚动、false：不可以滚动
     */
    public static boolean findTopScrollTarget(@NonNull View view, PointF position) {
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        } else if (view instanceof ViewGroup && position != null) {
            ViewGroup vgTarget = (ViewGroup) view;
            int size = vgTarget.getChildCount();
            PointF pt = new PointF();
            // Walks from the last child to the first, so the child added last, which is drawn on
            // top by default, wins where children overlap.
            for (int i = size; i > 0; i --) {
                View subView = vgTarget.getChildAt(i - 1);
                if (isPointInChild(vgTarget, subView, position.x, position.y, pt)) {
                    if (FIXED.equals(subView.getTag())) {
                        return false;
                    } else {
                        position.offset(pt.x, pt.y);
                        boolean result = findTopScrollTarget(subView, position);
                        position.offset(-pt.x, -pt.y);
                        return result;
                    }
                }
            }
        }
        // True when no view on the path under the point can scroll up.
        return true;
    }

    /**
     * 判断点击点是否在子孩子内部
     * @param parent 父孩子
     * @param child 子孩子
     * @param x 横坐标
     * @param y 纵坐标
     * @param offset 补正点
     * @return true：在孩子内部
     */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF offset) {
        boolean isPointInChild = false;
        // Invisible and gone children never match, so touches fall through to siblings beneath
        // them.
        if(child.getVisibility() == View.VISIBLE) {
            float[] point = new float[] { x, y };
            // Adding the parent's scroll and subtracting the child's left and top gives
            // child-local coordinates; the bounds test includes 0 and excludes the width and
            // height.
            point[0] += parent.getScrollX() - child.getLeft();
            point[1] += parent.getScrollY() - child.getTop();
            if (point[0] >= 0 && point[1] >= 0 && point[0] < child.getWidth() && point[1] < child.getHeight()) {
                isPointInChild = true;
            }
            if (isPointInChild && offset != null) {
                // offset holds the delta from parent to child coordinates, and it is written only
                // on a hit.
                offset.set(point[0] - x, point[1] - y);
            }
        }
        return  isPointInChild;
    }

    /**
     * 获取是否可以向上滑动
     */
    public static boolean canScrollUp(@NonNull View scrollView) {
        // Before API 14, a list can scroll up when it has children and either its first visible
        // position is above 0 or its first child's top sits above the top padding; other views
        // need a positive scrollY.
        if (Build.VERSION.SDK_INT < 14) {
            if (scrollView instanceof AbsListView) {
                final ViewGroup av = (ViewGroup) scrollView;
                int count =  ((AbsListView) scrollView).getChildCount();
                return (count > 0)
                        && ((((AbsListView) scrollView).getFirstVisiblePosition() > 0) || av
                        .getChildAt(0).getTop() < scrollView.getPaddingTop());
            } else {
                int scrollY = scrollView.getScrollY();
                return (scrollY > 0);
            }
        } else {

            // Direction -1 asks whether content can still move to show more above.
            return scrollView.canScrollVertically(-1);
        }
    }
}
