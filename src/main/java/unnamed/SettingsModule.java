package unnamed;

/**
 * Module that SettingsHolder wraps.
 */
public class SettingsModule {
}
