/*
 * Shows a test screen that loads and displays one ad placement, whose number is passed in the
 * launching intent. start packs the number under a decoded key, and onCreate reads it back with
 * the same key, shows it, and builds an AdWorker that renders into the frame container. The
 * listener shows the ad once it loads, copies the worker's log into the debug text on load or
 * failure, and closes the screen when the ad closes. onDestroy releases the worker and clears the
 * field, which the listener checks before using it.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class SplashTestActivity extends AppCompatActivity {

    /**
     * Owned by this activity. It is set in onCreate, then destroyed and set to null in onDestroy,
     * and the listener checks for null before use.
     */
    private AdWorker adWorker;
    /**
     * Receives the AdWorker log text after a load or a failure, so a tester can read why an ad did
     * or did not show.
     */
    private TextView debugMessage;

    public static void start(Context context, String adNum) {
        Intent intent = new Intent(context, SplashTestActivity.class);
        // The extra key must decode to the same string that onCreate reads, or adNum arrives as
        // null.
        intent.putExtra(StringDecoder.decode(""), adNum);
        context.startActivity(intent);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_splash_test);
        debugMessage = findViewById(R.id.debug_message);


        TextView tvAdNum = findViewById(R.id.test_ad_num);
        String adNum = getIntent().getStringExtra(StringDecoder.decode(""));
        // The placement number is shown with a decoded prefix; a missing extra would display as
        // "null".
        tvAdNum.setText(StringDecoder.decode("") + adNum);
        FrameLayout mFlAdContainer = findViewById(R.id.fl_ad_container);
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The ad is rendered into this FrameLayout, passed as the banner container in the worker
        // params.
        adWorkerParams.setBannerContainer(mFlAdContainer);
        SceneAdRequest adLoaderRequest = new SceneAdRequest(adNum);
        adWorker = new AdWorker(this, adLoaderRequest, adWorkerParams, new AdListenerAdapter() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad also ends the test screen.
                SplashTestActivity.this.finish();
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String errorMessage) {
                super.onAdFailed(errorMessage);
                if (adWorker != null) {
                    // On failure the worker's log is copied into the debug text, and no ad is
                    // shown.
                    debugMessage.setText(adWorker.getLog());
                }
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdLoaded() {
                if (adWorker != null) {
                    // The ad is shown only after the loaded callback, and the log is refreshed
                    // right after.
                    adWorker.showAd(SplashTestActivity.this);
                    debugMessage.setText(adWorker.getLog());
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        // The worker is reset only after the adWorker field is assigned, so any callback this
        // triggers finds the field set.
        adWorker.resetLoader();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // The worker is released asynchronously and the field is cleared, so later listener
            // callbacks skip their adWorker work.
            adWorker.destroyAsync();
            adWorker = null;
        }
        for (int i = 0; i < 10; ++i) {
        }
    }
}
