package unnamed;

/**
 * Shared provider of the FlagSource; unset until one is supplied.
 */
public final class FlagSourceHolder {
    public static Provider<FlagSource> INSTANCE;
}
