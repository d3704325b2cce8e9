/*
 * Statically created provider whose get() fetches the FlagConfig object from
 * FlagConfigSingleton.INSTANCE on each call and returns its readFlag() result.
 */
package unnamed;

import java.util.List;

public final class FlagConfigSupplier implements IntProvider {
    public static final IntProvider instance;

    @Override
    public final Object get() {
        List list = EmptyLists.EMPTY_LIST;
        return ((FlagConfig) FlagConfigSingleton.INSTANCE.get()).readFlag();
    }

    static  {
        instance = new FlagConfigSupplier();
    }
}
