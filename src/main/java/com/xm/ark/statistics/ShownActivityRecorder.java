/*
 * Keeps an in-memory set of activity names marked as shown, behind a lazily created singleton.
 * Callers add a name with markShown and then call checkActivity. checkActivity looks the name up
 * and, when it is absent or empty, builds a localized message from the SDK context's resources and
 * passes it to logInvalid. The set lives only as long as the process.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkBootstrap;

import java.util.HashSet;
import java.util.Set;

class ShownActivityRecorder {
    private static ShownActivityRecorder sInstance;
    private final Set<String> shownActivities;

    private ShownActivityRecorder() {
        this.shownActivities = new HashSet<>();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    static ShownActivityRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new ShownActivityRecorder();
        }
        ShownActivityRecorder shownActivityRecorder = sInstance;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return shownActivityRecorder;
    }

    private void logInvalid(String message) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Null or empty names count as not shown and skip the set lookup, so even a stored null is
     * never reported as shown.
     */
    private boolean isShown(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        boolean contains = this.shownActivities.contains(activityName);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return contains;
    }

    /**
     * HashSet ignores duplicates, so marking the same name twice leaves one entry.
     */
    void markShown(String activityName) {
        this.shownActivities.add(activityName);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The context is dereferenced only on the not-shown path, where activityName fills the format
     * argument of the string resource. A name that was just marked and is non-empty passes
     * straight through.
     */
    void checkActivity(String activityName) {
        Context context = SdkBootstrap.getContext();
        if (!isShown(activityName)) {
            logInvalid(context.getResources().getString(R.string.activity_show_invalid_activity, activityName));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
