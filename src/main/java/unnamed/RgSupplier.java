package unnamed;

public final class RgSupplier implements IntProvider {

    public static final IntProvider instance;

    static {
        instance = new RgSupplier();
    }

    @Override
    public final Object get() {
        // Reads the flag anew on every call; nothing is cached here.
        return ResourceHolder.INSTANCE.get().isEnabled();
    }
}
