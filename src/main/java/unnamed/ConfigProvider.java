/*
 * Wraps a ConfigModule-backed provider with ProviderUtils.memoize and returns its value cast to
 * Config from get.
 */
package unnamed;

public final class ConfigProvider implements Provider {
    public static ConfigProvider INSTANCE = new ConfigProvider();
    public final Provider<Config> provider = ProviderUtils.memoize(new InstanceProvider(new ConfigModule()));

    @Override
    public final Object get() {
        return (Config) this.provider.get();
    }
}
