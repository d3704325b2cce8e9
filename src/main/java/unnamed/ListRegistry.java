package unnamed;

/**
 * Shared provider of the ListSource; unset until one is supplied.
 */
public final class ListRegistry {
    public static Provider<ListSource> INSTANCE;
}
