/*
 * Shows a dialog-style activity that announces a coin amount, can count down a remaining time, and
 * loads an ad into a banner container. open() packs the coin count, duration and ad path into the
 * intent. onCreate reads them back, starts the countdown only for a positive duration, falls back
 * to an empty SceneAdPath, and then calls loadAd. Closing the ad, or a failure to load or show it,
 * hides adLinearLayout through setAdLayoutVisibility. The close button finishes the activity, the
 * more button opens a launch page built from the ad path, and onDestroy releases the ad worker and
 * cancels the timer.
 */
package com.xm.ark.support.functions.jddFirstDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.utils.common.RewardTextUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JddFirstDialog extends BaseActivity implements View.OnClickListener {

    private static final String legacyKey = StringDecoder.decode("");

    /**
     * Intent extra keys that open() writes and onCreate reads back, for the coin count (an int)
     * and the countdown duration (a long).
     */
    public static final String USER_GET_COIN = StringDecoder.decode("");
    public static final String USER_TIME = StringDecoder.decode("");

    private static final String adSceneId = StringDecoder.decode("");

    /**
     * Hidden once the ad is closed or fails to load or show.
     */
    private LinearLayout adLinearLayout;

    /**
     * Created at most once by loadAd and released in onDestroy.
     */
    private AdWorker adWorker;
    /**
     * Must be assigned before loadAd runs, because the ad request captures it, and onClick reads
     * its entrance and source.
     */
    private SceneAdPath adPath;

    private TickerView tickerView;
    private TextView tipTextView;

    /**
     * endTimeElapsed uses SystemClock.elapsedRealtime, so changes to the wall clock do not move
     * the deadline.
     */
    private long durationMillis, endTimeElapsed;

    /**
     * Kept so onDestroy can cancel it; without that, ticks would keep writing to tipTextView after
     * the activity is gone.
     */
    private CountDownTimer countDownTimer;


    /**
     * The null check makes repeated calls a no-op. Only resetLoader starts loading, and showAd
     * runs later, from onAdLoaded.
     */
    private void loadAd() {
        if (adWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // The ad is rendered into this container view, which is separate from adLinearLayout.
            adWorkerParams.setBannerContainer(findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest adRequest = new SceneAdRequest(adSceneId, adPath);

            adWorker = new AdWorker(this, adRequest, adWorkerParams, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    if (adWorker != null) {
                        // Passes this activity as the host for showing the loaded ad.
                        adWorker.showAd(JddFirstDialog.this);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onVideoFinish() {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                    // VISIBLE here hides adLinearLayout, following the mapping in
                    // setAdLayoutVisibility.
                    setAdLayoutVisibility(View.VISIBLE);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }


                @Override
                public void onStimulateSuccess() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                /**
                 * 广告加载出错的回调
                 */
                @Override
                public void onAdFailed(String errorMessage) {
                    StringDecoder.decode("");

                    String launchKey = StringDecoder.decode("") + errorMessage;

                    // A load failure hides adLinearLayout the same way a close does.
                    setAdLayoutVisibility(View.VISIBLE);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // A show failure also hides adLinearLayout.
                    setAdLayoutVisibility(View.VISIBLE);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });

            adWorker.resetLoader();
        }
    }

    // VISIBLE (0) hides the layout, any other value shows it
    private void setAdLayoutVisibility(int visibility) {
        // runOnUiThread lets ad callbacks on any thread change the view; on the main thread it
        // runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLinearLayout.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 开启倒计时
     */
    private void startCountDown(long durationMillis) {
        // The deadline is computed from the same duration the timer receives.
        this.endTimeElapsed = SystemClock.elapsedRealtime() + durationMillis;

        // With a 1000 ms interval, onTick fires roughly once per second with the time remaining.
        countDownTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Hours are not wrapped, so 25 hours shows as 25. Example: 3,725,000 ms gives
                // toHours 1, toMinutes 62 % 60 = 2, and toSeconds 3725 % 60 = 5, which is 1h 2m
                // 5s.
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                // Locale.CHINA fixes number formatting. The pattern receives three values, in the
                // order hours, minutes, seconds.
                tipTextView.setText(String.format(Locale.CHINA, StringDecoder.decode(""), hours, minutes, seconds));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFinish() {
                for (int i = 0; i < 10; i++) {
                }
            }
        };
        countDownTimer.start();
        for (int i = 0; i < 10; i++) {
        }
    }


    /**
     * Entry point for callers. The extra types must match what onCreate reads (int coin, long
     * duration, Parcelable path); an extra of the wrong type reads back as the default.
     */
    public static void open(Context context, int coin, long durationMillis, SceneAdPath sceneAdPath) {
        Intent intent = new Intent(context, JddFirstDialog.class);
        intent.putExtra(USER_GET_COIN, coin);
        intent.putExtra(USER_TIME, durationMillis);
        intent.putExtra(StringDecoder.decode(""), sceneAdPath);
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jdd_first_dialog);

        // The views are looked up before the intent is read, because the coin value and the
        // countdown write into them.
        adLinearLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);

        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        tipTextView = findViewById(R.id.sceneadsdk_show_tip);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(typeface);

        // Replaces the placeholder text in the unit label next to the coin ticker.
        RewardTextUtils.replaceTextPlaceholder(findViewById(R.id.general_winning_unit1));

        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        findViewById(R.id.sceneAdSd_more_btn).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing coin extra shows 0.
            int coin = intent.getIntExtra(USER_GET_COIN, 0);
            tickerView.setText(String.valueOf(coin));

            durationMillis = intent.getLongExtra(USER_TIME, 0);
            // A missing, zero or negative duration skips the countdown, so tipTextView keeps its
            // layout text.
            if (durationMillis > 0) {
                startCountDown(durationMillis);

            }

            Parcelable _adPath = intent.getParcelableExtra(StringDecoder.decode(""));
            if (_adPath != null) {
                // The cast holds for intents built by open(), which store a SceneAdPath under this
                // key.
                adPath = (SceneAdPath) _adPath;
            } else {
                adPath = new SceneAdPath();
            }
        } else {
            // A null intent closes the activity.
            finish();
        }


        // Runs after adPath is assigned, so the ad request carries the path from the intent or the
        // empty default.
        loadAd();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSdk_close) {
            finish();

        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            // Builds a nested JSON object: one fixed key/value pair, plus an inner object holding
            // the path's activity entrance and source. Its string form is handed to
            // openLaunchPage.
            try {
                JSONObject method_jdd = new JSONObject();
                method_jdd.put(StringDecoder.decode(""), StringDecoder.decode(""));
                JSONObject info = new JSONObject();
                info.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                info.put(StringDecoder.decode(""), adPath.getActivitySource());
                method_jdd.put(StringDecoder.decode(""), info);

                SdkBootstrap.openLaunchPage(this, method_jdd.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Every click is reported to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks guard the cases where loadAd or startCountDown never created the object.
        if (adWorker != null) {
            adWorker.destroyAsync();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        for (int i = 0; i < 10; i++) {
        }
    }
}
