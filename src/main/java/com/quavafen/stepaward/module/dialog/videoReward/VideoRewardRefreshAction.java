/*
 * Adapts the video reward activity's refresh handling to a no-argument callback: invoking it calls
 * handleRefresh on the held activity and returns null.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.VoidCallback;

public final class VideoRewardRefreshAction implements VoidCallback {
    public final VideoDialogRewardActivity activity;

    public VideoRewardRefreshAction(VideoDialogRewardActivity videoDialogRewardActivity) {
        this.activity = videoDialogRewardActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.handleRefresh();
        return null;
    }
}
