package unnamed;

/**
 * Loads data of type T for a load.
 */
public interface DataFetcher<T> {
    void loadData(LoadPriority priority, Callback<? super T> callback);

    void cancel();

    void close();

    /** Releases what loadData opened. */
    void cleanup();

    Class<T> getDataClass();

    DataSource getDataSource();

    /** Told the outcome of loadData. */
    interface DataCallback<T> extends Callback<T> {
    }
}
