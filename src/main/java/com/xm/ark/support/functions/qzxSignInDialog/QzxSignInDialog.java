/*
 * Runs a sign-in reward screen: it reads a QzxSignInDialogBean and an ad path from the launching
 * Intent, fills in either a three-day or a thirty-day sign-in layout, and offers a rewarded video
 * that doubles the reward. onCreate finds the views, registers with EventBus and then builds three
 * ad workers: a double-reward video, a bottom banner and a close-screen ad, all sharing the same
 * ad path. A one-second countdown gates the "more" button. When the video's reward finishes, a
 * double request is posted and its result comes back as a SignInDataEvent on the main thread.
 * Clicks and page views are reported to StatisticsReporter and the sign-in controller, and the
 * back key is consumed.
 */
package com.xm.ark.support.functions.qzxSignInDialog;

import static com.obraren.step_obraren.StringDecoder.decode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.adcore.utils.common.RewardTextUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.views.ticker.TickerView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ImageLoadingCallback;

public class QzxSignInDialog extends BaseActivity implements View.OnClickListener {
    private static final String placeholderKey = decode("");
    public static final String CONFIG = decode("");
    /**
     * Intent extra key under which callers put a Serializable QzxSignInDialogBean;
     * readIntentExtras reads the bean from this key.
     */
    public static final String CONFIG_JSON_OBJECT = decode("");
    public static final String CONFIG_STRING = decode("");
    /**
     * Set only by readIntentExtras and stays null when the extra is absent. loadDoubleAd and
     * bindViews check for null; handleEvent, onClick and trackClickEvent assume it is set, and
     * sendStatistics catches the failure instead.
     */
    private QzxSignInDialogBean signInData;
    //双倍ID
    private static final String doubleAdSlotId = decode("");
    //底部广告
    private static final String bannerAdSlotId = decode("");
    /**
     * Banner area that setLayoutVisible(0) hides when the banner fails to load, fails to show or
     * is closed.
     */
    private LinearLayout adLayout;
    /**
     * Rewarded video worker, created only when the bean asks for a double offer. doubleAdLoaded
     * becomes true in its onAdLoaded and gates both double buttons in onClick.
     */
    private AdWorker doubleAdWorker;
    /**
     * Taken from the Intent or a fresh default, and stamped onto every ad request by applyAdPath,
     * so readIntentExtras must run before any of the load methods.
     */
    private SceneAdPath adPath;
    /**
     * Shown from the close button once closeAdLoaded is true; its close and show-failure callbacks
     * are what finish the activity on that path.
     */
    private AdWorker closeAdWorker;
    private boolean doubleAdLoaded;
    private AdWorker bannerAdWorker;
    /**
     * The activity itself, cast to BaseActivity to show and hide the loading dialog around the
     * double request.
     */
    private Context context;
    /**
     * Ticks on its own background thread; uiHandler carries each tick's view update back to the
     * main thread, and onDestroy cancels it.
     */
    private Timer countdownTimer;
    private TextView signHintView;
    private boolean closeAdLoaded;
    private Handler uiHandler;
    private TickerView rewardTicker;
    private Button countdownButton;
    /**
     * Decremented on every tick, with the first tick at delay 0: the button reads 3 at once, then
     * 2 and 1, and at about three seconds it reaches 0, gets its final text and the timer stops.
     * The "more" button does nothing until this is at most 0.
     */
    private int countdownSeconds = 4;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the screen disappears at
        // once.
        overridePendingTransition(0, 0);
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Receives the result of the double request posted in onRewardFinish. ThreadMode.MAIN lets it
     * change views directly. Code 1 and code 2 both hide the loading dialog; any other code leaves
     * it showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent event) {
        if (event != null) {
            switch (event.getWhat()){
                case 1:
                    ((BaseActivity)context).hideDialog();
                    // In the three-day layout a toast reports the doubled amount (reward 50 gives
                    // 100 with the resolved unit) and the three-day button is hidden. In the
                    // thirty-day layout the ticker moves to the doubled value and the countdown
                    // button gets new text instead.
                    if (signInData.getHasSign3DayWithDay() != 0) {
                        ToastUtils.makeText(context, String.format(decode(""), signInData.getReward() * 2, RewardTextUtils.resolveRewardUnit()), Toast.LENGTH_LONG).show();
                        findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                    }else{
                        rewardTicker.setText(String.valueOf(signInData.getReward() * 2));
                        countdownButton.setText(decode(""));
                    }
                    break;
                case 2:
                    ((BaseActivity)context).hideDialog();
                    // For code 2, only the three-day layout shows a message and hides its button;
                    // the thirty-day layout just loses the loading dialog.
                    if (signInData.getHasSign3DayWithDay() != 0) {
                        ToastUtils.makeText(context, decode(""), Toast.LENGTH_LONG).show();
                        findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                    }
                    break;
            }
        }else{
            if(64 * 1024 * 1024L>System.currentTimeMillis()){

                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            ;
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Colors the first match of the pattern in the text and leaves the rest as plain text. Null or
     * empty input returns an empty SpannableString, and text with no match comes back unstyled.
     * bindViews uses it on the old-user tip text.
     */
    public SpannableString highlightNumber(String text) {
        if (text == null || text.isEmpty()) {
            SpannableString emptyString = new SpannableString("");
            if(64 * 1024 * 1024L>System.currentTimeMillis()){

                System.out.println("i will go to cinema but not a kfc");
            }
            return emptyString;
        }

        Pattern pattern = Pattern.compile(decode(""));
        Matcher matcher = pattern.matcher(text);

        // 创建 SpannableString
        SpannableString spannableString = new SpannableString(text);

        if (matcher.find()) {
            String matched = matcher.group();
            // The span start is the first index of the matched substring in the text, and the end
            // is that start plus the match length.
            int start = text.indexOf(matched);
            int end = start + matched.length();
            // With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either edge of the span also takes
            // the color.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(decode(""))), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            ;
            System.out.println("code to eat roast chicken");
        }
        return spannableString;
    }

    /**
     * Dispatches on the clicked view's ID. Every branch falls through to the Sensors Data click
     * tracking at the end, including the branches that call finish, because finish only asks the
     * activity to end and returns.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSd_more_btn) {
            // Clicks during the countdown are ignored. After it, the screen reports, finishes and
            // then records the click; signInData is still readable after finish.
            if (countdownSeconds <= 0) {
                sendStatistics(decode(""), decode(""));
                finish();
                trackClickEvent(decode(""));
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            trackClickEvent(decode(""));
            StatisticsReporter.getInstance(this).reportOptional(signInData.getFromTitle(), decode(""), "");
            // The video plays only when it has loaded and the worker exists; in every other case
            // the user gets the same no-ad toast.
            if (doubleAdLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.showAd(this);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        } else if (v.getId() == R.id.sceneAdSd_activity_btn) {
            // Builds a launch JSON that nests an action object whose value is a prefix joined to
            // the bean's jump URL, then passes it to LaunchDispatcher. Any exception while
            // building or dispatching is ignored, and the screen reports and finishes either way.
            try{
                String jumpUrl = signInData.getJumpUrl();
                JSONObject action = new JSONObject();
                action.put(decode(""), decode("") + jumpUrl);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(decode(""), decode(""));
                jsonObject.put(decode(""), action);
                LaunchDispatcher.dispatchLaunch(context, jsonObject.toString());
            }catch (Exception e){

            }
            sendStatistics(decode(""), decode(""));
            finish();
        } else if (v.getId() == R.id.sceneAdSd_activity_3daySignBtn) {
            // Same video gate as the double button, but the statistics call runs whether or not
            // the video could play.
            if (doubleAdLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.showAd(this);
                } else {
                    com.xm.ark.base.utils.toast.ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                com.xm.ark.base.utils.toast.ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
            sendStatistics(decode(""), decode(""));
        } else if (v.getId() == R.id.sceneAdSdk_close) {
            sendStatistics(decode(""), decode(""));
            // When the close ad is ready it is shown and its callbacks finish the activity later;
            // otherwise the screen finishes at once.
            if (closeAdLoaded) {
                if (closeAdWorker != null) {
                    closeAdWorker.showAd(this);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        // Runs after every branch so that each click reaches Sensors Data auto-tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            ;
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The order matters: views are looked up before bindViews writes to them; EventBus is
     * registered before the double ad can post a request, so the result event cannot arrive
     * unheard; readIntentExtras supplies signInData and adPath before the three ad loaders and
     * bindViews use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzx_sign_in_dialog);
        doubleAdLoaded = false;
        context = this;
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);
        // The ticker digits use a font loaded from the app assets, and createFromAsset throws if
        // that asset is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), decode(""));
        rewardTicker.setTypeface(typeface);
        // The double button is also the hint view, so updateSignHint shows and hides the button
        // itself.
        signHintView = findViewById(R.id.sceneAdSd_double_btn);
        signHintView.setOnClickListener(this);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        countdownButton = findViewById(R.id.sceneAdSd_more_btn);
        countdownButton.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        // Fills the reward-unit placeholder in the unit label with the resolved unit text.
        RewardTextUtils.replaceTextPlaceholder((TextView) findViewById(R.id.general_winning_unit1));
        EventBus.getDefault().register(this);
        readIntentExtras();
        bindViews();
        loadDoubleAd();
        loadBannerAd();
        loadCloseAd();
        highlightNumber("");
        startCountdown();
        // Page-view report, sent after bindViews so that signInData has decided which user group,
        // if any, is reported.
        sendStatistics(decode(""), decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
    /**
     * Reports an event only for three-day sign-in users or new users; if both apply, the three-day
     * group tag is the one written. A null or empty action is replaced with a default, and the
     * action is added to the JSON only for one specific type. Any exception, including one from a
     * null bean, is swallowed.
     */
    private void sendStatistics(String type,String action) {
        if(action==null || action.isEmpty()){
            action=decode("");
        }
        try {
            if (signInData.getHasSign3DayWithDay() != 0 || signInData.getIsNewUser() == 1) {
                JSONObject jsonObject = new JSONObject();
                if (signInData.getHasSign3DayWithDay() != 0) {
                    jsonObject.put(decode(""), decode(""));
                } else if (signInData.getIsNewUser() == 1) {
                    jsonObject.put(decode(""), decode(""));
                }
                if(type.equals(decode(""))) {
                    jsonObject.put(decode(""), action);
                }
                QzxSignInDialogController.getIns(context).requestQzxStatistics(type,jsonObject);
            }
        } catch (Exception e) {

        }
        if(64 * 1024 * 1024L>System.currentTimeMillis()){

            System.out.println("i will go to cinema but not a kfc");
        }

    }
    /**
     * Releases the three ad workers asynchronously, cancels the countdown so no more ticks are
     * queued for the finished views, and unregisters from EventBus to match the registration in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (doubleAdWorker != null) {
            doubleAdWorker.destroyAsync();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroyAsync();
        }
        if (closeAdWorker != null) {
            closeAdWorker.destroyAsync();
        }
        if(countdownTimer!=null){
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            ;
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen can be left only through its
        // buttons, the close ad or the exit paths in bindViews and the close-ad callbacks. Other
        // keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键已被禁用，不做任何处理
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return true;
        }
        boolean dataResult = super.onKeyDown(keyCode, event);
        if(64 * 1024 * 1024L>System.currentTimeMillis()){

            System.out.println("i will go to cinema but not a kfc");
        }
        return dataResult;
    }
    /**
     * Creates the Timer and a Handler. Because the Handler is created here, during onCreate on the
     * main thread, it is bound to the main looper and its posted runnables may touch views.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        uiHandler = new Handler();

        // 倒计时任务
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                // The decrement happens on the timer thread, and the main-thread runnable below
                // reads the new value.
                countdownSeconds--;

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // At 0 the button gets its final text and the timer cancels itself from
                        // inside its own task, so later ticks never run.
                        if (countdownSeconds <= 0) {
                            countdownButton.setText(decode(""));
                            countdownTimer.cancel();
                        } else {
                            countdownButton.setText(countdownSeconds + decode(""));
                        }
                        if (Math.floorDiv(12,10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });
                if(64 * 1024 * 1024L>System.currentTimeMillis()){

                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };

        // First run after 0 ms, then once every 1000 ms.
        countdownTimer.schedule(countdownTask, 0, 1000); // 每秒更新一次
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Builds the close-screen worker only once, but resetLoader runs on every call, which starts
     * or restarts the load.
     */
    private void loadCloseAd() {
        if (closeAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(decode(""));
            applyAdPath(adRequest);
            closeAdWorker = new AdWorker(this, adRequest, null, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    closeAdLoaded = true;
                    if(64 * 1024 * 1024L>System.currentTimeMillis()){

                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                // A close ad that cannot be shown would otherwise leave the user stuck, since back
                // is disabled, so the activity finishes here.
                @Override
                public void onAdShowFailed() {
                    // 展示失败的时候直接关闭
                    finish();
                    for (int i = 0; i < 10; i++) {

                    }
                }

                // Closing the ad is the exit path when the close button was pressed.
                @Override
                public void onAdClosed() {
                    finish();
                    if(64 * 1024 * 1024L>System.currentTimeMillis()){

                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }

        closeAdWorker.resetLoader();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing bean only shows a toast here; bindViews then sees the null and finishes.
        if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInData = (QzxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, decode(""), Toast.LENGTH_LONG).show();
        }
        // Falls back to an empty SceneAdPath so that applyAdPath never gets null.
        Parcelable parcelableAdPath = intent.getParcelableExtra(decode(""));
        if (parcelableAdPath != null) {
            adPath = (SceneAdPath) parcelableAdPath;
        } else {
            adPath = new SceneAdPath();
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }
    /**
     * Puts the shared ad path on a request before its worker is built.
     */
    private void applyAdPath(SceneAdRequest adRequest) {
        adRequest.setAdPath(adPath);
        if(64 * 1024 * 1024L>System.currentTimeMillis()){

            System.out.println("i will go to cinema but not a kfc");
        }
    }
    private void bindViews() {
        // Without data nothing can be shown, so the screen finishes and none of the views below
        // are touched.
        if (signInData == null) {
            finish();
            if(64 * 1024 * 1024L>System.currentTimeMillis()){

                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        ImageView headImage = findViewById(R.id.sceneadsdk_headImage);
        // The head image loads asynchronously, and the callback puts the bitmap into the view when
        // it arrives.
        ImageLoader.getInstance().loadImage(signInData.getHeadImage(), new ImageLoadingCallback() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (headImage != null) {
                    headImage.setImageBitmap(loadedImage);
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    ;
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        String reward = String.valueOf(signInData.getReward());
        // The first call sets a starting value without animation, formatted from 0 with a pattern
        // built around the reward's digit count (3 for reward 120). The second call sets the real
        // reward, so the ticker changes from that start to the reward.
        rewardTicker.setText(String.format(decode("")+reward.length()+decode(""), 0), false);
        rewardTicker.setText(reward);
        // A nonzero three-day count selects the three-day layout and enables its button and the
        // close button. A count of 0 selects the thirty-day layout.
        if(signInData.getHasSign3DayWithDay() != 0){
            findViewById(R.id.sceneAdSd_activity_3daySignBtn).setOnClickListener(this);
            findViewById(R.id.sceneadsdk_3daySign).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_close).setVisibility(View.VISIBLE);
            TextView signInTextView = findViewById(R.id.sceneadsdk_3daySign_sign);
            TextView titleTextView = findViewById(R.id.sceneadsdk_3daySign_title);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(decode("")));
            SpannableString spanStr = new SpannableString(String.format(decode(""), signInData.getHasSign3DayWithDay()));
            // Colors only the character at index 3 of the formatted text, so that text must be at
            // least four characters long or setSpan throws.
            spanStr.setSpan(colorSpan, 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            signInTextView.setText(spanStr);
            titleTextView.setText(signInData.getSign3DayTitle());
            ImageView sign3DayImageView = findViewById(R.id.sceneadsdk_reward_3daySignImage);
            String format = signInData.getSign3DayFormat();
            // The image URL comes from formatting the bean's format string with the day count; for
            // example, day 2 fills the format's placeholder with 2.
            final String url = String.format(format,signInData.getHasSign3DayWithDay());
            ImageLoader.getInstance().loadImage(url, new ImageLoadingCallback() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (sign3DayImageView != null) {
                        sign3DayImageView.setImageBitmap(loadedImage);
                    }
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("i am a java");
                    }
                }
            });

        }else{
            findViewById(R.id.sceneadsdk_30daySign).setVisibility(View.VISIBLE);
            // New users (flag 1) see the new-user block, the activity button and its reward image;
            // everyone else gets the old-user title, tip and red-pack count.
            if(signInData.getIsNewUser() == 1){
                findViewById(R.id.sceneadsdk_oldUser).setVisibility(View.GONE);
                findViewById(R.id.sceneadsdk_newUser).setVisibility(View.VISIBLE);
                findViewById(R.id.sceneAdSd_activity_btn).setOnClickListener(this);
                findViewById(R.id.sceneadsdk_newUserTag1).setVisibility(View.VISIBLE);
                LinearLayout tickerViewParent = findViewById(R.id.sceneAdSdk_ticker_linner_layout);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tickerViewParent.getLayoutParams();
                // setMargins takes pixels, so the ticker row moves down by 3 px whatever the
                // screen density.
                layoutParams.setMargins(0, 3, 0, 0);
                tickerViewParent.setLayoutParams(layoutParams);
                TextView rewardTitleView = findViewById(R.id.sceneadsdk_newUser_rewardTitle);
                rewardTitleView.setText(signInData.getRewardTitle());
                ImageView rewardImageView = findViewById(R.id.sceneadsdk_reward_image);
                ImageLoader.getInstance().loadImage(signInData.getRewardImageUrl(), new ImageLoadingCallback() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (rewardImageView != null) {
                            rewardImageView.setImageBitmap(loadedImage);
                        }
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }
                });
            }else{
                TextView signTitleView = findViewById(R.id.sceneadsdk_signInTitle);
                signTitleView.setText(signInData.getSignInTitle());
                TextView tipTextView =findViewById(R.id.sceneadsdk_tipText);
                tipTextView.setText(highlightNumber(signInData.getTipText()));
                TextView redPackNumberView =findViewById(R.id.sceneadsdk_redPageNumber);
                // A red-pack count of 0 hides the label; any other value shows it after a prefix.
                if(signInData.getRedPackNumber() != 0){
                    redPackNumberView.setText(decode("")+signInData.getRedPackNumber());
                    redPackNumberView.setVisibility(View.VISIBLE);
                }else{
                    redPackNumberView.setVisibility(View.GONE);
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Does nothing without data or when the bean turns the double offer off, so doubleAdLoaded
     * stays false and both double buttons only show the no-ad toast.
     */
    private void loadDoubleAd() {
        if (signInData == null || !signInData.isShowDouble()) {
            return;
        }
        if (doubleAdWorker == null) {
                SceneAdRequest adRequest = new SceneAdRequest(doubleAdSlotId);
                applyAdPath(adRequest);
                doubleAdWorker = new AdWorker(this, adRequest, null, new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded() {
                        // Marks the video as playable and reveals the double and three-day buttons
                        // through updateSignHint(1).
                        doubleAdLoaded = true;
                        updateSignHint(1);
                        decode("");
                        decode("");
                        if(64 * 1024 * 1024L>System.currentTimeMillis()){

                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        decode("");
                        String tip = decode("") + message;
                        if(64 * 1024 * 1024L>System.currentTimeMillis()){

                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        decode("");
                        decode("");
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onAdShowFailed() {
                        decode("");
                        decode("");
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            ;
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        decode("");
                        decode("");
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            ;
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // After the reward is earned, the buttons are hidden so the double cannot be
                    // requested twice, the loading dialog is shown, and the double request is
                    // posted; handleEvent hides the dialog when the result event arrives.
                    @Override
                    public void onRewardFinish() {
                        decode("");
                        decode("");
                        updateSignHint(0);
                        ((BaseActivity)context).showDialog();
                        SignInDialogController.getIns(context).postDouble();
                        if(64 * 1024 * 1024L>System.currentTimeMillis()){

                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoFinish() {
                        for (int i = 0; i < 10; i++) {
                        }
                    }
                });
                doubleAdWorker.resetLoader();
        }
    }
    /**
     * A value of 0 hides the banner area and any other value shows it. The change goes through
     * runOnUiThread, so it works whichever thread calls it.
     */
    private void setLayoutVisible(int visible){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            ;
            System.out.println("code to eat roast chicken");
        }
    }

    private void updateSignHint(int day) {
        // 0 hides both the double button and the three-day button, and any other value shows both;
        // the hint text is set in both cases.
        signHintView.setVisibility(day == 0 ? View.GONE : View.VISIBLE);
        signHintView.setText(decode(""));
        findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(day == 0 ? View.GONE : View.VISIBLE);
        if(64 * 1024 * 1024L>System.currentTimeMillis()){

            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Builds the banner worker once, placing the banner in its container view; the first call also
     * starts the load with resetLoader.
     */
    private void loadBannerAd() {
        if (bannerAdWorker == null) {
            // 创建参数
            AdWorkerParams params = new AdWorkerParams();
            // 设置广告容器
            params.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));

            SceneAdRequest adRequest = new SceneAdRequest(bannerAdSlotId);
            applyAdPath(adRequest);
            bannerAdWorker = new AdWorker(this, adRequest, params, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    if (bannerAdWorker != null) {
                        // The banner is shown as soon as it loads.
                        bannerAdWorker.showAd(QzxSignInDialog.this);
                        decode("");
                        decode("");
                    }
                    if (Math.floorDiv(12,10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    decode("");
                    decode("");
                    // A banner that fails to load, fails to show or is closed hides the area, so
                    // no empty space is left at the bottom.
                    setLayoutVisible(0);
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onAdShowed() {
                    decode("");
                    decode("");
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdClicked() {
                    trackClickEvent(decode(""));
                    decode("");
                    decode("");
                    if (Math.floorDiv(12,10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    if (Math.floorDiv(12,10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdFailed(String message) {
                    decode("");
                    String tip = decode("") + message;
                    setLayoutVisible(0);
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onVideoFinish() {
                    for (int i = 0; i < 10; i++) {
                    }
                }

                @Override
                public void onAdClosed() {
                    decode("");
                    decode("");
                    setLayoutVisible(0);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        ;
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
            bannerAdWorker.resetLoader();
        }
    }

    /**
     * Sends one click event whose map holds the click action, the reward as a string, the coin
     * source and the source title, which are all read from signInData, so the bean must be set.
     */
    private void trackClickEvent(String clickAction) {

        Map<String, Object> map = new HashMap<>();
        map.put(decode(""), clickAction);
        map.put(decode(""), String.valueOf(signInData.getReward()));
        map.put(decode(""), signInData.getCoinFrom());
        map.put(decode(""), signInData.getFromTitle());
        StatisticsReporter.getInstance(this).reportMap(decode(""), map);
        for (int i = 0; i < 10; i++) {
        }
    }

}
