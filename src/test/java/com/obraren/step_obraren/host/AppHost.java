package com.obraren.step_obraren.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the app in Robolectric: the Application named in the manifest, then the launcher activity (or the
 * activity class given as the first argument), prints each screen's views with their texts and writes a PNG
 * of it. Each activity that the shown one starts is shown the same way, up to a few screens. An argument that starts
 * with "/" is an ARouter path: the routed activity, or a plain activity hosting the routed fragment, is shown. A
 * dialog over a screen is shown too; one that waits for the user's consent is answered with its "agree" button.
 * Usage: see the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private static Fragment routedFragment;

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("apphost.start", args[0]);
        }
        if (args.length > 1) {
            System.setProperty("apphost.param", args[1]);
        }
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // A background thread's crash goes to the log: the analytics SDK's crash handler would end the host with it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String start = System.getProperty("apphost.start", "");
        Intent intent = start.startsWith("/") ? openRoute(app, start, System.getProperty("apphost.param")) : startIntent(app, start);
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            if (routedFragment != null) {
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, routedFragment).commitNow();
                routedFragment = null;
            }
            idle();
            show(activity, screen);
            intent = nextStarted(activity);
            if (intent == null && agree()) {
                idle();
                intent = nextStarted(activity);
            }
        }
    }

    private static void idle() {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private static Intent nextStarted(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** A dialog that waits for the user's consent (the privacy agreement) is answered as the user would: agree. */
    private static boolean agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        Context context = dialog.getContext();
        int id = context.getResources().getIdentifier("agree", "id", context.getPackageName());
        View agree = id == 0 ? null : dialog.findViewById(id);
        if (agree == null) {
            return false;
        }
        System.out.println("(the user agrees: #agree clicked)");
        agree.performClick();
        return true;
    }

    /**
     * Opens an ARouter path: a routed activity is started, a routed fragment is hosted in a plain activity. A parameter
     * (a page's URL) goes with the route under the name that the routed page reads, which is hidden (empty), as the
     * app's own callers hand it on.
     */
    private static Intent openRoute(android.app.Application app, String path, String param) throws InterruptedException {
        Postcard postcard = ARouter.getInstance().build(path);
        if (param != null) {
            postcard.withString("", param);
        }
        Object target = postcard.navigation(app);
        if (target instanceof Fragment) {
            routedFragment = (Fragment) target;
            return new Intent(app, AppCompatActivity.class);
        }
        // ARouter starts a routed activity after its interceptors, from its own thread through the main looper
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            intent = Shadows.shadowOf(app).getNextStartedActivity();
        }
        if (intent == null) {
            throw new IllegalStateException("ARouter opened nothing for " + path + (target == null ? "" : ": " + target));
        }
        return intent;
    }

    private static Intent startIntent(android.app.Application app, String start) {
        if (!start.isEmpty()) {
            return new Intent().setClassName(app, start);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            throw new IllegalStateException("the manifest names no launcher activity; give an activity class");
        }
        return launcher;
    }

    private static void show(Activity activity, int screen) throws Exception {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        draw(activity.getWindow().getDecorView(), screen + "-" + activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Screen " + screen + ", dialog: " + dialog.getClass().getName());
            draw(dialog.getWindow().getDecorView(), screen + "-" + dialog.getClass().getSimpleName());
        }
    }

    private static void draw(View root, String name) throws Exception {
        print(root, "  ");
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getPath());
    }

    private static void print(View view, String indent) {
        // a web view is shown with the URL it loads, also while its page hides it until loaded
        if (view.getVisibility() != View.VISIBLE && !(view instanceof WebView)) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " " + Shadows.shadowOf((WebView) view).getLastLoadedUrl()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)") : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
