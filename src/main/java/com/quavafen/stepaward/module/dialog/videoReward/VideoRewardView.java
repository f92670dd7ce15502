/*
 * Contract the video reward presenter uses to tell its view a request ended.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import com.quavafen.stepaward.base.activity.BaseView;

public interface VideoRewardView extends BaseView {
    /**
     * 奖励请求结束后（无论成功或失败），回调该方法
     */
    void onRewardRequestFinished();
}
