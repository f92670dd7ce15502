package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 管理和跟踪广告加载器 {@link com.xm.ark.adcore.ad.loader.AdLoader} 的接口.
 */
public interface AdLoaderRegistry {

    /**
     * 获取已注册的广告加载器分组
     */
    Collection<? extends SortedSet<LoaderEntry>> getPriorityGroups();

    /**
     * 注册一个加载器
     *
     * @param slot   广告位
     * @param loader 广告加载器
     */
    void registerLoader(String slot, AdLoader loader);

    /**
     * 获取某个具体广告位已经注册的指定广告加载器.
     *
     * @param slot     广告位
     * @param sourceId 广告源
     * @return 广告加载器
     */
    AdLoader getLoader(String slot, String sourceId);

    /**
     * 根据给定的广告位取出一系列广告加载器(注册器)
     *
     * @param registerKey 广告位
     * @return 广告加载器的Set<LoaderEntry>
     */
    Set<LoaderEntry> getLoadersFor(String registerKey);

    /**
     * 将一个注册器添加到当前注册器中.
     *
     * @param slot   广告位
     * @param subReg 需要添加的注册器
     */
    void addSubRegistry(String slot, AdLoaderRegistry subReg);
}
