package unnamed;

/**
 * Holds Entry.
 */
public final class LoadData {
    /** A source key with the fetcher that loads its data. */
    public static class Entry<Data> {
        public final CacheKey sourceKey;
        public final DataFetcher<Data> fetcher;

        public Entry(CacheKey sourceKey, DataFetcher<Data> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
