package unnamed;

/**
 * Holds Entry.
 */
public final class LoadData {
    /** A source key with the fetcher that loads its data. */
    public static class Entry<Data> {
        public CacheKey sourceKey;
        public DataFetcher<Data> fetcher;
    }
}
