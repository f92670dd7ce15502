/*
 * Binds a loader to an Activity's lifecycle. getLifecycleObserver lazily creates a single observer
 * whose callbacks pass through private handlers to overridable hooks that do nothing by default.
 * preDoShow calls reInitObservable, which unbinds any earlier binding and binds the observer to
 * the new activity unless that activity is null or destroyed. postDoShow, for listed ad types,
 * hands removeObserver to ViewRemoveHelper as the callback for the ad container. preDoShow belongs
 * before showing an ad and postDoShow after it.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.xm.ark.adcore.ad.controller.ViewRemoveHelper;
import com.xm.ark.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.xm.ark.adcore.ad.lifecycle.ActivityLifecycleBinder;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

public abstract class LifeCycleLoader {
    /**
     * Fallback tag, used only when this object is not an AdLoader.
     */
    private String tag = StringDecoder.decode("");
    /**
     * Created once and reused, so bind and unbind always receive the same observer instance.
     */
    protected LifecycleObserver lifecycleObserver;
    /**
     * Holds only the latest binding; removeObserver does not clear it, so a later removal unbinds
     * that same binding again.
     */
    protected ActivityLifecycleBinder.LifecycleBinding observable;

    /**
     * Each handler just forwards to its hook; subclasses override the hooks, not these handlers.
     */
    private void handlerOnCreate() {
        tag();
        String message = this + StringDecoder.decode("");
        onCreate();
    }

    private void handlerOnDestroy() {
        tag();
        String message = this + StringDecoder.decode("");
        onDestroy();
    }

    private void handlerOnPause() {
        tag();
        String message = this + StringDecoder.decode("");
        onPause();
    }

    private void handlerOnResume() {
        tag();
        String message = this + StringDecoder.decode("");
        onResume();
    }

    private void handlerOnStart() {
        tag();
        String message = this + StringDecoder.decode("");
        onStart();
    }

    private void handlerOnStop() {
        tag();
        String message = this + StringDecoder.decode("");
        onStop();
    }

    /**
     * The hooks are empty defaults, so a subclass reacts only to the lifecycle events it
     * overrides.
     */
    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    /**
     * AdLoader subclasses use their own AD_LOG_TAG instead of the fallback field.
     */
    private String tag() {
        if (this instanceof AdLoader) {
            return ((AdLoader) this).AD_LOG_TAG;
        } else {
            return tag;
        }
    }

    /**
     * 兼容以前的广告类型，当广告是特定类型的时候就在合理的时候移除广告，避免后续工程中的具体处理
     */
    protected void checkAndRemoveInSpecialType(ViewGroup adContainer, int sourceAdType, AdSourceType[] removeTypes) {
        // Linear scan that compares each entry's getType() with the int code; for example,
        // sourceAdType 3 matches only if some entry reports 3. A null removeTypes array throws
        // NullPointerException here.
        boolean match = false;
        for (AdSourceType item : removeTypes) {
            if (item.getType() == sourceAdType) {
                match = true;
                break;
            }
        }

        if (!match) {
            return;
        }

        // Checked after the type match, so a null container is ignored quietly even for matching
        // types.
        if (adContainer == null) {
            return;
        }

        // removeObserver is passed as a method reference bound to this loader, so the callback
        // unbinds whatever binding is current when it runs.
        ViewRemoveHelper.attachRemoveListener(adContainer, null, this::removeObserver);
    }

    protected LifecycleObserver getLifecycleObserver() {
        // Lazy creation gives the same observer on every call, which lets unbind find what bind
        // registered.
        if (lifecycleObserver == null) {
            lifecycleObserver = new AutoUnregisterLifeObserver() {
                @Override
                public void onDestroyed() {
                    handlerOnDestroy();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onCreate() {
                    handlerOnCreate();
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onPause() {
                    handlerOnPause();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onResume() {
                    handlerOnResume();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onStart() {
                    handlerOnStart();
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onStop() {
                    handlerOnStop();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            };
        }
        return lifecycleObserver;
    }

    /**
     * 广告业务处理之前
     */
    protected void preDoShow(Activity activity) {
        reInitObservable(activity);
    }

    /**
     * 广告业务处理之后
     */
    protected void postDoShow(ViewGroup adContainer, int sourceAdType, AdSourceType[] removeTypes) {
        checkAndRemoveInSpecialType(adContainer, sourceAdType, removeTypes);
    }

    protected void reInitObservable(Activity activity) {
        // Unbinding first drops the old activity's binding even when the new activity turns out to
        // be unusable; in that case observable still points at the old, already unbound binding.
        removeObserver();

        // 如果 activity 不存在或者已被销毁
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // 对于一个activity只允许同时存在一个广告，会在下次使用时清除上次的广告
        this.observable = ActivityLifecycleBinder.bind(activity, getLifecycleObserver());
    }

    protected void removeObserver() {
        // observable stays null until the first successful bind, so calling this before any show
        // does nothing.
        if (observable != null) {
            StringDecoder.decode("");

            observable.unbind(getLifecycleObserver());
        }
    }
}
