/*
 * Builds and holds one table of ad sources keyed by source type, created once per process from a
 * SceneAdParams. The constructor runs initSources, which adds a tuia source through the module
 * service and then makes one registerSource call per ad network. Each call creates a source
 * through createAdSource only when every credential it is given is non-empty. loadedKeys records
 * the upper-cased names of sources that were loaded, so loadConfiguredSources can later add
 * sources from the cached config without repeating them. initAllSources initializes the sources
 * named in sourceNames once, and initSources calls it itself when isAttributionEnabled allows.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.DefaultAdSource;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.base.services.ITuiaAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceAttributionManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdConfigCache;

/**
 * 功能：广告源管理器 ,用于管理广告使用渠道
 */
public class AdSourceManager {
    // 支持的广告源列表
    private Map<String, AdSource> adSources;

    /**
     * Set to true by the first full pass of initAllSources, which makes later calls return at
     * once.
     */
    private boolean initialized = false;

    //广告源配置信息
    private SceneAdParams params;

    /**
     * Holds upper-cased names, while loadConfiguredSources checks the config map key as it is, so
     * only a key that is already upper case counts as loaded.
     */
    private Set<String> loadedKeys;

    private static AdSourceManager instance;

    /**
     * Platform name to a class with a no-argument constructor; a key found here sends
     * loadConfiguredSources to instantiateRegistered instead of registerSource.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClassMap  = new HashMap<>();

    /**
     * Map keys that initAllSources looks up in adSources to initialize.
     */
    private final String[] sourceNames = new String[]{
            StringDecoder.decode(""),
    };

    /**
     * params and loadedKeys must be set before initSources, which reads the first and writes the
     * second.
     */
    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        loadedKeys = new HashSet<>();
        initSources();
    }

    /**
     * Returns false without storing anything when a credential is empty. Otherwise it always
     * stores a source, an UnknownAdSource if no loader is found, and returns whether a real one
     * was made. An empty argument list counts as complete, so a config with no ids still
     * registers.
     */
    private boolean registerSource(String name, String... args) {
        if (!hasEmptyParam(args)) {
            boolean assigned = loadAdSource(name);
            if (assigned && isVersionValid(name)) {
                loadedKeys.add(name.toUpperCase());
            }
            return assigned;
        } else {
            return false;
        }
    }

    /**
     * params is used only by the first call that creates the instance; later calls return that
     * instance and ignore their argument.
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * True when any element is null or empty, for example ("id", "") gives true; a null or
     * zero-length array gives false.
     */
    private boolean hasEmptyParam(String... args) {
        if (args == null || args.length == 0) {
            return false;
        }
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores under the requested name, whereas instantiateRegistered and instantiateAndPut key by
     * the source's own getSourceType.
     */
    private boolean loadAdSource(String name) {
        AdSource adSource = createAdSource(name);
        adSources.put(name, adSource);
        return !(adSource instanceof UnknownAdSource);
    }

    /**
     * Throws when the name has no registered class and returns quietly when a credential is empty.
     * A reflection failure is printed and leaves the table unchanged. The credentials are only
     * checked and are never passed to the new source.
     */
    private void instantiateRegistered(String name, String... args) {
        Class<? extends AdSource> sourceClass = sourceClassMap.get(name);
        if (sourceClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (hasEmptyParam(args)) {
            String message = StringDecoder.decode("") + sourceClass.getSimpleName()
                    + StringDecoder.decode("");
            return;
        }
        AdSource adSource = null;
        try {
            adSource = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            String message = sourceClass.getSimpleName() + StringDecoder.decode("");
        }
        if (adSource != null) {
            adSources.put(adSource.getSourceType(), adSource);
            loadedKeys.add(name.toUpperCase());
            String message = StringDecoder.decode("") + adSource.getClass().getSimpleName();
        }
    }

    /**
     * Makes a source without any credential check; if reflection fails, the name is not marked as
     * loaded.
     */
    private void instantiateAndPut(String name, Class<? extends AdSource> sourceClass) {
        AdSource adSource = null;
        try {
            adSource = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            adSources.put(adSource.getSourceType(), adSource);
            loadedKeys.add(name.toUpperCase());
        }
    }

    /**
     * Throws until getInstance has created the instance.
     */
    public static AdSourceManager requireInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        } else {
            return instance;
        }
    }

    /**
     * Clears the table but not loadedKeys. A later put under the same key replaces the earlier
     * source.
     */
    private void initSources() {
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }

        //tuia 渠道
        try {

            // Lookup and creation errors are caught, so a failing tuia module does not stop the
            // registrations that follow.
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                //创建tuia渠道
                Object adSourceObj = ModuleService.getService(ITuiaAdService.class).generateTuiaFoxAdSource();
                if (adSourceObj instanceof AdSource) {
                    AdSource adSource = (AdSource) adSourceObj;
                    adSources.put(adSource.getSourceType(), adSource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //注册广点通
        registerSource(StringDecoder.decode(""), params.getGdtAppId());

        //注册头条广告
        registerSource(StringDecoder.decode(""), params.getCsjAppId());

        //穿山甲
        registerSource(StringDecoder.decode(""), params.getCsjMediationAppId());

        //注册Mobvista广告
        registerSource(StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());

        //注册同玩广告
        registerSource(StringDecoder.decode(""), params.getTongWanAppKey());

        //注册AdTalk广告
        registerSource(StringDecoder.decode(""), params.getAdTalkAppKey());

        //注册快手广告
        registerSource(StringDecoder.decode(""), params.getKuaiShouAppId());

        //sigmob
        registerSource(StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());

        //注册 plb广告
        registerSource(StringDecoder.decode(""), params.getPlbAppKey());

        registerSource(StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());

        //红亿广告
        registerSource(StringDecoder.decode(""), params.getHongYiAppId());

        //mercury
        registerSource(StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());

        registerSource(StringDecoder.decode(""), params.getOneWayAppId());

        registerSource(StringDecoder.decode(""), params.getTuiaAppKey());

        //注册百度广告
        registerSource(StringDecoder.decode(""), params.getBaiduAppId());

        //旺脉
        registerSource(StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());

        //klein
        registerSource(StringDecoder.decode(""), params.getKleinAppId());

        //mustang
        registerSource(StringDecoder.decode(""), params.getMustangAppId());

        //inmobi
        registerSource(StringDecoder.decode(""), params.getInmobiAppId());

        //Bingomobi
        registerSource(StringDecoder.decode(""), params.getBingomobiAppId());

        //iqiyi
        registerSource(StringDecoder.decode(""), params.getIqiyiAppId());

        registerSource(StringDecoder.decode(""), StringDecoder.decode(""));

        //umeng
        registerSource(StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());
        // The default source is added every time, whatever params holds.
        instantiateAndPut(StringDecoder.decode(""), DefaultAdSource.class);

        //MobTech广告
        registerSource(StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());

        //OppoAd广告
        registerSource(StringDecoder.decode(""), params.getOppoAppId());

        //VivoAd广告
        registerSource(StringDecoder.decode(""), params.getVivoAppId());

        registerSource(StringDecoder.decode(""), StringDecoder.decode(""));

        registerSource(StringDecoder.decode(""), StringDecoder.decode(""));

        //如果开启归因功能，必须调用初始化广告源的方法
        if (isAttributionEnabled()) {
            initAllSources();
        }

    }

    /**
     * Never returns false. Outside debug it only returns true. In debug it throws when the stored
     * version code is lower than the built one, for example stored 3 against built 5.
     */
    private boolean isVersionValid(String name) {
        if (SdkBootstrap.isDebug()) {
            AdVersionRegistry.VersionInfo oldVersion = AdVersionRegistry.loadVersionInfo(name);
            AdVersionRegistry.VersionInfo newVersion = AdVersionRegistry.buildInfo(name);
            if (oldVersion != null && oldVersion.getCode() < newVersion.getCode()) {
                throw new RuntimeException(StringDecoder.decode("") + name
                        + StringDecoder.decode("") + newVersion.getName());
            }
        }
        return true;
    }

    /**
     * Null scene params give false. With inner attribution on, the result is true unless the
     * device is a nature user; with it off, the result is true unless a nature user is forced.
     */
    private boolean isAttributionEnabled() {
        if (SdkBootstrap.getSceneParams() == null) {
            return false;
        }
        if (SdkBootstrap.getSceneParams().isEnableInnerAttribution()) {
            if (DeviceAttributionManager.getInstance().isNatureUser()) {
                return false;
            } else {
                return true;
            }
        } else {
            return !SdkBootstrap.getSceneParams().isForceNatureUser();
        }
    }

    /**
     * Returns null for a type that was never stored.
     */
    public AdSource getSource(String sourceType) {
        return adSources.get(sourceType);
    }

    /**
     * 生成广告源
     *
     * @param sourceType string
     * @return ad source
     */
    public AdSource createAdSource(String sourceType) {
        // A null from the factory is replaced by an UnknownAdSource named after the type, so
        // callers never receive null.
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(sourceType);
        if (adSource != null) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + sourceType;
        } else {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + sourceType
                    + StringDecoder.decode("") + sourceType
                    + StringDecoder.decode("");
            adSource = new UnknownAdSource(sourceType);
        }
        return adSource;
    }

    public void initAllSources() {

        if (initialized) {
            return;
        }
        for (String sourceName : sourceNames) {
            AdSource adSource = getSource(sourceName);
            // isReady is checked again inside the lock, so two callers holding the same lock
            // object do not both run init.
            if (adSource != null && !adSource.isReady()) {
                synchronized (sourceName) {
                    if (!adSource.isReady()) {
                        adSource.init(SdkBootstrap.getApplication(), SdkBootstrap.getSceneParams());
                    }
                }
            }
        }

        // Set even when listed sources were missing, so sources added later are not initialized by
        // another call.
        initialized = true;
    }

    /**
     * Loads sources from the cached ad config for platforms that are not yet loaded.
     */
    public void loadConfiguredSources() {
        Map<String, AdSourceIDConfig> map = AdConfigCache.getAdSourceMap();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String platform = iterator.next();
            AdSourceIDConfig config = map.get(platform);
            // Entries that are already loaded or have a null config are skipped.
            if (!loadedKeys.contains(platform) && config != null) {
                // Non-empty ids are kept in appId, appKey, appSecret order. For example, appId
                // "a", appKey "" and appSecret "s" give ["a", "s"].
                List<String> idList = new ArrayList<>();
                if (!TextUtils.isEmpty(config.appId)) {
                    idList.add(config.appId);
                }
                if (!TextUtils.isEmpty(config.appKey)) {
                    idList.add(config.appKey);
                }
                if (!TextUtils.isEmpty(config.appSecret)) {
                    idList.add(config.appSecret);
                }
                String[] ids = idList.toArray(new String[]{});
                if (SdkBootstrap.isDebug()) {
                    StringDecoder.decode("");
                    String configMsg = StringDecoder.decode("") + platform + " " + config.toString();
                    StringDecoder.decode("");
                    String idsMsg = StringDecoder.decode("") + platform + " " + Arrays.toString(ids);
                }
                // The map key picks the branch, but both calls register under config.platform.
                if (sourceClassMap.containsKey(platform)) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    instantiateRegistered(config.platform, ids);
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    registerSource(config.platform, ids);
                }
            } else {
                StringDecoder.decode("");
                String skippedMsg = StringDecoder.decode("") + platform + StringDecoder.decode("");
            }
        }
    }
}
