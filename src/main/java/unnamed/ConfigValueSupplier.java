package unnamed;

public final class ConfigValueSupplier implements IntProvider {

    public static final IntProvider INSTANCE = new ConfigValueSupplier();

    @Override
    public final Object get() {
        final ConfigDefaults defaults = ConfigDefaultsSingleton.INSTANCE.get();
        return defaults.getDefaults();
    }
}
