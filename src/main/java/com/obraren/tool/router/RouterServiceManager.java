/*
 * Looks up ARouter providers by route path and hands them out through typed getters on a lazily
 * created singleton, keeping each lookup result in a per-path map. Every getter decodes its route
 * with StringDecoder and passes it to findProvider. On a miss, the initializer and lifecycle
 * getters fall back to no-op anonymous objects, and the PmService, OmService, KmService and
 * QmService getters fall back to AppConfigServices.INSTANCE. The remaining getters return the
 * lookup result as it is, which may be null, so callers must check it.
 */
package com.obraren.tool.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

import unnamed.AppInitService;
import unnamed.HomePageService;
import unnamed.InitializerService;
import unnamed.LifecycleService;
import unnamed.LifecycleTask;
import unnamed.MainPageService;
import unnamed.MineService;
import unnamed.RedeemService;
import unnamed.StepSourceService;

/**
 * 服务提供者管理
 */
public class RouterServiceManager {

    /**
     * Volatile so that a thread that sees a non-null instance in the unlocked first check also
     * sees it fully constructed.
     */
    private static volatile RouterServiceManager instance;

    public static RouterServiceManager getInstance() {
        if (instance == null) {
            synchronized (RouterServiceManager.class) {
                // Checked again under the class lock so that two threads that both saw null
                // outside the lock do not create two instances.
                if (instance == null) {
                    instance = new RouterServiceManager();
                }
            }
        }
        return instance;
    }

    @Nullable
    public InitializerService getInitializerService() {
        InitializerService initializerService = findProvider(StringDecoder.decode(""));
        // On a miss a fresh no-op object is built on every call and never cached, so callers can
        // call init and initProvider without a null check.
        if (initializerService != null) {
            return initializerService;
        }

        //一个空实现，避免空指针
        return new InitializerService() {
            @Override
            public void init(Context context) {

            }

            @Override
            public void initProvider(Context context) {

            }
        };
    }

    @Nullable
    public LifecycleService getLifecycleService() {
        LifecycleService initializerService = findProvider(StringDecoder.decode(""));
        // Same miss handling as the initializer getter: a new no-op object each time, not stored
        // in providers.
        if (initializerService != null) {
            return initializerService;
        }

        //一个空实现，避免空指针
        return new LifecycleService() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void initWithActivityChecker(Context context, LifecycleTask task) {
            }

            @Override
            public void release() {
            }
        };
    }

    @Nullable
    public AppInitService getAppInitService() {
        // This getter and the ones below it have no fallback and return null whenever the route is
        // not found or navigation throws.
        return findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public HomePageService getHomePageService() {
        return findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public MineService getMineService() {
        return findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public RedeemService getRedeemService() {
        return findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public StepSourceService getStepSourceService() {
        return findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public MainPageService getMainPageService() {
        return findProvider(StringDecoder.decode(""));
    }

    public PmService getPmService() {
        PmService service = findProvider(StringDecoder.decode(""));
        // The same AppConfigServices.INSTANCE backs all four of these getters, so that object must
        // implement each of the four interfaces.
        return service != null ? service : AppConfigServices.INSTANCE;
    }

    public OmService getOmService() {
        OmService service = findProvider(StringDecoder.decode(""));
        return service != null ? service : AppConfigServices.INSTANCE;
    }

    public KmService getKmService() {
        KmService service = findProvider(StringDecoder.decode(""));
        return service != null ? service : AppConfigServices.INSTANCE;
    }

    public QmService getQmService() {
        QmService service = findProvider(StringDecoder.decode(""));
        return service != null ? service : AppConfigServices.INSTANCE;
    }

    /**
     * 存放provider 的集合
     */
    private HashMap<String, IProvider> providers = new HashMap<>();

    /**
     * 寻找provider 服务
     */
    @SuppressWarnings("unchecked")
    public <T extends IProvider> T findProvider(String path) {
        //如果路由没给出，直接返回 null
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        //如果有已经缓存的结果，直接返回
        if (providers.containsKey(path)) {
            // containsKey is used rather than a null check because a null navigation result is
            // stored as well, so a path that once resolved to nothing keeps returning null without
            // asking ARouter again.
            return (T) providers.get(path);
        }

        //寻找
        T tProvider = null;
        try {
            // Because T erases to IProvider, this cast only checks IProvider, and a mismatch with
            // the caller's type fails at the caller's assignment. Only a result reached without an
            // exception is cached, so a failed lookup is retried on the next call.
            tProvider = (T) ARouter.getInstance().build(path).navigation();
            providers.put(path, tProvider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tProvider;
    }
}
