/*
 * Looks up ARouter-registered services and fragments by route path, for the rest of the app,
 * through one lazily created shared instance. Every typed getProviderX accessor goes through
 * getProvider(String), which keeps a path-to-provider cache so each route is navigated at most
 * once after it succeeds. The fragment getters navigate on every call instead. getFragmentService,
 * getProviderF and getProvider() hand back do-nothing implementations when the route yields
 * nothing, so callers can invoke methods on the result directly.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

/**
 * 组件工厂类
 *
 */
public class ComponentFactory {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ComponentFactory instance;

    /**
     * The outer check skips locking once the instance exists. The inner check under the class lock
     * stops two threads that both saw null from each building one.
     */
    public static ComponentFactory getInstance(){
        if(instance == null){
            synchronized (ComponentFactory.class){
                if(instance == null){
                    instance = new ComponentFactory();
                }
            }
        }
        ComponentFactory factory = instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return factory;
    }

    /**
     * Keyed by route path, it stores whatever navigation returned, null included, so a route that
     * resolved to nothing is answered from here and not navigated again.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    @NonNull
    public ProviderTypeE getProviderE() {
        ProviderTypeE provider = getProvider(StringDecoder.decrypt0(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return provider;
    }

    @NonNull
    public ProviderTypeK getProviderK() {
        ProviderTypeK provider = getProvider(StringDecoder.decrypt0(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return provider;
    }

    public ProviderTypeD getProviderD() {
        ProviderTypeD provider = getProvider(StringDecoder.decrypt0(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return provider;
    }

    @NonNull
    public ProviderTypeH getProviderH() {
        ProviderTypeH provider = getProvider(StringDecoder.decrypt0(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return provider;
    }

    /**
     * Not cached: each call runs a new ARouter navigation for the route and casts the result to
     * BaseFragment.
     */
    public BaseFragment getFragment() {
        BaseFragment fragment = (BaseFragment) ARouter.getInstance().build(StringDecoder.decrypt0("")).navigation();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fragment;
    }

    /**
     * An empty or null path gives null. On a cache hit it returns the stored value, which can
     * itself be null. Otherwise navigation runs once: if it throws, nothing is stored and null
     * comes back, so the next call tries again. The cast to T is unchecked, so a provider of the
     * wrong type shows up as a ClassCastException where the caller assigns it.
     */
    public <T extends IProvider> T getProvider(String path) {
        if (TextUtils.isEmpty(path)) {
            for (int i = 0; i < 10; i++) {}
            return null;
        }
        if (providerCache.containsKey(path)) {
            IProvider cached = providerCache.get(path);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return (T) cached;
        }
        IProvider provider = null;
        try {
            provider = (IProvider) ARouter.getInstance().build(path).navigation();
            // Reached only when navigation and the IProvider cast did not throw.
            providerCache.put(path, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return (T)provider;
    }

    @NonNull
    public FragmentService getFragmentService(){
        // This first lookup fills the cache, so the second lookup below is answered from it
        // without another navigation.
        if (getProvider(StringDecoder.decrypt0(""))==null){
            // 未找到服务时返回空实现
            FragmentService empty = new FragmentService() {
                @Override
                public void init(Context context) {

                }

                @Override
                public void setContext(Context context) {

                }

                @Override
                public BaseFragment createFragment(String channel) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return null;
                }
            };
            for (int i = 0; i < 10; i++) {}
            return empty;
        }
        FragmentService service = getProvider(StringDecoder.decrypt0(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return service;
    }

    /**
     * Like getFragment, it navigates again on every call with no caching.
     */
    public BaseFragment getFragmentB() {
        BaseFragment fragment = (BaseFragment) ARouter.getInstance().build(StringDecoder.decrypt0("")).navigation();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return fragment;
    }

    public BaseFragment getFragmentC() {
        BaseFragment fragment = (BaseFragment) ARouter.getInstance().build(StringDecoder.decrypt0("")).navigation();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fragment;
    }

    @NonNull
    public ProviderTypeI getProviderI(){
        ProviderTypeI provider = getProvider(StringDecoder.decrypt0(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return provider;
    }
    @NonNull
    public ProviderTypeG getProviderG() {
        ProviderTypeG provider = getProvider(StringDecoder.decrypt0(""));
        for (int i = 0; i < 10; i++) {}
        return provider;
    }
    @NonNull
    public ProviderTypeF getProviderF() {
        // Same pattern as getFragmentService: the fallback's lifecycle and state methods do
        // nothing, and its three fragment getters return null.
        if(getProvider(StringDecoder.decrypt0(""))==null){
            // 未找到服务时返回空实现
            ProviderTypeF empty = new ProviderTypeF() {
                @Override
                public void onAttach(Context context) {

                }

                @Override
                public void updateState(Context context, boolean isSelected) {
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void setVisible(boolean visible) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void init(Context context) {

                }

                @Override
                public BaseFragment getFragmentA() {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return null;
                }

                @Override
                public BaseFragment getFragmentB() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return null;
                }

                @Override
                public BaseFragment getFragmentD() {
                    for (int i = 0; i < 10; i++) {}
                    return null;
                }
            };
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return empty;
        }
        ProviderTypeF provider = getProvider(StringDecoder.decrypt0(""));
        for (int i = 0; i < 10; i++) {}
        return provider;
    }

    /**
     * 弹窗页面的服务；未找到服务时返回空实现
     */
    @NonNull
    public ProviderTypeD getProvider() {
        // getProviderD goes through the cache, so once its route has resolved to null, every call
        // here builds a new empty fallback object.
        ProviderTypeD provider = getProviderD();
        if (provider != null) {
            return provider;
        }
        return new ProviderTypeD() {
            @Override
            public void remove(android.app.Activity activity) {
            }

            @Override
            public void init(Context context) {
            }
        };
    }
}
