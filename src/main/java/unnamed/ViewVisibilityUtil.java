/*
 * Null-tolerant view helpers: a null view is ignored.
 */
package unnamed;

import android.view.View;

/**
 * 可为空的视图的显示、隐藏与点击
 */
public class ViewVisibilityUtil {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE, so the view also gives up its layout space.
     */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setOnClick(View view, Runnable action) {
        if (view != null) {
            // The action runs on each click and the view itself is dropped; a null action would
            // throw only when the view is clicked.
            view.setOnClickListener(v -> action.run());
        }
    }
}
