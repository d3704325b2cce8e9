package unnamed;

/**
 * Shared provider of the SettingsSource; unset until one is supplied.
 */
public final class SettingsRegistry {
    public static Provider<SettingsSource> INSTANCE;
}
