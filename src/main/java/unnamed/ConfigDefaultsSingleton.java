/*
 * Holds one shared instance whose get forwards to a source built from ConfigDefaultsFactory
 * through SourceAdapter and wrapped by ValueSources.memoize.
 */
package unnamed;

public final class ConfigDefaultsSingleton implements ValueSource<ConfigDefaults> {

    public static ConfigDefaultsSingleton INSTANCE = new ConfigDefaultsSingleton();

    public final ValueSource<ConfigDefaults> provider;

    public ConfigDefaultsSingleton() {
        ConfigDefaultsFactory factory = new ConfigDefaultsFactory();
        SourceAdapter source = new SourceAdapter(factory);
        // Whether repeated get calls reuse one value depends on what memoize returns.
        this.provider = ValueSources.memoize(source);
    }

    @Override
    public final ConfigDefaults get() {
        return this.provider.get();
    }
}
