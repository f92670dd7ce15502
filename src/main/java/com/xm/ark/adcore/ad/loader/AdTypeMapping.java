/*
 * Builds lookup tables, once when the class loads, that turn an ad loader's numeric ad type into
 * an AdSourceType category, with one table per ad source. resolveAdSourceType chooses the table in
 * one of two ways. For the four source classes registered in typesBySourceClass it uses the
 * concrete class of the loader's source; otherwise it uses the string that source.getSourceType()
 * returns, looked up in sourceTypeMap. It then looks up adLoader.getAdType() in that table. A
 * missing source, a missing table or an unmapped code all end in AdSourceType.OTHER.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.EmptyAdSource;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouSource;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class AdTypeMapping {

    /**
     * Maps a source-type string, as returned by AdSource.getSourceType(), to that source's ad-type
     * table; resolveAdSourceType falls back to it when the source's class name is not in
     * typesBySourceClass.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeMap;
    // 下面的类型表以隐藏的广告源类型名为键，全都落在同一个键上：己方四个广告源的表另按广告源的类记下
    private static final Map<String, Map<Integer, AdSourceType>> typesBySourceClass = new HashMap<>();

    static {
        // A static final field must be assigned here, before any of the put calls below use it.
        sourceTypeMap = new HashMap<>();

        // Each table is registered before it is filled; both maps hold the same instance, so the
        // entries added afterwards are seen through either map.
        Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);
        typesBySourceClass.put(GDTSource.class.getName(), adTypeMap);

        // Several codes can share a category (3, 5 and 7 are all FEED), and a gap such as code 4
        // has no entry, so it resolves to OTHER.
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(7, AdSourceType.FEED);
        adTypeMap.put(8, AdSourceType.SPLASH);
        adTypeMap.put(9, AdSourceType.INTERACTION);
        adTypeMap.put(10, AdSourceType.BANNER);
        adTypeMap.put(11, AdSourceType.INTERACTION);
        adTypeMap.put(12, AdSourceType.FULL_VIDEO);

        adTypeMap = new HashMap<>();
        // Codes mean different things per source: 5 is FULL_VIDEO here but FEED in the table
        // above, so picking the right table decides the result.
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);
        typesBySourceClass.put(CSJSource.class.getName(), adTypeMap);

        adTypeMap.put(1, AdSourceType.INTERACTION);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FULL_VIDEO);
        adTypeMap.put(6, AdSourceType.INTERACTION);
        adTypeMap.put(7, AdSourceType.SPLASH);
        adTypeMap.put(8, AdSourceType.FEED);
        adTypeMap.put(12, AdSourceType.INTERACTION);
        adTypeMap.put(15, AdSourceType.INTERACTION);
        adTypeMap.put(16, AdSourceType.FEED);
        adTypeMap.put(17, AdSourceType.FEED);
        adTypeMap.put(20, AdSourceType.BANNER);
        adTypeMap.put(21, AdSourceType.BANNER);
        adTypeMap.put(23, AdSourceType.BANNER);

        adTypeMap = new HashMap<>();
        // From here, a table that is not also put into typesBySourceClass is reachable only
        // through its string key; HashMap.put replaces the value for an equal key, so when two
        // keys are equal the table put later is the one kept.
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(2, AdSourceType.SPLASH);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(9, AdSourceType.FEED);
        // Entries may be added in any order; HashMap lookups do not depend on insertion order.
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(7, AdSourceType.BANNER);
        adTypeMap.put(8, AdSourceType.INTERACTION);
        adTypeMap.put(10, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.FEED);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.BANNER);
        adTypeMap.put(5, AdSourceType.FULL_VIDEO);
        adTypeMap.put(6, AdSourceType.SPLASH);
        adTypeMap.put(7, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.BANNER);
        adTypeMap.put(2, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        // Mapping a code to OTHER explicitly gives the same result as leaving it out, since
        // resolveAdSourceType returns OTHER for a missing entry too.
        adTypeMap.put(2, AdSourceType.OTHER);
        adTypeMap.put(3, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.OTHER);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(5, AdSourceType.OTHER);
        // Two codes here, 1 and 6, both resolve to REWARD_VIDEO.
        adTypeMap.put(6, AdSourceType.REWARD_VIDEO);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.FEED);
        adTypeMap.put(2, AdSourceType.INTERACTION);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.SPLASH);
        adTypeMap.put(5, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(6, AdSourceType.FULL_VIDEO);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.FEED);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(7, AdSourceType.BANNER);
        adTypeMap.put(6, AdSourceType.SPLASH);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);
        // Registered by class name as well, so a KuaiShouSource finds this table whatever its
        // getSourceType() returns.
        typesBySourceClass.put(KuaiShouSource.class.getName(), adTypeMap);

        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.FULL_VIDEO);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.OTHER);
        adTypeMap.put(7, AdSourceType.SPLASH);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.INTERACTION);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);
        // Registered by class name as well, so a baiduSource is resolved through this table first.
        typesBySourceClass.put(baiduSource.class.getName(), adTypeMap);

        adTypeMap.put(1, AdSourceType.BANNER);
        adTypeMap.put(2, AdSourceType.SPLASH);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(6, AdSourceType.FULL_VIDEO);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(3, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.FULL_VIDEO);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.FEED);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.SPLASH);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.SPLASH);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.FULL_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(5, AdSourceType.BANNER);
        adTypeMap.put(6, AdSourceType.FEED);
        adTypeMap.put(7, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(8, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(5, AdSourceType.BANNER);
        adTypeMap.put(8, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(8, AdSourceType.FEED);
        adTypeMap.put(9, AdSourceType.FEED);
        adTypeMap.put(12, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap);

        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(1, AdSourceType.SPLASH);

        // This last table gets no entries, so every lookup through it returns null and
        // resolveAdSourceType returns OTHER.
        adTypeMap = new HashMap<>();

        sourceTypeMap.put(StringDecoder.decode(""), adTypeMap );

    }

    /**
     * 获取当前加载器对应的媒体源类型（信息流、插屏、带视频的插屏等等）
     */
    public static AdSourceType resolveAdSourceType(AdLoader adLoader) {
        // Stays null unless a table and a matching code are both found, which leads to the OTHER
        // fallback below.
        AdSourceType adSourceType = null;
        AdSource source = adLoader.getSource();
        // A null source or an EmptyAdSource skips the lookup entirely and yields OTHER.
        if (source != null && !(source instanceof EmptyAdSource)) {
            // The class-name check is an exact match on getName(), so a subclass of, say,
            // CSJSource has a different name and is resolved by its getSourceType() string
            // instead.
            Map<Integer, AdSourceType> map = typesBySourceClass.containsKey(source.getClass().getName())
                    ? typesBySourceClass.get(source.getClass().getName()) : sourceTypeMap.get(adLoader.getSource().getSourceType());
            // map is null when the source's type string has no entry in sourceTypeMap.
            if (map != null) {
                // For example, a CSJSource loader with ad type 7 gets SPLASH, while ad type 3,
                // which has no entry in that table, gets null here and becomes OTHER below.
                adSourceType = map.get(adLoader.getAdType());
            }
        }
        if (adSourceType != null) {
            return adSourceType;
        }
        // Reached for every case where no category was found, so callers never receive null.
        return AdSourceType.OTHER;
    }

}
