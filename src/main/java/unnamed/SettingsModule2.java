package unnamed;

/**
 * Module that SingletonProvider wraps; it is the AppSettings.
 */
public class SettingsModule2 implements AppSettings {
}
