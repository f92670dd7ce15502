/*
 * Keeps an activity's content view sized to the part of the window the soft keyboard leaves
 * visible. attach builds an instance that adds a global-layout listener to the first child of
 * android.R.id.content. On each layout pass the instance compares the visible frame height with
 * the last one it handled; when the height changes, it sets the content's layout height and
 * requests layout. The instance is reachable only through that listener, which the shown code
 * never removes.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.utils.SystemUtils;

import java.lang.ref.WeakReference;

/*
*
*键盘的监听处理
* */
public class SoftKeyboardResizer {

    private boolean fullScreen;
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;
    private Activity activity;

    private SoftKeyboardResizer(Activity activity, boolean fullScreen) {
        this.fullScreen = fullScreen;
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        this.activity = activityWeakReference.get();

        FrameLayout contentFrameLayout = activity.findViewById(android.R.id.content);
        contentView = contentFrameLayout.getChildAt(0);
        // With no child, no listener is added and contentParams stays null, so resizeContent would
        // return at once.
        if (contentView == null) {
            return;
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContent();
            }
        });
        // The cast assumes FrameLayout params, which holds because the parent is the content
        // FrameLayout.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity, boolean fullScreen) {
        new SoftKeyboardResizer(activity, fullScreen);
    }

    private int getVisibleHeight() {
        if (contentView == null) {
            return 0;
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = (r.bottom - r.top);
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return visibleHeight;
    }

    private void resizeContent() {
        if (contentView == null || contentParams == null || activity == null) {
            return;
        }
        int visibleHeight = getVisibleHeight();
        // requestLayout below triggers another global layout; this check stops that pass from
        // resizing again.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        //获取屏幕高度
        Rect rootRect = new Rect();
        contentView.getRootView().getWindowVisibleDisplayFrame(rootRect);
        int screenHeight = rootRect.bottom - rootRect.top;

        // When not full screen, the status bar height is added to the frame height.
        screenHeight = fullScreen ? screenHeight : (screenHeight + SystemUtils.getStatusBarHeight(activity));
        //计算出被键盘占用的高度
        int usableHeightSansKeyboard = screenHeight - visibleHeight;

        // For example, with screen 2000 and visible 1200, the gap of 800 exceeds 500, so height
        // becomes 1200. With visible 1900, the gap of 100 does not, so height becomes 2000.
        if (usableHeightSansKeyboard > screenHeight / 4) {
            // keyboard probably just became visible
            // 键盘高度
            int keyboardHeight = usableHeightSansKeyboard;

            contentParams.height = screenHeight - keyboardHeight;
        } else {
            // keyboard probably just became hidden
            contentParams.height = screenHeight;
        }
        contentView.requestLayout();
        // Recorded only after a resize, so an unchanged height returns early on the next pass.
        lastVisibleHeight = visibleHeight;
    }
}
