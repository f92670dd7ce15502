/*
 * Shows the reward dialog content for a completed reward. bindData fills its views from an
 * AdModuleExcitationBean, and onClick turns button and banner clicks into RewardCallback calls
 * plus statistics reports. The constructor wires all four clickable views to onClick. bindData
 * must run before any click can send a report, since each report needs the stored bean. Earn-more
 * and banner clicks share reportAndOpen, which opens the recommended link, closes, continues and
 * then reports, while continue and close only close.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.RewardTextUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class CompleteRewardContainer extends RewardContainer implements View.OnClickListener {

    private final TextView totalAwardTv;
    private final TextView totalCoinTv;
    private final ImageView bannerImg;
    /**
     * Set only by bindData with a non-null bean; while it is null, clicks still close the dialog
     * but send no report.
     */
    private AdModuleExcitationBean rewardBean;
    private final TextView titleTv;

    public CompleteRewardContainer(Context context, ViewGroup rootView, RewardCallback callback) {
        super(context, rootView, callback);
        totalAwardTv = (TextView) findView(R.id.total_award_coin_tv);
        totalCoinTv = (TextView) findView(R.id.total_coin_tv);
        bannerImg = (ImageView) findView(R.id.banner);
        bannerImg.setOnClickListener(this);

        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleTv = (TextView) findView(R.id.title);
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Continue closes and then reports, but only when a callback exists; without a callback
        // neither step happens.
        if (id == R.id.continue_btn) {
            if (callback != null) {
                callback.close();

                if (rewardBean != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    // This field's value is one of two decoded constants, chosen by whether the
                    // callback reports itself ready.
                    map.put(StringDecoder.decode(""), StringDecoder.decode(callback.isReady() ? "" : ""));
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));

                    StatisticsReporter.getInstance(v.getContext())
                            .reportMap(StringDecoder.decode(""), map);
                }
            }
        } else if (id == R.id.earn_more_btn) {

            // Earn-more and banner clicks differ only in the name passed here, which becomes one
            // field of the report.
            reportAndOpen(v.getContext(), StringDecoder.decode(""));
        } else if (id == R.id.banner) {
            // banner被点击, 同样跳转推荐模块并上报
            reportAndOpen(v.getContext(), StringDecoder.decode(""));
        } else if (id == R.id.close_btn) {
            if (callback != null) {
                callback.close();
            }
        }

    }

    /**
     * Does nothing without a callback. The steps run in a fixed order: open the recommended
     * protocol if the bean has a non-empty one, close, call onContinue, and report last, so the
     * report goes out after the callback has acted.
     */
    private void reportAndOpen(final Context context, final String name) {
        if (callback != null) {

            if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                callback.openUrl(rewardBean.getRecommendProtocol());
            }

            callback.close();

            callback.onContinue();


            if (rewardBean != null) {
                final Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(callback.isReady() ? "" : ""));
                map.put(StringDecoder.decode(""), name);
                map.put(StringDecoder.decode(""), rewardBean.getRecommendModuleName());

                StatisticsReporter.getInstance(context)
                        .reportMap(StringDecoder.decode(""), map);
            }
        }
    }

    @Override
    public void bindData(AdModuleExcitationBean bean) {
        // A null bean is ignored, so the previously bound bean and texts stay in place.
        if (bean == null) {
            return;
        }

        this.rewardBean = bean;

        if (totalAwardTv != null) {
            // Formats the total award and then the reward unit from RewardTextUtils into a decoded
            // pattern; the coin line below passes unit first, then the user's coins.
            totalAwardTv.setText(String.format(
                    StringDecoder.decode(""),
                    bean.getTotalAward(), RewardTextUtils.resolveRewardUnit())
            );
        }
        if (bannerImg != null) {
            ImageLoader.getInstance().displayImage(
                    bean.getRecommendModuleBanner(),
                    bannerImg,
                    ImageOptionUtils.getDefaultOption()
            );
        }
        if (totalCoinTv != null) {
            totalCoinTv.setText(String.format(
                    StringDecoder.decode(""),
                    RewardTextUtils.resolveRewardUnit(), bean.getUserCoin())
            );
        }
        // Unlike the views above, titleTv is used without a null check; rewardBean is already set
        // by this point, so the empty-string branch is not reached.
        titleTv.setText(String.format(
                StringDecoder.decode(""),
                rewardBean == null ? "" : rewardBean.getModuleName()));

    }

}
