package com.quavafen.stepaward.module.lauch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.R;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * The hot start's splash ad, which {@link AppForegroundTracker} opens when the app comes back from the background:
 * shows the splash ad and, once it is over, gives the screen back to the page under it.
 */
public class LaunchAdActivity extends AppCompatActivity {

    private static LaunchAdActivity current;
    private AdWorker splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        current = this;
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(findViewById(R.id.launch_ad_container));
        splashAd = new AdWorker(this, new SceneAdRequest(StringDecoder.decode("")), params, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                splashAd.showAd(LaunchAdActivity.this);
            }

            @Override
            public void onAdFailed(String msg) {
                LaunchAdFinishAction.INSTANCE.invoke();
            }

            @Override
            public void onAdShowFailed() {
                LaunchAdFinishAction.INSTANCE.invoke();
            }

            @Override
            public void onAdClosed() {
                LaunchAdFinishAction.INSTANCE.invoke();
            }
        });
        splashAd.resetLoader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
        splashAd.destroyAsync();
    }

    /** The splash ad is over: back to the page under it. */
    public static void finishLaunch() {
        if (current != null) {
            current.finish();
        }
    }
}
