package unnamed;

/**
 * Told on the main thread how an apps request ended.
 */
public interface AppsLoadCallback<T> {
    void onAppsLoaded(T apps);

    void onLoadError(String error);
}
