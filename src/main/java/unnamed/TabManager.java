/*
 * Builds and manages the main screen's bottom tabs and the floating-window entry. Tab lists come
 * from MainTabRepository: a successful response is saved as JSON in MainCacheDataModel and
 * rendered, while a failure falls back to reading that cache on a worker thread. buildTabFragments
 * turns the tab beans into fragments sorted by index and records which positions hold the welfare,
 * sign and mine tabs. onTabSelected and getWelfareTabIndex read those positions, so they give
 * meaningful answers only after a build. Float-window A/B results arrive through callbacks
 * registered on the FloatWindowManager singleton and are posted to the main thread before they
 * touch the view.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.utils.MainThreadToast;
import com.quavafen.stepaward.base.utils.ext.RouterExKt;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.UserSettingsHolder;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.main.model.MainTabRepository;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.mine.AuroraMineFragment;
import com.quavafen.stepaward.module.mine.DropMineFragment;
import com.quavafen.stepaward.module.mine.FakeMineFragment;
import com.quavafen.stepaward.module.mine.HappyStepMineFragment;
import com.quavafen.stepaward.module.mine.MineFrag;
import com.quavafen.stepaward.module.mine.PocketStepMineFragment;
import com.quavafen.stepaward.module.mine.RainbowMineFragment;
import com.quavafen.stepaward.module.mine.SumMoreStepMineFragment;
import com.quavafen.stepaward.module.mine.TaurusMineFragment;
import com.quavafen.stepaward.module.mineSetting.SettingMineFragment;
import com.quavafen.stepaward.module.steppage.StepFragment;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.wifi.web.component.ClientCommonWebFragment;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import noah.web.FakeFragment;

public class TabManager implements MainTabPresenter {
    /**
     * Set by start() on its first accepted call so later calls return early. Nothing here resets
     * it, so start() does its work at most once per instance.
     */
    private volatile boolean initialized;
    /**
     * Position of the tab built for id 0. It starts at 0, so before any build, selecting position
     * 0 counts as the sign tab in onTabSelected.
     */
    private int signTabIndex = 0;
    /**
     * Position of the welfare tab, set for id 0 or id 31. The value -1 means no such tab was
     * built. If several matching tabs appear, the last one in sorted order wins.
     */
    private int welfareTabIndex = -1;
    /**
     * Set for ids 3, 119, 8 and 20, with -1 meaning none was built. Like the other indexes, it is
     * a position in the sorted tab list.
     */
    private int mineTabIndex = -1;
    /**
     * While true, both postRenderTabs and renderTabs skip rendering. The constructor sets it to
     * false and nothing in this class sets it to true.
     */
    private boolean isFirstLoad;
    private boolean tabsLoaded = true;
    /**
     * Set only by the cache path: true when the cached list parsed to at least one tab. A network
     * success leaves it at its previous value, and that value is passed to view.showTabs.
     */
    private boolean hasTabData;
    @Nullable
    private Context context;
    /**
     * Built from the application context, not the context passed in. It serves as both the tab
     * JSON cache and the store for A/B pop-up info.
     */
    private final MainCacheDataModel cacheModel;
    @Nullable
    private MainTabView view;

    /**
     * Only stores collaborators and creates the cache model. No requests start until start() is
     * called.
     */
    public TabManager(Context context, MainTabView view) {
        this.context = context;
        Context appContext = context.getApplicationContext();
        this.cacheModel = new MainCacheDataModel(appContext);
        this.view = view;
        this.isFirstLoad = false;
    }

    /**
     * Callback target registered by loadFloatWindow. It drops beans whose group the manager
     * excludes, and otherwise posts handleFloatWindowResult to the main thread together with the
     * times string captured at registration.
     */
    private void handleFloatWindowBean(FloatWindowManager floatWindowManager, String floatWindowTimes, FloatWindowABBean abBean) {
        if (floatWindowManager.isGroupExcluded(abBean)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        ThreadUtil.postOnMain(() -> handleFloatWindowResult(floatWindowManager, abBean, floatWindowTimes));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns null for a null list and an empty list for an empty one. The sort works in place, so
     * the caller's list is reordered too. The recorded indexes are positions in the sorted list: a
     * tab that yields no fragment is left out of the result but is still counted in i.
     */
    @Nullable
    public ArrayList<Fragment> buildTabFragments(@Nullable List<MainTabBean> tabList) {
        ArrayList<Fragment> fragments = new ArrayList<>();

        if (tabList == null) {
            return null;
        }

        // Orders tabs by ascending getIndex. For example, tabs with indexes 2, 0 and 1 are visited
        // in the order 0, 1, 2, and that order fixes the fragment positions.
        Collections.sort(tabList, (a, b) -> {
            if (a == null || b == null) {
                return -1;
            }
            return a.getIndex() > b.getIndex() ? 1 : -1;
        });

        for (int i = 0; i < tabList.size(); i++) {
            MainTabBean tab = tabList.get(i);
            Fragment fragment = null;

            // Type 1 tabs are native pages chosen by id. An id with no case leaves fragment null,
            // so that tab is skipped.
            if (tab.getType() == 1) {
                switch (tab.getId()) {
                    // The welfare and sign tabs share this one position.
                    case 0:
                        fragment = new FuLiFragment();
                        welfareTabIndex = i;
                        signTabIndex = i;
                        break;
                    case 5:
                    case 6:
                        fragment = new EmptyFragment();
                        break;
                    case 7:
                        fragment = new StepFragment();
                        break;
                    // Ids 3 and 119 build the same fragment and both mark the mine position.
                    case 3:
                    case 119:
                        fragment = new MineFrag();
                        mineTabIndex = i;
                        break;
                    case 8:
                        fragment = new SettingMineFragment();
                        mineTabIndex = i;
                        break;
                    case 20:
                        fragment = new FakeMineFragment();
                        mineTabIndex = i;
                        break;
                    case 28:
                        // Ids handled through RouterProviderCache get their fragment from a
                        // provider rather than a direct constructor.
                        fragment = RouterProviderCache.getInstance().stepPages().createTab28Fragment();
                        break;
                    case 228:
                        fragment = RouterProviderCache.getInstance().createTab228Fragment();
                        break;
                    case 164:
                        // The scene is read from the scene config first, and the fragment is then
                        // created for that scene.
                        String scene = RouterProviderCache.getInstance().sceneConfig().getScene();
                        fragment = RouterProviderCache.getInstance().scenePages().createSceneFragment(scene);
                        break;
                    case 229:
                    case 231:
                        fragment = RouterProviderCache.getInstance().createTab229Fragment();
                        break;
                    case 232:
                        fragment = RouterProviderCache.getInstance().createTab232Fragment();
                        break;
                    case 77:
                        fragment = RouterProviderCache.getInstance().cashPages().createTab77Fragment();
                        break;
                    case 66:
                        fragment = RouterProviderCache.getInstance().cashPages().createTab66Fragment();
                        break;
                    case 67:
                        fragment = RouterProviderCache.getInstance().cashPages().createTab67Fragment();
                        break;
                    case 49:
                        fragment = RouterProviderCache.getInstance().cashPages().createTab49Fragment();
                        break;
                    case 69:
                        fragment = RouterProviderCache.getInstance().stepPages().createTab69Fragment();
                        break;
                    case 21:
                        fragment = RouterProviderCache.getInstance().bottomTabPages().createTab21Fragment();
                        break;
                    case 70:
                        fragment = RouterProviderCache.getInstance().stepPages().createTab70Fragment();
                        break;
                    case 82:
                        fragment = new PocketStepMineFragment();
                        break;
                    case 99:
                        fragment = new SumMoreStepMineFragment();
                        break;
                    case 57:
                        fragment = new HappyStepMineFragment();
                        break;
                    case 31:
                        // Marks only the welfare position; signTabIndex keeps its previous value.
                        fragment = new DynamicFuLiFragment();
                        welfareTabIndex = i;
                        break;
                    case 68:
                        fragment = new TaurusMineFragment();
                        break;
                    case 101:
                        fragment = new AuroraMineFragment();
                        break;
                    case 102:
                        fragment = new RainbowMineFragment();
                        break;
                    case 78:
                        fragment = new DropMineFragment();
                        break;
                }
            } else if (tab.getType() == 2) {
                // Type 2 tabs are URL-driven. The checks run in order and the first substring that
                // matches wins, so a URL containing several markers gets the earliest branch.
                String url = tab.getUrl();
                if (TextUtils.isEmpty(url)) {
                    // An empty URL still gets a FakeFragment, set with that same empty URL.
                    fragment = new FakeFragment();
                    ((FakeFragment) fragment).setUrl(tab.getUrl());
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = (Fragment) ARouter.getInstance()
                            .build(StringDecoder.decode(""))
                            .navigation();
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = (Fragment) ARouter.getInstance()
                            .build(StringDecoder.decode(""))
                            .navigation();
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = RouterExKt.navigateToFragment(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = RouterExKt.navigateToFragment(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = RouterExKt.navigateToFragment(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = RouterExKt.navigateToFragment(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    // The tab URL is handed to the routed web fragment as a string extra. The
                    // arguments step below adds to that bundle rather than replacing it.
                    fragment = (ClientCommonWebFragment) ARouter.getInstance()
                            .build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""), url)
                            .navigation();
                } else if (url.startsWith(StringDecoder.decode(""))) {
                    // URLs with the matching prefix are routed by parsing the whole URL as an
                    // ARouter Uri. Any exception is swallowed, leaving fragment null, so the tab
                    // is dropped.
                    try {
                        fragment = (Fragment) ARouter.getInstance()
                                .build(Uri.parse(url))
                                .navigation();
                    } catch (Exception e) {
                        // ignore
                    }
                } else {
                    // Any URL that matches no marker falls back to a FakeFragment holding the URL.
                    fragment = new FakeFragment();
                    ((FakeFragment) fragment).setUrl(tab.getUrl());
                }
            } else if (tab.getType() == 4) {
                // Type 4 tabs get only a placeholder page here. Opening them is done by showAdTab.
                fragment = new EmptyFragment();
            }

            // Existing arguments are reused when present, so extras set by the router survive. The
            // tab id, URL and title are then added under decoded keys.
            if (fragment != null) {
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt(StringDecoder.decode(""), tab.getId());
                String url = tab.getUrl();
                bundle.putString(StringDecoder.decode(""), url);
                bundle.putString(StringDecoder.decode(""), tab.getTitle());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        return fragments;
    }

    /**
     * Callback target registered by showFloatWindow. It returns when the view is gone or the
     * bean's group is excluded, and otherwise applies the result on the main thread.
     */
    private void onFloatWindowAB(FloatWindowManager floatWindowManager, FloatWindowABBean abBean) {
        if (view == null) {
            return;
        }

        if (floatWindowManager.isGroupExcluded(abBean)) {
            return;
        }

        ThreadUtil.postOnMain(() -> applyFloatWindowResult(floatWindowManager, abBean));
    }

    /**
     * Runs on a worker thread through loadCachedTabsAsync. A missing or empty cache renders
     * nothing, and a parse error is printed without rendering anything.
     */
    private void loadTabsFromCache() {
        if (cacheModel == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        String cache = cacheModel.getTabCache();
        if (TextUtils.isEmpty(cache)) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        try {
            List<MainTabBean> tabs = JSON.parseArray(cache, MainTabBean.class);
            // For example, a cache of "[]" parses to an empty list, so hasTabData becomes false
            // and an empty list is still posted for rendering.
            hasTabData = (tabs != null && tabs.size() > 0);
            postRenderTabs(tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Callers include the worker-thread cache reader and network callbacks, so rendering is always
     * posted to the main thread.
     */
    private void postRenderTabs(List<MainTabBean> tabs) {
        if (isFirstLoad) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        ThreadUtil.postOnMain(() -> renderTabs(tabs));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void renderTabs(List<MainTabBean> tabs) {
        // Checked again on the main thread because the flag could change between posting and
        // running.
        if (isFirstLoad) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        view.showTabs(tabs, hasTabData);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * On success, non-null data is written to the cache and then rendered when renderImmediately
     * is set. Null data skips the cache write but is still posted. On failure, the cached list is
     * loaded on a worker thread, and requestUserInfo decides whether saveTabConfig runs.
     */
    private void requestTabs(final boolean requestUserInfo, final boolean renderImmediately) {
        MainTabRepository.requestTabList(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> data) {
                if (data != null && cacheModel != null) {
                    cacheModel.saveTabCache(JSON.toJSONString(data));
                }
                if (renderImmediately) {
                    postRenderTabs(data);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                loadCachedTabsAsync();
                if (requestUserInfo) {
                    saveTabConfig();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * True only for 5 and 6, the same ids that type 1 tabs map to EmptyFragment.
     */
    public boolean isAdTabType(int tabType) {
        boolean result = tabType == 5 || tabType == 6;
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    /**
     * Shows a toast with a decoded message on the main thread. Nothing is saved here.
     */
    private void saveTabConfig() {
        MainThreadToast.showToast(context, StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void checkNoahBrand(@Nullable Context context) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Runs on the main thread. When the bean is outside the experiment group, the view's
     * float-window visibility is left unchanged.
     */
    private void handleFloatWindowResult(FloatWindowManager floatWindowManager, FloatWindowABBean abBean, String floatWindowTimes) {
        // 是 否 在实验组内
        boolean isInAbGroup = floatWindowManager.isInGroup(abBean);
        if (!isInAbGroup) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // The window is shown only when the times string differs from the decoded marker, and is
        // hidden when it equals it.
        boolean hasEntranceAndAreaMatched = !floatWindowTimes.equals(StringDecoder.decode(""));
        view.setFloatWindowVisible(hasEntranceAndAreaMatched);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Moves the cache read off the calling thread; loadTabsFromCache then posts the render back to
     * the main thread.
     */
    private void loadCachedTabsAsync() {
        ThreadUtil.postOnWorker(() -> loadTabsFromCache());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Unlike handleFloatWindowResult, being outside the group hides the window here. Being inside
     * the group shows the bean's own times value.
     */
    private void applyFloatWindowResult(FloatWindowManager floatWindowManager, FloatWindowABBean abBean) {
        boolean isInAbGroup = floatWindowManager.isInGroup(abBean);
        if (isInAbGroup) {
            view.showFloatWindowTimes(abBean.getTimes());
        } else {
            view.setFloatWindowVisible(false);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void start() {
        // The flag is set before any work starts, so start() calls that arrive after this point
        // return immediately.
        if (context == null || initialized) return;
        initialized = true;
        loadTabs(false);
        loadUserInfo();
        requestAbTest();
        FlagChecker.requestAllFlags();
        // Runs last; it initializes FloatWindowManager with the context before registering its
        // callback.
        showFloatWindow();
    }

    @Override
    public void loadTabs(final boolean firstLoad) {
        // Always renders the response immediately. firstLoad only decides whether a failed request
        // also shows the toast; start() passes false, so no toast appears on the initial load.
        requestTabs(firstLoad, true);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void loadUserInfo() {
        MainTabRepository.requestUserTabCount(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // Stored in a static holder that other screens read. A failure resets the count to
                // 0.
                UserSettingsHolder.userTabCount = data;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                UserSettingsHolder.userTabCount = 0;
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void requestAbTest() {
        FlagRequests.requestAbTestPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo data) {
                // Saves the pop-up flag and count into the cache model. Failures are ignored, so
                // values stored earlier stay in place.
                cacheModel.savePopUpsInfo(data.isPopUps(), data.getNum());
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onFailure(String code, String msg) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void loadFloatWindow(String floatWindowTimes) {
        if (view == null || context == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // Review-mode and restricted users never get the floating window; the same check appears
        // in showFloatWindow and checkGuideReward.
        if (UserStateChecker.isReviewMode() || UserStateChecker.isRestrictedUser()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        FloatWindowManager floatWindowManager = FloatWindowManager.getInstance();
        // Unlike showFloatWindow, this path does not call init on the manager. The times string
        // passed in here is captured for every bean the callback receives.
        floatWindowManager.addCallback(abBean -> handleFloatWindowBean(
                floatWindowManager,
                floatWindowTimes,
                abBean
        ));
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void showFloatWindow() {
        if (context == null) return;

        if (UserStateChecker.isReviewMode() || UserStateChecker.isRestrictedUser()) return;

        FloatWindowManager floatWindowManager = FloatWindowManager.getInstance();
        // The manager is initialized with the context before the callback is added.
        floatWindowManager.init(context);

        floatWindowManager.addCallback(abBean -> onFloatWindowAB(floatWindowManager, abBean));
    }

    @Override
    public boolean showAdTab(@NonNull MainTabBean tab, Context context) {
        // Only type 4 tabs are handled: the SDK launch page is opened using the tab's style, and
        // true is returned. An exception is printed and the method falls through to return false,
        // as every other type does.
        if (tab != null && tab.getType() == 4) {
            try {
                SdkBootstrap.openLaunchPage(context, tab.getStyle());
                for (int i = 0; i < 10; i++) {}
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    public boolean handleSpecialTab(Context context, int tabId) {
        boolean handled = false;
        // Only tab id 6 is reported as handled.
        if (tabId == 6) {
            checkNoahBrand(context);
            handled = true;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return handled;
    }

    @Override
    public boolean isSpecialTab(int tabId) {
        // Only id 231 counts as special, even though buildTabFragments creates the same fragment
        // for ids 229 and 231.
        boolean special = tabId == 231;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return special;
    }

    @Override
    public int getWelfareTabIndex() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Stays -1 until a build meets id 0 or id 31.
        return welfareTabIndex;
    }

    @Override
    public void onTabSelected(int posi) {
        // For example, if id 0 was built at position 2, selecting position 2 sets both flags to
        // true and tells SignTimerController that the sign tab is visible, while any other
        // position clears both.
        UserSettingsHolder.isSignTabVisible = posi == signTabIndex;
        UserSettingsHolder.isWelfareTabVisible = posi == welfareTabIndex;
        SignTimerController.getInstance(context).setSignTabVisible(UserSettingsHolder.isSignTabVisible);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void checkGuideReward() {
        String log = StringDecoder.decode("") + UserStateChecker.isReviewMode()
                + StringDecoder.decode("") + UserStateChecker.isRestrictedUser();
        // The guide is skipped entirely for review-mode or restricted users, and for users who
        // have already finished it. Otherwise it is shown before the reward request is sent.
        if (!UserStateChecker.isReviewMode() && !UserStateChecker.isRestrictedUser()) {
            if (!GuideRewardUtils.isFinishGuide()) {
                StringDecoder.decode("");
                view.showGuide();
                MainTabRepository.requestGuideReward(new IResponse<GuideRewardInfo>() {
                    @Override
                    public void onSuccess(GuideRewardInfo data) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Always returns false.
     */
    public boolean isExtraTabEnabled() {
        for (int i = 0; i < 10; i++) {}
        return false;
    }

}
