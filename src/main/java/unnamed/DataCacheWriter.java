package unnamed;

/**
 * Writes data to the disk cache through its encoder, with the given options; nothing here runs one.
 */
public class DataCacheWriter<DataType> implements FileCache.CacheCallback {
    public DataCacheWriter(ResourceEncoder<DataType> encoder, DataType data, LoadOptions options) {
    }
}
