/*
 * Process-wide helper that remembers the first usable last-visible position it is given. It
 * triggers one scroll to the list's end when the item being worked on is the next one after that
 * position.
 */
package com.xm.wifi.safedetect;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollPositionTracker {
    private static ScrollPositionTracker instance;

    /**
     * Static, so it outlives the fragment. Once hasPosition is true, recordPosition never changes
     * it again.
     */
    private static int lastPosition = -1;

    /**
     * Created lazily on the first call with no synchronization, then reused.
     */
    public static ScrollPositionTracker getInstance() {
        if (instance == null) {
            instance = new ScrollPositionTracker();
        }
        return instance;
    }
    private boolean hasPosition = false;
    public ScrollPositionTracker recordPosition(int newPosition) {
        // -1 is RecyclerView's no-position value, returned when no item is fully visible, so it is
        // ignored.
        if(-1 == newPosition){
            return this;
        }
        if (!hasPosition){
            hasPosition = true;
            lastPosition = newPosition;
        }
        return this;
    }

    public void scrollToNext(int needScrollPosition,RecyclerView recyclerView,int total) {
        int nextPosition = lastPosition;
        // No position has been recorded yet.
        if(-1 == nextPosition){
            return;
        }
        // A recorded position equal to the item count has no next row to compare against.
        if(nextPosition == total){
            return;
        }
        // 只与记录位置的下一项比较，记录值本身不变
        if (needScrollPosition == ++nextPosition) {
            // Scrolls to index total-1. For example, with 6 items, 2 recorded and
            // needScrollPosition 3, it scrolls to 5.
            recyclerView.smoothScrollToPosition(total-1);
        }
    }
}
