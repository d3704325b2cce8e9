package unnamed;

/**
 * Shared provider of the FlagSource; unset until one is supplied.
 */
public final class ResourceHolder {
    public static Provider<FlagSource> INSTANCE;
}
