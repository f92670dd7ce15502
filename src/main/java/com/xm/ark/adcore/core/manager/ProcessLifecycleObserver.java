/*
 * Tells listeners when the app moves between foreground and background by counting started
 * activities. The first getInstance call creates the single instance and registers it for activity
 * callbacks. It registers only if SdkBootstrap already holds the application at that moment.
 */
package com.xm.ark.adcore.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.SdkBootstrap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BooleanResultListener;

/**
 * 应用进入前台（true）或退到后台（false）时通知监听者
 */
public class ProcessLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static volatile ProcessLifecycleObserver instance;

    /**
     * A copy-on-write list lets listeners add or remove themselves during a notification without
     * breaking the loop.
     */
    private final List<BooleanResultListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The number of activities started and not yet stopped. It rises from 0 to 1 when the app
     * comes to the front and falls to 0 when it leaves.
     */
    private int startedCount;

    public static ProcessLifecycleObserver getInstance() {
        if (instance == null) {
            synchronized (ProcessLifecycleObserver.class) {
                if (instance == null) {
                    instance = new ProcessLifecycleObserver();
                    Application application = SdkBootstrap.getApplication();
                    if (application != null) {
                        application.registerActivityLifecycleCallbacks(instance);
                    }
                }
            }
        }
        return instance;
    }

    public void addListener(BooleanResultListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BooleanResultListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean foreground) {
        for (BooleanResultListener listener : listeners) {
            listener.onResult(foreground);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only the step from 0 to 1 reports foreground. With A started (1, true) then B started
        // (2), a switch between the app's own activities reports nothing.
        if (startedCount++ == 0) {
            notifyListeners(true);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The check for a positive count keeps it from going negative when an activity stops that
        // started before registration. Only the fall to 0 reports background.
        if (startedCount > 0 && --startedCount == 0) {
            notifyListeners(false);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
