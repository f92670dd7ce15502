/*
 * Hooks into the application's activity lifecycle to fan events out to registered listeners and to
 * post numbered bus events (1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed,
 * plus 11 and 12 for transitions). Started and stopped callbacks adjust integers and a boolean
 * held in MMKV. The stopped path sets the boolean when its decremented value reaches zero. The
 * started path clears that boolean and notifies listeners. So listeners see onActivityStarted only
 * after a stop has brought the value to zero. register must run before any activity is created,
 * and listeners added with addListener only receive events dispatched after they join.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.obraren.tool.core.bus.BusUtils;
import com.obraren.tool.utils.AppInfoUtils;
import com.obraren.tool.utils.MmkvUtils;
import com.obraren.tool.utils.ToggleUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityMonitor {

    private static final String packageKey = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String otherKey = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Called for every created activity. Null entries in the list are skipped rather than failing
     * the loop.
     */
    private static void dispatchCreated(Activity activity) {
        for (ActivityMonitor.ActivityListener l : listeners) {
            if (l != null) {
                l.onActivityCreated(activity);
            }
        }
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
        }
    }

    private static void dispatchStarted(Activity activity) {
        for (ActivityMonitor.ActivityListener l : listeners) {
            if (l != null) {
                l.onActivityStarted(activity);
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Package-visible entry that forwards to dispatchStarted. The lifecycle callback uses it only
     * when the stored background flag was set.
     */
    static void notifyStarted(Activity activity) {
        dispatchStarted(activity);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
        }
    }

    /**
     * Runs before the destroyed bus event (code 6) is posted, so listeners observe destruction
     * first.
     */
    private static void dispatchDestroyed(Activity activity) {
        for (ActivityMonitor.ActivityListener l : listeners) {
            if (l != null) {
                l.onActivityDestroyed(activity);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    /**
     * Reached only when the stopped callback's decremented value hits zero, not on every activity
     * stop.
     */
    private static void dispatchStopped(Activity activity) {
        for (ActivityMonitor.ActivityListener l : listeners) {
            if (l != null) {
                l.onActivityStopped(activity);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * Copy-on-write list: each dispatch loop iterates a snapshot, so a listener added during
     * dispatch is not called until the next event.
     */
    private static CopyOnWriteArrayList<ActivityMonitor.ActivityListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Resets the stored values only when the current process name equals the package name, so
     * secondary processes leave them untouched.
     */
    public static void register(final Application application) {
        String pid = AppInfoUtils.getProcessName();
        if (application.getPackageName().equals(pid)) {
            MmkvUtils.putInt(packageKey, 0);
            MmkvUtils.putBoolean(otherKey, false);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatchCreated(activity);
                BusUtils.post(com.obraren.step_obraren.StringDecoder.decode(""), 1);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Marks BoolFlagStore enabled on every activity start, before any MMKV
                // bookkeeping.
                BoolFlagStore.setEnabled(true);
                com.obraren.step_obraren.StringDecoder.decode("");
                String packageAndClazz = com.obraren.step_obraren.StringDecoder.decode("")
                        + activity.getClass().getCanonicalName();
                BusUtils.post(com.obraren.step_obraren.StringDecoder.decode(""), 2);
                // Adds one to a stored integer. For example, a stored 0 becomes 1, which the next
                // check treats as the first start and uses to disable ToggleUtils.
                MmkvUtils.putInt(com.obraren.step_obraren.StringDecoder.decode(""), MmkvUtils.getInt(com.obraren.step_obraren.StringDecoder.decode(""), 0) + 1);
                if (MmkvUtils.getInt(com.obraren.step_obraren.StringDecoder.decode(""), 0) == 1) {
                    ToggleUtils.setDisabled(true);
                }
                // When the stored flag is true, it is cleared first so a second started activity
                // does not notify listeners again. Listeners then get onActivityStarted and bus
                // code 11 is posted.
                if (MmkvUtils.getBoolean(com.obraren.step_obraren.StringDecoder.decode(""), false)) {
                    com.obraren.step_obraren.StringDecoder.decode("");
                    com.obraren.step_obraren.StringDecoder.decode("");
                    MmkvUtils.putBoolean(com.obraren.step_obraren.StringDecoder.decode(""), false);
                    notifyStarted(activity);
                    BusUtils.post(com.obraren.step_obraren.StringDecoder.decode(""), 11);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                com.obraren.step_obraren.StringDecoder.decode("");
                String packageAndClazz = com.obraren.step_obraren.StringDecoder.decode("")
                        + activity.getClass().getCanonicalName();
                BusUtils.post(com.obraren.step_obraren.StringDecoder.decode(""), 5);
                // Subtracts one from a stored integer and writes it back. It also stores whether
                // the result is zero, which is the flag the started callback checks. For example,
                // 1 becomes 0, the flag becomes true, and listeners get onActivityStopped.
                int c = MmkvUtils.getInt(com.obraren.step_obraren.StringDecoder.decode(""), 0) - 1;
                MmkvUtils.putInt(com.obraren.step_obraren.StringDecoder.decode(""), c);
                MmkvUtils.putBoolean(com.obraren.step_obraren.StringDecoder.decode(""), c == 0);
                if (c == 0) {
                    com.obraren.step_obraren.StringDecoder.decode("");
                    com.obraren.step_obraren.StringDecoder.decode("");
                    dispatchStopped(activity);
                    // Re-enables ToggleUtils on the zero transition, undoing the disable done when
                    // the count first reached 1.
                    ToggleUtils.setDisabled(false);
                    BusUtils.post(com.obraren.step_obraren.StringDecoder.decode(""), 12);
                }
                if (Build.BRAND.equals("")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("");
                    }
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {
                com.obraren.step_obraren.StringDecoder.decode("");
                String packageAndClazz = com.obraren.step_obraren.StringDecoder.decode("")
                        + activity.getClass().getCanonicalName();
                BusUtils.post(com.obraren.step_obraren.StringDecoder.decode(""), 3);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("");
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                com.obraren.step_obraren.StringDecoder.decode("");
                String packageAndClazz = com.obraren.step_obraren.StringDecoder.decode("")
                        + activity.getClass().getCanonicalName();
                BusUtils.post(com.obraren.step_obraren.StringDecoder.decode(""), 4);
                for (int i = 0; i < 10; i++) {
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("");
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                dispatchDestroyed(activity);
                BusUtils.post(com.obraren.step_obraren.StringDecoder.decode(""), 6);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("");
                }
            }
        });
    }

    /**
     * Ignores a listener already present by equals, so the same instance is never notified twice
     * per event.
     */
    public static void addListener(ActivityMonitor.ActivityListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    /**
     * Callbacks dispatched by ActivityMonitor. Started and stopped fire only on the zero-count
     * transitions, while created and destroyed fire for every activity.
     */
    public interface ActivityListener {
        void onActivityStarted(Activity activity);

        void onActivityCreated(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }


}
