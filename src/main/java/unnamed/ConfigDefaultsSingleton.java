package unnamed;

/**
 * Shared source of ConfigDefaults; get() always goes through the one provider built at
 * construction.
 */
public final class ConfigDefaultsSingleton implements ValueSource<ConfigDefaults> {

    public static ConfigDefaultsSingleton INSTANCE = new ConfigDefaultsSingleton();

    public final ValueSource<ConfigDefaults> provider;

    public ConfigDefaultsSingleton() {
        // The factory is wrapped once here and reused by every get().
        this.provider = ValueSources.memoize(new SourceAdapter(new ConfigDefaultsFactory()));
    }

    @Override
    public final ConfigDefaults get() {
        return this.provider.get();
    }
}
