package unnamed;

public final class SingletonProvider implements Provider {
    public final Provider<AppSettings> provider;

    public static SingletonProvider instance;

    static  {
        // Created eagerly when the class loads; every caller shares this one instance and its
        // provider.
        instance = new SingletonProvider();
    }

    public SingletonProvider() {
        provider = DoubleCheck.provider(new DelegateFactory<>(new AppSettingsModule()));
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
