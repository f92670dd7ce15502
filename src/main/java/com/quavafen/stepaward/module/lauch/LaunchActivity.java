package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.R;
import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import unnamed.StartupFlowController;

/**
 * The launcher: runs the start-up flow (privacy agreement, user status, activation, splash ad, channel, remote
 * config, user state) and, once the flow has chosen the route and no splash ad shows, opens the main screen.
 */
public class LaunchActivity extends AppCompatActivity {

    private static LaunchActivity current;
    private AdWorker splashAd;
    private boolean routed;
    private boolean splashShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        current = this;
        new LaunchFlow().start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
        if (splashAd != null) {
            splashAd.destroyAsync();
        }
    }

    /** Ends the launch with the main screen, once the route is chosen and no splash ad shows. */
    public static void finishLaunch() {
        LaunchActivity activity = current;
        if (activity == null || activity.isFinishing() || !activity.routed || activity.splashShowing) {
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    private void onSplashDone() {
        splashShowing = false;
        LaunchFinishAction.INSTANCE.invoke();
    }

    /** The start-up flow of this screen: the splash ad in its container, the main screen as the route. */
    private class LaunchFlow extends StartupFlowController {

        @Override
        public void loadAd() {
            splashShowing = true;
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(findViewById(R.id.launch_ad_container));
            splashAd = new AdWorker(LaunchActivity.this, new SceneAdRequest(StringDecoder.decode("")), params, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    splashAd.showAd(LaunchActivity.this);
                }

                @Override
                public void onAdFailed(String msg) {
                    onSplashDone();
                }

                @Override
                public void onAdShowFailed() {
                    onSplashDone();
                }

                @Override
                public void onAdClosed() {
                    onSplashDone();
                }
            });
            splashAd.resetLoader();
        }

        @Override
        public void setStartupState(boolean enabled) {
            routed = true;
            LaunchFinishAction.INSTANCE.invoke();
        }
    }
}
