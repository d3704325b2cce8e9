package unnamed;

/**
 * Shared provider of the Configurations; unset until one is supplied.
 */
public final class ConfigurationsSingleton {
    public static Provider<Configurations> INSTANCE;
}
