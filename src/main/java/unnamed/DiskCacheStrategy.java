package unnamed;

/**
 * Decides which loaded data is written to the disk cache.
 */
public interface DiskCacheStrategy {
    boolean isDataCacheable(DataSource dataSource);
}
