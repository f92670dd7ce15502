/*
 * Shows an operator tab bar above three FiveGFragment pages, each given its own URL, and swaps
 * them inside one container. The tab listener maps a position to a page. showFragment then hides
 * the page on screen and shows or adds the chosen one. Because pages stay added after their first
 * visit, switching tabs keeps each page's state instead of rebuilding it.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.fragment.FiveGFragment;
import com.zensaza.traffic.view.OperatorTablayout;
import com.obraren.step_obraren.StringDecoder;

public class CoverageMapActivity extends AppCompatActivity {
    FiveGFragment firstTabFragment;
    FiveGFragment secondTabFragment;
    FiveGFragment thirdTabFragment;
    private Fragment currentFragment = null;

    /**
     * Positions 0 and 1 pick the first two pages. Every other position, including negative ones,
     * falls back to the third page.
     */
    private void selectTab(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = firstTabFragment;
                break;
            case 1:
                fragment = secondTabFragment;
                break;
            default:
                fragment = thirdTabFragment;
                break;
        }
        showFragment(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coverage_map);
        StatusBarUtils.setLightStatusBar(this, false);
        findViewById(R.id.back_btn_flow).setOnClickListener(this::onBackClicked);

        firstTabFragment = new FiveGFragment();
        secondTabFragment = new FiveGFragment();
        thirdTabFragment = new FiveGFragment();

        firstTabFragment.setUrl(StringDecoder.decode(""));
        secondTabFragment.setUrl(StringDecoder.decode(""));
        thirdTabFragment.setUrl(StringDecoder.decode(""));

        // This runs before the tab listener is attached, while currentFragment is still null, so
        // nothing is hidden and the first page is added.
        showFragment(firstTabFragment);

        OperatorTablayout tabLayout = findViewById(R.id.operator_tab);
        tabLayout.setOnTabChangeListener(this::selectTab);

    }

    /**
     * Launches this screen from any Context, with no extras.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, CoverageMapActivity.class);
        mContext.startActivity(intent);
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // A page is added to the container only on its first selection. Later selections just show
        // it again, so its content is not reloaded.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.webview_container, fragment);
        }

        // If the chosen page is already current, the same transaction hides it and then shows it,
        // leaving it visible.
        currentFragment = fragment;
        // commit schedules the transaction rather than running it at once.
        ft.commit();
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
