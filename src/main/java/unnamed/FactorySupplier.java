package unnamed;

public final class FactorySupplier implements IntProvider {

    public static final IntProvider instance;

    static {
        instance = new FactorySupplier();
    }

    @Override
    public final Object get() {
        // Reads the flag from the shared singleton on every call; nothing is cached here.
        return ConfigurationsSingleton.INSTANCE.get().readFlag();
    }
}
