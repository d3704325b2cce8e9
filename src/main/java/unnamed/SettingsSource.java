package unnamed;

/**
 * Gives the configured settings.
 */
public interface SettingsSource {
    Object getSettings();
}
