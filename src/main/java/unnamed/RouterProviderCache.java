/*
 * Singleton that reaches module services through ARouter by decoded route paths. The typed
 * accessors all go through getProvider, which navigates a path once and keeps the provider in a
 * map for later calls. The createTab Fragment methods instead navigate afresh each call and cast
 * the result to Fragment. getMainProvider asks ARouter by class. The nested interfaces are the
 * contracts those providers must meet.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.router.MainModuleServiceProvider;

import java.util.HashMap;

/**
 * The modules' ARouter providers and routed tab pages, each found once under its (hidden) route.
 */
public class RouterProviderCache {

    private static final RouterProviderCache instance = new RouterProviderCache();
    /**
     * Keyed by route path, holding whatever navigation returned, null included.
     */
    private final HashMap<String, IProvider> providers = new HashMap<>();

    public static RouterProviderCache getInstance() {
        return instance;
    }

    /**
     * Contracts expected of the providers handed out by stepPages, cashPages, bottomTabPages,
     * scenePages, sceneConfig and getProviderE.
     */
    public interface StepPages extends IProvider {
        Fragment createTab28Fragment();

        Fragment createTab69Fragment();

        Fragment createTab70Fragment();
    }

    public interface CashPages extends IProvider {
        Fragment createTab77Fragment();

        Fragment createTab66Fragment();

        Fragment createTab67Fragment();

        Fragment createTab49Fragment();
    }

    public interface BottomTabPages extends IProvider {
        Fragment createTab21Fragment();
    }

    public interface ScenePages extends IProvider {
        Fragment createSceneFragment(String scene);
    }

    public interface SceneConfig extends IProvider {
        String getScene();
    }

    public interface ProviderE extends IProvider {
        String getProviderK();

        String getSignValue();
    }

    /**
     * The unchecked cast in getProvider is checked on return here, so a provider of another type
     * throws ClassCastException from this accessor.
     */
    public StepPages stepPages() {
        return getProvider(StringDecoder.decode(""));
    }

    public CashPages cashPages() {
        return getProvider(StringDecoder.decode(""));
    }

    public BottomTabPages bottomTabPages() {
        return getProvider(StringDecoder.decode(""));
    }

    public ScenePages scenePages() {
        return getProvider(StringDecoder.decode(""));
    }

    public SceneConfig sceneConfig() {
        return getProvider(StringDecoder.decode(""));
    }

    public ProviderE getProviderE() {
        return getProvider(StringDecoder.decode(""));
    }

    /**
     * Nothing is kept, so every call navigates again; a non-Fragment result throws
     * ClassCastException, and null stays null.
     */
    public Fragment createTab228Fragment() {
        return (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
    }

    public Fragment createTab229Fragment() {
        return (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
    }

    public Fragment createTab232Fragment() {
        return (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
    }

    public interface TaskService extends IProvider {
        void setRefresh(boolean refresh);

        void open(Context context, boolean showAtOnce);
    }

    public interface PageService extends IProvider {
        void openPage(Context context);

        void showView(Context context);
    }

    public interface DropService extends IProvider {
        void addDrop(Context context);
    }

    public interface Config extends IProvider {
        String getProviderClassName();
    }

    public TaskService taskService() {
        return getProvider(StringDecoder.decode(""));
    }

    public PageService pageService() {
        return getProvider(StringDecoder.decode(""));
    }

    public DropService dropService() {
        return getProvider(StringDecoder.decode(""));
    }

    public Config getConfig() {
        return getProvider(StringDecoder.decode(""));
    }

    /** The main module's service (its route's provider). */
    public MainModuleServiceProvider getMainProvider() {
        // Looks the service up by class, not by path, and leaves the providers map untouched.
        return ARouter.getInstance().navigation(MainModuleServiceProvider.class);
    }

    @SuppressWarnings("unchecked")
    private <T extends IProvider> T getProvider(String path) {
        // An empty path returns null without asking ARouter or touching the map.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // containsKey rather than a null check, so a path whose navigation gave null is remembered
        // and not navigated again.
        if (!providers.containsKey(path)) {
            providers.put(path, (IProvider) ARouter.getInstance().build(path).navigation());
        }
        return (T) providers.get(path);
    }
}
