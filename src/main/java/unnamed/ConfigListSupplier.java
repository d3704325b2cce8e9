package unnamed;

public final class ConfigListSupplier implements IntProvider {

    public static final IntProvider INSTANCE = new ConfigListSupplier();

    @Override
    public final Object get() {
        final ListSource source = ListRegistry.INSTANCE.get();
        return source.getList();
    }
}
