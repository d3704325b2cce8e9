package unnamed;

/**
 * Starts data fetchers one after another until one runs.
 */
public interface DataFetcherGenerator {
    /** Whether a fetcher was started. */
    boolean startNext();

    void cancel();

    /** Told what a started fetcher gave. */
    interface FetcherReadyCallback {
        void reschedule();

        void onDataFetcherReady(CacheKey sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource, CacheKey attemptedKey);

        void onDataFetcherFailed(CacheKey sourceKey, Exception exception, DataFetcher<?> fetcher, DataSource dataSource);
    }
}
