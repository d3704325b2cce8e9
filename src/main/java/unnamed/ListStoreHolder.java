package unnamed;

/**
 * Gives the configured list size.
 */
public interface ListStoreHolder {
    long getSize();
}
