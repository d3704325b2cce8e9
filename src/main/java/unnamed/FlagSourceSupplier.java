/*
 * Statically created provider whose get() fetches the FlagSource object from
 * FlagSourceHolder.INSTANCE on each call and returns its isEnabled() result.
 */
package unnamed;

import java.util.List;

public final class FlagSourceSupplier implements IntProvider {

    public static final IntProvider instance;

    static {
        instance = new FlagSourceSupplier();
    }

    @Override
    public final Object get() {
        List list = EmptyLists.EMPTY_LIST;
        return ((FlagSource) FlagSourceHolder.INSTANCE.get()).isEnabled();
    }
}
