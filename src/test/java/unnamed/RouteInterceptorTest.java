package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RouteInterceptorTest {

    static class Outcome implements InterceptorCallback {
        String result;

        @Override
        public void onContinue(Postcard postcard) {
            result = "continue";
        }

        @Override
        public void onInterrupt(Throwable exception) {
            result = "interrupt";
        }
    }

    /**
     * A route by URI (its web-scheme marker is hidden, so every URI is one) goes on for a user without an account,
     * and is taken over, to the web route, once the user has one; a route by path goes on.
     */
    @Test
    public void aWebRouteIsTakenOverOnceTheUserHasAnAccount() throws Exception {
        Application app = Screens.app();
        UserSession.init(app);
        UserSession.setAccount("");
        RouteInterceptor interceptor = new RouteInterceptor();
        interceptor.init(app);
        Postcard web = new Postcard("/web/page", "web", Uri.parse("app://web/page?url=x"), null);

        Outcome guest = new Outcome();
        interceptor.process(web, guest);
        assertEquals("continue", guest.result);

        UserSession.setAccount("user-7");
        Outcome member = new Outcome();
        interceptor.process(web, member);
        assertEquals("interrupt", member.result);

        Outcome byPath = new Outcome();
        interceptor.process(new Postcard("/main/page", "main"), byPath);
        assertEquals("continue", byPath.result);
    }

    /**
     * A route marked for the launch check (its mark is hidden: the empty extra) goes on while one of the app's pages is
     * on top. Under another app's page it would open the main page first, whose path is hidden: ARouter refuses the
     * empty path, and the route stops there.
     */
    @Test
    public void aMarkedRouteGoesOnOverTheAppsOwnPage() throws Exception {
        Application app = Screens.app();
        LaunchInterceptor interceptor = new LaunchInterceptor();
        interceptor.init(app);
        Postcard marked = new Postcard("/main/page", "main").withBoolean("", true);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, app.getPackageName() + ".SomePage");
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        Outcome own = new Outcome();
        interceptor.process(marked, own);
        assertEquals("continue", own.result);

        task.topActivity = new ComponentName("com.other", "com.other.Page");
        assertThrows(HandlerException.class, () -> interceptor.process(marked, new Outcome()));
    }
}
