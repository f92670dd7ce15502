/*
 * Holds a cache key with its tag, retry count and expiry time; an entry counts as valid only while
 * its expiry time lies ahead of the current clock.
 */
package unnamed;

/**
 * 缓存条目的包装
 * <p>
 * 所有属性都是包内可见
 */
class CacheEntry {

    String key;
    String tag;

    int retryCount;

    /**
     * 过期时间
     */
    long expireTime;

    CacheEntry(String key) {
        this.key = key;
    }

    void setTag(String tag) {
        this.tag = tag;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    void resetExpireTime() {
        this.expireTime = 0;
    }

    /**
     * Strict comparison, so an entry reset to 0 is always invalid, as is one expiring exactly now.
     */
    boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }
}
