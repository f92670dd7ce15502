/*
 * Shows the sign-in welfare page by hosting a SceneSdkSignFragment in this activity's container.
 * onCreate colours the status bar, inflates the layout, resolves the ad path from the intent, then
 * builds the view. initAdPath has to run before initView because the fragment is given the adPath
 * reference during initView. The action bar's back button closes the activity.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

/**
 * @description SceneSdk 签到福利页面
 */
public class SceneSdkSignFuliActivity extends BaseActivity {
    private static final String title = StringDecoder.decode("");

    /**
     * Never null once initAdPath has run; either taken from the intent or created fresh.
     */
    private SceneAdPath adPath;//广告参数

    private void initView() {
        // Sizes the spacer view in this layout to the status bar height so content starts below
        // it.
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), findViewById(R.id.sign_fuli_fade_status));

        CommonActionBar actionBar = findViewById(R.id.sign_fuli_actionbar);
        actionBar.setTitle(title);
        actionBar.setBackButtonOnClickListener(this::onBackButtonClick);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SceneSdkSignFragment newFragment = SceneSdkSignFragment.newInstance();
        newFragment.setIsHideStatusBar(false);
        // The start source comes from a string extra, with an empty string when there is no
        // intent; a missing extra yields null from getStringExtra.
        newFragment.setStartFrom(getIntent() != null ? getIntent().getStringExtra(StringDecoder.decode("")) : "");
        // The same object is passed, so the fragment also sees the activity source set in
        // initAdPath.
        newFragment.setAdPath(adPath);
        transaction.add(R.id.sign_fuli_container, newFragment);
        // Allows the commit even after the activity state has been saved, avoiding
        // IllegalStateException at the cost of possibly losing the fragment on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 返回按钮
     */
    @SensorsDataInstrumented
    private void onBackButtonClick(View view) {
        // Finishes first, then reports the click to SensorsData analytics.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initAdPath() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Parcelable ad = bundle.getParcelable(StringDecoder.decode(""));
            // The instanceof check ignores a parcelable of any other type under this key, and the
            // code then falls back to a new path.
            if (ad instanceof SceneAdPath) {
                adPath = (SceneAdPath) ad;
            }
        }

        if (adPath == null) {
            adPath = new SceneAdPath();
        }
        // The activity source is overwritten unconditionally, even on a path that arrived through
        // the intent.
        adPath.setActivitySource(StringDecoder.decode(""));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before the content view is set.
        StatusBarUtil.setStatusBar(this, true, -1, Color.parseColor(StringDecoder.decode("")));
        setContentView(R.layout.activity_scene_sdk_sign_fuli);
        initAdPath();
        initView();
        for (int i = 0; i < 10; i++) {
        }
    }
}
