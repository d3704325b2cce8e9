/*
 * A static instance whose get() returns the FeatureFlags from a DelegateFactory over a new
 * SettingsModule, wrapped by DoubleCheck.provider.
 */
package unnamed;

public final class SettingsHolder implements Provider {
    public static SettingsHolder instance = new SettingsHolder();

    public final Provider<FeatureFlags> provider;

    public SettingsHolder() {
        SettingsModule settingsModule = new SettingsModule();
        DelegateFactory factory = new DelegateFactory<>(settingsModule);
        this.provider = DoubleCheck.provider(factory);
    }

    @Override
    public final Object get() {
        // The provider's value is cast to FeatureFlags before being returned as Object.
        return (FeatureFlags) this.provider.get();
    }
}
