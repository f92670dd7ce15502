/*
 * Reward container for the exit case once all awards are used up. It shows the module title, coin
 * text, award text and a recommendation image, and routes the close and recommendation clicks
 * through the RewardCallback. A click on the image opens the bean's recommend protocol if one is
 * set, closes the dialog, then reports a map of event fields through StatisticsReporter. bindData
 * must run before that click for a link to open or a report to be sent.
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

public class ExitCompleteRewardContainer extends RewardContainer implements View.OnClickListener {

    private final TextView titleTv;
    private final TextView myCoinTv;
    private final TextView todayRewardTv;
    private final ImageView recImg;

    private AdModuleExcitationBean rewardBean;

    public ExitCompleteRewardContainer(Context context, ViewGroup rootView, RewardCallback callback) {
        super(context, rootView, callback);
        titleTv = findView(R.id.title);
        myCoinTv = findView(R.id.my_coin);
        todayRewardTv = findView(R.id.today_reward);

        findView(R.id.close_btn).setOnClickListener(this);
        recImg = findView(R.id.rec_img);
        recImg.setOnClickListener(this);
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout_2;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.close_btn) {
            if (callback != null) {
                callback.close();
            }
        } else if (id == R.id.rec_img) {
            // Passes a fixed label, which is stored as one of the reported fields.
            reportAndOpen(v.getContext(), StringDecoder.decode(""));
        }
    }

    private void reportAndOpen(final Context context, final String name) {
        // Without a callback nothing happens: no link is opened, nothing is closed and nothing is
        // reported.
        if (callback != null) {

            if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                callback.openUrl(rewardBean.getRecommendProtocol());
            }

            // Close runs whether or not a link was opened.
            callback.close();

            if (rewardBean != null) {
                final Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // This value is read after close has run, so it reflects the dialog's state at
                // that moment.
                map.put(StringDecoder.decode(""), StringDecoder.decode(callback.isReady() ? "" : ""));
                map.put(StringDecoder.decode(""), name);
                map.put(StringDecoder.decode(""), rewardBean.getRecommendModuleName());
                map.put(StringDecoder.decode(""), rewardBean.getQuitBannerImgName());

                StatisticsReporter.getInstance(context)
                        .reportMap(StringDecoder.decode(""), map);
            }
        }
    }

    @Override
    public void bindData(AdModuleExcitationBean bean) {
        if (bean == null) {
            return;
        }
        rewardBean = bean;

        titleTv.setText(String.format(StringDecoder.decode(""),
                bean.getModuleName()));
        // When the first custom line is set, it replaces the formatted coin text, and the second
        // custom line replaces the total-award text only if it is also non-empty.
        if (TextUtils.isEmpty(rewardBean.getTextLine1())) {
            myCoinTv.setText(String.format(StringDecoder.decode(""),
                    RewardTextUtils.resolveRewardUnit(), bean.getUserCoin()));
            todayRewardTv.setText(String.format(StringDecoder.decode(""),
                    bean.getTotalAward(), RewardTextUtils.resolveRewardUnit()));
        } else {
            myCoinTv.setText(rewardBean.getTextLine1());
            // Custom lines are drawn in opaque white.
            myCoinTv.setTextColor(0xffffffff);
            if (!TextUtils.isEmpty(rewardBean.getTextLine2())) {
                todayRewardTv.setText(rewardBean.getTextLine2());
            }
            // Both lines are cleared on the bean after use, so a later bindData with the same bean
            // falls back to the formatted texts.
            rewardBean.setTextLine1("");
            rewardBean.setTextLine2("");
        }
        // The image loads only when a URL is present; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(bean.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(
                    bean.getQuitBannerImgUrl(),
                    recImg,
                    ImageOptionUtils.getDefaultOption()
            );
        }
    }

}
