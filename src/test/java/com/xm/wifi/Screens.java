package com.xm.wifi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.MmkvUtils;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** Opens the WiFi and traffic screens the way the app does (ARouter paths, intents) and runs their work. */
public final class Screens {

    private Screens() {
    }

    /** What the app's start does for these screens: ARouter with its route tables, the utilities' app. */
    public static Application app() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter").getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Root$$wifi"}) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
        }
        ARouter.init(app);
        // ARouter starts once per test run: its pages open from this test's Application
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        Utils.init(app);
        MMKV.initialize(app);
        // a fresh install: the app's store is a static that outlives one test's Application
        Field store = MmkvUtils.class.getDeclaredField("store");
        store.setAccessible(true);
        ((MMKV) store.get(null)).clear();
        return app;
    }

    /** Navigates to an ARouter path: a fragment is returned, an activity is started and created. */
    public static Object route(String path) throws Exception {
        Application app = app();
        Object target = ARouter.getInstance().build(path).navigation(app);
        if (target instanceof Fragment) {
            return target;
        }
        return start(Shadows.shadowOf(app).getNextStartedActivity());
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) throws Exception {
        app();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Shows a routed fragment in a plain activity, as the start host does. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds (or the time is up) while other threads work. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** A local speed-test server: a GET answers 1 MB in slices, a POST is read to its end. */
    public static HttpServer speedServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[8192];
                while (in.read(buffer) != -1) {
                    // read the upload to its end
                }
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, 1 << 20);
                OutputStream out = exchange.getResponseBody();
                for (int i = 0; i < 16; i++) {
                    out.write(new byte[64 * 1024]);
                    out.flush();
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/speed";
    }
}
