/*
 * Displays nearby speed entries in a RecyclerView, using the list that
 * NearbySpeedBean.getRandomSpeeds() returns when the screen is created. The back button closes the
 * screen and reports the click to analytics.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.adapter.NearbySpeedAdapter;
import com.zensaza.traffic.bean.NearbySpeedBean;

public class NearbySpeedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_speed);
        StatusBarUtils.setLightStatusBar(this, false);
        findViewById(R.id.back_btn_flow).setOnClickListener(this::onBackClicked);

        // The list is built once per onCreate and handed to the adapter. It is not refreshed while
        // the screen is open, and a recreated activity builds a new one.
        NearbySpeedAdapter nearbySpeedAdapter = new NearbySpeedAdapter(NearbySpeedBean.getRandomSpeeds());
        RecyclerView rw = findViewById(R.id.nearbySpeedRw);
        rw.setAdapter(nearbySpeedAdapter);

    }

    /**
     * Launches this screen from any Context, with no extras.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, NearbySpeedActivity.class);
        mContext.startActivity(intent);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        // The screen finishes first, and the click is logged for analytics afterwards.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
