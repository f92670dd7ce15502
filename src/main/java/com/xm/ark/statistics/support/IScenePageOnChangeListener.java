/*
 * Lets a ViewPager host report each page selection to a per-page callback, passing the current
 * SceneAdPath and whether it differs from the path last recorded for that page. Subclasses supply
 * the callback and the current path. onPageSelected compares the two, stores a snapshot keyed by
 * page index, records the position and then fires the onPageChanged hook.
 */
package com.xm.ark.statistics.support;

import androidx.viewpager.widget.ViewPager;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class IScenePageOnChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Holds one path snapshot per page position; an entry is overwritten on each later visit and
     * never removed.
     */
    private Map<Integer, SceneAdPath> pathsByPage = new HashMap<>();
    private int currentPage;
    private SceneAdPath lastPath;


    public abstract ScenePathCallback getCallback(int page);


    public abstract SceneAdPath getCurrentPath();

    public void onPageChanged() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Two paths match only when both are non-null and their activity entrance and activity source
     * are equal, so any null makes the callback's flag true.
     */
    private boolean isSamePath(SceneAdPath path1, SceneAdPath path2) {
        return path1 != null && path2 != null
                && Objects.equals(path2.getActivityEntrance(), path1.getActivityEntrance()) &&
                Objects.equals(path2.getActivitySource(), path1.getActivitySource());

    }

    @Override
    public void onPageSelected(int position) {
        ScenePathCallback callback = getCallback(position);
        SceneAdPath current = getCurrentPath();
        if (callback != null) {
            // Prefers the path recorded for this page and falls back to lastPath when the page has
            // no entry yet.
            SceneAdPath last = pathsByPage.get(position);
            if (last == null) {
                last = lastPath;
            }
            callback.onPathSelected(current, !isSamePath(current, last));
        }
        // A new SceneAdPath built from current is stored rather than current itself. This runs
        // even when there is no callback, so the next visit still has something to compare
        // against.
        pathsByPage.put(position, new SceneAdPath(current));
        //运行这个方法的时候已经切换过来了
        currentPage = position;

        // The hook runs last, after the snapshot for this position has been stored.
        onPageChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
