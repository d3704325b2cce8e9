/*
 * Provider of a FeatureConfig built from a FeatureModule through a DoubleCheck-wrapped provider.
 * isFeatureEnabled reads isEnabled from the config held by the static INSTANCE.
 */
package unnamed;

public final class FeatureFlagHolder implements Provider<FeatureConfig> {
    public final Provider<FeatureConfig> provider;
    public static FeatureFlagHolder INSTANCE = new FeatureFlagHolder();
    public static  boolean isFeatureEnabled() {
        return INSTANCE.get().isEnabled();
    }

    public FeatureFlagHolder() {
        this.provider = DoubleCheck.provider(new ModuleProvider<>(new FeatureModule()));
    }

    @Override
    public final FeatureConfig get() {
        return this.provider.get();
    }

}
