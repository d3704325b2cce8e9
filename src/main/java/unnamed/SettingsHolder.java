package unnamed;

/**
 * Eagerly created singleton that builds its provider once, in the constructor.
 */
public final class SettingsHolder implements ka0 {
    public static SettingsHolder instance = new SettingsHolder();

    public final ka0<FeatureFlags> provider;

    public SettingsHolder() {
        SettingsModule settingsModule = new SettingsModule();
        ma0 factory = new ma0<>(settingsModule);
        this.provider = j40.a(factory);
    }

    @Override
    public final Object a() {
        // The cast throws ClassCastException if the provider returns anything other than
        // FeatureFlags.
        return (FeatureFlags) this.provider.a();
    }
}
