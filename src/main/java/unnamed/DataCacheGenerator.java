package unnamed;

import java.util.List;

/**
 * Looks for the data of each source key in the disk cache; unsupported, as nothing starts one.
 */
public class DataCacheGenerator {
    public DataCacheGenerator(List<CacheKey> cacheKeys, DecodeHelper<?> helper, DataFetcherGenerator.FetcherReadyCallback cb) {
    }

    public boolean startNext() {
        throw new UnsupportedOperationException();
    }
}
