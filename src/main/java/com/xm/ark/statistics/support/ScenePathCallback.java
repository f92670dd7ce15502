/*
 * Receives the selected page's path and a flag that is true when that path differs from the one
 * previously recorded.
 */
package com.xm.ark.statistics.support;

import com.xm.ark.base.common.ad.SceneAdPath;

public interface ScenePathCallback {
    void onPathSelected(SceneAdPath path, boolean firstSelected);
}
