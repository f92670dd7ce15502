/*
 * Resolves ad sources and their loader generators by reflection. A static table pairs each
 * registered source class name with its generator class name. tryCreateAdSource finds a source
 * class by instantiating each registered source and comparing the type it reports, falls back to a
 * class name composed from the type value, and then instantiates that class. createLoader picks a
 * generator class: the table entry for the source's own class when there is one, otherwise a name
 * composed from the source's type. It then instantiates the generator and hands loader creation to
 * it. A reflection failure gives null rather than an exception, so callers must handle a null
 * source or loader.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJAdLoaderGenerator;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTAdLoaderGenerator;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouAdLoaderGenerator;
import com.xm.ark.kuaishoucore.KuaiShouSource;
import com.obraren.step_obraren.StringDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * 动态加载广告组件的生成器
 */
public class AdComponentLoaderFactory {

    // 各广告源与其生成器的类（类名是隐藏的）：按广告源的类找生成器，按广告源自报的类型找广告源
    private static final Map<String, String> COMPONENTS = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps this insertion order, and getRegisteredSourceName scans in it and
        // returns the first match, so if two sources reported the same type the earlier entry
        // would win.
        COMPONENTS.put(CSJSource.class.getName(), CSJAdLoaderGenerator.class.getName());
        COMPONENTS.put(GDTSource.class.getName(), GDTAdLoaderGenerator.class.getName());
        COMPONENTS.put(baiduSource.class.getName(), baiduAdLoaderGenerator.class.getName());
        COMPONENTS.put(KuaiShouSource.class.getName(), KuaiShouAdLoaderGenerator.class.getName());
    }

    /**
     * Each call instantiates registered sources one by one until one reports a matching type, so a
     * lookup costs up to one reflective construction per entry; a source that fails to instantiate
     * is skipped rather than ending the search.
     */
    private static String getRegisteredSourceName(String adSourceTypeValue) {
        for (String sourceClass : COMPONENTS.keySet()) {
            AdSource adSource = reflectAdSource(sourceClass);
            // The null check is needed because reflectAdSource returns null when construction
            // fails; the comparison is exact and case-sensitive.
            if (adSource != null && adSource.getSourceType().equals(adSourceTypeValue)) {
                return sourceClass;
            }
        }
        // When no registered source matches, a name is composed from the type; if no such class
        // exists, reflectAdSource later turns that into a null source.
        return getTargetAdSourceFullName(adSourceTypeValue);
    }

    /**
     * The package part is the lowercased type value between two decoded fragments; a null type
     * value throws NullPointerException at toLowerCase.
     */
    private static String getCommonComponentPackage(String adSourceTypeValue) {
        String packageName = StringDecoder.decode("") +
                adSourceTypeValue.toLowerCase() +
                StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return packageName;
    }

    static AdLoader createLoader(Context context,
            AdSource adSource,
            PositionConfigBean.PositionConfigItem item,
            IAdListener adListener, AdWorkerParams params, String adSourceTypeValue) {
        // A null source is treated as type "", so the name built here comes from an empty type
        // value, and with no source class to look up this name is the only candidate.
        final String targetClassName = getTargetTypeNameBySourceType(adSource != null ? adSource.getSourceType() : "");

        String sourceMessage = StringDecoder.decode("") + adSourceTypeValue + StringDecoder.decode("");

        String targetMessage = StringDecoder.decode("") + targetClassName;
        // The lookup is keyed by getClass(), so a subclass of a registered source finds no table
        // entry and falls back to the composed name.
        final IAdComponentLoaderGenerator generator = reflectGenerateInterface(adSource != null && COMPONENTS.containsKey(adSource.getClass().getName())
                ? COMPONENTS.get(adSource.getClass().getName()) : targetClassName);
        // A null generator means the class was missing, had no usable no-arg constructor, or was
        // not an IAdComponentLoaderGenerator (the ClassCastException is caught in
        // reflectGenerateInterface).
        if (generator == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        String generatorMessage = StringDecoder.decode("") + targetClassName + StringDecoder.decode("") + generator.getClass().getSimpleName();

        // All arguments pass through unchanged, including adSourceTypeValue, which can differ from
        // the source's own type that chose the generator.
        AdLoader loader = generator.createLoader(
                context,
                adSource,
                item,
                adListener,
                params,
                adSourceTypeValue);
        for (int i = 0; i < 10; i++) {}
        return loader;
    }

    /**
     * Composes the fallback source class name: the lowercased per-type package, then the type
     * value as given (not lowercased), framed by two decoded fragments.
     */
    private static String getTargetAdSourceFullName(String adSourceTypeValue) {
        String fullName = getCommonComponentPackage(adSourceTypeValue) +
                StringDecoder.decode("") +
                adSourceTypeValue +
                StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fullName;
    }

    /**
     * Same shape as getTargetAdSourceFullName but with its own fragments; the result is the
     * generator class name tried when no table entry applies.
     */
    private static String getTargetTypeNameBySourceType(String adSourceTypeValue) {
        String typeName = getCommonComponentPackage(adSourceTypeValue) +
                StringDecoder.decode("") +
                adSourceTypeValue +
                StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return typeName;
    }

    /**
     * Class.forName also initializes the class, so its static initializers run here; any
     * Exception, including a failed cast to AdSource, becomes a null result.
     */
    private static AdSource reflectAdSource(String className) {
        StringDecoder.decode("");
        String reflectMessage = StringDecoder.decode("") + className;

        AdSource adSource;

        try {
            adSource = (AdSource) Class.forName(className)
                    .newInstance();
        } catch (Exception e) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adSource;
    }

    /**
     * Mirrors reflectAdSource for generators: any failure to load, construct or cast the class
     * returns null.
     */
    private static IAdComponentLoaderGenerator reflectGenerateInterface(String className) {
        IAdComponentLoaderGenerator generator = null;

        try {
            generator =
                    (IAdComponentLoaderGenerator) Class.forName(className)
                            .newInstance();
        } catch (Exception e) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return generator;
    }

    /**
     * Public entry point; returns null when neither a registered source nor the composed class
     * name yields an instance.
     */
    public static AdSource tryCreateAdSource(String value) {
        AdSource adSource = reflectAdSource(getRegisteredSourceName(value));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adSource;
    }
}
