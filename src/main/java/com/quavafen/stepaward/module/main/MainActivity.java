/*
 * Builds the main screen's pager and tab bar from what a TabManager reports back through the
 * MainTabView callbacks (showTabs, setFloatWindowVisible, showFloatWindowTimes, showGuide). The
 * views are looked up before TabManager is created, so its callbacks find them set. Each showTabs
 * call rebuilds the adapter and the label row from the fragments TabManager builds, then hands the
 * launch intent's shortcut parcel to MainViewModel to pick a tab. Label clicks go through
 * selectTab, which lets TabManager claim ad and special tabs before the pager moves.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.R;
import com.quavafen.stepaward.business.shortcut.ShortcutHelper;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.notify.StepNotificationHelper;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.debug.DebugPanelLauncher;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabManager;

/**
 * The main screen: the tabs that {@link TabManager} loads (from the server, else from the cache) in a pager with a
 * tab bar, the float window of its A/B test and the new user's guide reward, which opens the new-user red packet; in
 * the SDK's debug mode, its debug panel. In front it polls the step notification slowly; going out of sight, at once.
 */
public class MainActivity extends AppCompatActivity implements MainTabView {

    /**
     * Created in onCreate; the page listener and each callback method below go through it.
     */
    private TabManager tabManager;
    private ViewPager pager;
    private LinearLayout tabBar;
    private TextView floatWindow;
    /**
     * Starts empty and is replaced only when showTabs gets fragments back; selectTab indexes into
     * it.
     */
    private List<MainTabBean> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.main_pager);
        tabBar = findViewById(R.id.main_tabs);
        floatWindow = findViewById(R.id.main_float_window);
        // ARouter resolves this route path and starts it with the activity as the context.
        floatWindow.setOnClickListener(v -> ARouter.getInstance().build("/main/Dialog/NewRedPacketDialog").navigation(this));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem both report a changed position here, so TabManager
                // hears of each page change.
                tabManager.onTabSelected(position);
            }
        });
        tabManager = new TabManager(this, this);
        tabManager.start();
        tabManager.checkGuideReward();
        if (SdkBootstrap.isDebug()) {
            new DebugPanelLauncher(this).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StepNotificationHelper.startSlowPolling(this, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This runs in onStop rather than onPause, so an activity that only partly covers this one
        // leaves the slow polling in place.
        StepNotificationHelper.startPolling(this);
    }

    @Override
    public void showTabs(List<MainTabBean> tabs, boolean hasTabData) {
        List<Fragment> fragments = tabManager.buildTabFragments(tabs);
        // A null fragment list leaves the current adapter, tab bar and stored tabs untouched.
        if (fragments == null) {
            return;
        }
        // Stored only after the fragments exist, so selectTab indexes the same list the tab bar is
        // built from.
        this.tabs = tabs;
        // With this behaviour only the shown fragment reaches the resumed state; the pager's other
        // fragments stay at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabBar.removeAllViews();
        // Loops over the fragment count but reads titles from tabs, so tabs must hold at least as
        // many entries as fragments or tabs.get throws.
        for (int i = 0; i < fragments.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            // A per-iteration copy, since the click lambda needs an effectively final value.
            int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            // Width 0 with weight 1 gives each label an equal share: four tabs get a quarter of
            // the bar each.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // The ViewModel is scoped to this activity, so each showTabs call reuses one instance.
        new ViewModelProvider(this).get(MainViewModel.class)
                .navigateToShortcutTab(ShortcutHelper.INSTANCE.getParcel(getIntent()), tabs, pager);
    }

    private void selectTab(int index) {
        MainTabBean tab = tabs.get(index);
        // The check short-circuits: when showAdTab returns true handleSpecialTab is not called,
        // and the pager moves only when both return false.
        if (tabManager.showAdTab(tab, this) || tabManager.handleSpecialTab(this, tab.getId())) {
            return;
        }
        pager.setCurrentItem(index);
    }

    @Override
    public void setFloatWindowVisible(boolean visible) {
        floatWindow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFloatWindowTimes(int times) {
        // The count fills the format argument of main_float_window_times, and the window is shown
        // even if setFloatWindowVisible(false) hid it.
        floatWindow.setText(getString(R.string.main_float_window_times, times));
        floatWindow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGuide() {
        floatWindow.setText(R.string.main_guide_reward);
        floatWindow.setVisibility(View.VISIBLE);
    }

    /** The float window's action: its A/B test asked again. */
    void onActionCallback() {
        tabManager.showFloatWindow();
    }

    /** A step done: the guide reward looked at again. */
    void onCompleteCallback() {
        tabManager.checkGuideReward();
    }

    /** A result back: the tabs loaded again. */
    void onResultCallback() {
        tabManager.loadTabs(false);
    }
}
