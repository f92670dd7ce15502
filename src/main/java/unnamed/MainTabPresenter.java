package unnamed;

import android.content.Context;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

/**
 * What the main screen asks of its tab presenter, {@link TabManager}.
 */
public interface MainTabPresenter {

    void start();

    void loadTabs(boolean firstLoad);

    void loadUserInfo();

    void requestAbTest();

    void loadFloatWindow(String floatWindowTimes);

    void showFloatWindow();

    boolean showAdTab(MainTabBean tab, Context context);

    boolean handleSpecialTab(Context context, int tabId);

    boolean isSpecialTab(int tabId);

    int getWelfareTabIndex();

    void onTabSelected(int position);

    void checkGuideReward();
}
