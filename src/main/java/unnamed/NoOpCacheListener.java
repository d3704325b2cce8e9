/*
 * FileCache that keeps nothing: lookups return null, and put ignores both the key and the callback
 * without calling it.
 */
package unnamed;

import java.io.File;

/**
 * No-op implementation of {@link FileCache}.
 */
public class NoOpCacheListener implements FileCache {
  @Override
  public File getCacheFile(CacheKey key) {
    return null;
  }

  @Override
  public void put(CacheKey key, FileCache.CacheCallback cacheCallback) {
  }
}
