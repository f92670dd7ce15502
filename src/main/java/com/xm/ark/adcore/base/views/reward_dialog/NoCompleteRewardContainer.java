/*
 * Shows the reward dialog content for a reward that is not yet complete: play count, awards,
 * remaining count, coin total and a daily progress bar. bindData fills all of these from an
 * AdModuleExcitationBean. Clicks on continue-play or close call RewardCallback.close, and
 * continue-play also reports a statistics event once a bean has been bound.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardProgressBar;
import com.xm.ark.adcore.utils.common.RewardTextUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NoCompleteRewardContainer extends RewardContainer implements View.OnClickListener {

    private TextView playTimeTv;
    private DayRewardProgressBar rewardProgress;
    private final TextView remainingTimeTv;
    private final TextView totalCoinTv;
    private final TextView titleTv;
    /**
     * Replaced on every bindData call, null included, so binding null stops later continue clicks
     * from reporting.
     */
    private AdModuleExcitationBean rewardBean;

    public NoCompleteRewardContainer(Context context, ViewGroup rootView, RewardCallback callback) {
        super(context, rootView, callback);

        playTimeTv = (TextView) findView(R.id.play_time_tv);
        rewardProgress = (DayRewardProgressBar) findView(R.id.reward_progress);
        remainingTimeTv = (TextView) findView(R.id.remaing_time_tv);
        totalCoinTv = (TextView) findView(R.id.total_coin_tv);

        findView(R.id.continue_play_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleTv = (TextView) findView(R.id.title);
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_no_complete_layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The report here does not depend on the callback: it is sent whenever a bean is bound,
        // even if callback is null.
        if (id == R.id.continue_play_btn) {
            if (callback != null) {
                callback.close();
            }

            // 统计继续观看
            if (rewardBean != null) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));

                StatisticsReporter.getInstance(v.getContext())
                        .reportMap(StringDecoder.decode(""), map);
            }
        } else if (id == R.id.close_btn) {
            if (callback != null) {
                callback.close();
            }
        }
    }

    @Override
    public void bindData(AdModuleExcitationBean bean) {
        // Stored before the null check, unlike the complete container, so a null bean clears the
        // previous one while the views keep their old text.
        this.rewardBean = bean;

        if (bean == null) {
            return;
        }

        if (playTimeTv != null) {
            // The decoded pattern is formatted with Locale.CHINESE and then parsed as HTML, so
            // markup in it styles the text. It takes the module action, total award count, total
            // award and reward unit in that order.
            playTimeTv.setText(Html.fromHtml(
                    String.format(Locale.CHINESE,
                            StringDecoder.decode(""),
                            bean.getModuleAction(),
                            bean.getTotalAwardCount(), bean.getTotalAward(), RewardTextUtils.resolveRewardUnit()
                )));
        }
        if (remainingTimeTv != null) {
            remainingTimeTv.setText(Html.fromHtml(String.format(Locale.CHINESE,
                    StringDecoder.decode(""),
                    bean.getUsableAwardCount())));
        }

        if (totalCoinTv != null) {
            totalCoinTv.setText(String.format(
                    StringDecoder.decode(""),
                    RewardTextUtils.resolveRewardUnit(), bean.getUserCoin()));
        }

        if (rewardProgress != null) {
            // The bar receives the total award and today's award as its two values.
            rewardProgress.updateProgress(bean.getTotalAward(), bean.getTodayAward());
        }

        titleTv.setText(String.format(
                StringDecoder.decode(""),
                bean.getModuleName()
        ));
    }
}
