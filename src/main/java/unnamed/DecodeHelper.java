package unnamed;

import java.util.List;

/**
 * What one load needs: its options, signature, cache strategy and priority, and where its data
 * can come from.
 */
public abstract class DecodeHelper<Transcode> {
    public LoadOptions options;
    public CacheKey signature;
    public DiskCacheStrategy diskCacheStrategy;
    public LoadPriority priority;

    public abstract <X> ResourceEncoder<X> getSourceEncoder(X data);

    public abstract FileCache getDiskCache();

    public abstract List<LoadData.Entry<?>> getLoadData();

    public abstract boolean hasLoadPath(Class<?> dataClass);
}
