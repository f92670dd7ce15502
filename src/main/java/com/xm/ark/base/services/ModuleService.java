/*
 * Keeps a registry from each service interface's canonical name to the name of its implementing
 * class, filled by the static block and by bind. init walks that registry once: it loads each
 * implementation reflectively, falls back to a default class derived from the interface name when
 * loading fails, calls init(application) on the instance and caches it. getService only reads that
 * cache, so bind must run before init and getService after it.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;

import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ModuleService {
    /**
     * Interface canonical name to implementation class name; a later put for the same key replaces
     * the earlier one.
     */
    private static final Map<String, String> sServiceNameMap = new HashMap<>();

    static {
        sServiceNameMap.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IUserService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ISupportService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ITuiaAdService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IAliLoginService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IJPushService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()), StringDecoder.decode(""));
    }

    /**
     * Instances created by init, keyed like the name map; being non-empty also marks init as done.
     */
    private static final Map<String, IModuleService> sModuleServiceMap = new HashMap<>();

    /** Names the class that implements a service, for {@link #init} to create. */
    public static void bind(Class<? extends IModuleService> type, String implClassName) {
        // Uses the same canonical-name key as init and getService, so it replaces any built-in
        // mapping for that interface; a binding made after init has stored a service is not picked
        // up.
        sServiceNameMap.put(type.getCanonicalName(), implClassName);
    }

    @NonNull
    public static <T extends IModuleService> T getService(Class<T> requiredType) {
        // The cast is unchecked; before init, or for a type absent from the registry, the lookup
        // gives null.
        IModuleService service = sModuleServiceMap.get(requiredType.getCanonicalName());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return (T) service;
    }

    public static void init(Application application) {
        // Once any service is stored, later calls return at once, so each implementation is
        // created and initialised one time.
        if (!sModuleServiceMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : sServiceNameMap.entrySet()) {
            String businessInterfaceName = entry.getKey();
            String businessImplClassName = entry.getValue();
            IModuleService moduleService;
            try {
                Class<?> aClass = Class.forName(businessImplClassName);
                moduleService = (IModuleService) aClass.newInstance();
            } catch (Exception e) {
                String msg = StringDecoder.decode("") + businessImplClassName + StringDecoder.decode("");
                // fall back to the default implementation of the interface
                moduleService = tryGenerateDefaultImplement(businessInterfaceName);
            }

            // Each service is initialised before it is cached, in HashMap iteration order, so one
            // service's init cannot count on another being available through getService yet.
            moduleService.init(application);
            sModuleServiceMap.put(businessInterfaceName, moduleService);
        }
    }

    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String businessInterfaceName) {
        // The fallback class name is the interface's canonical name with a decoded suffix
        // appended, and that class needs an accessible no-argument constructor.
        String key = businessInterfaceName + StringDecoder.decode("");
        Class<?> clazz;
        IModuleService moduleService;
        try {
            clazz = Class.forName(key);
            moduleService = (IModuleService) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // This failure is not recovered: the exception leaves init carrying both names and the
            // cause's message, and services stored earlier in the loop stay cached.
            IllegalStateException exception = new IllegalStateException(StringDecoder.decode("") + key + StringDecoder.decode("") + businessInterfaceName + StringDecoder.decode("") + e.getMessage());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            throw exception;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return moduleService;
    }
}
