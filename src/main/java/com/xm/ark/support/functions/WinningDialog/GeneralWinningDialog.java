/*
 * Shows a full-screen reward dialog whose content, ad positions and button behaviour come from a
 * GeneralWinningDialogBean passed in the launching Intent. onCreate parses that bean and an ad
 * path, then binds the views, and only after that starts the double-reward, feed and close-dialog
 * ad workers, because each one reads dialogBean and adPath. Clicks go through onClick, which
 * chooses among finishing, showing an ad or launching a route by view id and the bean's jump type.
 * Ad listener callbacks and EventBus events (WheelEvent, SignInShowAdEvent, ThirdPartyDataEvent)
 * update the reward ticker or finish the activity. They share the loaded flags, the workers and
 * dialogBean.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.common.RewardTextUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageLoadingCallback;

public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {

    public static final String CONFIG = StringDecoder.decode("");
    /**
     * Intent extra key for a Serializable bean. parseIntentData reads it only when the
     * CONFIG_STRING extra is absent.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    /**
     * Intent extra key for the bean as a JSON string. It is checked first and parsed with
     * fastjson.
     */
    public static final String CONFIG_STRING = StringDecoder.decode("");
    public static final int DOUBLE_CODE = 10004;
    private static final String unusedTextKey = StringDecoder.decode("");
    /**
     * loadTitleImage compares the title URL with this value. On a match it shows the layout's own
     * image without loading anything.
     */
    private static final String placeholderImageUrl = StringDecoder.decode("");

    private CommonRewardGiftView giftView;
    private TextView countDownCloseText, doubleButton, numAnimText;
    private TextView rewardTipText, tipsText;
    private RelativeLayout contentLayout;
    /**
     * Seconds left before the close icon appears. The timer in updateCloseType lowers it by one
     * per tick, so with 3 the icon appears about three seconds after binding.
     */
    private int countDown = 3;
    private ImageView closeImage, newUserImage;
    private LinearLayout adLayout;
    /**
     * Created in onCreate before bindDialogData, because updateCloseType may schedule on it. It is
     * cancelled when the countdown reaches zero and again in onDestroy.
     */
    private Timer countDownTimer;
    private GeneralWinningDialogBean dialogBean;
    /**
     * The double worker plays the ad that doubles the reward. The flow worker fills the banner
     * container. The close-dialog worker is shown on exit paths. The after-double worker is loaded
     * when the double ad shows and is displayed when that ad closes.
     */
    private AdWorker doubleAdWorker, flowAdWorker, closeDialogAdWorker, afterDoubleAdWorker;
    /**
     * Set only in the onAdLoaded callbacks. onClick and showCloseAdEvent read them to choose
     * between showing an ad and simply finishing.
     */
    private boolean doubleAdLoaded, closeAdLoaded;
    /**
     * 用于倒计时回到主线程刷新界面
     */
    private Handler handler = new Handler();
    /**
     * 更多按钮是否开启模拟点击
     **/
    private boolean openSimulateClick;
    /**
     * 用于延迟执行显示更多按钮的任务
     */
    private Runnable showMoreButtonTask = ( ) -> showMoreButton();
    private Button moreButton;
    private TickerView tickerView;
    private View winningAnimView;
    /**
     * Holds this activity. The event handlers cast it to BaseActivity to call hideDialog.
     */
    private Context context;
    /**
     * Set in parseIntentData, falling back to a new SceneAdPath when the extra is missing.
     * applyAdPath copies it into every ad request.
     */
    private SceneAdPath adPath;
    /**
     * Taken from DoubleRequestSaver at the end of onCreate. It is read only in onRewardFinish to
     * choose the doubling route.
     */
    private IGeneralDialogDoubleRequest doubleRequest;

    /**
     * 显示双倍标签
     */
    private void showDoubleTag(int visibility) {
        // A zero argument hides both the button and the animated multiple label, and any other
        // value shows both. The label animation starts in either case.
        doubleButton.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
        numAnimText.setVisibility(visibility != 0 ? View.VISIBLE : View.GONE);
        numAnimText.setText(String.format(StringDecoder.decode(""),dialogBean.getMultiple()));
        Animation tagAnim = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_double_btn_tag_anim);
        numAnimText.startAnimation(tagAnim);
    }

    /**
     * 显示更多按钮
     */
    private void updateMoreButton(int isShow, String text) {
        // Only the value 1 shows the button, and every other value hides it. A null or empty text
        // falls back to a built-in default label.
        if (isShow == 1) {
            moreButton.setText(text == null || text.isEmpty() ? StringDecoder.decode("") : text);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 加载双倍奖励广告
     */
    private void loadDoubleAd() {
        // Runs only when the bean asks for the double button and no worker exists yet, so repeat
        // calls never create a second worker.
        if (dialogBean != null && dialogBean.getIsShowDoubleBtn() == 1 && doubleAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getPosition());
            applyAdPath(adRequest);
            doubleAdWorker = new AdWorker(this, adRequest, null, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    if (dialogBean == null) {
                        return;
                    }
                    // Set before the tag is shown. onClick needs this flag true before it will
                    // play the double ad.
                    doubleAdLoaded = true;
                    showDoubleTag(dialogBean.getIsShowDoubleBtn());
                }

                @Override
                public void onAdFailed(String errorMsg) {
                }

                @Override
                public void onAdShowed() {
                    // The after-double ad starts loading as soon as the double ad is on screen,
                    // giving it time to load before onAdClosed tries to show it.
                    loadAfterDoubleAd();
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onVideoFinish() {
                }

                @Override
                public void onRewardFinish() {

                    // Hides the double tag first so the reward cannot be doubled again from this
                    // screen. showDialog is dismissed later by requestDoubleReward's callbacks or
                    // by the WheelEvent and ThirdPartyDataEvent handlers.
                    showDoubleTag(0);
                    showDialog();


                    // Three doubling routes, tried in order: a third-party JSON payload, then an
                    // injected doubleRequest, then the wheel-coin double keyed by the coin detail
                    // fields. Only the doubleRequest route gets a direct callback here.
                    if (dialogBean.getRequestDoubleJsonString() != null) {
                        WinningDialogController.getIns(context).thirdPartyDouble(dialogBean.getRequestDoubleJsonString());
                    } else if (doubleRequest != null) {
                        requestDoubleReward();
                    } else {
                        WinningDialogController.getIns(context).requestWheelCoinDouble(dialogBean.getCoinDetailId(), dialogBean.getBusinessType(), dialogBean.getCoinDetailType());
                    }
                }

                @Override
                public void onAdClosed() {
                    // Null unless loadAfterDoubleAd found an after-double position.
                    if (afterDoubleAdWorker != null) {
                        afterDoubleAdWorker.showAd(GeneralWinningDialog.this);
                    }
                }

                @Override
                public void onAdClicked() {
                }
            });
            // Builds the worker first and then loads it. Load results arrive through the listener
            // above.
            doubleAdWorker.resetLoader();
        }

    }

    /**
     * 展示提示语
     *
     * @param showTip
     */
    private void showTip(String showTip) {
        // A null or empty tip hides the tip view instead of showing blank text.
        TextView showTipTextView = (TextView) findViewById(R.id.sceneadsdk_show_tip);
        if (showTip == null || showTip.isEmpty()) {
            showTipTextView.setVisibility(View.GONE);
        } else {
            showTipTextView.setText(showTip);
            showTipTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定数据
     */
    private void bindDialogData() {
        // A missing bean ends the activity before any view is touched, because every call below
        // dereferences it.
        if (dialogBean == null) {
            finish();
            return;
        }
        updateCloseType(dialogBean.getCloseType());
        updateNewUserTag(dialogBean.getNewUser());
        showTip(dialogBean.getShowTip());
        hideHeadImage(dialogBean.getHasHideHeadImage());
        loadTitleImage(dialogBean.getHasShowTitleImage());
        updateMoreButton(dialogBean.getIsShowMoreBtn(), dialogBean.getMoreBtnText());
        // Text from a third-party source takes precedence over the numeric reward.
        if (dialogBean.getThirdPartyDoubleBefore() != null && dialogBean.getThirdPartyDoubleBefore() != null) {
            // The ticker is first set without animation to a value built by formatting 0 with a
            // pattern that contains the target length, then set to the target with animation. For
            // reward 1200, the length 4 goes into the pattern before the animated 1200 is set.
            tickerView.setText(String.format(StringDecoder.decode("") + dialogBean.getThirdPartyDoubleBefore().length() + StringDecoder.decode(""),0) , false);
            tickerView.setText(dialogBean.getThirdPartyDoubleBefore());
        } else {
            String reward = String.valueOf(dialogBean.getReward());
            tickerView.setText(String.format(StringDecoder.decode("") + reward.length() + StringDecoder.decode(""),0), false);
            tickerView.setText(reward);
        }
        // A non-empty reward tip swaps the first unit label for the second and shows the tip text.
        if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
            rewardTipText.setVisibility(View.VISIBLE);
            rewardTipText.setText(dialogBean.getRewardTip());
        }
        setAdVisibility(dialogBean.getIsShowAd());
        // A reward of -1 hides the whole ticker row, and any other value, including 0, shows it.
        setTickerVisibility(dialogBean.getReward());
        startBounceAnimation();

        // The exposure is reported only when the bean names a window.
        if (!TextUtils.isEmpty(dialogBean.getWindowName())) {
            StatisticsReporter.getInstance(getApplicationContext()).reportSingle(dialogBean.getWindowName());
        }
    }

    /**
     * 加载标题图片
     *
     * @param url
     */
    private void loadTitleImage(String url) {
        ImageView imageView = (ImageView) findViewById(R.id.sceneadsdk_title_image);
        // A null URL hides the image. A URL equal to placeholderImageUrl shows the layout's image.
        // Any other URL is loaded asynchronously into the view.
        if (url == null) {
            imageView.setVisibility(View.GONE);
        } else if (url.equals(placeholderImageUrl)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(url, new ImageLoadingCallback() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The callback may run after the view has been laid out, so the bitmap is set
                    // only on this captured local view.
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * 隐藏头部图片
     *
     * @param hasHideHeadImage
     */
    private void hideHeadImage(int hasHideHeadImage) {

        // Only the value 1 removes the background and head image and zeroes their margins, so the
        // content moves up to the top.
        if (hasHideHeadImage == 1 ) {
            findViewById(R.id.bg_view).setVisibility(View.GONE);
            ImageView bg = (AdaptationImageView) findViewById(R.id.bg_view);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) bg.getLayoutParams();
            marginParams.setMargins(0, 0, 0, 0);
            bg.setLayoutParams(marginParams);
            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);
            LinearLayout headSpaceTop = (LinearLayout) findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams headSpaceTopParams = (ViewGroup.MarginLayoutParams) headSpaceTop.getLayoutParams();
            headSpaceTopParams.setMargins(0, 0, 0, 0);
            headSpaceTop.setLayoutParams(headSpaceTopParams);

        }
    }

    /**
     * 请求翻倍奖励
     */
    private void requestDoubleReward() {
        doubleRequest.doRequest(new IDoubleListener() {
            @Override
            public void onSuccess(int reward) {
                // The request is asynchronous, so the activity may already be destroyed when it
                // returns. The early return then skips all view updates.
                if (isDestory()) { // 如果当前窗口已经被销毁
                    return;
                }
                // The progress dialog from onRewardFinish is dismissed on success and failure
                // alike. After a failure the ticker keeps its old value.
                hideDialog();
                if (tickerView != null) {
                    // Shows the reward value returned by the request, not a value computed from
                    // the bean.
                    tickerView.setText(String.valueOf(reward));
                }
            }

            @Override
            public void onFail(String message) {
                hideDialog();
            }
        });
    }

    /**
     * 显示更多按钮
     */
    private void showMoreButton() {
        ViewUtils.show(moreButton);
    }

    /**
     * 设置广告控件可见性
     *
     * @param adVisibility
     */
    private void setAdVisibility(int adVisibility) {
        // Posts to the UI thread so callers such as the ad listener callbacks can call it from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 0 hides the ad area, and any other value shows it.
                adLayout.setVisibility(adVisibility == 0 ? View.GONE : View.VISIBLE);
            }
        });

    }

    /**
     * 显示礼盒动画
     */
    private void showGiftAnimation() {
        // The gift view is created once and added to the decor view with -1, which is
        // MATCH_PARENT, for width and height, so it covers the whole window.
        if (giftView == null) {
            giftView = new CommonRewardGiftView(this);
            ((ViewGroup) getWindow().getDecorView()).addView(giftView, -1, -1);
        }

        // The close ad is shown only after the gift animation reports completion.
        giftView.openGiftAnimation(() -> {
            showCloseAd();
        });
    }

    /**
     * 解析Intent数据
     */
    private void parseIntentData() {

        // Any exception is swallowed. dialogBean then stays null, and onCreate finishes the
        // activity.
        try {
            Intent intent = getIntent();
            // The JSON string extra wins over the Serializable extra when both are present.
            if (intent.getStringExtra(CONFIG_STRING) != null) {
                dialogBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), GeneralWinningDialogBean.class);
            } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                dialogBean = (GeneralWinningDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                // If neither extra is present, the activity shows a toast and dialogBean stays
                // null.
                ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            }
            Parcelable pathDataTemp = intent.getParcelableExtra(StringDecoder.decode(""));
            // The cast assumes the extra is a SceneAdPath. Without the extra, a new empty
            // SceneAdPath is used, so applyAdPath always has a value when parsing succeeds.
            if (pathDataTemp != null) {
                adPath = (SceneAdPath) pathDataTemp;
            } else {
                adPath = new SceneAdPath();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载信息流广告
     */
    private void loadFlowAd() {
        // Loads only once, and only when the bean enables the ad area.
        if (dialogBean != null && dialogBean.getIsShowAd() == 1 && flowAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // The feed ad renders into this container inside the ad area.
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getFlowPosition());
            applyAdPath(adRequest);
            flowAdWorker = new AdWorker(this, adRequest, adWorkerParams, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as it loads and starts the border animation with it.
                    if (flowAdWorker != null) {
                        flowAdWorker.showAd(GeneralWinningDialog.this);
                        // 播放边框动画
                        openFlowAdAnimation();
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    //广告请求失败后, 隐藏广告区域
                    setAdVisibility(0);
                }

                @Override
                public void onVideoFinish() {
                    // do nothing
                }

                @Override
                public void onStimulateSuccess() {
                    // do nothing
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdShowFailed() {
                    setAdVisibility(0);
                }

                @Override
                public void onAdClicked() {
                    // Feed ad clicks are reported with the same bean fields as the other dialog
                    // events.
                    reportEvent(StringDecoder.decode(""));
                }

                @Override
                public void onAdClosed() {
                    setAdVisibility(0);
                }
            });
            flowAdWorker.resetLoader();
        }

    }
    /**
     * 加载双倍后展示的广告
     */
    private void loadAfterDoubleAd() {

        // With no after-double position, the field stays null and the double ad's onAdClosed shows
        // nothing.
        if (dialogBean == null || TextUtils.isEmpty(dialogBean.getAdPositionAfterDouble())) {
            return;
        }
        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getAdPositionAfterDouble());
        applyAdPath(adRequest);
        // No listener is attached. This worker is only shown later, from the double ad's
        // onAdClosed.
        afterDoubleAdWorker = new AdWorker(this, adRequest);
        afterDoubleAdWorker.resetLoader();
    }

    /**
     * 设置关闭关闭类型
     *
     * @param closeType : 0：显示关闭图标，1：显示倒计时，-1：不显示
     */
    private void updateCloseType(int closeType) {
        // -1 hides both close controls. Values other than -1, 0 and 1 leave the layout's default
        // visibility unchanged.
        if (closeType == -1) {
            countDownCloseText.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
        }

        if (closeType == 0) {
            countDownCloseText.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        } else if (closeType == 1) {
            countDownCloseText.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
            countDownCloseText.setText(String.format(StringDecoder.decode(""), countDown));
            // The TimerTask runs on the Timer's own thread. It decrements the counter there and
            // posts the view change to the main-thread handler.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    countDown--;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Starting from 3, the ticks give 2, then 1, then 0. At 0 the text is
                            // swapped for the close icon and the timer is cancelled, so no further
                            // ticks run.
                            if (countDown <= 0) {
                                countDownCloseText.setVisibility(View.GONE);
                                closeImage.setVisibility(View.VISIBLE);
                                countDownTimer.cancel();
                            } else {
                                countDownCloseText.setText(String.format(StringDecoder.decode(""), countDown));
                            }
                        }
                    });
                }
            };
            // The first tick comes one second after scheduling, and later ticks come every second.
            countDownTimer.schedule(timerTask, 1000, 1000);
        }

    }

    /**
     * 设置广告路径
     *
     * @param adWorkerParams 广告请求
     */
    private void applyAdPath(SceneAdRequest adWorkerParams) {
        // Every ad request in this dialog carries the same adPath instance.
        adWorkerParams.setAdPath(adPath);
    }

    /**
     * 设置滚动框可见性
     *
     * @param reward
     */
    private void setTickerVisibility(int reward) {
        // Only -1 hides the row, so a reward of 0 is still shown.
        if (reward == -1) {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上报事件
     *
     */
    private void reportEvent(String eventType) {
        // Dereferences dialogBean, so it must only be called after parsing succeeded. All callers
        // run after onCreate has confirmed the bean is non-null.
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), eventType);
        map.put(StringDecoder.decode(""), String.valueOf(dialogBean.getReward()));
        map.put(StringDecoder.decode(""), dialogBean.getCoinFrom());
        map.put(StringDecoder.decode(""), dialogBean.getFromTitle());
        StatisticsReporter.getInstance(this).reportMap(StringDecoder.decode(""), map);
    }

    /**
     * 显示关闭广告
     */
    private void showCloseAd() {
        // Does nothing when no close-dialog position was configured.
        if (closeDialogAdWorker != null) {
            closeDialogAdWorker.showAd(this);
        }
    }

    /**
     * 加载关闭广告
     */
    private void loadCloseDialogAd() {
        // The close ad is requested only when the bean names a close-dialog position.
        if (dialogBean != null && dialogBean.getCloseDialogPosition() != null) {
            SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getCloseDialogPosition());
            applyAdPath(adRequest);
            closeDialogAdWorker = new AdWorker(this, adRequest, null, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    // The simulate-click state is computed once, when the close ad has loaded,
                    // because it needs closeAdLoaded and the close worker.
                    closeAdLoaded = true;
                    openSimulateClick = calculateOpenSimulateClick();
                }

                @Override
                public void onAdFailed(String errorMsg) {
                }

                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdShowFailed() {
                }
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    // Closing the close ad ends the activity. This is why the exit paths that show
                    // this ad do not call finish themselves.
                    finish();
                }
            });

            closeDialogAdWorker.resetLoader();

        }

    }

    /**
     * 开始弹性动画
     */
    private void startBounceAnimation() {
        if (winningAnimView != null) {
            // Moves the view vertically from one parent height above to one parent height below
            // over 1200 ms. setFillAfter keeps it at the end position once the animation ends.
            TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -1f,
                    Animation.RELATIVE_TO_PARENT, 1f);
            transAnim.setDuration(1200);
            transAnim.setFillAfter(true);

            winningAnimView.startAnimation(transAnim);
        }
    }

    /**
     * 更新新用户标签
     *
     * @param isNewUser
     */
    private void updateNewUserTag(int isNewUser) {
        // 0 hides the tag and 1 shows it. Any other value leaves the layout's default.
        if (isNewUser == 0) {
            newUserImage.setVisibility(View.GONE);
        } else if (isNewUser == 1) {
            newUserImage.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
            newUserImage.setVisibility(View.VISIBLE);
            // The privacy link is shown only for new users and only when the reward code check
            // passes.
            if (RewardTextUtils.isRewardCodeValid()) {
                TextView privacyTextView = (TextView) findViewById(R.id.user_private);
                privacyTextView.setVisibility(View.VISIBLE);
                privacyTextView.setText(Html.fromHtml(StringDecoder.decode("")));
                privacyTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The click builds the target URL by putting the product id into a
                        // template string, then dispatches it through LaunchDispatcher.
                        String appId = StringDecoder.decode("") + SdkBootstrap.getProductId();
                        String url = StringDecoder.decode("").replace(StringDecoder.decode(""), appId);
                        LaunchDispatcher.dispatchLaunch(getApplicationContext(), url);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        }

    }

    /**
     * Returns true only for jump type 3 with simulate-click settings, when the current count is
     * past the threshold and falls on the interval. With currentCount 7 and afterHowMannyTimes 3,
     * clickCount is 4: an interval of 2 or 0 gives true, an interval of 3 gives false. On true it
     * also relabels the more button.
     */
    public boolean calculateOpenSimulateClick() {
        if (dialogBean.getMoreBtnJumpType() == 3 && dialogBean.getSimulateClick() != null) {
            int clickCount = dialogBean.getSimulateClick().getCurrentCount() - dialogBean.getSimulateClick().getAfterHowMannyTimes();
            int intervalClickCount = dialogBean.getSimulateClick().getEveryNumTimes();
            if (clickCount > 0) { //满足次数条件
                if (intervalClickCount == 0 || clickCount % intervalClickCount == 0) {  //间隔次数条件
                    moreButton.setText(StringDecoder.decode(""));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // Removes the exit transition so the dialog disappears without an animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 11:
                ((BaseActivity) context).hideDialog();
                break;
            case 12:
                ((BaseActivity) context).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null){
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                }else {
                    int multiple = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * multiple));
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When the close ad is loaded, the content is hidden and finish is left to the ad's
        // onAdClosed. Otherwise the activity finishes at once. The launch and the report run in
        // both cases.
        if (v.getId() == R.id.sceneAdSdk_close) {
            if (dialogBean.getCloseDialogPosition() != null && closeAdLoaded) {
                closeDialogAdWorker.showAd(this);
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            LaunchDispatcher.dispatchLaunch(this,StringDecoder.decode("") );
            reportEvent(StringDecoder.decode(""));
        }else if (v.getId() == R.id.sceneAdSd_more_btn) {
            // The action depends on the jump type. -1 reports and finishes. 1 shows the close ad,
            // or finishes if it is not ready. 0 runs a WeChat task. 2 finishes. 3 plays the gift
            // animation. 4 launches a route. Any other value does nothing.
            if (dialogBean.getMoreBtnJumpType() == -1) {
                String btnText = dialogBean.getMoreBtnText();
                StatisticsReporter.getInstance(this).reportOptional(dialogBean.getFromTitle(), StringDecoder.decode("") + btnText, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {
                // Unlike the close icon, this path also requires the worker to exist and keeps the
                // content visible under the ad.
                if (dialogBean.getCloseDialogPosition() != null && closeAdLoaded && closeDialogAdWorker != null) {
                    closeDialogAdWorker.showAd(this);
                    String closeTip = dialogBean.getCloseAdTip();
                    if (!TextUtils.isEmpty(closeTip)) {
                        ToastUtils.showSingleToast(this, closeTip);
                    }
                } else {
                    finish();
                }
                reportEvent(StringDecoder.decode(""));
            } else if (dialogBean.getMoreBtnJumpType() == 0) {
                String text = dialogBean.getMoreBtnText();
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(StringDecoder.decode(""));
                reportEvent(StringDecoder.decode(""));
                StatisticsReporter.getInstance(this).reportOptional(dialogBean.getFromTitle(), StringDecoder.decode("") + text, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 2) {
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 3) {
                // Uses the value computed when the close ad loaded. If the close ad never loaded,
                // it is still false and the tap just finishes.
                boolean isOpenSimulateClick = openSimulateClick;
                if (isOpenSimulateClick && closeAdLoaded && closeDialogAdWorker != null) {
                    showGiftAnimation();
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            }else if (dialogBean.getMoreBtnJumpType() == 4) {
                String text = dialogBean.getMoreBtnText();
                StatisticsReporter.getInstance(this).reportOptional(dialogBean.getFromTitle(),StringDecoder.decode("") + text, "" );
                LaunchDispatcher.dispatchLaunch(this,StringDecoder.decode("") );
                finish();
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            reportEvent(StringDecoder.decode(""));
            StatisticsReporter.getInstance(this).reportOptional(dialogBean.getFromTitle(),StringDecoder.decode("") ,"" );
            // The double ad is shown only after its load callback has fired. Otherwise the no-ad
            // tip is shown and nothing else happens.
            if (doubleAdLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.showAd(this);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        // Reports the click to the analytics helper after every branch, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general_winning_dialog);
        // Resets both flags so a recreated activity never shows ads that have not loaded.
        doubleAdLoaded = false;
        closeAdLoaded = false;
        context = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);

        tickerView = (TickerView) findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(typeface);
        countDownCloseText = findViewById(R.id.sceneAdSdk_count_down_close);

        closeImage = (ImageView) findViewById(R.id.sceneAdSdk_close);
        closeImage.setOnClickListener(this);
        // Must exist before bindDialogData, because updateCloseType may schedule the countdown on
        // it.
        countDownTimer = new Timer();
        newUserImage = (ImageView) findViewById(R.id.sceneAdSdk_newUser);
        doubleButton = (TextView) findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        numAnimText = (TextView) findViewById(R.id.sceneAdSd_num_anim);
        moreButton = (Button) findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLayout = (LinearLayout) findViewById(R.id.sceneAdSdk_ad_linner_layout);
        winningAnimView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        rewardTipText = findViewById(R.id.tv_reward_tip);
        tipsText = findViewById(R.id.tv_tips);
        // Registered before parsing. If the bean is missing, finish leads to onDestroy, which
        // unregisters it.
        EventBus.getDefault().register(this);
        parseIntentData();
        if (dialogBean == null) {
            finish();
            return;
        }
        // Without a unit from the bean, both unit labels have their placeholders replaced by
        // RewardTextUtils. Otherwise only the first label gets the bean's unit.
        if (dialogBean.getRewardUnit() == null) {
            RewardTextUtils.replaceTextPlaceholder((TextView) findViewById(R.id.general_winning_unit1));
            RewardTextUtils.replaceTextPlaceholder((TextView) findViewById(R.id.general_winning_unit2));
        } else {
            ((TextView) findViewById(R.id.general_winning_unit1)).setText(dialogBean.getRewardUnit());
        }
        if (!TextUtils.isEmpty(dialogBean.getTips())) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(Html.fromHtml(dialogBean.getTips()));
        }
        // Binding comes before the ad loads so the ad area's visibility is set before any ad
        // callback arrives.
        bindDialogData();
        loadDoubleAd();
        loadFlowAd();
        loadCloseDialogAd();
        // A positive delay hides the more button and schedules showMoreButtonTask to reveal it.
        // onDestroy removes that task so it cannot run after the activity is gone.
        long delaySecond = dialogBean.getDelayDisplayMoreBtnTime();
        if (delaySecond > 0) {
            ViewUtils.hide(moreButton);
            ThreadUtils.runInUIThreadDelayed(showMoreButtonTask, delaySecond);
        }
        // Read last, which is safe because it is used only in onRewardFinish, after the user has
        // tapped and watched the double ad.
        doubleRequest = DoubleRequestSaver.peek();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Publishes an event through SdkBootstrap, then releases the timer, the double and feed ad
        // workers, the injected request, the delayed task and the EventBus subscription.
        SdkBootstrap.publishEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (doubleAdWorker != null) {
            doubleAdWorker.destroyAsync();
        }
        if (flowAdWorker != null) {
            flowAdWorker.destroyAsync();
        }
        doubleRequest = null;
        ThreadUtils.removeFromUiThread(showMoreButtonTask);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key so the dialog can only close through its own controls or ad
        // callbacks.
        switch (keyCode) {
            // 屏蔽返回按键
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void openFlowAdAnimation() {
        // The ad background is made visible just before its animation starts, so the border
        // appears only once a feed ad has loaded.
        View animBg = findViewById(R.id.sceneAdSd_ad_bg);
        animBg.setVisibility(View.VISIBLE);
        Animation adAnimationDouble = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        animBg.startAnimation(adAnimationDouble);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                if (event.getData().getIsShow() == 1 && closeAdLoaded && closeDialogAdWorker != null) {
                    closeDialogAdWorker.showAd(this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
                break;
            case 2:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdPartyDouble(ThirdPartyDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                ((BaseActivity) context).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null){
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                }else {
                    int multiple = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * multiple));
                }
                break;
            case 2:
                finish();
                break;
            default:
                break;
        }
    }
}
