package unnamed;

import java.io.File;
import java.util.List;

/**
 * Looks for the data of each source key in the disk cache and hands the first cached file found
 * to the callback.
 */
public class DataCacheGenerator {
    public final List<CacheKey> cacheKeys;
    public final DecodeHelper<?> helper;
    public final DataFetcherGenerator.FetcherReadyCallback cb;
    public int sourceIdIndex;

    public DataCacheGenerator(List<CacheKey> cacheKeys, DecodeHelper<?> helper, DataFetcherGenerator.FetcherReadyCallback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.cb = cb;
    }

    public boolean startNext() {
        while (sourceIdIndex < cacheKeys.size()) {
            CacheKey sourceId = cacheKeys.get(sourceIdIndex++);
            File cacheFile = helper.getDiskCache().getCacheFile(new DataCacheKey(sourceId, helper.signature));
            if (cacheFile != null) {
                cb.onDataFetcherReady(sourceId, cacheFile, null, DataSource.DATA_DISK_CACHE, sourceId);
                return true;
            }
        }
        return false;
    }
}
