package unnamed;

public final class ConfigSupplier implements IntProvider {

    public static final IntProvider INSTANCE = new ConfigSupplier();

    @Override
    public final Object get() {
        final SettingsSource source = SettingsRegistry.INSTANCE.get();
        return source.getSettings();
    }
}
