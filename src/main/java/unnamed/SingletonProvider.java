/*
 * Statically created provider that wraps an AppSettingsModule-backed factory in Dagger's
 * DoubleCheck. Every get() therefore returns the same AppSettings instance, which is built on the
 * first request.
 */
package unnamed;

public final class SingletonProvider implements Provider {
    public final Provider<AppSettings> provider;

    public static SingletonProvider instance;

    static  {
        instance = new SingletonProvider();
    }

    public SingletonProvider() {
        AppSettingsModule module = new AppSettingsModule();
        DelegateFactory<?> factory = new DelegateFactory(module);
        provider = DoubleCheck.provider(factory);
    }

    @Override
    public final Object get() {
        return (AppSettings) provider.get();
    }
}
