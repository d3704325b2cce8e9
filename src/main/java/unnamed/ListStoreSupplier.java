package unnamed;

/**
 * Shared provider of the ListStoreHolder; unset until one is supplied.
 */
public final class ListStoreSupplier {
    public static Provider<ListStoreHolder> INSTANCE;
}
