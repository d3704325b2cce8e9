package unnamed;

public final class ConfigSupplier2 implements IntProvider {
    public static final IntProvider instance;

    @Override
    public final Object get() {
        // Reads the flag anew on every call; nothing is cached here.
        return FlagConfigSingleton.INSTANCE.get().readFlag();
    }

    static  {
        instance = new ConfigSupplier2();
    }
}
