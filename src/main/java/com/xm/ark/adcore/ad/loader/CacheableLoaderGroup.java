/*
 * Chain group whose successful loaders are saved into the worker's cache under cacheKey. When an
 * observable is set, the succeeded loader is also moved to the head before the base-class success
 * handling runs. Loaders that do not support cache are never linked. The group also builds its
 * logTag from decoded pieces chosen by the worker's mode, and it turns off the cache swap of the
 * base class.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.obraren.step_obraren.StringDecoder;

/**
 * 可缓存的加载器链条封装
 * 即每次加载成功，将广告保存在以cacheKey为名称的缓存中
 */
public class CacheableLoaderGroup extends AdChainLoader {
    public CacheableLoaderGroup(AdLoadRecord adLoadRecord) {
        super(adLoadRecord);
        //每个加载器链条都有一个标签
        String tagPrefix = StringDecoder.decode("");
        String statusLabel;
        // The checks run in a fixed order, so the first matching mode wins; a worker that is both
        // push-cache and bidding gets the push-cache label. Only the high-ecpm branch also changes
        // the prefix.
        if (adWorker.isPushCache()) {
            statusLabel = StringDecoder.decode("");
        } else if (adWorker.isCacheRequest()) {
            statusLabel = StringDecoder.decode("");
        } else if (adWorker.isBidding()) {
            statusLabel = StringDecoder.decode("");
        } else if (adWorker.isHighEcpm()) {
            statusLabel = StringDecoder.decode("");
            tagPrefix = StringDecoder.decode("");
        } else {
            statusLabel = "";
        }
        this.logTag = tagPrefix +
                StringDecoder.decode("") +
                adPlatform +
                StringDecoder.decode("") +
                adLoadRecord.getSourceName() +
                StringDecoder.decode("") +
                loadLimit +
                StringDecoder.decode("") +
                statusLabel +
                StringDecoder.decode("");
    }

    @Override
    public void appendLoader(AdLoader loader) {
        /**
         * 不支持缓存的Loader,无法加入到缓存的链条中
         */
        if (!loader.isSupportCache()) {
            // The rejected loader is neither linked nor given this group as its parent.
            String logMsg = logTag + loader + StringDecoder.decode("");
            return;
        }
        super.appendLoader(loader);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * 加载成功后将Loader保存到缓存，并移到链头
     */
    @Override
    protected void notifyLoaderSucceed(AdLoader currentLoader) {
        //将本次加载到的广告Loader添加到上面的链条中

        if (observable == null) {
            /**
             * 保存广告缓存
             */
            this.putLoader(cacheKey, currentLoader);
        } else {
            /**
             * 事先将之前的Loader删除，然后在进行缓存模式下的插入操作
             */
            this.detachLoader(currentLoader, false);
            /**
             * 保存广告缓存
             */
            this.putLoader(cacheKey, currentLoader);

            // Detaching with false beforehand keeps the loader connected; reinserting it puts the
            // freshly cached loader at index 0 of the chain.
            this.insertLoader(currentLoader);
        }

        // Base success handling runs only after the loader is cached and repositioned.
        super.notifyLoaderSucceed(currentLoader);
    }

    @Override
    protected boolean tryReplaceLoader(AdLoader replacedLoader) {
        // Turns off the base-class swap with cache-held loaders for this group.
        return false;
    }

    @Override
    public void showAd(Activity activity, int position) {
    }
}
