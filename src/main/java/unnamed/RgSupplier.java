package unnamed;

import java.util.List;

public final class RgSupplier implements IntProvider {

    public static final IntProvider instance;

    static {
        instance = new RgSupplier();
    }

    @Override
    public final Object get() {
        List list = EmptyLists.EMPTY;
        // Reads the flag anew on every call; nothing is cached here.
        return ((FlagSource) ResourceHolder.INSTANCE.get()).isEnabled();
    }
}
