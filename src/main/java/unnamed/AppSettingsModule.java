package unnamed;

/**
 * Module that SingletonProvider wraps; it is the AppSettings.
 */
public class AppSettingsModule implements AppSettings {
}
