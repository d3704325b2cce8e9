package unnamed;

import java.io.File;

/**
 * Disk cache of files by key.
 */
public interface FileCache {
    /** The cached file for key, or null. */
    File getCacheFile(CacheKey key);

    /** Writes the entry for key through cacheCallback. */
    void put(CacheKey key, CacheCallback cacheCallback);

    /** Writes one cache entry. */
    interface CacheCallback {
    }
}
