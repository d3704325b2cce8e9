package unnamed;

public final class FlagSourceSupplier implements IntProvider {

    public static final IntProvider instance;

    static {
        instance = new FlagSourceSupplier();
    }

    @Override
    public final Object get() {
        // Reads the flag anew on every call; nothing is cached here.
        return FlagSourceHolder.INSTANCE.get().isEnabled();
    }
}
