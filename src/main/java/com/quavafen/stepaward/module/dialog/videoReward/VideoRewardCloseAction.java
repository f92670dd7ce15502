/*
 * Adapts the video reward activity's close handling to a no-argument callback: invoking it calls
 * handleClose on the held activity and returns null.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.VoidCallback;

public final class VideoRewardCloseAction implements VoidCallback {
    /**
     * The activity is fixed at construction and every invocation acts on it.
     */
    public final VideoDialogRewardActivity activity;

    public VideoRewardCloseAction(VideoDialogRewardActivity videoDialogRewardActivity) {
        this.activity = videoDialogRewardActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.handleClose();
        return null;
    }
}
