/*
 * Hosts one routed fragment full screen. onCreate asks FragmentRouter for a fragment named by an
 * intent string extra, optionally flags it through its arguments, and places it in the content
 * container. Once that transaction commits, the title bar's back button is wired to report an
 * event and go back.
 */
package com.xm.wifi.activity;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.wifi.R;
import com.xm.wifi.safedetect.SafeDetectFragment;
import com.xm.wifi.speedtest.SpeedTestFragment;
import com.xm.wifi.view.BaseCustomTitleBar;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ShortcutNotifier;

/**
 * 路由外壳页
 */
public class ARouterShellActivity extends BaseTransparentActivity {
    public static String eventId = "";
    public static String currentType = "";

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    private final Runnable bindTitleBarTask = this::bindTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentFragment = FragmentRouter.getFragment(getIntent().getStringExtra(StringDecoder.decode("")));
        boolean isAIFloat = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        // The flag is added to the fragment's existing arguments when there are any, so arguments
        // set by the router are kept; if no fragment resolves, the activity shows nothing.
        if (isAIFloat && currentFragment != null) {
            Bundle bundle = currentFragment.getArguments();
            if(bundle==null ){
                bundle = new Bundle();
            }
            bundle.putBoolean(StringDecoder.decode(""), true);
            currentFragment.setArguments(bundle);
        }
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, currentFragment)
                    .runOnCommit(bindTitleBarTask)
                    .commit();
        }
    }

    private void bindTitleBar() {
        BaseCustomTitleBar titleBar = findViewById(R.id.base_title_bar);
        if (titleBar != null) {
            titleBar.setOnBackClickListener(v -> onTitleBarBack(v));
        }
    }

    @SensorsDataInstrumented
    private void onTitleBarBack(View v) {
        ShortcutNotifier.report(eventId, StringDecoder.decode(""));
        // Both flags are set before onBackPressed, so they are already in place when the base
        // class passes the back press to the current fragment.
        SpeedTestFragment.skipExitPrompt = true;
        SafeDetectFragment.skipExitPrompt = true;
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
