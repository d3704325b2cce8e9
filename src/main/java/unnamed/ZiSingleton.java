package unnamed;

/**
 * Shared provider of the ZiConfig; unset until one is supplied.
 */
public final class ZiSingleton {
    public static Provider<ZiConfig> INSTANCE;
}
