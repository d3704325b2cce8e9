package unnamed;

/**
 * Shared provider of the FlagConfig; unset until one is supplied.
 */
public final class FlagConfigSingleton {
    public static Provider<FlagConfig> INSTANCE;
}
