/*
 * Shows a sign-in reward screen. It reads a ZjtxSignInDialogBean from the launching Intent, fills
 * the reward ticker, seven-day progress marks and gift image, then starts loading double-reward,
 * banner and close ads and a countdown that locks the "more" button for a few seconds. onCreate
 * runs these steps in a fixed order, because adPath and signInData must be set before the ad
 * requests and the binding read them. Results from the controllers come back as EventBus events:
 * ZjtxSignInDataEvent after a double-reward request, and ZjtxSignInShowAdEvent to choose between
 * showing the close ad and finishing. The back key is swallowed, so the screen ends only through
 * the more button, a close-ad close or an event.
 */
package com.xm.ark.support.functions.zjtxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.RewardTextUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.controller.ZjtxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDialogBean;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ImageLoadingCallback;

/**
 * Serves as the click listener for both buttons, which register it in onCreate; onClick tells them
 * apart by view id.
 */
public class ZjtxSignInDialog extends BaseActivity implements View.OnClickListener {

    private static final String unusedStringKey = StringDecoder.decode("");

    public static final String CONFIG = StringDecoder.decode("");

    public static final String TYPE = StringDecoder.decode("");

    /**
     * Intent extra key that readIntentData checks second, expecting a Serializable
     * ZjtxSignInDialogBean.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");

    /**
     * Intent extra key that readIntentData checks first; its value is parsed as JSON into
     * ZjtxSignInDialogBean.
     */
    public static final String CONFIG_STRING = StringDecoder.decode("");

    /**
     * Ad position ids passed to buildAdRequest by loadDoubleAd, loadBannerAd and loadCloseAd
     * respectively.
     */
    private static final String doubleAdId = StringDecoder.decode("");

    private static final String bannerAdId = StringDecoder.decode("");

    private static final String closeAdId = StringDecoder.decode("");

    private AdWorker closeAdWorker;
    private SceneAdPath adPath;
    private ImageView headImage;
    /**
     * Set by the close ad's onAdLoaded. onClick uses it to choose between asking the controller
     * whether to show the close ad and finishing at once.
     */
    private boolean closeAdLoaded;
    private Timer countdownTimer;
    private Button moreButton;
    private TickerView tickerView;
    private AdWorker bannerAdWorker;
    private RelativeLayout contentLayout;
    /**
     * Set to this in onCreate and cast to BaseActivity to show or hide its loading dialog around
     * the double-reward request.
     */
    private Context context;
    private AdWorker doubleAdWorker;
    private View winningAnimView;
    private Handler handler;
    /**
     * Set only when the double-reward ad has loaded; the double button shows that ad only while
     * this is true.
     */
    private boolean doubleAdLoaded;
    private LinearLayout adLayout;
    private TextView doubleButton;
    private ZjtxSignInDialogBean signInData;
    /**
     * Index 0 is a filler so that index i matches day i; bindRewardData reads indices 1 to 6 as
     * TextViews, and day 7 is handled separately as an ImageView.
     */
    private int[] signPointIds = {0, R.id.sign_point1, R.id.sign_point2,
            R.id.sign_point3, R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};
    /**
     * Seconds left before the more button works. The timer decrements it on its own thread and
     * onClick reads it; starting at 4 with no initial delay, the button shows 3, 2, 1 and then its
     * final text about three seconds after start.
     */
    private int countdown = 4;


    /**
     * Builds the banner worker only once, guarded by the null check, with its container taken from
     * the layout; resetLoader starts the load and the listener drives the rest.
     */
    private void loadBannerAd() {
        if (bannerAdWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));

            bannerAdWorker = new AdWorker(this, buildAdRequest(bannerAdId),
                    params, new AdListenerAdapter() {
                @Override
                public void onAdClicked() {
                    reportStatistics(StringDecoder.decode(""));
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("");
                }

                @Override
                public void onAdClosed() {
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("");
                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdLoaded() {
                    // Showing the ad also starts the animated background behind it. The closed,
                    // failed and show-failed callbacks below instead collapse the ad area through
                    // setAdLayoutVisible(0).
                    if (bannerAdWorker != null) {
                        bannerAdWorker.showAd(ZjtxSignInDialog.this);
                        openFlowAdAnimation();
                        String format = StringDecoder.decode("");
                        String logMsg = StringDecoder.decode("");
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("") + msg;
                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdShowFailed() {
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("");
                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdShowed() {
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("");
                }

                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onVideoFinish() {
                }
            });
            bannerAdWorker.resetLoader();
        }
    }

    /**
     * 开启流动动画效果
     */
    public void openFlowAdAnimation() {
        // Makes the ad background visible before animating it, since the animation alone would not
        // reveal a hidden view.
        View viewWrapper = findViewById(R.id.sceneAdSd_ad_bg);
        viewWrapper.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        viewWrapper.startAnimation(hyperspaceJumpAnimation);
    }

    private void startWinningAnim() {
        // Moves the view vertically from one parent height above to one parent height below its
        // place, with no horizontal movement, as a 1200 ms sweep. setFillAfter keeps it at the end
        // position instead of snapping back.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animation.setDuration(1200);
        animation.setFillAfter(true);
        winningAnimView.startAnimation(animation);
    }

    private void setAdLayoutVisible(final int visible) {
        // runOnUiThread lets ad callbacks call this from any thread. 0 collapses the ad area with
        // GONE, and any other value shows it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 加载双倍奖励广告
     */
    private void loadDoubleAd() {
        // Loads the double-reward ad only when the bean allows doubling and no worker exists yet.
        // The null params mean no container is supplied, unlike the banner.
        if (signInData != null && signInData.showDouble() && doubleAdWorker == null) {
            doubleAdWorker = new AdWorker(this, buildAdRequest(doubleAdId),
                    null, new AdListenerAdapter() {

                @Override
                public void onAdClicked() {
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("");
                }

                @Override
                public void onAdFailed(String msg) {
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("") + msg;
                }

                @Override
                public void onAdLoaded() {
                    // The flag and the now-visible double button let onClick show this ad.
                    doubleAdLoaded = true;
                    updateDoubleButton(1);
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("");
                }

                @Override
                public void onAdShowFailed() {
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("");
                }

                @Override
                public void onAdShowed() {
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("");
                }

                @Override
                public void onRewardFinish() {
                    String format = StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("");
                    // After the reward video, the button is hidden to block a second use, a
                    // loading dialog is shown, and the controller is asked to double the reward.
                    // The outcome returns as ZjtxSignInDataEvent to handleEvent, which hides the
                    // dialog.
                    updateDoubleButton(0);
                    ((BaseActivity) context).showDialog();
                    ZjtxSignInDialogController.getIns(context).postDouble();
                }

                @Override
                public void onVideoFinish() {
                }
            });
            doubleAdWorker.resetLoader();
        }
    }

    private void startCountdown() {
        countdownTimer = new Timer();
        // The Handler is created on the thread running startCountdown (the main thread from
        // onCreate), so the posted runnables can touch moreButton.
        handler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Decrements on the Timer thread before posting, so the first tick, at delay 0,
                // already shows 3 rather than 4.
                countdown--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdown <= 0) {
                            moreButton.setText(StringDecoder.decode(""));
                            // Cancelling from inside the posted runnable stops further ticks once
                            // the button text has switched to its final state.
                            countdownTimer.cancel();
                        } else {
                            moreButton.setText(countdown + StringDecoder.decode(""));
                        }
                    }
                });
            }
        };
        // Fires at once and then every 1000 ms until cancelled here or in onDestroy.
        countdownTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * Sends a status statistic through QzxSignInDialogController. One action value adds an extra
     * JSON field, and any exception is caught and dropped so that reporting cannot interrupt the
     * dialog.
     */
    private void reportSignInStatus(String action) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (action.equals(StringDecoder.decode(""))) {
                jsonObject.put(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            QzxSignInDialogController.getIns(context).requestQzxStatistics(action, jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * Packs the behavior with reward, coin source and title taken from signInData into one map
     * event, so signInData must already be set when this is called.
     */
    private void reportStatistics(String behavior) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put(StringDecoder.decode(""), behavior);
        dataMap.put(StringDecoder.decode(""), String.valueOf(signInData.getReward()));
        dataMap.put(StringDecoder.decode(""), signInData.getCoinFrom());
        dataMap.put(StringDecoder.decode(""), signInData.getFromTitle());

        StatisticsReporter.getInstance(this).reportMap(StringDecoder.decode(""), dataMap);
    }

    private void updateDoubleButton(int visible) {
        // 0 hides the button and any other value shows it; the text is set again each time as
        // well.
        doubleButton.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
    }

    private void bindRewardData() {
        // Without bean data there is nothing to show, so the screen closes. The early return keeps
        // the code below from reading null.
        if (signInData == null) {
            finish();
            return;
        }

        String rewardStr = String.valueOf(signInData.getReward());
        // First sets, without animation, a zero value formatted to the reward's digit count, then
        // the real value, so the ticker rolls from zeros to the reward. For a reward of 350 the
        // digit count is 3.
        tickerView.setText(String.format(StringDecoder.decode("") + rewardStr.length() + StringDecoder.decode(""), 0), false);
        tickerView.setText(rewardStr);

        TextView general_winning_unit1 = (TextView) findViewById(R.id.general_winning_unit1);
        // Uses the bean's unit if present, otherwise lets RewardTextUtils fill in the placeholder
        // already in the TextView.
        if (signInData.getRewardUnit() != null) {
            general_winning_unit1.setText(signInData.getRewardUnit());
        } else {
            RewardTextUtils.replaceTextPlaceholder(general_winning_unit1);
        }

        if (signInData.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign);
        }

        // For days 1 to 6, a progress sentence is formatted from signDay, 7 and the rmb amount.
        // Spans color fixed character ranges 2–3 and 8–9, plus rmb's own length starting at offset
        // 10, so these offsets must change along with the format text.
        if (signInData.getSignDay() != 7) {
            TextView signInTxv = findViewById(R.id.sceneadsdk_signInTxt);
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            ForegroundColorSpan twoSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            String format = StringDecoder.decode("");
            SpannableString string = new SpannableString(String.format(format, signInData.getSignDay(), 7, signInData.getRmb() == null ? StringDecoder.decode("") : signInData.getRmb()));
            string.setSpan(firstSpan, 2, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            string.setSpan(twoSpan, 8, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (signInData.getRmb() != null) {
                ForegroundColorSpan threeSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                string.setSpan(threeSpan, 10, 10 + signInData.getRmb().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // On day 7 the progress sentence and the ticker row are hidden, and the two
            // seventh-day texts are shown instead.
            signInTxv.setText(string);
        } else {
            ((TextView) findViewById(R.id.sceneadsdk_signInTxt)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.sceneadsdk_signIn7Txt)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.sceneadsdk_signIn7subTxt)).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        }
        // Days 1 to 6 are lit when signDay is at least i and dim otherwise. For example, signDay 3
        // lights marks 1, 2 and 3 and leaves 4 to 6 dim.
        for (int i = 1; i <= 6; i++) {
            TextView textView = (TextView) findViewById(signPointIds[i]);
            textView.setText(String.valueOf(i));
            if (signInData.getSignDay() >= i) {
                textView.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point_light);
                textView.setTextColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                textView.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textView.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point);
            }
        }

        // The seventh mark is an image. A remote red-pack image is used when a URL is given;
        // otherwise an open or closed gift is shown depending on whether day 7 is reached.
        final ImageView redPackView = (ImageView) findViewById(R.id.sign_point7);
        if (signInData.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(signInData.getRedPackUrl(), new ImageLoadingCallback() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (redPackView != null) {
                        redPackView.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            if (signInData.getSignDay() == 7) {
                redPackView.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift_open);
            } else {
                redPackView.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift);
            }
        }

        startWinningAnim();

        // Reports an exposure for the window name only when one is supplied.
        if (!TextUtils.isEmpty(signInData.getWindowName())) {
            StatisticsReporter reporter = StatisticsReporter.getInstance(getApplicationContext());
            reporter.reportSingle(signInData.getWindowName());
        }
    }

    private void readIntentData() {
        Intent intent = getIntent();
        // The JSON string extra takes priority over the Serializable one. If neither is present, a
        // toast is shown and signInData stays null, which makes bindRewardData finish the screen.
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            signInData = JSON.parseObject(intent.getStringExtra(CONFIG_STRING),
                    ZjtxSignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInData = (ZjtxSignInDialogBean) intent.
                    getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""),
                    Toast.LENGTH_LONG).show();
        }
        // Falls back to a default SceneAdPath so that buildAdRequest always has a non-null path to
        // attach.
        Parcelable parcelableExtra = intent.getParcelableExtra(StringDecoder.decode(""));
        if (parcelableExtra != null) {
            adPath = (SceneAdPath) parcelableExtra;
        } else {
            adPath = new SceneAdPath();
        }
    }

    /**
     * 加载关闭弹窗广告
     */
    private void loadCloseAd() {
        // Unlike the other two loaders, this one has no guard and is created on every call.
        closeAdWorker = new AdWorker(this, buildAdRequest(closeAdId),
                null, new AdListenerAdapter() {
            @Override
            public void onAdClicked() {
                String format = StringDecoder.decode("");
                String logMsg = StringDecoder.decode("");
            }

            @Override
            public void onAdFailed(String msg) {
                String format = StringDecoder.decode("");
                String logMsg = StringDecoder.decode("") + msg;
            }

            @Override
            public void onAdClosed() {
                String format = StringDecoder.decode("");
                String logMsg = StringDecoder.decode("");
                // Closing the close ad ends the whole screen; this is the normal exit after
                // showCloseAdEvent shows the ad.
                finish();
            }

            @Override
            public void onAdLoaded() {
                // Only records readiness; the ad is shown later, from showCloseAdEvent.
                closeAdLoaded = true;
            }

            @Override
            public void onAdShowFailed() {
                String format = StringDecoder.decode("");
                String logMsg = StringDecoder.decode("");
            }

            @Override
            public void onAdShowed() {
                String format = StringDecoder.decode("");
                String logMsg = StringDecoder.decode("");
            }

            @Override
            public void onStimulateSuccess() {
            }

            @Override
            public void onVideoFinish() {
            }
        });
        closeAdWorker.resetLoader();
    }

    private SceneAdRequest buildAdRequest(String adId) {
        // Every ad request carries the adPath read from the Intent, so readIntentData must run
        // before any loader.
        SceneAdRequest adRequest = new SceneAdRequest(adId);
        adRequest.setAdPath(adPath);
        return adRequest;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both transitions removes the exit animation; it must follow super.finish
        // to apply to this close.
        overridePendingTransition(0, 0);    // 切换动画
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ZjtxSignInDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1: {
                ((BaseActivity) context).hideDialog();
                tickerView.setText(String.valueOf(signInData.getReward() * 2));
                moreButton.setText(StringDecoder.decode(""));
            }
            break;
            case 2: {
                ((BaseActivity) context).hideDialog();
            }
            break;
            default:
                break;
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.sceneAdSd_more_btn) {
            if (countdown <= 0) {
                if (closeAdLoaded) {
                    ZjtxSignInDialogController.getIns(this).hasShowCloseAd(3);
                } else {
                    finish();
                }
                reportSignInStatus(StringDecoder.decode(""));
                reportStatistics(StringDecoder.decode(""));
            }
        } else if (view.getId() == R.id.sceneAdSd_double_btn) {
            reportStatistics(StringDecoder.decode(""));
            StatisticsReporter.getInstance(this).
                    reportOptional(signInData.getFromTitle(), StringDecoder.decode(""), "");
            // The double ad is shown only if it has both been created and loaded; otherwise a
            // no-ad toast explains why nothing happens.
            if (doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.showAd(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        // Reports every click, from either button, to the auto-tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_sign_in_dialog);

        // Both ad flags start false, so no button acts on an ad that has not loaded in this
        // instance.
        doubleAdLoaded = false;
        closeAdLoaded = false;
        context = this;

        contentLayout = (RelativeLayout) findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = (TickerView) findViewById(R.id.sceneAdSdk_ticker_view);

        // 获取字体库
        Typeface fontFace = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(fontFace);

        headImage = (ImageView) findViewById(R.id.sceneadsdk_headImage);
        doubleButton = (TextView) findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        moreButton = (Button) findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLayout = (LinearLayout) findViewById(R.id.sceneAdSdk_ad_linner_layout);
        winningAnimView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        // Registering before the loaders start means no controller event posted in response is
        // missed.
        EventBus.getDefault().register(this);

        // Order matters: the Intent data feeds both the binding and every ad request, the double
        // ad depends on signInData.showDouble, and the countdown starts only once the views are
        // bound.
        readIntentData();
        bindRewardData();
        loadDoubleAd();
        loadBannerAd();
        loadCloseAd();
        startCountdown();
        reportSignInStatus(StringDecoder.decode(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad workers and stops the timer so that no tick posts to a destroyed screen,
        // then unregisters from EventBus.
        if (doubleAdWorker != null) {
            doubleAdWorker.destroyAsync();
        }

        if (bannerAdWorker != null) {
            bannerAdWorker.destroyAsync();
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the system never closes the screen from it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(ZjtxSignInShowAdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1: {
                if (event.getData().getIsShow() == 1) {
                    if (closeAdWorker != null) {
                        closeAdWorker.showAd(this);
                        contentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
            break;
            case 2: {
                finish();
            }
            break;
            default:
                break;
        }
    }
}
