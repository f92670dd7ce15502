/*
 * Shows a sign-in reward screen as an activity styled like a dialog, in one of two layouts. The
 * normal layout has a seven-point daily streak and an optional ad to double the reward. The
 * three-day layout (sign-in count 1 to 3) has two streak points, a red-packet icon and a rewarded
 * video. onCreate reads the launch extras into signInBean, adPath and threeDaySignCount, fills the
 * views and starts the ad workers. Later changes arrive from ad listener callbacks and from three
 * EventBus events received on the main thread. Every ad request carries the same adPath, and the
 * back key never closes the screen.
 */
package com.xm.ark.support.functions.signInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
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
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.adcore.utils.common.RewardTextUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageLoadingCallback;

public class SignInDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Decoded once when the class loads and not read anywhere in the code shown.
     */
    private static final String encodedTag =
            StringDecoder.decode("");
    /**
     * Public key names for the launch Intent: readIntentExtras tries CONFIG_STRING (JSON text)
     * before CONFIG_JSON_OBJECT (a serialized bean).
     */
    public static final String CONFIG = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");

    /**
     * Ad slot ids handed to buildAdRequest; each one backs exactly one AdWorker field below.
     */
    private static final String doubleAdSlot =
            StringDecoder.decode("");
    private static final String bannerAdSlot =
            StringDecoder.decode("");
    private static final String closeAdSlot =
            StringDecoder.decode("");
    private static final String jddAdSlot =
            StringDecoder.decode("");

    private ImageView headImage;
    private TextView doubleButton;
    private Button moreButton;
    private TickerView tickerView;
    private LinearLayout adLayout;
    private RelativeLayout contentLayout;
    private TextView videoAdButton;
    /**
     * Set only by the video worker's onAdLoaded; the video button shows a toast instead of the ad
     * until this is true.
     */
    private boolean videoAdLoaded;

    private SignInDialogBean signInBean;
    private AdWorker doubleAdWorker;
    private AdWorker bannerAdWorker;
    private AdWorker closeAdWorker;
    private AdWorker videoAdWorker;
    private View animImage;

    private Timer countdownTimer;
    /**
     * Stays 0 unless startCountdown runs, and startCountdown runs only from showSignInContent. In
     * the three-day layout the more button therefore acts on the first tap, with no wait.
     */
    private int countdown = 0;
    private boolean doubleAdLoaded;
    /**
     * Becomes true only after the close ad loads. The more and close buttons read it to choose
     * between asking the controller about a close ad and finishing at once.
     */
    private boolean closeAdReady;
    /**
     * Created inside startCountdown on the thread that runs it (the UI thread). Timer ticks post
     * text updates through it because the Timer thread must not touch views.
     */
    private Handler handler;
    private SceneAdPath adPath;
    /**
     * Always this activity. handleEvent casts it back to BaseActivity to hide the loading dialog.
     */
    private Context context;

    /**
     * Index 0 is a filler, so index i holds the view for day i. The loop in showSignInContent uses
     * indices 1 to 6, and day 7 is handled apart as an ImageView.
     */
    private int[] signPointIds = new int[]{0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3, R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};
    /**
     * Parsed from the bean's three-day count; 0 means the normal layout. A value from 1 to 3
     * selects the three-day layout, and 3 marks that streak as complete.
     */
    private int threeDaySignCount = 0;
    /**
     * Only two text points exist; the third step of the three-day streak is the red-packet image
     * iv_sign_3day_point3.
     */
    private int[] threeCountPointIds = new int[]{R.id.tv_sign_3count_point1, R.id.tv_sign_3count_point2};

    /**
     * 启动背景图片动画
     */
    private void startTranslateAnimation() {

        // Moves the view along Y from one parent height above to one parent height below, with no
        // X change. fillAfter keeps it at the end position once the 1200 ms run is over.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 1f);
        translateAnimation.setDuration(1200);
        translateAnimation.setFillAfter(true);
        animImage.startAnimation(translateAnimation);

    }

    /**
     * Called once from onCreate; the null check stops a second worker from being created. The ad
     * is only loaded here, and showCloseAdEvent shows it later.
     */
    private void loadCloseAd() {
        if (closeAdWorker != null) {
            return;
        }
        closeAdWorker = new AdWorker(this, buildAdRequest(closeAdSlot), null, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                closeAdReady = true;
            }

            @Override
            public void onAdClosed() {
                //关闭广告结束后关闭界面
                SignInDialog.this.finish();
            }
        });
        closeAdWorker.resetLoader();
    }

    /**
     * Reports a bubble-show statistic for the given position through the qzx controller. An extra
     * key is added for one particular position, and any exception is swallowed so reporting never
     * interrupts the UI. position must not be null, because equals is called on it.
     */
    private void reportQzxStatus(String position) {
        try {
            JSONObject jsonExtra = new JSONObject();
            jsonExtra.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if(position.equals(StringDecoder.decode(""))){
                jsonExtra.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            QzxSignInDialogController.getIns(context).requestQzxStatistics(position, jsonExtra);

        } catch (Exception e) {
        }
    }

    /**
     * Creates the double-reward worker only in the normal layout, only once, and only when the
     * bean allows doubling. It must run after readIntentExtras because it reads signInBean and
     * threeDaySignCount.
     */
    private void initDoubleAdWorker() {
        if(isSignIn3Day()) return;
        if (doubleAdWorker != null) {
            return;
        }

        if (signInBean != null && signInBean.showDouble()) {
            doubleAdWorker = new AdWorker(this, buildAdRequest(doubleAdSlot), null, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    doubleAdLoaded = true;
                    // The double button stays hidden until an ad can really be shown;
                    // setDoubleButtonVisible does nothing in the three-day layout.
                    setDoubleButtonVisible(1);
                }

                @Override
                public void onRewardFinish() {
                    setDoubleButtonVisible(0);
                    SignInDialog.this.showDialog();
                    SignInDialogController.getIns(context).postDouble();
                }
            });
            doubleAdWorker.resetLoader();
        }

    }

    /***
     * 倒计时样式
     */
    private void startCountdown() {
        // Starts at 4, and the first tick runs at once with no delay, so the button reads 3, 2, 1
        // at one-second steps. About 3 s in it reaches 0, the final text is set and the timer is
        // cancelled.
        countdown = 4;
        countdownTimer = new Timer();
        handler = new Handler();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Decremented on the Timer thread and read on the UI thread and in onClick. The
                // field is not volatile, so the UI may briefly see a stale value.
                countdown--;

                handler.post(() -> updateCountdownText());
            }

            private void updateCountdownText() {
                // The <= check also covers a tick that lands after the value has already reached
                // 0.
                if (countdown <= 0) {
                    moreButton.setText(StringDecoder.decode(""));
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                } else {
                    moreButton.setText(
                            countdown + StringDecoder.decode(""));
                }
            }
        };
        countdownTimer.schedule(task, 0, 1000);
    }


    /**
     * Loads the rewarded video for the three-day layout, at most once. onClick shows it only after
     * onAdLoaded has set videoAdLoaded.
     */
    private void loadVideoAd() {
        if (videoAdWorker != null) {
            return;
        }
        videoAdWorker = new AdWorker(this, buildAdRequest(jddAdSlot), null, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {

                videoAdLoaded = true;
            }

            @Override
            public void onRewardFinish() {

                // Hiding the button goes through runOnUiThread so the view is changed on the main
                // thread whatever thread delivers the callback. The award request is sent right
                // away, and its result arrives as a SignInJddDataEvent.
                runOnUiThread(() -> hideAdLayout());
                SignInDialogController.getIns(context).postJddSignInThreeTimesAward();
            }

            private void hideAdLayout() {
                videoAdButton.setVisibility(View.GONE);
            }
        });
        videoAdWorker.resetLoader();
    }

    /***
     * 显示正常界面
     */
    private void showSignInContent() {
        // Normal layout. The head image shows success only when doubling is offered, the text
        // shows the day count, the streak points light up to signDay, and a 4-step countdown
        // starts to hold back the more button.
        findViewById(R.id.sceneadsdk_signIn).setVisibility(View.VISIBLE);
        if (signInBean.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign);
        }
        TextView textView = findViewById(R.id.sceneadsdk_signInTxt);
        int signDay = signInBean.getSignDay();
        String rmb;
        // Day 7 uses a shorter message without the money part, so it has its own format and a
        // single colored span.
        if (signDay != 7) {
            ForegroundColorSpan signCountColor =
                    new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            ForegroundColorSpan signYUANColor =
                    new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            // The money fragment is built only when getRmb is non-null; otherwise a fixed fallback
            // string is used.
            rmb = signInBean.getRmb() == null ? StringDecoder.decode("")
                    : StringDecoder.decode("") + signInBean.getRmb() + StringDecoder.decode("");
            // The spans use fixed character offsets into the formatted text, so they depend on the
            // format string's layout and on signDay being a single digit. The rmb span runs from
            // 11 for the rmb length; for example, an rmb of "0.5" covers offsets 11 to 14.
            SpannableString msp = new SpannableString(String.format(Locale.CHINA,
                    StringDecoder.decode(""),
                    signInBean.getSignDay(), 7, rmb));
            //设置字体前景色
            msp.setSpan(signCountColor, 2, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            msp.setSpan(signYUANColor, 8, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (signInBean.getRmb() != null) {
                ForegroundColorSpan signReplaceColor =
                        new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                msp.setSpan(signReplaceColor, 11, 11 + signInBean.getRmb().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setText(msp);
        } else {
            ForegroundColorSpan signCountColor =
                    new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            SpannableString msp = new SpannableString(String.format(Locale.CHINA,
                    StringDecoder.decode(""), 7));
            //设置字体前景色
            msp.setSpan(signCountColor, 5, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(msp);
        }

        TextView tv;
        // signPointIds.length - 2 is 6, so days 1 to 6 get text views here. For example, signDay 4
        // lights points 1 to 4 and leaves 5 and 6 plain.
        for (int i = 1; i <= signPointIds.length - 2; i++) {
            tv = findViewById(signPointIds[i]);
            tv.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) { //点亮

                tv.setBackgroundResource(R.mipmap.sceneadsdk_signin_point_light);
                tv.setTextColor(Color.parseColor(StringDecoder.decode("")));

            } else {  //没签到
                tv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                tv.setBackgroundResource(R.mipmap.sceneadsdk_signin_point);
            }
        }
        // Point 7 is an image, not text. It shows a remote red-packet picture when a URL is given,
        // and otherwise an opened gift on day 7 or a closed one before it.
        final ImageView redPackImage = findViewById(R.id.sign_point7);
        if (signInBean.getRedPackUrl() != null) {
            //加载网络图片，加载后放置到签到点7位置上显示
            ImageLoader.getInstance().loadImage(signInBean.getRedPackUrl(), new ImageLoadingCallback() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The check guards against the layout lacking the view; the image is set only
                    // after the async load completes.
                    if (redPackImage != null) {
                        redPackImage.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            if (signInBean.getSignDay() == 7) {
                redPackImage.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift_open);
            } else {
                redPackImage.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift);
            }
        }
        startCountdown();
    }

    /**
     * 上报单个事件签到3天
     */
    private void reportSignEvent(String position, String isAd) {
        // Reports only in the three-day layout (count 1 to 3), the same range isSignIn3Day tests.
        // It puts the count, the position and the ad flag into JSON, and sends the JSON through
        // LaunchDispatcher inside a formatted launch string.
        if (threeDaySignCount > 0 && threeDaySignCount <= 3) {
            JSONObject content = new JSONObject();
            try {
                content.put(StringDecoder.decode(""), threeDaySignCount);
                content.put(StringDecoder.decode(""), position);
                content.put(StringDecoder.decode(""), isAd);
                LaunchDispatcher.dispatchLaunch(SignInDialog.this, String.format(
                        StringDecoder.decode(""),
                        content.toString()));
            } catch (JSONException e) {
                // A failed JSON put only logs the error; no event is sent.
                e.printStackTrace();

            }
        }
    }

    /**
     * Three-day layout. It reports the show, reveals the three-day block and the video button, and
     * picks the head image and text by whether the streak is done (count 3). It lights the two
     * points, sets the red packet as open or closed, and pulses the red packet.
     */
    private void showThreeDayContent() {
        reportSignEvent(StringDecoder.decode(""), "");
        //操作3连签布局
        View sceneadsdk_signIn_3count = findViewById(R.id.sceneadsdk_signIn_3count);
        sceneadsdk_signIn_3count.setVisibility(View.VISIBLE);
        if (threeDaySignCount == 3) {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign_success);//签到成功图标
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign);//签到图标

        }
        //视频按钮
        videoAdButton.setVisibility(View.VISIBLE);

        String contentText;
        // The button label uses the host's reward unit when scene params exist, and the built-in
        // default when the params are missing or the unit is empty.
        if (SdkBootstrap.getSceneParams() != null) {
            contentText = SdkBootstrap.getSceneParams().getRewardUnit();
        } else {
            contentText = StringDecoder.decode("");
        }
        videoAdButton.setText(String.format(StringDecoder.decode(""), TextUtils.isEmpty(contentText) ? StringDecoder.decode("") : contentText));

        TextView textView = findViewById(R.id.sceneadsdk_signInTxt);
        // Only the completed streak shows a dedicated close button; for counts 1 and 2 the text
        // includes the count and is drawn smaller.
        if (threeDaySignCount == 3) {
            String content = StringDecoder.decode("");
            textView.setText(Html.fromHtml(content));
            moreButton.setText(StringDecoder.decode(""));
            View qzxCloseButton = findViewById(R.id.iv_dialog_close_btn);
            qzxCloseButton.setVisibility(View.VISIBLE);
            qzxCloseButton.setOnClickListener(this);
        } else {
            String content = String.format(StringDecoder.decode(""), threeDaySignCount);
            textView.setTextSize(13);
            textView.setText(Html.fromHtml(content));

        }

        //设置签到点 布局

        TextView tv;
        for (int i = 0; i < threeCountPointIds.length; i++) {

            int idNo = i + 1;
            tv = findViewById(threeCountPointIds[i]);
            tv.setText(String.valueOf(idNo));
            try {
                // idNo is the day number of each point. For example, count 2 lights both points,
                // and count 1 lights only the first.
                if (threeDaySignCount >= idNo) { //点亮

                    tv.setBackgroundResource(R.mipmap.scenesdk_signin_3day_signin_icon);
                    tv.setTextColor(Color.parseColor(StringDecoder.decode("")));

                } else {  //没签到
                    tv.setBackgroundResource(R.mipmap.scenesdk_signin_3day_no_signin_icon);
                    tv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }
            } catch (Exception E) {
                E.printStackTrace();
            }
        }
        //处理5元红包图标
        ImageView iv_5yuan = findViewById(R.id.iv_sign_3day_point3); //红包
        // The red packet stands for day 3, so it shows open only when the count is 3.
        iv_5yuan.setBackgroundResource(threeDaySignCount == 3 ? R.mipmap.scenesdk_open_5rmb_redpack : R.mipmap.scenesdk_signin_5yuan_award);
        // 设置缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.2f, 0.9f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        iv_5yuan.setAnimation(scaleAnimation);
    }

    /**
     * 读取界面启动的数据
     */
    private void readIntentExtras() {
        // If neither bean extra is present, signInBean stays null and only a toast is shown;
        // initData then finishes the activity.
        Intent intent = getIntent();
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            String strData = intent.getStringExtra(CONFIG_STRING);
            signInBean = JSON.parseObject(strData, SignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInBean = (SignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }

        Parcelable adPathParcelable = intent.getParcelableExtra(
                StringDecoder.decode(""));
        // Falls back to an empty SceneAdPath, so buildAdRequest never gets a null path.
        if (adPathParcelable != null) {
            adPath = (SceneAdPath) adPathParcelable;
        } else {
            adPath = new SceneAdPath();
        }
        try{
            // Any failure here, such as a null bean or a non-numeric count, is swallowed and
            // leaves threeDaySignCount at 0, which selects the normal layout.
            threeDaySignCount = Integer.valueOf(signInBean.getSign3WithCount());
        }catch (Exception e){

        }
    }

    /**
     * Sends one statistics map per action. coin names the action, and the other entries are the
     * bean's reward, coin source and source title, so signInBean must be non-null.
     */
    private void reportStatistics(String coin) {
        Map<String, String> properties = new HashMap<>();
        properties.put(StringDecoder.decode(""), coin);
        properties.put(
                StringDecoder.decode(""),
                String.valueOf(signInBean.getReward())
        );
        properties.put(
                StringDecoder.decode(""),
                signInBean.getCoinFrom()
        );
        properties.put(StringDecoder.decode(""), signInBean.getFromTitle());
        StatisticsReporter.getInstance(this).reportMap(StringDecoder.decode(""), properties);
    }

    private void initData() {
        // A screen without data has nothing to show, so it closes at once.
        if (signInBean == null) {
            finish();
            return;
        }
        String coinStr = String.valueOf(signInBean.getReward());
        // The first, non-animated setText puts down a placeholder from a format built around the
        // reward's digit count; for example, a reward of 150 gives 3. The second setText then sets
        // the real value, so the ticker rolls up from the placeholder.
        tickerView.setText(String.format(
                StringDecoder.decode("") + coinStr.length() + StringDecoder.decode(""),
                0
        ), false);
        tickerView.setText(coinStr);
        TextView winCoinUnit = findViewById(R.id.general_winning_unit1);
        // A reward unit from the bean wins; otherwise the placeholder text already in the view is
        // replaced by the shared helper.
        if (signInBean.getRewardUnit() != null) {
            winCoinUnit.setText(signInBean.getRewardUnit());
        } else {
            RewardTextUtils.replaceTextPlaceholder(winCoinUnit);
        }
        //3连签布局展示
        if (threeDaySignCount > 0 && threeDaySignCount <= 3) {
            showThreeDayContent();
        } else {
            showSignInContent();
        }

        startTranslateAnimation();
        // The window name is optional, and the exposure event is reported only when it is present.
        if (!TextUtils.isEmpty(signInBean.getWindowName())) {
            StatisticsReporter.getInstance(this.getApplicationContext()).reportSingle(signInBean.getWindowName());
        }
    }

    /**
     * Loads the banner into xmSceneAdContainer once. On load it shows the banner and starts the
     * background animation; failure, show failure or closing hides the whole ad row, and a click
     * reports a statistic.
     */
    private void loadBannerAd() {
        if (bannerAdWorker != null) {
            return;
        }
        AdWorkerParams advertParams = new AdWorkerParams();
        advertParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
        bannerAdWorker = new AdWorker(this, buildAdRequest(bannerAdSlot), advertParams, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // The null check skips showing when onDestroy has already cleared the worker.
                if (bannerAdWorker != null) {
                    bannerAdWorker.showAd(SignInDialog.this);
                    openFlowAdAnimation();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                setAdLayoutVisible(0);
            }

            @Override
            public void onAdClicked() {
                reportStatistics(StringDecoder.decode(""));
            }

            @Override
            public void onAdShowFailed() {
                setAdLayoutVisible(0);
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdClosed() {
                setAdLayoutVisible(0);
            }
        });
        bannerAdWorker.resetLoader();
    }

    /**
     * True only for a count from 1 to 3 inclusive; 0 and values above 3 both mean the normal
     * layout.
     */
    private boolean isSignIn3Day(){
        return (threeDaySignCount > 0 && threeDaySignCount <= 3);
    }

    private void setDoubleButtonVisible(int visible) {
        if(isSignIn3Day()){
            return;
        }
        // Any non-zero value means visible. The label is set on each call, including when the
        // button is hidden.
        doubleButton.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
    }

    private SceneAdRequest buildAdRequest(String codeId) {
        SceneAdRequest sceneAdRequest = new SceneAdRequest(codeId);
        sceneAdRequest.setAdPath(adPath);
        return sceneAdRequest;
    }

    /**
     * Goes through runOnUiThread so that ad listener callbacks on any thread can call it safely.
     */
    private void setAdLayoutVisible(final int visible) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit transition so the dialog-like screen disappears without animating.
        overridePendingTransition(0, 0);
    }

    /***
     * 处理签到数据事件
     * @param event :事件类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent event) {
        // Events posted by SignInDialogController: what 1 means the doubled reward was granted,
        // and what 2 ends the wait without a change.
        if (event == null)
            return;
        switch (event.getWhat()) {
            case 1:
                // The three-day layout has no double flow, so a grant event there is ignored and
                // the loading dialog is left as it is.
                if(isSignIn3Day()){
                    return;
                }
                ((BaseActivity) context).hideDialog();
                // Shows twice the base reward; for example, a reward of 50 becomes 100.
                tickerView.setText(String.valueOf(signInBean.getReward() * 2));
                moreButton.setText(StringDecoder.decode(""));

                break;
            case 2:
                ((BaseActivity) context).hideDialog();
                break;
            default:
                break;

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // When the three-day streak is complete, the more button reports, dispatches a launch
        // action and closes. In every other case it does nothing until the countdown reaches 0,
        // and then closes the screen or asks about a close ad, and reports.
        if (v.getId() == R.id.sceneAdSd_more_btn) {
            if (threeDaySignCount == 3) {
                //弹窗上报
                reportSignEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                LaunchDispatcher.dispatchLaunch(SignInDialog.this, StringDecoder.decode(""));
                //关闭弹窗
                finish();
            } else {
                if (countdown <= 0) {
                    if (closeAdReady) { //是否有关闭广告
                        // Leaves the choice to the controller; showCloseAdEvent then shows the ad
                        // or finishes the activity.
                        SignInDialogController.getIns(this).hasShowCloseAd(3);
                    } else {
                        finish();
                    }
                    //汽泡秀上报
                    reportQzxStatus(StringDecoder.decode(""));
                    reportStatistics(StringDecoder.decode(""));
                    //弹窗上报
                    reportSignEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }

        }

        // Each button id is checked in its own if, not else-if, so the click-tracking call at the
        // end runs for every click.
        if (v.getId() == R.id.sceneAdSd_double_btn) {
            reportStatistics(StringDecoder.decode(""));
            StatisticsReporter.getInstance(this).reportOptional(
                    signInBean.getFromTitle(),
                    StringDecoder.decode(""),
                    ""
            );

            // Both checks are needed: the worker exists only in the normal layout when doubling is
            // offered, and loaded becomes true only on onAdLoaded.
            if (doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.showAd(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        //处理视频广告触发
        if (v.getId() == R.id.sceneAdSd_video_ad_btn) {
            reportStatistics(StringDecoder.decode(""));
            StatisticsReporter.getInstance(this).reportOptional(
                    signInBean.getFromTitle(),
                    StringDecoder.decode(""),
                    ""
            );
            // The sign event is reported on every tap, whether or not the video could be shown.
            if (videoAdLoaded && videoAdWorker != null) {
                videoAdWorker.showAd(this);
            } else {
                ToastUtils.showSingleToast(this, StringDecoder.decode(""));
            }
            reportSignEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // Visible only in the completed three-day layout. It follows the same close-ad-or-finish
        // rule as the more button after its countdown.
        if (v.getId() == R.id.iv_dialog_close_btn) { //关闭
            if (closeAdReady) { //是否有关闭广告
                SignInDialogController.getIns(this).hasShowCloseAd(3);
            } else {
                finish();
            }
            //弹窗上报
            reportSignEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The order matters. EventBus is registered before any request can post an event, and
     * readIntentExtras runs before initData and the ad loaders because they read signInBean,
     * threeDaySignCount and adPath.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_sign_in_dialog);
        // Resets the ad-ready flags so onClick only trusts loads that happen in this instance.
        doubleAdLoaded = false;
        closeAdReady = false;
        context = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeface = Typeface.createFromAsset(
                getAssets(),
                StringDecoder.decode("")
        );
        tickerView.setTypeface(typeface);//数字字体
        headImage = findViewById(R.id.sceneadsdk_headImage);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this); //倍数领取
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        //设置视频按钮点击事件
        videoAdButton = findViewById(R.id.sceneAdSd_video_ad_btn);
        videoAdButton.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        //动画金币
        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        EventBus.getDefault().register(this);
        readIntentExtras();
        initData();
        initDoubleAdWorker();
        loadBannerAd();
        loadCloseAd();
        loadVideoAd();
        //汽泡秀弹窗曝光上报
        reportQzxStatus(StringDecoder.decode(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each worker is destroyed and set to null so late listener callbacks see null and skip
        // their work. The timer is cancelled so its task stops posting to the views.
        if (doubleAdWorker != null) {
            doubleAdWorker.destroyAsync();
            doubleAdWorker = null;
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroyAsync();
            bannerAdWorker = null;
        }
        if (videoAdWorker != null) {
            videoAdWorker.destroyAsync();
            videoAdWorker = null;
        }
        if (countdownTimer != null) { //取消倒计时
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // Unregistered last, so the subscriber methods are not called after the views are gone.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consumes the back key and returns true, so the screen can only be left through its
            // own buttons or the close ad.
            case KeyEvent.KEYCODE_BACK:
                return true;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示广告背景并播放动画
     */
    public void openFlowAdAnimation() {
        View imgOpenFlowAdBg = this.findViewById(R.id.sceneAdSd_ad_bg);
        imgOpenFlowAdBg.setVisibility(View.VISIBLE);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        imgOpenFlowAdBg.startAnimation(rotateAnimation);
    }

    /***
     * 处理是否有关闭弹窗
     * @param event 关闭广告事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null)
            return;
        if (event.getWhat() == 1) {
            // The ad is shown only when the event allows it (isShow 1) and a close ad is loaded.
            // The content is then hidden, and finish comes from the ad's onAdClosed; in any other
            // case the screen closes at once.
            if (event.getData().getIsShow() == 1 && closeAdReady && closeAdWorker != null) {
                //处理展示
                closeAdWorker.showAd(this);
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
        }
    }

    /***
     * 显示签到3次 处理任务
     * @param event 签到奖励事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showJddAward(SignInJddDataEvent event) {
        if (event == null)
            return;
        // what 2 carries the award result from the video reward, and what 3 only shows a fixed
        // toast.
        switch (event.getWhat()) {
            case 2:
                //获取签到数据
                SignInJddAwardBean data = event.getData();
                if (data == null) {
                    ToastUtils.showSingleToast(SignInDialog.this, StringDecoder.decode(""));
                    return;
                }
                int coinCount = data.getCoinCount();
                // A completed streak keeps the ticker as it is and names the coins in a toast.
                // Otherwise the coins are added to the base reward on the ticker; for example, 100
                // plus 30 shows 130.
                if (threeDaySignCount == 3) {
                    ToastUtils.showSingleToast(SignInDialog.this, String.format(StringDecoder.decode(""), coinCount));
                } else {
                    tickerView.setText(String.valueOf(signInBean.getReward() + coinCount));
                }

                break;
            case 3:
                Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
