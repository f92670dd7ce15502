/*
 * Keeps an activity's content sized to the part of the window the soft keyboard does not cover.
 * The constructor takes the first child of android.R.id.content and registers a global-layout
 * listener on it; on each layout pass possiblyResizeChildOfContent compares the visible window
 * height with the content frame's measured height and sets the child's layout height to match. The
 * activity must have set its content view before construction, and release unregisters the
 * listener.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.xm.ark.utils.StatusBarUtil;

public class SoftKeyboardResizer {
    /**
     * The activity's root content frame; its measured height is taken as the full height with no
     * keyboard shown.
     */
    private final FrameLayout content;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View childView;
    /**
     * Starts at 0, so the first layout pass always runs the resize logic.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams childLayoutParams;

    public SoftKeyboardResizer(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        // getChildAt returns null if no content view was set yet, and the listener registration
        // below would then throw.
        childView = this.content.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        };
        childView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The child's parent is a FrameLayout, so its params are FrameLayout.LayoutParams; they
        // are changed in place and applied by requestLayout.
        childLayoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
    }

    /**
     * Height of the visible window frame, which shrinks when the keyboard covers part of the
     * window.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        childView.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return usableHeight;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Skips work while the visible height is unchanged, so the layout pass started by
        // requestLayout below ends without resizing again.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = content.getMeasuredHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // More than a quarter of the frame hidden counts as a keyboard: frame 2000 px, visible
            // 1200 gives difference 800 > 500, so the child gets 1200 px; a 100 px difference
            // restores 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                if (Build.VERSION.SDK_INT >= 19) {
                    // On API 19 and later the status bar height is added to the visible height.
                    childLayoutParams.height = usableHeightSansKeyboard - heightDifference + StatusBarUtil.getStatusBarHeight(content.getResources());
                } else {
                    // keyboard probably just became visible
                    childLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                // keyboard probably just became hidden
                childLayoutParams.height = usableHeightSansKeyboard;
            }
            childView.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The listener is set to null after removal, so a second call does nothing.
     */
    public void release() {
        if (layoutListener != null && childView != null) {
            childView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
