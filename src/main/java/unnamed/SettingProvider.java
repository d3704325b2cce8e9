package unnamed;

public final class SettingProvider implements IntProvider {
    public static final IntProvider INSTANCE = new SettingProvider();

    @Override
    public final Object get() {
        return SettingHolder.INSTANCE.get().isEnabled();
    }
}
