/*
 * Runs A/B-driven features against a LocalServer that the debug server setting points the app at.
 * The features are the float window group request and keeping its answer, a shortcut that moves
 * the pager to the tab its A/B answer names, and the fake mine tab's module request. Answers are
 * queued before the code under test runs, and once they run out the server returns 500. Each test
 * inspects the recorded requests to show what the app asked for, and it waits for asynchronous
 * work with Screens.idleUntil.
 */
package com.quavafen.stepaward.business.ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.stepaward.LocalServer;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.shortcut.ShortcutParcel;
import com.quavafen.stepaward.business.shortcut.ShortcutType;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.MainViewModel;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FreshProcess;

@RunWith(RobolectricTestRunner.class)
public class AbConfigTest {

    /**
     * The float window's A/B group is asked once a day and kept: a second start on the same day asks nothing more.
     */
    @Test
    public void theFloatWindowGroupIsAskedAndKept() throws Exception {
        Application app = Screens.app();
        // Only one answer is queued, so any second request would get a 500.
        try (LocalServer server = new LocalServer().pointAppHere().answer("{\"group\":\"b\",\"times\":3}")) {
            FloatWindowManager manager = FloatWindowManager.getInstance();
            List<FloatWindowABBean> heard = new ArrayList<>();
            manager.init(app);
            // The callback is added after init and is still heard once, so the group reaches it
            // asynchronously after the request finishes.
            manager.addCallback(heard::add);

            assertTrue(Screens.idleUntil(() -> heard.size() == 1, 5000));
            assertEquals("b", heard.get(0).getGroup());
            assertEquals(3, heard.get(0).getTimes());
            // A second init on the same day must reuse the kept group, and the request count
            // staying at 1 shows that no new request went out.
            manager.init(app);
            assertEquals(1, server.requests.size());
        }
    }

    /** A shortcut to the scanner asks its A/B test (363) and opens the tab that the answer names. */
    @Test
    public void aShortcutOpensTheTabItsAbTestAnswers() throws Exception {
        Application app = Screens.app();
        ViewPager pager = new ViewPager(app);
        // A minimal two-page adapter lets the pager move to index 1, and isViewFromObject must
        // match each page view to the object that instantiateItem returns.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        // Home sits at index 0 and scanner, with its url set, at index 1, which is the index the
        // pager is expected to reach.
        MainTabBean home = new MainTabBean();
        MainTabBean scanner = new MainTabBean();
        scanner.setUrl("scanner");
        // The single queued answer has an empty key and an empty value.
        try (LocalServer server = new LocalServer().pointAppHere().answer("{\"\":\"\"}")) {
            new MainViewModel().navigateToShortcutTab(new ShortcutParcel(ShortcutType.WIDGET_SCANNER, "scan", "", "", -1),
                    Arrays.asList(home, scanner), pager);

            assertTrue(Screens.idleUntil(() -> pager.getCurrentItem() == 1, 5000));
            // The request line itself is the assertion message, so a failure shows what was sent,
            // and the request must carry 363.
            assertTrue(server.requests.get(0), server.requests.get(0).contains("363"));
        }
    }

    /** The main screen's fake mine tab (id 20, from the cached tab list) asks for its modules under its id. */
    @Test
    public void theFakeMineTabAsksForItsModules() throws Exception {
        Application app = Screens.app();
        // A cached list with a single tab of id 20 lets the main screen build that tab without a
        // working server.
        new MainCacheDataModel(app).saveTabCache("[{\"id\":20,\"type\":1,\"index\":1,\"title\":\"Mine\"}]");
        // No answers are queued, so every request gets a 500, and the test only checks that the
        // module request was made.
        try (LocalServer server = new LocalServer().pointAppHere()) {
            Robolectric.buildActivity(MainActivity.class).setup();

            // The space after the id ends the URI in the recorded "METHOD URI BODY" line, so a
            // longer id such as 200 would not match.
            assertTrue(Screens.idleUntil(() -> server.requests.stream().anyMatch(request -> request.startsWith(
                    "GET /tool-appbase-service/api/fakeTabModule/getClientFakeTabModuleConfig?clientFakeId=20 ")), 5000));
        } finally {
            // the main screen's float window state is a static that outlives the test
            FreshProcess.singletons(FloatWindowManager.class);
        }
    }
}
