/*
 * Binds a lifecycle observer to one activity and keeps at most one binding per activity in a
 * static, weakly keyed map. bind first unbinds any earlier binding for that activity, then creates
 * a new one. A binding adds the observer to the activity's lifecycle when the activity is a
 * LifecycleOwner, and it also registers application-wide activity callbacks. For other activities,
 * those callbacks forward events by hand to an AutoUnregisterLifeObserver. When the bound activity
 * is destroyed, the binding removes itself from the lifecycle, the callbacks and the map.
 */
package com.xm.ark.adcore.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 把观察者绑定到页面的生命周期；一个页面同时只绑定一个，新的绑定会解除旧的
 */
public class ActivityLifecycleBinder {

    /**
     * Weak keys let a destroyed activity be collected even if unbind never ran; every access holds
     * the class lock.
     */
    private static final Map<Activity, LifecycleBinding> BINDINGS = new WeakHashMap<>();

    public static synchronized LifecycleBinding bind(Activity activity, LifecycleObserver observer) {
        // The old entry is taken out before its unbind runs. unbind takes the same class lock
        // again, which is reentrant, so calling it inside bind does not block.
        LifecycleBinding old = BINDINGS.remove(activity);
        if (old != null) {
            // Passing the binding's own observer satisfies unbind's identity check, so the old
            // observer is fully detached.
            old.unbind(old.observer);
        }
        LifecycleBinding binding = new LifecycleBinding(activity, observer);
        BINDINGS.put(activity, binding);
        return binding;
    }

    public static class LifecycleBinding implements Application.ActivityLifecycleCallbacks {

        private final Activity activity;
        private final LifecycleObserver observer;

        LifecycleBinding(Activity activity, LifecycleObserver observer) {
            this.activity = activity;
            this.observer = observer;
            // Delivery starts inside the constructor. androidx replays the events up to the
            // current state to a newly added observer, so it may receive ON_CREATE and later
            // events at once.
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
            }
            // These callbacks fire for every activity in the app, so post filters by identity.
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        public void unbind(LifecycleObserver observer) {
            // Only the exact observer this binding holds can end it; any other observer, even an
            // equal one, makes the call a no-op.
            if (observer != this.observer) {
                return;
            }
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().removeObserver(observer);
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            synchronized (ActivityLifecycleBinder.class) {
                // The two-argument remove drops the entry only while it still maps to this
                // binding. A newer binding for the same activity therefore stays registered.
                BINDINGS.remove(activity, this);
            }
        }

        private void post(Activity a, Lifecycle.Event event) {
            // Events are dispatched by hand only when the activity has no lifecycle of its own, so
            // the observer never gets an event twice. Observers of other types receive nothing
            // from this path.
            if (a == activity && !(activity instanceof LifecycleOwner)
                    && observer instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) observer).dispatch(event);
            }
            // Destroy always ends the binding, after the observer has already received ON_DESTROY
            // above.
            if (a == activity && event == Lifecycle.Event.ON_DESTROY) {
                unbind(observer);
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity a, Bundle savedInstanceState) {
            post(a, Lifecycle.Event.ON_CREATE);
        }

        @Override
        public void onActivityStarted(@NonNull Activity a) {
            post(a, Lifecycle.Event.ON_START);
        }

        @Override
        public void onActivityResumed(@NonNull Activity a) {
            post(a, Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onActivityPaused(@NonNull Activity a) {
            post(a, Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public void onActivityStopped(@NonNull Activity a) {
            post(a, Lifecycle.Event.ON_STOP);
        }

        /**
         * Saving instance state maps to no lifecycle event and is ignored.
         */
        @Override
        public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity a) {
            post(a, Lifecycle.Event.ON_DESTROY);
        }
    }
}
