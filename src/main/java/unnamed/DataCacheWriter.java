package unnamed;

/**
 * Cache entry to be written: data, the encoder that writes it and the options to use.
 */
public class DataCacheWriter<DataType> implements FileCache.CacheCallback {
    public final ResourceEncoder<DataType> encoder;
    public final DataType data;
    public final LoadOptions options;

    public DataCacheWriter(ResourceEncoder<DataType> encoder, DataType data, LoadOptions options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }
}
