/*
 * Looks up ad cache entries by a string key, through get or find.
 */
package unnamed;

public interface AdCacheAccessor {

  AdCacheEntry get(String newsAdCache);

  AdCacheEntry find(String key);
}
