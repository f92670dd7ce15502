/*
 * An Activity that asks a presenter for a reward, using three int extras from its Intent. onCreate
 * builds the presenter and then runs a refresh action. When the presenter reports the request
 * finished, onRewardRequestFinished runs a close action.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.step_obraren.StringDecoder;

/**
 * 视频奖励弹窗：打开时按传入的金币数请求奖励，请求结束（无论成功或失败）后关闭
 */
public class VideoDialogRewardActivity extends Activity implements VideoRewardView {

    private VideoRewardPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleRefresh and handleClose both use the presenter, so it is created before the
        // refresh action runs.
        presenter = new VideoRewardPresenter(this, this);
        new VideoRewardRefreshAction(this).invoke();
    }

    public void handleRefresh() {
        Intent intent = getIntent();
        // A missing extra reads as 0.
        presenter.requestReward(intent.getIntExtra(StringDecoder.decode(""), 0),
                intent.getIntExtra(StringDecoder.decode(""), 0), intent.getIntExtra(StringDecoder.decode(""), 0));
    }

    public void handleClose() {
        // The presenter is destroyed before finish, so it is released together with the screen.
        presenter.destroy();
        finish();
    }

    @Override
    public void onRewardRequestFinished() {
        new VideoRewardCloseAction(this).invoke();
    }
}
