package unnamed;

/**
 * Shared provider of the ConfigStore; unset until one is supplied.
 */
public final class ConfigStoreProvider {
    public static Provider<ConfigStore> INSTANCE;
}
