package unnamed;

/**
 * Told whether a load gave data or failed.
 */
public interface Callback<T> {
    void onDataReady(T data);

    void onLoadFailed(Exception e);
}
