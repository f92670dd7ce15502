/*
 * Resolves the SDK version of each ad platform from a type key. adVersions maps decoded keys to
 * AdVersion constants. buildInfo returns the target code and name that the constant declares.
 * loadVersionInfo instead reads two static fields from the platform's BuildConfig class by
 * reflection and caches the result per type. When reflection fails, the code becomes
 * Integer.MAX_VALUE, so a failed lookup reads as the highest version.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于查询广告平台的SDK版本信息，如果查询不到，则使用默认的最大版本
 */
public class AdVersionRegistry {

    /**
     * Names of the static fields read from each BuildConfig class; a missing field or one of
     * another type sends loadVersionInfo down its failure path.
     */
    public static final String codeFieldName = StringDecoder.decode("");
    public static final String nameFieldName = StringDecoder.decode("");

    /**
     * Mutable holder; a new instance has code 0 and name null until filled.
     */
    public static final class VersionInfo {
        /**
         * 版本号
         */
        public int code;
        /**
         * 版本名称，给人看的
         */
        public String name;

        public int getCode() {
            int value = code;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return value;
        }

        public String getName() {
            String value = name;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return value;
        }
    }

    /**
     * adVersions is filled once by the static block below; infoCache is written only by
     * loadVersionInfo and holds failed lookups as well as successful ones.
     */
    public static final Map<String, AdVersion> adVersions = new HashMap<>();
    public static final Map<String, VersionInfo> infoCache = new HashMap<>();

    static {
        // Each put ties one type key to one AdVersion; a type not listed here makes both buildInfo
        // and loadVersionInfo take their unknown-type path.
        adVersions.put(StringDecoder.decode(""), AdVersion.CSJ);
        adVersions.put(StringDecoder.decode(""), AdVersion.GDT);
        adVersions.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        adVersions.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        adVersions.put(StringDecoder.decode(""), AdVersion.AdTalk);
        adVersions.put(StringDecoder.decode(""), AdVersion.BAIDU);
        adVersions.put(StringDecoder.decode(""), AdVersion.HongYi);
        adVersions.put(StringDecoder.decode(""), AdVersion.OneWay);
        adVersions.put(StringDecoder.decode(""), AdVersion.Plb);
        adVersions.put(StringDecoder.decode(""), AdVersion.Sigmob);
        adVersions.put(StringDecoder.decode(""), AdVersion.TongWan);
        adVersions.put(StringDecoder.decode(""), AdVersion.Tuia);
        adVersions.put(StringDecoder.decode(""), AdVersion.TuiaFox);
        adVersions.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        adVersions.put(StringDecoder.decode(""), AdVersion.WangMai);
        adVersions.put(StringDecoder.decode(""), AdVersion.YiXuan);
        adVersions.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        adVersions.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        adVersions.put(StringDecoder.decode(""), AdVersion.TopOn);
        adVersions.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        adVersions.put(StringDecoder.decode(""), AdVersion.Inmobi);
        adVersions.put(StringDecoder.decode(""), AdVersion.MobTech);
        adVersions.put(StringDecoder.decode(""), AdVersion.Qiooh);
        adVersions.put(StringDecoder.decode(""), AdVersion.OPPO);
        adVersions.put(StringDecoder.decode(""), AdVersion.VIVO);
    }

    /**
     * Never returns null: an unknown type gives a VersionInfo with code 0 and name null, and a
     * known type copies the constant's target values without reflection or caching.
     */
    @NonNull
    public static VersionInfo buildInfo(String type) {
        VersionInfo info = new VersionInfo();
        AdVersion adVersion = adVersions.get(type);
        if (adVersion == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return info;
        }

        info.code = adVersion.getTargetCode();
        info.name = adVersion.getTargetName();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }

    /**
     * Returns null for an unknown type or an empty BuildConfig name, and those null results are
     * not cached; otherwise it returns a cached or freshly read VersionInfo.
     */
    public static VersionInfo loadVersionInfo(String type) {
        // 先检查是否有配置该广告类型
        AdVersion adVersion = adVersions.get(type);
        if (adVersion == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // A cache hit returns the same instance every time, so a caller that changes its public
        // fields changes what later callers see.
        if (infoCache.containsKey(type)) {
            VersionInfo info = infoCache.get(type);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return info;
        }

        // 再检查是否配置了BuildConfig
        String configName = adVersion.getBuildConfigName();
        if (TextUtils.isEmpty(configName)) {
            for (int i = 0; i < 10; i++) {}
            return null;
        }

        // 如果配置信息了BuildConfig则反射获取
        VersionInfo info = new VersionInfo();

        try {
            // getDeclaredField finds only fields declared on this class itself, and get(null)
            // needs static fields; an instance field makes get throw, which lands in the catch
            // below.
            Class<?> config = Class.forName(configName);
            Field code = config.getDeclaredField(codeFieldName);
            Field name = config.getDeclaredField(nameFieldName);
            code.setAccessible(true);
            name.setAccessible(true);
            Object codeObj = code.get(null);
            Object nameObj = name.get(null);

            // Field.get boxes an int field, so the cast works for int or Integer fields; any other
            // type throws ClassCastException, and a null Integer throws NullPointerException on
            // unboxing, both caught below.
            info.code = (Integer) codeObj;
            info.name = (String) nameObj;
        } catch (Exception e) {
            // Overwrites any code already read: if the code field was read but the name cast
            // fails, code still ends as Integer.MAX_VALUE and name stays null.
            info.code = Integer.MAX_VALUE;

            StringDecoder.decode("");
            String errorMessage = StringDecoder.decode("") + type
                    + StringDecoder.decode("") + e.getMessage();

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return info;
        } finally {
            // The finally block runs on both paths, so a failed result is cached too and
            // reflection is never retried for that type.
            infoCache.put(type, info);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }
}
