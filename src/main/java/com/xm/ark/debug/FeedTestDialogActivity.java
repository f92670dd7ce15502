/*
 * Loads and displays a single ad for a scene id passed in the launching intent. The ad goes into
 * fl_ad_container and the worker's log goes into the message view. launch stores the id under a
 * decoded extra key, and onCreate reads it back with the same key. onCreate builds an AdWorker
 * bound to the container, then runs trackMPrepare, resetLoader and trackMGet in that order. The
 * close button finishes the activity, and onDestroy releases the worker asynchronously and clears
 * the field so late callbacks skip their work.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class FeedTestDialogActivity extends AppCompatActivity {
    private TextView messageView;
    private AdWorker adWorker;

    /**
     * AdShowDebug calls this with its stored Activity. No intent flags are added here.
     */
    public static void launch(Context activity, String adId) {
        Intent intent = new Intent(activity, FeedTestDialogActivity.class);
        // The extra key must match the one read in onCreate, because the id travels only through
        // this intent.
        intent.putExtra(StringDecoder.decode(""), adId);
        activity.startActivity(intent);
                for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_feed_test_dialog);
        messageView = findViewById(R.id.debug_message);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        TextView adNum = findViewById(R.id.test_ad_num);
        // Null if the activity was started without the extra. The value is passed unchanged to
        // SceneAdRequest and shown after the decoded label.
        String sceneId = getIntent().getStringExtra(StringDecoder.decode(""));
        adNum.setText(StringDecoder.decode("") + sceneId);
        FrameLayout fl_ad_container = findViewById(R.id.fl_ad_container);
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // Gives the worker the layout container so the loaded ad has a view to be placed in.
        adWorkerParams.setBannerContainer(fl_ad_container);
        adWorker = new AdWorker(this, new SceneAdRequest(sceneId), adWorkerParams, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // adWorker is null after onDestroy, so a load that finishes after the activity is
                // gone neither shows an ad nor touches the views.
                if (adWorker != null) {
                    adWorker.showAd(FeedTestDialogActivity.this);
                    // The log is read right after showAd, so it includes the load and show steps
                    // up to this point.
                    messageView.setText(adWorker.getLog());
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                if (adWorker != null) {
                    messageView.setText(adWorker.getLog());
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

        });

        // All three calls run only after the listener is attached, so no callback can be missed or
        // find adWorker unassigned.
        adWorker.trackMPrepare();
        adWorker.resetLoader();
        adWorker.trackMGet();
                for (int i = 0; i < 10; i++) {}
    }

    /**
     * The annotation and the trackViewOnClick call belong to the Sensors Data auto-tracking SDK;
     * the click is recorded after finish has been requested.
     */
    @SensorsDataInstrumented
    private void onCloseClicked(View View) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(View);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // Released asynchronously, and the field is cleared so the null checks in the
            // callbacks stop any further use.
            adWorker.destroyAsync();
            adWorker = null;
        }
                for (int i = 0; i < 10; i++) {}
    }
}
