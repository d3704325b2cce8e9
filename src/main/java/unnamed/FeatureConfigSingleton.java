/*
 * Holds one shared instance whose get forwards to a source built from FeatureConfigFactory through
 * SourceAdapter and wrapped by ValueSources.memoize.
 */
package unnamed;

public final class FeatureConfigSingleton implements ValueSource<FeatureConfig> {

    public static FeatureConfigSingleton INSTANCE = new FeatureConfigSingleton();

    public final ValueSource<FeatureConfig> provider;

    public FeatureConfigSingleton() {
        FeatureConfigFactory factory = new FeatureConfigFactory();
        SourceAdapter source = new SourceAdapter(factory);
        this.provider = ValueSources.memoize(source);
    }

    @Override
    public final FeatureConfig get() {
        return this.provider.get();
    }
}
